/*
 * Profile screen that shows the user's avatar and nickname and links to tasks, focus-time
 * settings, donations and contact info. It also offers a confirmed logout. A
 * ShopContract.Refreshable presenter is injected through a UserComponentImpl built with a
 * UserModule wrapping this activity. The screen calls refresh on start and on every new Intent.
 * The ShopContract.LoginView callbacks showLoginSuccess and onError switch the header between the
 * signed-in look and the logged-out look. The logout button is visible only in the signed-in
 * state. Logging out clears the stored session and broadcasts a UserInfoEvent.
 */
package net.renverix.didaclock.module.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import net.renverix.didaclock.R;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.event.UserInfoEvent;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.module.user.di.UserComponentImpl;
import net.renverix.didaclock.module.user.di.UserModule;
import net.renverix.didaclock.module.user.view.donate.DonateListActivity;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.util.SessionUtils;
import net.renverix.didaclock.widget.CircleImageView;
import net.renverix.didaclock.widget.ConfirmDialog;
import net.renverix.didaclock.widget.FocusTimeDialog;
import net.renverix.didaclock.widget.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener, ShopContract.LoginView {
    private Button logoutButton;
    private CircleImageView avatarView;
    private TextView nicknameView;

    /**
     * This field is package-visible and filled by UserProfileMembersInjector; it is null until
     * injectComponent has run, so refresh must not be called before then.
     */
    @Inject
    ShopContract.Refreshable presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The UserModule receives this activity, and the component is rebuilt for each activity
        // instance, so the presenter's graph never outlives this screen.
        UserComponentImpl.builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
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
        toolbarHelper.setTitle(getResources().getString(R.string.user_profile_title));
    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        findViewById(R.id.view_user_header).setOnClickListener(this);
        findViewById(R.id.view_mytask).setOnClickListener(this);
        findViewById(R.id.view_timesetting).setOnClickListener(this);
        findViewById(R.id.view_donate).setOnClickListener(this);
        findViewById(R.id.view_contact_us).setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.btn_logout);
        // Hidden until showLoginSuccess proves a user is loaded, so a logged-out visitor never
        // sees the logout action.
        logoutButton.setVisibility(View.GONE);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        // This needs both the injected presenter and the views from initViews, because the
        // LoginView callbacks write straight into avatarView, nicknameView and logoutButton.
        presenter.refresh();
    }

    @Override
    public void showLoginSuccess(AppUser user) {
        // Any exception while reading the avatar or starting the Glide load falls back to the
        // bundled logo instead of leaving an empty image. An empty or null avatar URL takes the
        // logo branch without trying a load.
        try {
            final String avatar = user.getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatarView.setImageResource(R.mipmap.dida_logo);
            } else {
                Glide.with(this).load(avatar).into(avatarView);
            }
        } catch (Exception e) {
            avatarView.setImageResource(R.mipmap.dida_logo);
        }
        nicknameView.setText(user.getNickname());
        logoutButton.setVisibility(View.VISIBLE);
    }

    /**
     * Any refresh failure is treated as logged out, whatever the error type.
     */
    @Override
    public void onError(Throwable e) {
        showLoggedOut();
    }

    /**
     * This is shared by onError and the logout confirmation. It restores the prompt text, the
     * default logo and a hidden logout button.
     */
    private void showLoggedOut() {
        nicknameView.setText(getResources().getString(R.string.click_login));
        avatarView.setImageResource(R.mipmap.dida_logo);
        logoutButton.setVisibility(View.GONE);
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, UserProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_user_header : {
                // If the user is already logged in, tapping the header does nothing; only
                // logged-out users are sent to LoginActivity.
                if (!SessionUtils.isLoggedIn(this)) {
                    LoginActivity.start(this);
                }
                break;
            }
            case R.id.view_mytask : {
                TaskListActivity.start(this);
                break;
            }

            case R.id.view_timesetting : {
                new FocusTimeDialog(this).show();
                break;
            }

            case R.id.view_donate : {
                DonateListActivity.start(this);
                break;
            }

            case R.id.view_contact_us : {
                // The cancel button is hidden, so the dialog is purely informational with a single
                // acknowledgement.
                new ConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.contact_us_info))
                        .setConfirmText(getString(R.string.i_know))
                        .setCancelVisibility(View.GONE)
                        .create()
                        .show();
                break;
            }

            case R.id.btn_logout: {
                new ConfirmDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.confirm_logout))
                        .setConfirmText(getResources().getString(R.string.action_confirm))
                        .setCancelText(getResources().getString(R.string.action_cancel))
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The token and user info are cleared before the event is posted,
                                // so a subscriber that reads SessionUtils on receipt already sees
                                // the logged-out state.
                                SessionUtils.clearToken(UserProfileActivity.this);
                                SessionUtils.clearUserInfo(UserProfileActivity.this);
                                showLoggedOut();
                                // The event carries no data; receivers have to re-read the session
                                // themselves.
                                EventBus.getDefault().post(new UserInfoEvent());
                            }
                        })
                        .create()
                        .show();
                break;
            }
        }
    }

    /**
     * This runs when an already running instance receives a new Intent, and it reloads the header
     * without recreating the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        presenter.refresh();
    }
}
