/*
 * Shows the background images from the injected presenter in a two-column grid. Picking one is
 * handled in MainBgViewHolder, which posts the choice and closes this screen. injectComponent
 * fills presenter through MainBgComponent, initViews creates the adapter, and initEvents asks the
 * presenter to load. Results come in through showBackgrounds, the view-contract method that hands
 * the paths to the adapter.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.stylesetting.di.MainBgComponent;
import net.renverix.didaclock.module.stylesetting.di.MainBgModule;
import net.renverix.didaclock.mvp.contract.BackgroundContract;
import net.renverix.didaclock.widget.ToolbarHelper;

/**
 * 选择背景图片页面
 */
public class MainBgActivity extends BaseActivity implements BackgroundContract.BackgroundView {
    /**
     * Package-private so MainBgActivity_MembersInjector can assign it; it is null until
     * injectComponent has run.
     */
    BackgroundContract.BackgroundPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainBgActivity.class));
    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarHelper.setTitle(getResources().getString(R.string.select_main_bg_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_bg;
    }

    @Override
    public void injectComponent(AppComponent component) {
        MainBgComponent.builder()
                .appComponent(component)
                .mainBgModule(new MainBgModule(this))
                .build()
                .inject(this);
    }

    private RecyclerView recyclerView;

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter's context must be this activity, because MainBgAdapter casts it to
        // MainBgActivity when binding rows.
        adapter = new MainBgAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private MainBgAdapter adapter;

    @Override
    public void initEvents() {
        // Needs both presenter and adapter set, so it has to run after injectComponent and
        // initViews.
        presenter.loadBackgrounds();
    }

    @Override
    public void showBackgrounds(List<String> paths) {
        // setItems copies the paths into the adapter's own list and redraws the grid.
        adapter.setItems(paths);
    }
}
