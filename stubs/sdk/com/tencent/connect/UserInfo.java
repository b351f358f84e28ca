/*
 * Stand-in for the QQ sign-in SDK, which is not served here: only the members the app calls.
 * It signs nobody in (the login answers "cancelled") unless a test sets an account with
 * Tencent.setSignedInAccount.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers with the signed-in account's profile and ret 0.
     */
    public void getUserInfo(IUiListener listener) {
        // Answers at once from the stored account with no network call, unlike the QQ SDK, which
        // fetches the profile from its server.
        if (token.getAccount() == null) {
            listener.onError(new UiError(100030, "not signed in"));
            return;
        }
        try {
            JSONObject info = new JSONObject(token.getAccount().toString());
            info.put("ret", 0);
            listener.onComplete(info);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
