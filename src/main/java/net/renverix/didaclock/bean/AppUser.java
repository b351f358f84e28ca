/*
 * Holds a user's account and profile fields for login, register and the saved profile, with
 * getters and setters only for what callers use.
 */
package net.renverix.didaclock.bean;

/**
 * Sent to user/login and user/register and answered by both; saved as JSON for the profile. Gson
 * maps fields by name.
 */
public class AppUser {
    private String userAccount;
    private String password;
    private String nickname;
    private String avatar;
    private int gender;
    private String city;
    private String province;
    private String openId;
    private String unionId;
    /**
     * 0: email account, 1: QQ, 2: WeChat.
     */
    private int loginType;
    /**
     * Filled only by Gson from an answer or by the long constructor; there is no setter.
     */
    private String token;

    /**
     * Used by Gson and by callers that fill the fields with setters; loginType then stays 0, the
     * email account type.
     */
    public AppUser() {
    }

    /**
     * For logins carrying openId and unionId (loginType 1 or 2); userAccount and password are left
     * null.
     */
    public AppUser(String openId, String unionId, int loginType, String nickname, String avatar,
                   int gender, String city, String province, String token) {
        this.openId = openId;
        this.unionId = unionId;
        this.loginType = loginType;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.city = city;
        this.province = province;
        this.token = token;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }
}
