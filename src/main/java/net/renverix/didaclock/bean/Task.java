/*
 * Serializable task category with id, title, description and a list of SubTask content; it is the
 * body sent to the category update, delete and add endpoints.
 */
package net.renverix.didaclock.bean;

import java.io.Serializable;
import java.util.List;

public class Task implements Serializable {
    private String id;
    private String title;
    private String scheduleCategoryDesc;
    private List<SubTask> content;

    public Task() {
    }

    /**
     * The two-argument constructors differ only in the type of their second parameter, so a bare
     * null second argument is ambiguous and will not compile.
     */
    public Task(String id, List<SubTask> content) {
        this.id = id;
        this.content = content;
    }

    public Task(String title, String scheduleCategoryDesc) {
        this.title = title;
        this.scheduleCategoryDesc = scheduleCategoryDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheduleCategoryDesc() {
        return scheduleCategoryDesc;
    }

    public void setScheduleCategoryDesc(String scheduleCategoryDesc) {
        this.scheduleCategoryDesc = scheduleCategoryDesc;
    }
}
