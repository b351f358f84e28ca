package net.renverix.didaclock.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 将秒数格式化为 mm:ss
     */
    public static String formatDuration(long second) {
        // Only minutes and seconds are printed, so any hour part is dropped. UTC, so that a zone
        // offset of a part hour does not shift the minutes.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(second * 1000));
    }

}
