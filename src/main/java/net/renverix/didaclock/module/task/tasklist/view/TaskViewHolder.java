/*
 * Holds the views of one task row and wires its clicks when bound. Tapping the row opens the task
 * detail screen with the task's id, title and description, and the options area opens a drop-down
 * with update and delete actions. Delete asks for confirmation and then calls the presenter, whose
 * result comes back to the list screen, not to this holder.
 */
package net.renverix.didaclock.module.task.tasklist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.module.task.taskdetail.TaskDetailActivity;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivity;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.widget.ConfirmDialog;
import net.renverix.didaclock.widget.PullDownPopupWindow;

public class TaskViewHolder extends RecyclerView.ViewHolder{
    TextView titleView;
    TextView descView;
    ImageView moreOptionIcon;
    View moreOptionContainer;

    TaskViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tv_task_name);

        this.descView = (TextView) view.findViewById(R.id.tv_task_desc);

        this.moreOptionIcon = (ImageView) view.findViewById(R.id.iv_more_option);
        this.moreOptionContainer = view.findViewById(R.id.fl_more_option_container);
    }

    public void bind(final TaskListAdapter adapter,final TaskContract.TaskEditListener presenter, List<Task> tasks,int position){
        // With no adapter or no tasks nothing is bound, since there is no activity to open screens
        // from or no task to read.
        if (adapter == null || tasks == null || tasks.isEmpty()) {
            return;
        }

        // The task is captured per bind, so every listener below acts on the task shown at this
        // position when bound, even if the list changes before the click.
        final Task task = tasks.get(position);
        this.titleView.setText(task.getTitle());
        this.descView.setText(task.getScheduleCategoryDesc());
        moreOptionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored below the options icon and built from the adapter's
                // activity rather than the clicked view's context.
                PullDownPopupWindow.create(adapter.getActivity()).setUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context,TaskUpdateActivity.class);
                        intent.putExtra("intent_value_one", task);
                        // The update screen is only started from an Activity context; otherwise
                        // the click does nothing.
                        if (context != null && context instanceof  Activity) {
                            context.startActivity(intent);
                        }
                    }
                }).setDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Context context = v.getContext();
                        new ConfirmDialog.Builder(context)
                                .setTitle(context.getString(R.string.confirm_delete_task))
                                .setConfirmText(context.getString(R.string.action_confirm))
                                .setCancelText(context.getString(R.string.action_cancel))
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The presenter finds the task by equality in its own list
                                        // to get the row to remove.
                                        presenter.deleteTask(task);
                                    }
                                }).create().show();
                    }
                }).showAsDropDown(moreOptionIcon);
            }
        });


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = adapter.getActivity();
                Intent intent = new Intent(activity,TaskDetailActivity.class);
                // The detail screen receives the fields separately under these keys rather than
                // the whole task object.
                intent.putExtra("TASK_ID", task.getId());
                intent.putExtra("TASK_TITLE", task.getTitle());
                intent.putExtra("TASK_DESC", task.getScheduleCategoryDesc());
                activity.startActivity(intent);
            }
        });
    }
}
