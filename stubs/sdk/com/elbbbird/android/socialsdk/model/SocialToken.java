/*
 * Stand-in for the WeChat sign-in library, which is not served here: only the members the app
 * calls. Login answers "cancelled" unless a test sets a user with SocialSdk.setSignedInUser.
 */
package com.elbbbird.android.socialsdk.model;

public class SocialToken {
    private String openId;
    private String unionId;

    public SocialToken(String openId, String unionId) {
        this.openId = openId;
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
