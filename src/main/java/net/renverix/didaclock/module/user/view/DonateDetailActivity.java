/*
 * Shows a donation screen: the toolbar gets a title from a string resource and a back button that
 * closes the screen, and two payment QR code images are loaded from paths under the server URL
 * resource.
 */
package net.renverix.didaclock.module.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.widget.ToolbarHelper;

public class DonateDetailActivity extends BaseActivity {

    /**
     * Sends a plain intent with no extras, so the screen needs no input from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DonateDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_donate_detail;
    }

    /**
     * Nothing is injected, because this screen uses no injected dependencies.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
    }

    @Override
    public void initData() {
        ToolbarHelper titleBar = new ToolbarHelper(this);
        titleBar.setTitle(getResources().getString(R.string.donate));
        // The toolbar's left button finishes this activity and returns to the previous screen.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DonateDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void initViews() {
        ImageView ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        ImageView ivWechatPay = (ImageView) findViewById(R.id.iv_wechat_pay);

        // Builds the URL by plain concatenation, so server_url must end with a slash or the path
        // will join onto the host name.
        Glide.with(this)
                .load(getString(R.string.server_url) + "images/didaclock/alipay_receiver_qrcode.jpg")
                .into(ivAlipay);
        // Glide is bound to this activity, so the request follows its lifecycle and stops once the
        // activity is destroyed.
        Glide.with(this)
                .load(getString(R.string.server_url) + "images/didaclock/wechat_receiver_qrcode.jpg")
                .into(ivWechatPay);
    }

}
