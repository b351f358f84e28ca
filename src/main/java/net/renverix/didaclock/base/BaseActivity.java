/*
 * Base for the app's screens, implementing BaseView for presenters. onCreate runs the setup hooks
 * in a fixed order, and an optional error overlay is toggled by showEmpty and hideLoading.
 */
package net.renverix.didaclock.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import net.renverix.didaclock.app.App;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.mvp.base.BaseView;
import net.renverix.didaclock.widget.ToastUtils;

/**
 * Template for every screen: preInit, setContentView(getLayoutId()), injectComponent, initViews,
 * initListeners, initData, initEvents. A screen with an error layout gets it added hidden over its
 * content; showEmpty shows it and hideLoading hides it.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        setContentView(getLayoutId());
        if (getErrorLayoutId() != 0) {
            // Added after setContentView, so the overlay is the last child of the content frame
            // and draws above the layout.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // Inflating with the content as parent but without attaching gives the view that
            // parent's layout params before addView.
            errorView = getLayoutInflater().inflate(getErrorLayoutId(), content, false);
            errorView.setVisibility(View.GONE);
            content.addView(errorView);
        }
        // Injection comes before initViews and the later hooks, so the screen's dependencies exist
        // when they run.
        injectComponent(((App) getApplication()).getAppComponent());
        initViews();
        initListeners();
        initData();
        initEvents();
    }

    public abstract int getLayoutId();

    public abstract void injectComponent(AppComponent appComponent);

    public int getErrorLayoutId() {
        return 0;
    }

    public void preInit() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void initEvents() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Screens without an error layout have errorView null, so both toggles do nothing for
        // them.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(this, e.getMessage());
    }
}
