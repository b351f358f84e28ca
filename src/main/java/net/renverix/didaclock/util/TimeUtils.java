package net.renverix.didaclock.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 将秒数格式化为 mm:ss
     */
    public static String formatDuration(long second) {
        // Only minutes and seconds are printed, so any hour part is dropped.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(new Date(second * 1000));
    }

}
