/*
 * Shows the paged ranking list with pull-to-refresh and load-more on scroll, and acts as the view
 * that the presenter reports to. injectComponent builds the component with this activity as the
 * view and stores the presenter. The listeners set up in initViews and the call in initEvents all
 * use that presenter, so it must be set before any of them fire. initEvents asks for the first
 * page, a pull-down asks for page 1 again, and reaching the bottom asks for the next page. Results
 * come back through showRanks or showEmpty, and both end the refresh spinner.
 */
package net.renverix.didaclock.module.rank.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.bean.RankItem;
import net.renverix.didaclock.module.rank.di.DaggerRankComponent;
import net.renverix.didaclock.module.rank.di.RankModule;
import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.widget.OnResultScrollListener;
import net.renverix.didaclock.widget.ToolbarHelper;

/**
 * 排行榜界面
 */
public class RankListActivity extends BaseActivity implements RankContract.RankView {

    /**
     * 由注入器赋值的Presenter
     */

    RankContract.RankPresenter presenter;
    private SwipeRefreshLayout refreshLayout;   //下拉刷新布局
    private RecyclerView recyclerView;      //列表展示View
    private RankAdapter adapter;    //排行榜适配器

    /**
     * 启动排行榜
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RankListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        ToolbarHelper helper = new ToolbarHelper(this);
        helper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helper.setTitle(getResources().getString(R.string.rank_list_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    /**
     * 提供注入排行榜的注入器
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        // Passing this activity into RankModule makes it the RankView the presenter reports to.
        // The presenter built with it is the one stored in the presenter field.
        DaggerRankComponent.builder()
                .appComponent(appComponent)
                .rankModule(new RankModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    public void initViews() {
        //初始化下拉刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新控件获取刷新数据时，调用Presenter中刷新接口
                presenter.loadRanks(true);
            }
        });

        //初始化列表
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this)); //设置布局管理器
        adapter = new RankAdapter(this);
        recyclerView.setAdapter(adapter);
        // Scrolling to the last item asks for the next page. If that page is empty, the presenter
        // steps its counter back, so a later scroll retries the same page.
        recyclerView.addOnScrollListener(new OnResultScrollListener() {
            @Override
            public void onReachBottom() {
                //当滑动至每一页的最后一个Item时，加载下一页的数据
                presenter.loadRanks(false);
            }
        });
    }

    @Override
    public void initEvents() {
        /**
         * 在这里获取排行榜第一页数据供用户浏览
         */
        presenter.loadRanks(true);
    }

    @Override
    public void showRanks(List<RankItem> data, boolean isLoadMore) {
        // The spinner is stopped first. Then isLoadMore true appends the page, and false replaces
        // the list.
        stopRefreshing();
        adapter.setItems(data, isLoadMore);      //设置数据并刷新
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Runs after the base class's empty handling, so a failed or empty refresh still ends the
        // spinner.
        stopRefreshing();
    }

    /**
     * 结束刷新状态
     */
    private void stopRefreshing() {
        //如果刷新控件存在，并且在刷新状态，通知其结束刷新
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
