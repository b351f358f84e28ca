/*
 * Stores the login token and a user-info string through SpUtils. A user counts as logged in
 * whenever the stored token is non-empty, and clearing writes an empty string rather than removing
 * the key.
 */
package net.renverix.didaclock.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 会话相关工具类
 */
public class SessionUtils {

    /**
     * 判断用户是否已经登录了
     * @return true已经登录，false当前没有登录（当前没有token）
     */
    public static boolean isLoggedIn(Context context){
        return !TextUtils.isEmpty(SpUtils.getString(context,"token",""));
    }

    /**
     * 保存登录成功的token
     */
    public static void saveToken(Context context, String token){
        // A null or empty token leaves isLoggedIn false.
        SpUtils.putString(context,"token",token);
    }

    public static String getToken(Context context) {
        return SpUtils.getString(context, "token", "");
    }

    public static void clearToken(Context context) {
        SpUtils.putString(context, "token", "");
    }

    public static void saveUserInfo(Context context, String userInfo) {
        SpUtils.putString(context, "user_info", userInfo);
    }

    public static String getUserInfo(Context context) {
        return SpUtils.getString(context, "user_info", "");
    }

    public static void clearUserInfo(Context context) {
        SpUtils.putString(context, "user_info", "");
    }
}
