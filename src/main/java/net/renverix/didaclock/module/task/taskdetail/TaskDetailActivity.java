package net.renverix.didaclock.module.task.taskdetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;
import net.renverix.didaclock.widget.ToolbarHelper;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {
    private String taskId;
    private String title;
    private String desc;
    @Override
    public int getLayoutId() {
        return R.layout.task_detail_layout;
    }

    /**
     * Nothing to inject, because this screen uses no presenter.
     */
    @Override
    public void injectComponent(AppComponent component) {

    }

    @Override
    public void preInit() {
        // Extras that are absent stay null, and setText then shows nothing for the title or
        // description.
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra("TASK_ID");
            title = intent.getStringExtra("TASK_TITLE");
            desc = intent.getStringExtra("TASK_DESC");
        }
    }

    @Override
    public void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_task_name);
        TextView descView = (TextView) findViewById(R.id.tv_task_desc);
        titleView.setText(title);
        descView.setText(desc);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_task_undo).setOnClickListener(this);
        findViewById(R.id.tv_task_doing).setOnClickListener(this);
        findViewById(R.id.tv_task_done).setOnClickListener(this);
        findViewById(R.id.actionbtn_createtask).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setTitle(getString(R.string.task_detail));
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_task_undo:
                // These keys are passed directly, unlike TaskCreateActivity, which maps a label
                // through StatusLabels.getKey.
                SubTaskDetailActivity.start(this, "todo", taskId);
                break;
            case R.id.tv_task_doing:
                SubTaskDetailActivity.start(this, "doing", taskId);
                break;
            case R.id.tv_task_done:
                SubTaskDetailActivity.start(this, "done", taskId);
                break;
            case R.id.actionbtn_createtask:
                // A null taskId here opens the create screen in new-task mode.
                TaskCreateActivity.start(this, taskId);
                break;
        }
    }
}
