/*
 * Login screen that validates a phone number and password, signs in through LoginPresenter, then
 * loads the user profile before opening the home screen. A button tap or the keyboard's done,
 * search or enter key both go through checkLogin, which shows a dialog for the first failing check
 * or otherwise calls login. The presenter reports back through presenterListener: a successful
 * sign-in stores the user id and requests the profile, and a loaded profile leads to HomeActivity.
 * Each failure shows a dialog whose retry button repeats the step that failed.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.user.LoginPresenter;
import vn.belritro.nextexpressshop.network.model.common.login.NexIDLoginData;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.StringUtils;

public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.btnLogin)
    Button btnLogin;
    @InjectView(R.id.tvForgot)
    TextView tvForgot;
    @InjectView(R.id.tvRegister)
    TextView tvRegister;
    @InjectView(R.id.tvLoginNexxID)
    TextView tvLoginNexxID;
    @InjectView(R.id.ivPasswordEye)
    ImageView ivPasswordEye;
    /**
     * Created in initData with presenterListener and released in onDestroy.
     */
    private LoginPresenter loginPresenter;
    /**
     * Trimmed values from the last checkLogin; login and its retry send these, not the current
     * text in the fields.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            // Detaching the listener keeps later presenter callbacks from reaching this activity,
            // and drops the presenter's reference to the anonymous listener, which holds the
            // activity.
            loginPresenter.setListener(null);
            loginPresenter = null;
        }

    }

    @Override
    public void onBackPressed() {
        dismissDialog();
        dismisDialogWithConfirm();
        finishActivity(true);
    }

    @Override
    protected void initData() {
        super.initData();
        mPreferences = new NSSPreferences(this);
        // presenterListener is set by a field initializer, so it is already non-null when this
        // runs.
        loginPresenter = new LoginPresenter(presenterListener, mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        etPassword.setOnEditorActionListener(this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, btnLogin);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvForgot);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvRegister);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_BOLD_ITALIC, tvLoginNexxID);
    }

    @OnClick(R.id.btnLogin)
    public void onClickBtnLogin() {
        checkLogin();
    }

    @OnClick(R.id.tvForgot)
    public void onClickTvForgot() {
        goToActivityByClass(ForgotPasswordActivity.class, true);
    }

    @OnClick(R.id.tvRegister)
    public void onClickTvRegister() {
        goToActivityByClass(RegisterActivity.class, true);
    }

    @OnClick(R.id.lnNexxID)
    public void onClickNexxID() {

    }

    @OnClick(R.id.ivPasswordEye)
    public void onClickPasswordEye() {
        // A non-null transformation method means the text is masked; clearing it reveals the
        // password and shows the open eye, while setting a PasswordTransformationMethod masks it
        // again with the closed eye.
        if (etPassword.getTransformationMethod() != null) {
            ivPasswordEye.setImageResource(R.drawable.icon_eye);
            etPassword.setTransformationMethod(null);
        } else {
            ivPasswordEye.setImageResource(R.drawable.icon_eye_close);
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own dialog. For example
     * "091234567" has 9 characters, so it fails the length check and shows the invalid-phone
     * dialog before the password is looked at. The password is trimmed too, so one made only of
     * spaces counts as blank.
     */
    private void checkLogin() {
        phone = etPhone.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (phone == null || phone.isEmpty()) {
            showFailDialogNoButton(getString(R.string.login_phone_blank));
        } else if (phone.trim().length() < 10 || !StringUtils.isPhoneValid(phone)) {
            showFailDialogNoButton(getString(R.string.login_phone_invalid));
        } else if (password == null || password.isEmpty()) {
            showFailDialogNoButton(getString(R.string.login_password_blank));
        } else {
            login();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so this fires for the search or done action, or for a non-null
        // enter key-down event; returning true consumes it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            checkLogin();
            return true;
        }
        return false;
    }

    void login() {
        // The loading dialog stays up across sign-in and the profile load; it is dismissed on
        // sign-in failure or when the profile result arrives.
        showLoadingDialog(getString(R.string.login_loading));
        loginPresenter.login(phone, password);
    }


    void getProfile() {
        loginPresenter.getProfile();
    }

    LoginPresenter.PresenterListener presenterListener = new LoginPresenter.PresenterListener() {
        @Override
        public void onLoginNexIDDone(boolean isSuccess, String message, int errorCode, NexIDLoginData nexIDLoginData) {
            if (isSuccess) {
                // The id is saved only when the response carries a user; the profile request is
                // made either way.
                if (mPreferences != null && nexIDLoginData != null && nexIDLoginData.nexIDUser != null) {
                    mPreferences.saveUserId(nexIDLoginData.nexIDUser.uid);
                }
                getProfile();
            } else {
                dismissLoadingDialog();
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry),
                        R.drawable.ic_dialog_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // Retry resends the phone and password saved by the last
                                // checkLogin and shows the loading dialog again.
                                login();
                            }
                        });
            }
        }

        @Override
        public void onRefreshTokenDone() {

        }

        @Override
        public void onGetProfileDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            dismissLoadingDialog();
            if (isSuccess) {
                // A success with a null profile only hides the loading dialog and leaves the user
                // on this screen.
                if (profile != null) {
                    finishAllActivity();
                    goToActivityByClass(HomeActivity.class, true);
                }
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry),
                        R.drawable.ic_dialog_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // Retry repeats only the profile request, not the sign-in.
                                getProfile();
                            }
                        });
            }
        }
    };
}
