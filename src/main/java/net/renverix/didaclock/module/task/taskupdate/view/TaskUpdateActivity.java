/*
 * Lets the user edit the title and description of an existing Task passed in through the launching
 * intent, and checks that both are filled in. It then writes them onto that same Task and asks the
 * injected presenter to save it. The presenter reports back through showSaved, which returns to
 * the task list. The creation layout is reused, with the submit label switched to the update text
 * and the status section hidden.
 */
package net.renverix.didaclock.module.task.taskupdate.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.module.task.taskupdate.component.DaggerTaskUpdateComponent;
import net.renverix.didaclock.module.task.taskupdate.component.TaskUpdateModule;
import net.renverix.didaclock.mvp.contract.TaskItemContract;
import net.renverix.didaclock.widget.ToastUtils;
import net.renverix.didaclock.widget.ToolbarHelper;

public class TaskUpdateActivity extends BaseActivity implements View.OnClickListener, TaskItemContract.TaskItemView {

    private Task task;
    private EditText titleEdit;
    private EditText descEdit;
    private TextView submitView;
    /**
     * Package-private so the members injector in this package can assign it; it stays null until
     * injectComponent has run.
     */
    TaskItemContract.TaskItemModel presenter;

    @Override
    public void injectComponent(AppComponent appComponent) {
        DaggerTaskUpdateComponent.builder()
                .appComponent(appComponent)
                .taskUpdateModule(new TaskUpdateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void preInit() {
        // initEvents and onClick use this Task without a null check, so the launching intent must
        // carry one under this key.
        task = (Task) getIntent().getSerializableExtra("intent_value_one");
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_create_layout;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.task_create_layout);
        titleEdit = (EditText) findViewById(R.id.et_task_name);
        descEdit = (EditText) findViewById(R.id.et_task_desc);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setText(getString(R.string.update));
        findViewById(R.id.layout_status).setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        submitView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setTitle(getString(R.string.update_task));
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initEvents() {
        // Needs task from preInit and the edit fields from initViews to be set first. A missing
        // title or description becomes an empty string so that setText and setSelection(length)
        // work, and the cursor is placed at the end of the text.
        String title = task.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleEdit.setText(title);
        titleEdit.setSelection(title.length());
        String scheduleCategoryDesc = task.getScheduleCategoryDesc();
        if (TextUtils.isEmpty(scheduleCategoryDesc)) {
            scheduleCategoryDesc = "";
        }
        descEdit.setText(scheduleCategoryDesc);
        descEdit.setSelection(scheduleCategoryDesc.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (checkInput()) {
                    // The Task is updated in place, so the object sent to the presenter is the
                    // same one read from the intent.
                    task.setTitle(titleEdit.getText().toString());
                    task.setScheduleCategoryDesc(descEdit.getText().toString());
                    presenter.saveTask(task);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkInput() {
        boolean validate = true;

        String title = titleEdit.getText().toString();
        String desc = descEdit.getText().toString();

        // isEmpty is true only for null or zero length, so a single space passes. For example,
        // title "Run" with an empty description shows the tip and returns false, and nothing is
        // saved.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            ToastUtils.show(this, getResources().getString(R.string.taskname_taskdesc_disallow_empty_tips));
            validate = false;
        }
        return validate;
    }

    @Override
    public void showSaved(String message) {
        ToastUtils.show(this, message);
        TaskListActivity.start(this);
        finish();
    }
}
