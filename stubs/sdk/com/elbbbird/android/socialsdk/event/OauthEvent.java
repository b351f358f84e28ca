/*
 * Stand-in for the WeChat sign-in library, which is not served here: only the members the app
 * calls. Login answers "cancelled" unless a test sets a user with SocialSdk.setSignedInUser.
 */
package com.elbbbird.android.socialsdk.event;

import com.elbbbird.android.socialsdk.model.SocialUser;

public class OauthEvent {
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_CANCEL = 3;

    private int type;
    private SocialUser user;

    public OauthEvent(int type, SocialUser user) {
        this.type = type;
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public SocialUser getUser() {
        return user;
    }

    public void clear() {
        user = null;
    }
}
