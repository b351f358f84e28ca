package net.renverix.didaclock.util;

import android.content.Context;

public class DensityUtils {

    private static boolean initialized = false;

    /**
     * @param dp      the original value to be converted to px
     * @param context from which we can get resources to get the screen's density
     * @return the value after converting to px
     */
    public static int dpToPx(int dp, Context context) {
        float density = 0;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }
        // Adding 0.5 rounds to the nearest pixel: density 1.5 and 3 dp give 4.5 + 0.5 = 5 px. If
        // density cannot be read, the result is 0.
        return (int) (density * dp + 0.5f);

    }
}
