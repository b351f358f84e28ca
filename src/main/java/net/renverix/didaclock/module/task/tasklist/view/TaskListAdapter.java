/*
 * Feeds a list of tasks to a RecyclerView, inflating one row layout per holder and letting each
 * holder bind its own click actions with the presenter and the hosting activity.
 */
package net.renverix.didaclock.module.task.tasklist.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.mvp.contract.TaskContract;

public class TaskListAdapter extends  RecyclerView.Adapter<TaskViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Task> tasks;
    private TaskContract.TaskEditListener presenter;

    public TaskListAdapter(Context context,TaskContract.TaskEditListener presenter,List<Task> tasks) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.tasks = tasks;
       this.presenter = presenter;
    }

    public Activity getActivity() {
        // Assumes the context given to the constructor is an Activity; any other context makes
        // this cast throw.
        return  (Activity) context;
    }

    public void setTasks(List<Task> tasks) {
        // Only swaps the reference; the caller must notify the adapter for rows to redraw.
        this.tasks = tasks;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_list_item, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        holder.bind(this,presenter,tasks,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return tasks == null ? 0 : tasks.size();
    }
}
