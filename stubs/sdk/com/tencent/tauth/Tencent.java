/*
 * Stand-in for the QQ sign-in SDK, which is not served here: only the members the app calls.
 * It signs nobody in (the login answers "cancelled") unless a test sets an account with
 * Tencent.setSignedInAccount.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static JSONObject signedInAccount;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * Test hook: the QQ account the next login answers with (its JSON as the QQ user-info call
     * gives it: openid, nickname, figureurl_qq_2, gender, province, city); null: cancelled.
     */
    public static void setSignedInAccount(JSONObject account) {
        signedInAccount = account;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The QQ SDK starts QQ's sign-in and answers later through the activity result; this stub
     * answers at once.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (signedInAccount == null) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("openid", signedInAccount.getString("openid"));
            answer.put("access_token", "qq-" + System.nanoTime());
            answer.put("expires_in", "7776000");
            token.setAccount(signedInAccount);
            listener.onComplete(answer);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }

    /**
     * The stand-in answers login at once, so no result comes back through an activity.
     */
    public void handleLoginData(Intent data, IUiListener listener) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    /**
     * expiresIn is dropped in setAccessToken, so unlike the SDK, which also checks expiry, this
     * never reports an expired session.
     */
    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null;
    }

    public QQToken getQQToken() {
        return token;
    }
}
