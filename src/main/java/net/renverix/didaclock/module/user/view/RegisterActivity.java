/*
 * Registration form: collects email, nickname, password and a confirmation, validates them locally
 * and hands the first three to the injected OnSubmitListener presenter. The presenter comes from
 * the user DI component built in injectComponent with this activity as its view. On success the
 * presenter calls showRegisterMessage, which opens the profile and closes the form. The
 * confirmation field is used only for the equality check.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        ShopContract.RegisterView {
    @Inject
    ShopContract.OnSubmitListener presenter;
    private EditText               emailEdt;
    private EditText               nicknameEdt;
    private EditText               passwordEdt;
    private EditText               confirmPasswordEdt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        UserComponentImpl.builder()
                         .appComponent(appComponent)
                         .userModule(new UserModule(this))
                         .build()
                         .inject(this);
    }

    @Override
    public void initViews() {
        emailEdt = (EditText) findViewById(R.id.register_email_edt);
        nicknameEdt = (EditText) findViewById(R.id.register_nickname_edt);
        passwordEdt = (EditText) findViewById(R.id.register_pass_edt);
        confirmPasswordEdt = (EditText) findViewById(R.id.register_pass_edt_again);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.iv_left_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_action:
                finish();
                break;
            case R.id.btn_register:
                if (checkInput()) {
                    // The password is sent as typed; the presenter digests it before building the
                    // request.
                    presenter.onSubmit(emailEdt.getText().toString(),
                            passwordEdt.getText().toString(),
                            nicknameEdt.getText().toString());
                }
                break;
        }
    }

    /**
     * 校验输入内容
     */
    private boolean checkInput() {
        Editable email = emailEdt.getText();
        Editable nickname = nicknameEdt.getText();
        Editable password = passwordEdt.getText();
        Editable confirmPassword = confirmPasswordEdt.getText();
        String emailStr = email.toString().trim();
        boolean correct;

        // Checks run in order and stop at the first failure, each with its own toast. The order
        // is: any empty or whitespace-only field, then an email EmailValidator rejects, then a
        // password that differs from its confirmation.
        if (email == null
                || password == null
                || confirmPassword == null
                || nickname == null
                || TextUtils.isEmpty(emailStr)
                || TextUtils.isEmpty(nickname.toString().trim())
                || TextUtils.isEmpty(password.toString().trim())
                || TextUtils.isEmpty(confirmPassword.toString().trim())) {
            ToastUtils.show(this, getResources().getString(R.string.account_password_not_allowed_empty));
            correct = false;
        } else if (!EmailValidator.isValid(emailStr)) {
            ToastUtils.show(this, getResources().getString(R.string.invalid_email_tips));
            correct = false;
        } else if (!password.toString().equals(confirmPassword.toString())) {
            ToastUtils.show(this, getResources().getString(R.string.twice_input_password_not_equals));
            correct = false;
        } else {
            correct = true;
        }

        return correct;
    }

    /**
     * 提示注册成功信息
     */
    @Override
    public void showRegisterMessage(String message) {
        // Shows the message, opens UserProfileActivity and finishes, so Back does not return to
        // the form.
        ToastUtils.show(this, message);
        UserProfileActivity.start(this);
        finish();
    }
}
