/*
 * Donation detail screen with a back-navigating toolbar. It shows two payment QR images that Glide
 * loads from the configured server URL. It needs no injected dependencies.
 */
package net.renverix.didaclock.module.user.view.donate;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.renverix.didaclock.R;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.widget.ToolbarHelper;

public class DonateDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_donate_detail;
    }

    /**
     * It is left empty on purpose because the screen uses no presenter or other injected members.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initData() {
        ToolbarHelper toolbarHelper = new ToolbarHelper(this);
        toolbarHelper.setTitle(getResources().getString(R.string.dashang));
        toolbarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // These views must exist in activity_donate_detail, or the casts return null and the Glide
        // loads below fail.
        ImageView aliImageView = (ImageView) findViewById(R.id.iv_alipay);
        ImageView wechatImageView = (ImageView) findViewById(R.id.iv_wechat_pay);
        // The relative path is appended directly to server_url with no separator added, so that
        // string resource must end with a slash. For example, a base of "x/" yields
        // "x/images/...".
        Glide.with(this).load(getString(R.string.server_url) + "images/didaclock/alipay_receiver_qrcode.jpg").into(aliImageView);
        Glide.with(this).load(getString(R.string.server_url) + "images/didaclock/wechat_receiver_qrcode.jpg").into(wechatImageView);
    }
}
