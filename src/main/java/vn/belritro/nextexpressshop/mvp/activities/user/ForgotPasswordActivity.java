/*
 * Lets a user ask for a password reset by email. The address is checked for blank and with
 * StringUtils.isEmailValid, then a loading dialog opens and ForgotPasswordPresenter receives the
 * address. Replies arrive on presenterListener, which shows either a success dialog that closes
 * the screen or a failure dialog with Close and Retry. The trimmed email is kept in a field so
 * Retry and the token-refresh callback resend the same address, and the presenter lives from
 * initView to onDestroy.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.presenter.user.ForgotPasswordPresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.StringUtils;

public class ForgotPasswordActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.etEmail)
    EditText etEmail;
    @InjectView(R.id.btnResendPassword)
    Button btnResendPassword;
    @InjectView(R.id.tvForgot)
    TextView tvForgot;
    @InjectView(R.id.tvLoginNexxID)
    TextView tvLoginNexxID;

    private ForgotPasswordPresenter forgotPasswordPresenter;

    /**
     * Trimmed address saved by checkResend and sent by resetPassword, so a retry uses the address
     * that passed validation even if the field has changed since.
     */
    private String email;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches presenterListener by passing null to setListener, then drops the presenter.
        if (forgotPasswordPresenter != null) {
            forgotPasswordPresenter.setListener(null);
            forgotPasswordPresenter = null;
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
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is built before the editor listener is set, so a keyboard submit can
        // already reach resetPassword.
        forgotPasswordPresenter = new ForgotPasswordPresenter(presenterListener, mContext);
        etEmail.setOnEditorActionListener(this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_BOLD_ITALIC, tvLoginNexxID);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etEmail);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, btnResendPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvForgot);
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnResendPassword)
    public void onClickBtnResendPassword() {
        checkResend();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done, Search, or a key-down Enter with a non-null event submits and consumes the action.
        // && groups the Enter test before ||.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            checkResend();
            return true;
        }
        return false;
    }

    private void checkResend() {
        email = etEmail.getText().toString().trim();
        if (email == null || email.isEmpty()) {
            showFailDialogNoButton(getString(R.string.login_email_blank));
        } else if (!StringUtils.isEmailValid(email)) {
            showFailDialogNoButton(getString(R.string.login_email_invalid));
        } else {
            resetPassword();
        }
    }

    private void resetPassword(){
        showLoadingDialog(getString(R.string.forgot_password_loading));
        forgotPasswordPresenter.resetPasswordNexID(email);
    }

    ForgotPasswordPresenter.PresenterListener presenterListener = new ForgotPasswordPresenter.PresenterListener() {
        @Override
        public void onResetPasswordDone(boolean isSuccess, String message, int errorCode) {
            // The loading dialog closes first. On failure, the presenter's message is shown with
            // Close, which only dismisses, and Retry, which dismisses and calls resetPassword
            // again with the stored email.
            dismissLoadingDialog();
            if (isSuccess) {
                showDialogWithOneButton(getString(R.string.dialog_forgot_pass_success),
                        getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity(true);
                            }
                        });
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                resetPassword();
                            }
                        });
            }
        }

        @Override
        public void onRefreshTokenDone() {
            // After a token refresh, the reset request is sent again for the same stored address,
            // reopening the loading dialog.
            resetPassword();
        }
    };
}
