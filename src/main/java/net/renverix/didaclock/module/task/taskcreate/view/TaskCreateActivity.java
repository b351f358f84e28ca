/*
 * Screen that either creates a task or adds a sub-task to an existing one, chosen by whether a
 * TASK_ID extra is present. preInit reads the id, and initViews then shows either the name field
 * or the status picker row. A submit tap passes the trimmed field texts to the injected presenter,
 * which calls back showMessage or showSaved. After a save, the screen opens the sub-task list for
 * the chosen status or the task list, then closes itself.
 */
package net.renverix.didaclock.module.task.taskcreate.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;
import net.renverix.didaclock.module.task.taskcreate.di.DaggerTaskCreateComponent;
import net.renverix.didaclock.module.task.taskcreate.di.TaskCreateModule;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.status.StatusLabels;
import net.renverix.didaclock.widget.StatusPickerDialog;
import net.renverix.didaclock.widget.ToastUtils;
import net.renverix.didaclock.widget.ToolbarHelper;

public class TaskCreateActivity extends BaseActivity implements View.OnClickListener, TaskContract.TaskDetailView {
    /**
     * Filled by injectComponent through the Dagger component and used by onClick on submit.
     */
    @Inject
    TaskContract.TaskPresenter presenter;

    /**
     * Null or empty when creating a new task; otherwise the id of the task that will get a
     * sub-task. initViews and showSaved both branch on it.
     */
    private String taskId;
    private EditText taskNameEdit;
    private EditText taskDescEdit;
    private View statusLayout;
    private TextView statusText;

    @Override
    public int getLayoutId() {
        return R.layout.task_create_layout;
    }

    @Override
    public void injectComponent(AppComponent component) {
        // Hands this activity to TaskCreateModule and injects the resulting presenter into the
        // presenter field.
        DaggerTaskCreateComponent.builder()
                .appComponent(component)
                .taskCreateModule(new TaskCreateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void preInit() {
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra("TASK_ID");
        }
    }

    @Override
    public void initViews() {
        taskNameEdit = (EditText) findViewById(R.id.et_task_name);
        taskDescEdit = (EditText) findViewById(R.id.et_task_desc);
        statusLayout = findViewById(R.id.layout_status);
        statusLayout.setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.tv_status);

        // Sub-task mode hides the name field and shows the status row, and new-task mode does the
        // reverse. The hidden name field is still read on submit, but the presenter ignores the
        // name when an id is set.
        if (!TextUtils.isEmpty(taskId)) {
            taskNameEdit.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            taskNameEdit.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setTitle(getString(R.string.create_task));
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showSaved(String message) {
        ToastUtils.show(this, message);
        // statusText still holds the label chosen before submit, so its key, mapped through
        // StatusLabels.getKey, picks which sub-task list to open.
        if (!TextUtils.isEmpty(taskId)) {
            SubTaskDetailActivity.start(this, StatusLabels.getKey(statusText.getText().toString().trim()), taskId);
        } else {
            TaskListActivity.start(this);
        }
        // finish runs after the next screen is started, so this screen leaves the back stack.
        finish();
    }

    @Override
    public void showMessage(String message) {
        //make toast
        ToastUtils.show(this, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // All three fields are trimmed. In new-task mode statusText holds whatever the
                // layout starts with, and the presenter does not use it.
                presenter.addTask(taskId, taskNameEdit.getText().toString().trim(),
                        taskDescEdit.getText().toString().trim(),
                        statusText.getText().toString().trim());
                break;
            case R.id.layout_status:
                StatusPickerDialog statusPickerDialog = new StatusPickerDialog(this);
                // Pre-selects the current label; the picked label is written back into statusText,
                // which submit reads later.
                statusPickerDialog.setStatus(statusText.getText().toString());
                statusPickerDialog.setOnStatusSelectedListener(new StatusPickerDialog.OnStatusSelectedListener() {
                    @Override
                    public void onStatusSelected(String status) {
                        statusText.setText(status);
                    }
                });
                statusPickerDialog.show();
                break;
        }
    }

    /**
     * Pass null or an empty id to open the screen in new-task mode.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, TaskCreateActivity.class);
        intent.putExtra("TASK_ID", taskId);
        context.startActivity(intent);
    }
}
