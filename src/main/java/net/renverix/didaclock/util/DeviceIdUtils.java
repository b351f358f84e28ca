/*
 * Returns a device id cached in shared preferences under DEVICE_ID, asking the telephony service
 * and caching the answer only when the stored value is empty.
 */
package net.renverix.didaclock.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIdUtils {
    public static String getDeviceId(Context context){
        String deviceId ="";
        try{
            deviceId = SpUtils.getString(context,"DEVICE_ID","");
            if (TextUtils.isEmpty(deviceId)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
                SpUtils.putString(context,"DEVICE_ID",deviceId);
            }
        } catch (SecurityException e) {
            // On a SecurityException the value read so far, the empty default, is returned and
            // nothing is cached.
            e.printStackTrace();
        }

        return deviceId;
    }
}
