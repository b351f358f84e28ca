/*
 * Shows the subtasks of one task for one status, both taken from the start intent, in a
 * swipe-to-refresh list that loads more pages on scroll. The presenter injected in injectComponent
 * does all loading, changing and removing, and reports back through showSubTasks, showMessage,
 * stopLoadingMore and stopRefreshing. The subTasks list is shared with the adapter, so
 * showSubTasks replaces its contents in place. A row's edit action opens a status picker and its
 * delete action opens a confirm dialog; both look up the SubTask by adapter position.
 * initListeners relies on adapter and swipeRefreshLayout already being set by initViews.
 */
package net.renverix.didaclock.module.task.subtaskdetail.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.bean.SubTask;
import net.renverix.didaclock.module.task.subtaskdetail.di.DaggerSubTaskDetailComponent;
import net.renverix.didaclock.module.task.subtaskdetail.di.SubTaskDetailModule;
import net.renverix.didaclock.mvp.contract.SubTaskContract;
import net.renverix.didaclock.status.StatusLabels;
import net.renverix.didaclock.widget.ConfirmDialog;
import android.support.v7.widget.DividerItemDecoration;
import net.renverix.didaclock.widget.StatusPickerDialog;
import net.renverix.didaclock.widget.ToastUtils;
import net.renverix.didaclock.widget.ToolbarHelper;

public class SubTaskDetailActivity extends BaseActivity implements SubTaskContract.SubTaskView {

    @Inject
    SubTaskContract.SubTaskPresenter presenter;


    private SubTaskAdapter adapter;

    private String taskStatus;
    private String taskId;
    private List<SubTask> subTasks = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The extra keys here must match the ones preInit reads; either value arrives null if the
     * caller passes null.
     */
    public static void start(Context context, String taskStatus, String taskId) {
        Intent intent = new Intent(context, SubTaskDetailActivity.class);
        intent.putExtra("TASK_STATUS", taskStatus);
        intent.putExtra("TASK_ID", taskId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_task_detail;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds this screen's component from the app-wide one plus a module holding this activity
        // as the view, then fills presenter, which stays null until this runs.
        DaggerSubTaskDetailComponent.builder()
                .appComponent(appComponent)
                .subTaskDetailModule(new SubTaskDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void preInit() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key, so taskId and taskStatus are then
            // passed on as null to the presenter and StatusLabels.
            taskStatus = intent.getStringExtra("TASK_STATUS");
            taskId = intent.getStringExtra("TASK_ID");
        }
    }

    @Override
    public void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        //设置管理器
        recyclerView.setLayoutManager(layoutManager);
        //为RecyclerView设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //设置适配器
        adapter = new SubTaskAdapter(this, subTasks);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires repeatedly, so loadingMore is what stops duplicate page
                // requests. It stays true until showSubTasks or stopLoadingMore clears it. On
                // an empty list both positions are -1, so the condition holds.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // For example, with 10 rows loaded lastPosition is 9; once the row at index 9 is
                // visible, 9 >= 9 and a page request starts.
                int lastPosition = layoutManager.getItemCount() - 1;
                if ((!adapter.isLoadingMore()) && (lastVisiblePosition >= lastPosition)) {
                    //加载更多
                    adapter.setLoadingMore(true);
                    // true asks the presenter for the next page; the flag set just before stops
                    // later scroll events from repeating the request.
                    presenter.loadSubTasks(taskId, taskStatus, true);
                }
            }
        });
        presenter.loadSubTasks(taskId, taskStatus, false);
    }

    @Override
    public void initListeners() {
        adapter.setEditListener(new SubTaskAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(final int position) {
                StatusPickerDialog statusPickerDialog = new StatusPickerDialog(SubTaskDetailActivity.this);
                // 弹出 dialog前显示原子任务的状态
                statusPickerDialog.setStatus(StatusLabels.getLabel(taskStatus));
                statusPickerDialog.setOnStatusSelectedListener(new StatusPickerDialog.OnStatusSelectedListener() {
                    @Override
                    public void onStatusSelected(String status) {
                        SubTask subTask = subTasks.get(position);
                        // The picker hands back a display label, which StatusLabels.getKey turns
                        // back into the stored status key before the change is sent.
                        subTask.setStatus(StatusLabels.getKey(status));
                        presenter.changeSubTask(subTask);
                    }
                });
                statusPickerDialog.show();
            }
        });
        adapter.setDeleteListener(new SubTaskAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                new ConfirmDialog.Builder(SubTaskDetailActivity.this)
                        .setTitle(getResources().getString(R.string.confirm_delete_task))
                        .setCancelText(getResources().getString(R.string.action_cancel))
                        .setConfirmText(getResources().getString(R.string.action_confirm))
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is looked up when confirm is pressed, using the
                                // position captured when the row's menu was used.
                                presenter.removeSubTask(subTasks.get(position));
                            }
                        })
                        .create()
                        .show();

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the first-page load; stopRefreshing is what hides the
                // spinner afterwards.
                presenter.loadSubTasks(taskId, taskStatus, false);
            }
        });
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setTitle(StatusLabels.getLabel(taskStatus));
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showSubTasks(List<SubTask> list) {
        // Clearing and refilling the same list object keeps the adapter's reference valid;
        // assigning a new list here would leave the adapter showing the old one.
        subTasks.clear();
        subTasks.addAll(list);
        // 刷新adapter
        adapter.notifyDataSetChanged();
        // Paging reopens only after the new rows are in, so the next scroll to the end can request
        // more.
        adapter.setLoadingMore(false);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg);
        // Each message also triggers a first-page reload, so the list reflects any change or
        // removal the message reports.
        presenter.loadSubTasks(taskId, taskStatus, false);
    }

    @Override
    public void stopLoadingMore() {
        adapter.setLoadingMore(false);
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
