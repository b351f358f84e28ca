/*
 * Reads and writes strings and ints in one private preferences file, dida_sps, which SessionUtils
 * and DeviceIdUtils share, so keys must stay distinct across callers.
 */
package net.renverix.didaclock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的SP工具类，适用于简单key-value值存储的情况
 */

public class SpUtils {

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a following get sees the new value at
        // once.
        getPreferences(context).edit().putString(key,value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key,value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    private static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("dida_sps", Context.MODE_PRIVATE);
    }
}
