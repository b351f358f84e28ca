/*
 * Lists donation products and drives payment for the one the user picks. The injected
 * ShopContract.PaymentPresenter loads products into DonateListAdapter through showProducts. A tap
 * in the adapter asks the presenter to create an order, and showOrderCreated hands the returned
 * pay info to the Alipay or WeChat API. Payment results come back as EventBus events. The activity
 * subscribes to them on the main thread between initEvents and onDestroy. A successful payment
 * shows a toast and reloads the product list.
 */
package net.renverix.didaclock.module.user.view.donate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import javax.inject.Inject;

import net.renverix.didaclock.R;
import net.renverix.didaclock.alipayapi.AliPayResultEvent;
import net.renverix.didaclock.alipayapi.AlipayAPI;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.bean.ProductInfo;
import net.renverix.didaclock.module.user.di.DonateListComponentImpl;
import net.renverix.didaclock.module.user.di.DonateListModule;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.widget.ToolbarHelper;
import net.renverix.didaclock.wxapi.WXPayApi;
import net.renverix.didaclock.wxapi.WXPayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DonateListActivity extends BaseActivity implements ShopContract.ProductView {
    @Inject
    ShopContract.PaymentPresenter presenter;
    private RecyclerView recyclerView;
    private DonateListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_donate_list;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        DonateListComponentImpl.builder()
                .appComponent(appComponent)
                .donateListModule(new DonateListModule(this))
                .build()
                .inject(this);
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
        toolbarHelper.setTitle(getResources().getString(R.string.zanshang_title));
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.base_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the same presenter, so taps in list rows create orders through it.
        // The presenter must therefore already be injected when initViews runs.
        adapter = new DonateListAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
        initData();
    }

    @Override
    public void showProducts(List<ProductInfo> products) {
        adapter.setProducts(products);
    }

    @Override
    public void showOrderCreated(String payInfo, int payType) {
        // Every payType other than 1, for example 0 or 2, takes the WeChat branch.
        if (payType == 1) {
            // alipay
            AlipayAPI.alipay(this, payInfo);
        } else {
            // wechat
            WXPayApi.callWXPay(payInfo);
        }
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, DonateListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initEvents() {
        // Registration must happen once per instance, because EventBus throws when the same
        // subscriber registers twice. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter.loadProducts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayResultEvent(AliPayResultEvent event) {
        if (event != null) {
            // Either of these two status strings counts as success. Any other value, including a
            // null status, shows the failure toast.
            if ("9000".equals(event.getResultStatus()) || "8000".equals(event.getResultStatus())) {
                showPaySuccess();
            } else {
                Toast.makeText(DonateListActivity.this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResultEvent(WXPayResultEvent event) {
        if (event != null) {
            // Only code 0 is treated as success; every other code shows the failure toast.
            switch (event.getCode()) {
                case 0: {
                    showPaySuccess();
                    break;
                }
                default: {
                    Toast.makeText(DonateListActivity.this, R.string.pay_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    private void showPaySuccess() {
        Toast.makeText(DonateListActivity.this, R.string.pay_success, Toast.LENGTH_SHORT).show();
        // The products are reloaded after payment so the list reflects whatever the server now
        // returns.
        presenter.loadProducts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops result events from reaching a destroyed activity and lets it be
        // garbage collected.
        EventBus.getDefault().unregister(this);
    }
}
