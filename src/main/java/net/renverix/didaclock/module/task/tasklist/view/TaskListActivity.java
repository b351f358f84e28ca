/*
 * Screen that shows the user's tasks in a swipe-to-refresh list and hands loading and deleting to
 * an injected presenter. Loading starts from initEvents, which a pull-down refresh and a newly
 * delivered intent also call, and each load is a full refresh. The presenter answers through
 * showTasks, showResultMessage, stopRefreshing and the other view methods. The adapter is made on
 * the first showTasks and kept after that. Either create button opens the task-creation screen.
 */
package net.renverix.didaclock.module.task.tasklist.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.module.task.tasklist.di.DaggerTaskListComponent;
import net.renverix.didaclock.module.task.tasklist.di.TaskListModule;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;
import net.renverix.didaclock.mvp.contract.TaskContract;
import android.support.v7.widget.DividerItemDecoration;
import net.renverix.didaclock.widget.ToastUtils;
import net.renverix.didaclock.widget.ToolbarHelper;

public class TaskListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TaskContract.TaskListView {
    /**
     * Set by injection in injectComponent and null until then. It is left package-visible so the
     * members injector can assign it.
     */
    TaskContract.TaskEditListener presenter;

    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton createTaskButton;
    private FloatingActionButton createTaskErrorButton;
    private RecyclerView recyclerView;
    private TaskListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_swiperefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        createTaskButton = (FloatingActionButton) findViewById(R.id.actionbtn_createtask);
        createTaskErrorButton = (FloatingActionButton) findViewById(R.id.actionbtn_createtask_error);

        recyclerView = (RecyclerView) findViewById(R.id.base_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        initData();
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setTitle(getString(R.string.my_task));
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.error_layout_task;
    }

    @Override
    public void initListeners() {
        createTaskButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        createTaskErrorButton.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        // Always a refresh, so each load replaces the presenter's cached list instead of adding to
        // it.
        presenter.loadTasks(true);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the component with this activity as the view, then injects the presenter field.
        DaggerTaskListComponent.builder()
                .appComponent(appComponent)
                .taskListModule(new TaskListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showTasks(List<Task> data) {
        // The adapter keeps the first list it receives by reference. The presenter passes its own
        // cached list, so later removals there reach the adapter without a copy.
        if (adapter == null) {
            adapter = new TaskListAdapter(this,presenter,data);
            recyclerView.setAdapter(adapter);
        } else {
            // Later loads swap the reference and redraw every row, since setTasks itself does not
            // notify.
            adapter.setTasks(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showResultMessage(int position,String message) {
        // Only the removed row is notified, so the list must already have lost the item at this
        // position. The presenter removes it before calling here, or gives -1 when it held none.
        if (position >= 0) {
            adapter.notifyItemRemoved(position);
        }
        ToastUtils.show(this, message);
    }

    @Override
    public void stopRefreshing() {
        // The presenter calls this on both success and error, so the spinner stops whichever way a
        // load ends.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbtn_createtask:
            // The button on the error layout falls through to the same action.
            case R.id.actionbtn_createtask_error:
                startActivity(new Intent(this, TaskCreateActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        initEvents();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context,TaskListActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to this existing instance reloads the list, so it reflects changes
        // made since it was shown.
        initEvents();
    }
}
