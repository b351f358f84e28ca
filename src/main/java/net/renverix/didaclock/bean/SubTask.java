/*
 * Serializable, so a subtask can be passed in an Intent or Bundle; the constructor leaves id null,
 * and setStatus changes only the status.
 */
package net.renverix.didaclock.bean;

import java.io.Serializable;

/**
 * One subtask of a task; status is a StatusLabels key (todo, doing, done).
 */
public class SubTask implements Serializable {
    private String id;
    private String status;
    private String scheduleDesc;

    public SubTask(String status, String scheduleDesc) {
        this.status = status;
        this.scheduleDesc = scheduleDesc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScheduleDesc() {
        return scheduleDesc;
    }
}
