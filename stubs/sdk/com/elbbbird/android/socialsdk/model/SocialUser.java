/*
 * Stand-in for the WeChat sign-in library, which is not served here: only the members the app
 * calls. Login answers "cancelled" unless a test sets a user with SocialSdk.setSignedInUser.
 */
package com.elbbbird.android.socialsdk.model;

public class SocialUser {
    private SocialToken token;
    private String nickname;
    private String avatar;
    private int gender;

    public SocialUser(SocialToken token, String nickname, String avatar, int gender) {
        this.token = token;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
    }

    public SocialToken getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
