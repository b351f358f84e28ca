/*
 * Checks that StatusLabels maps each task status key to its Chinese label and back, and that an
 * unknown key gives null while an unknown label gives an empty string.
 */
package net.renverix.didaclock.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StatusLabelsTest {

    @Test
    public void statusesAndLabelsMapBothWaysAndUnknownOnesFindNothing() {
        String[][] pairs = {{"todo", "未开始"}, {"doing", "正在做"}, {"done", "已完成"}};
        for (String[] pair : pairs) {
            assertEquals(pair[1], StatusLabels.getLabel(pair[0]));
            assertEquals(pair[0], StatusLabels.getKey(pair[1]));
        }
        assertNull(StatusLabels.getLabel("paused"));
        assertEquals("", StatusLabels.getKey("暂停"));
    }
}
