/*
 * Stand-in for the WeChat sign-in library, which is not served here: only the members the app
 * calls. Login answers "cancelled" unless a test sets a user with SocialSdk.setSignedInUser.
 */
package com.elbbbird.android.socialsdk;

import android.content.Context;

import com.elbbbird.android.socialsdk.event.OauthEvent;
import com.elbbbird.android.socialsdk.model.SocialUser;

import org.greenrobot.eventbus.EventBus;

public class SocialSdk {
    private static SocialUser signedInUser;

    /**
     * Test hook: the WeChat user the next login answers with; null: the login is cancelled.
     */
    public static void setSignedInUser(SocialUser user) {
        signedInUser = user;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setWechatConfig(String appId, String appSecret) {
    }

    /**
     * Posts the outcome on EventBus, as the library does once WeChat answers.
     */
    public static void loginWithWechat(Context context) {
        // Posts at once, without opening WeChat or waiting for the user.
        if (signedInUser == null) {
            EventBus.getDefault().post(new OauthEvent(OauthEvent.TYPE_CANCEL, null));
        } else {
            EventBus.getDefault().post(new OauthEvent(OauthEvent.TYPE_SUCCESS, signedInUser));
        }
    }
}
