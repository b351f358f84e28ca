/*
 * Email login screen: it reads an account and password, checks them locally and passes them to the
 * injected ThirdPartyCallback presenter, which reports success through showLoginMessage. The
 * presenter is null until injectComponent has built the user component with this activity.
 */
package net.renverix.didaclock.module.user.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import javax.inject.Inject;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.module.user.di.UserComponentImpl;
import net.renverix.didaclock.module.user.di.UserModule;
import net.renverix.didaclock.util.EmailValidator;
import net.renverix.didaclock.widget.ToastUtils;

public class EmailLoginActivity extends BaseActivity implements View.OnClickListener, ShopContract.UpdateView {
    @Inject
    ShopContract.ThirdPartyCallback presenter;
    private EditText                emailEdt;
    private EditText                passwordEdt;

    @Override
    public void injectComponent(AppComponent appComponent) {
        UserComponentImpl.builder()
                         .appComponent(appComponent)
                         .userModule(new UserModule(this))
                         .build()
                         .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.email_login_activity;
    }

    @Override
    public void initViews() {
        emailEdt = (EditText) findViewById(R.id.login_email_edt);
        passwordEdt = (EditText) findViewById(R.id.login_pass_edt);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.iv_left_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                if (checkInput()) {
                    // Both fields are trimmed here, matching the trimmed values checkInput tested,
                    // so surrounding spaces never reach the presenter.
                    presenter.loginWithEmail(emailEdt.getText().toString().trim(),
                            passwordEdt.getText().toString().trim());
                }
                break;
            case R.id.iv_left_action:
                finish();
                break;
        }
    }

    /**
     * 提示登录成功信息
     */
    @Override
    public void showLoginMessage(String message) {
        // Opens the profile and finishes, so Back does not return to the login form.
        ToastUtils.show(this, message);
        UserProfileActivity.start(this);
        finish();
    }

    /**
     * 校验输入内容
     */
    private boolean checkInput() {
        Editable email = emailEdt.getText();
        Editable password = passwordEdt.getText();
        String emailStr = email.toString().trim();
        boolean correct;

        // Empty or whitespace-only input in either field shows one message, and a non-empty
        // account that fails EmailValidator shows another. Only input that passes both checks
        // returns true and allows the login call.
        if (email == null
                || password == null
                || TextUtils.isEmpty(emailStr)
                || TextUtils.isEmpty(password.toString().trim())) {
            ToastUtils.show(this, getResources().getString(R.string.account_password_not_allowed_empty));
            correct = false;
        } else if (!EmailValidator.isValid(emailStr)) {
            ToastUtils.show(this, getResources().getString(R.string.invalid_email_tips));
            correct = false;
        } else {
            correct = true;
        }

        return correct;
    }
}
