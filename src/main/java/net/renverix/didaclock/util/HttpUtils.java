/*
 * Loads native-lib when the class initializes and exposes its key-string function.
 */
package net.renverix.didaclock.util;

public class HttpUtils {

    static {
        System.loadLibrary("native-lib");
    }

    public static native String getKeyString();

}
