/*
 * Checks that TimeUtils.formatDuration turns seconds into mm:ss, for example 65 into 01:05, with
 * the same result under UTC and under a zone with a half-hour offset.
 */
package net.renverix.didaclock.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void formatDurationShowsMinutesAndSecondsInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String id : new String[]{"UTC", "Asia/Kolkata"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                assertEquals("00:00", TimeUtils.formatDuration(0));
                assertEquals("01:05", TimeUtils.formatDuration(65));
                assertEquals("59:59", TimeUtils.formatDuration(3599));
            }
        } finally {
            // Restores the JVM default zone so later tests are unaffected.
            TimeZone.setDefault(zone);
        }
    }
}
