/*
 * Wrapper whose scheduleCategoryList holds the Task categories returned by
 * schedule/getScheduleCategoryList, taken from the response data field.
 */
package net.renverix.didaclock.bean;

import java.util.List;

public class TaskList {
    private List<Task> scheduleCategoryList;

    public List<Task> getScheduleCategoryList() {
        return scheduleCategoryList;
    }

    public void setScheduleCategoryList(List<Task> scheduleCategoryList) {
        this.scheduleCategoryList = scheduleCategoryList;
    }
}
