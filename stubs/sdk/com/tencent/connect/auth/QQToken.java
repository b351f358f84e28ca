/*
 * Stand-in for the QQ sign-in SDK, which is not served here: only the members the app calls.
 * It signs nobody in (the login answers "cancelled") unless a test sets an account with
 * Tencent.setSignedInAccount.
 */
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private JSONObject account;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The signed-in account the stand-in's user-info call answers with.
     */
    public JSONObject getAccount() {
        return account;
    }

    public void setAccount(JSONObject account) {
        this.account = account;
    }
}
