/*
 * Shows the user's current style (a background image and two motto texts) and is the hub from
 * which each part is edited. A row click first requires a session, then opens MainBgActivity,
 * MainMottoEditActivity or ChooseVoiceActivity. The background and motto editors post a UserStyle
 * on the default EventBus, and onMainBgEvent shows its non-empty fields and hands it to the
 * injected presenter to submit. The activity registers on the bus in initEvents and unregisters in
 * onDestroy.
 */
package net.renverix.didaclock.module.stylesetting.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.module.stylesetting.di.StyleListComponent;
import net.renverix.didaclock.module.stylesetting.di.StyleListModule;
import net.renverix.didaclock.module.user.view.LoginActivity;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;
import net.renverix.didaclock.util.SessionUtils;
import net.renverix.didaclock.widget.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StyleListActivity extends BaseActivity implements View.OnClickListener, StyleSaveContract.StyleSaveView {

    /**
     * Set by StyleListActivity_MembersInjector during injectComponent, which is why it is
     * package-private.
     */
    StyleSaveContract.StyleSavePresenter presenter;

    /**
     * UserStyle travels as a Serializable extra, and preInit reads it back under the same key.
     */
    public static void start(Context context, UserStyle userStyle) {
        Intent intent = new Intent(context, StyleListActivity.class);
        intent.putExtra("USER_STYLE", userStyle);
        context.startActivity(intent);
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
        toolbarHelper.setTitle(getResources().getString(R.string.style_setting_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_style_list;
    }

    @Override
    public void injectComponent(AppComponent component) {
        StyleListComponent.builder()
                .appComponent(component)
                .styleListModule(new StyleListModule(this))
                .build()
                .inject(this);
    }

    private UserStyle style;

    @Override
    public void preInit() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent, and applyStyle then leaves every view as laid
            // out.
            style = (UserStyle) intent.getSerializableExtra("USER_STYLE");
        }
    }

    private ImageView bgView;
    private TextView mottoTitleView;
    private TextView mottoDescView;

    @Override
    public void initViews() {
        bgView = (ImageView) findViewById(R.id.iv_main_bg);
        mottoTitleView = (TextView) findViewById(R.id.tv_main_motto_title_value);
        mottoDescView = (TextView) findViewById(R.id.tv_main_motto_desc_value);

        // Passing the field itself matters, because applyStyle compares by reference to decide
        // whether to fall back to the default background.
        applyStyle(style);
    }

    @Override
    public void initEvents() {
        // Without this registration, no UserStyle posted by the editors reaches onMainBgEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.view_main_bg).setOnClickListener(this);
        findViewById(R.id.view_main_motto_title).setOnClickListener(this);
        findViewById(R.id.view_main_motto_desc).setOnClickListener(this);
        findViewById(R.id.view_main_voice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every row is gated this way: without a session, the login screen opens and nothing else
        // happens.
        if (!SessionUtils.isLoggedIn(this)) {
            LoginActivity.start(this);
            return;
        }

        switch (v.getId()) {
            case R.id.view_main_bg:
                MainBgActivity.start(StyleListActivity.this);
                break;
            case R.id.view_main_motto_title:
                // A null or empty text is sent as "" so the editor always gets a non-null string.
                CharSequence mottoTitle = mottoTitleView.getText();
                if (TextUtils.isEmpty(mottoTitle)) {
                    mottoTitle = "";
                }
                // 0 makes the editor edit the title and 1 (below) the description; the editor
                // treats any non-zero type as the description.
                MainMottoEditActivity.start(StyleListActivity.this, 0, mottoTitle.toString());
                break;
            case R.id.view_main_motto_desc:
                CharSequence mottoDesc = mottoDescView.getText();
                if (TextUtils.isEmpty(mottoDesc)) {
                    mottoDesc = "";
                }
                MainMottoEditActivity.start(StyleListActivity.this, 1, mottoDesc.toString());
                break;
            case R.id.view_main_voice:
                ChooseVoiceActivity.start(StyleListActivity.this);
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the view updates in applyStyle
     * need whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainBgEvent(UserStyle myStyle) {
        if (!applyStyle(myStyle)) {
            // applyStyle returns false for any style that is there, and that style is sent to the
            // server.
            presenter.submitStyle(myStyle);
        }
    }

    /**
     * Applies only the non-empty fields of the style. Empty motto fields keep the text already
     * shown, and so does an empty background but for the started style's. Returns true only when
     * myStyle is null.
     */
    private boolean applyStyle(UserStyle myStyle) {
        boolean styleMissing = false;
        if (myStyle == null) {
            styleMissing = true;
        } else {
            String bgUrl = myStyle.getBgUrl();
            // The comparison is by reference, so only the object read from the Intent qualifies;
            // styles posted by the editors are new objects and never get the default image.
            if (TextUtils.isEmpty(bgUrl) && myStyle == style) {
                // the style started with has no background: the bundled default image resource
                bgUrl = "android.resource://" + this.getPackageName() + "/" + R.mipmap.main_bg_default;
            }
            // a posted style without a background keeps the one shown
            if (!TextUtils.isEmpty(bgUrl)) {
                Glide.with(this).load(bgUrl).into(bgView);
            }

            String mottoTitle = myStyle.getMottoTitle();
            if (!TextUtils.isEmpty(mottoTitle)) {
                mottoTitleView.setText(mottoTitle);
            }

            String mottoDesc = myStyle.getMottoDesc();
            if (!TextUtils.isEmpty(mottoDesc)) {
                mottoDescView.setText(mottoDesc);
            }
        }
        return styleMissing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in initEvents, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
