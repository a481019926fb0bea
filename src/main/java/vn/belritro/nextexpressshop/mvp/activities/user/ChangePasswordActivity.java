/*
 * Lets the user change a password. Three fields, each with an eye icon that toggles masking, feed
 * checkChangePassword, which on success shows a loading dialog and passes the old and new
 * passwords to ChangePasswordPresenter. Replies reach presenterListener, which shows either a
 * success dialog that closes the screen or a failure dialog with Close and Retry. The presenter is
 * created in initView and released in onDestroy, and the trimmed passwords are kept in fields so
 * Retry and the token-refresh callback can resend them.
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
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.presenter.user.ChangePasswordPresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class ChangePasswordActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.etOldPassword)
    EditText etOldPassword;
    @InjectView(R.id.etNewPassword)
    EditText etNewPassword;
    @InjectView(R.id.etPasswordConfirm)
    EditText etPasswordConfirm;
    @InjectView(R.id.btnChangePassword)
    Button btnChangePassword;
    @InjectView(R.id.tvLoginNexxID)
    TextView tvLoginNexxID;
    @InjectView(R.id.ivOldPasswordEye)
    ImageView ivOldPasswordEye;
    @InjectView(R.id.ivPasswordConfirmEye)
    ImageView ivPasswordConfirmEye;
    @InjectView(R.id.ivNewPasswordEye)
    ImageView ivNewPasswordEye;

    private ChangePasswordPresenter changePasswordPresenter;

    /**
     * Trimmed values captured by checkChangePassword. changePassword sends these rather than the
     * current field text, so a retry reuses exactly what was validated.
     */
    private String oldPassword;
    private String newPassword;
    private String passwordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches presenterListener by passing null to the presenter's setListener, then drops
        // the reference.
        if (changePasswordPresenter != null) {
            changePasswordPresenter.setListener(null);
            changePasswordPresenter = null;
        }
    }

    /**
     * Closes both kinds of dialog first so none is left over the finishing screen, then leaves
     * through finishActivity(true) instead of super.onBackPressed(). The back arrow reuses this
     * path.
     */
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

        etPasswordConfirm.setOnEditorActionListener(this);
        // presenterListener is a field initializer, so it already exists here. changePassword
        // depends on this presenter, so this must run before any submit.
        changePasswordPresenter = new ChangePasswordPresenter(presenterListener,mContext);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_BOLD_ITALIC, tvLoginNexxID);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etNewPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etOldPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPasswordConfirm);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, btnChangePassword);
    }

    @OnClick(R.id.btnChangePassword)
    public void onClickBtnChangePassword() {
        checkChangePassword();
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.ivNewPasswordEye)
    public void onClickNewPasswordEye(){
        // A non-null transformation method means the text is masked. The first branch reveals the
        // text and shows the open-eye icon; the second masks it again and shows the closed-eye
        // icon. The other two eye handlers mirror this.
        if (etNewPassword.getTransformationMethod() != null) {
            ivNewPasswordEye.setImageResource(R.drawable.icon_eye);
            etNewPassword.setTransformationMethod(null);
        } else {
            ivNewPasswordEye.setImageResource(R.drawable.icon_eye_close);
            etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @OnClick(R.id.ivOldPasswordEye)
    public void onClickOldPasswordEye(){
        if (etOldPassword.getTransformationMethod() != null) {
            ivOldPasswordEye.setImageResource(R.drawable.icon_eye);
            etOldPassword.setTransformationMethod(null);
        } else {
            ivOldPasswordEye.setImageResource(R.drawable.icon_eye_close);
            etOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @OnClick(R.id.ivPasswordConfirmEye)
    public void onClickPasswordConfirmEye(){
        if (etPasswordConfirm.getTransformationMethod() != null) {
            ivPasswordConfirmEye.setImageResource(R.drawable.icon_eye);
            etPasswordConfirm.setTransformationMethod(null);
        } else {
            ivPasswordConfirmEye.setImageResource(R.drawable.icon_eye_close);
            etPasswordConfirm.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    private void checkChangePassword(){
        // trim() removes edge spaces, so an entry of only spaces counts as blank, and a confirm of
        // "abc1 " matches a new password of "abc1".
        oldPassword = etOldPassword.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        passwordConfirm = etPasswordConfirm.getText().toString().trim();
        // Checks run in the order old, new, confirm, then equality, and only the first failure is
        // shown. For example, old "a", new "b1", confirm "b2" passes the blank checks and fails on
        // the mismatch, so nothing is sent.
        if (oldPassword == null || oldPassword.isEmpty()){
            showFailDialogNoButton(getString(R.string.change_password_old_blank));
        }else if (newPassword == null || newPassword.isEmpty()){
            showFailDialogNoButton(getString(R.string.change_password_new_blank));
        }else if (passwordConfirm == null || passwordConfirm.isEmpty()) {
            showFailDialogNoButton(getString(R.string.change_password_confirm_blank));
        }else if (!newPassword.equals(passwordConfirm)){
            showFailDialogNoButton(getString(R.string.register_password_confirm_wrong));
        }else {
            changePassword();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so Enter counts only as a key-down with a non-null event,
        // while Done or Search count on their own. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            checkChangePassword();
            return true;
        }
        return false;
    }

    private void changePassword(){
        showLoadingDialog(getString(R.string.change_password_loading));
        changePasswordPresenter.changePasswordNexID(oldPassword, newPassword);
    }

    ChangePasswordPresenter.PresenterListener presenterListener = new ChangePasswordPresenter.PresenterListener() {
        @Override
        public void onChangePasswordDone(boolean isSuccess, String message, int errorCode) {
            dismissLoadingDialog();
            if (isSuccess){
                showDialogWithOneButton(getString(R.string.dialog_change_pass_success),
                        getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity(true);
                            }
                        });
            }else {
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
                                // Retry resends the stored oldPassword and newPassword through
                                // changePassword, which shows the loading dialog again.
                                changePassword();
                            }
                        });
            }
        }

        @Override
        public void onRefreshTokenDone() {
            // After the presenter reports a refreshed token, the request is repeated with the same
            // stored passwords.
            changePassword();
        }
    };
}
