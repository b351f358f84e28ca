/*
 * Serializable wrapper whose scheduleList carries one page of SubTask items returned by the
 * schedule list endpoint.
 */
package net.renverix.didaclock.bean;

import java.io.Serializable;
import java.util.List;

public class SubTaskList implements Serializable{
    private List<SubTask> scheduleList;

    public List<SubTask> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<SubTask> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
