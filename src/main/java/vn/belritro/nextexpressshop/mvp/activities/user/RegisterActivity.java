/*
 * Runs the sign-up screen: it collects name, phone, password twice, email, gender and birthday,
 * validates them in a fixed order, then asks SignupPresenter to create the account. The presenter
 * reports back through presenterListener: on sign-up success it saves the returned user id and
 * fetches the profile, and on profile success it clears the back stack and opens HomeActivity.
 * Each failure shows a two-button dialog whose retry repeats the failed step. onCreate only sets
 * the layout; the presenter is created in initData and the default gender is set in initView, both
 * overrides of BaseActivity.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Date;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.general.PolicyActivity;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.user.SignupPresenter;
import vn.belritro.nextexpressshop.network.model.common.login.NexIDLoginData;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.StringUtils;

public class RegisterActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.tvBirthday)
    TextView tvBirthday;
    @InjectView(R.id.tvGender)
    TextView tvGender;
    @InjectView(R.id.tvMale)
    TextView tvMale;
    @InjectView(R.id.tvFemale)
    TextView tvFemale;
    @InjectView(R.id.tvPolicy)
    TextView tvPolicy;
    @InjectView(R.id.tvLoginNexxID)
    TextView tvLoginNexxID;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPasswordConfirm)
    EditText etPasswordConfirm;
    @InjectView(R.id.etEmail)
    EditText etEmail;
    @InjectView(R.id.btnRegister)
    Button btnRegister;
    @InjectView(R.id.ivMale)
    ImageView ivMale;
    @InjectView(R.id.ivFemale)
    ImageView ivFemale;
    @InjectView(R.id.ivPolicy)
    ImageView ivPolicy;
    @InjectView(R.id.ivPasswordEye)
    ImageView ivPasswordEye;
    @InjectView(R.id.ivPasswordConfirmEye)
    ImageView ivPasswordConfirmEye;

    /**
     * Flipped by each tap on ivPolicy; checkRegister refuses to sign up until it is true.
     */
    private boolean isPolicy = false;

    private SignupPresenter signupPresenter;
    /**
     * Values below are captured by checkRegister and sent by signup, so a retry from the failure
     * dialog resends the last validated input, not the current field text.
     */
    private String gender;
    /**
     * Stays 0 until a date is picked, and checkRegister does not require one, so 0 can be sent.
     */
    private long birthday;
    private String password;
    private String phone;
    private String name;
    private String email;
    private String passwordConfirm;
    SignupPresenter.PresenterListener presenterListener = new SignupPresenter.PresenterListener() {
        @Override
        public void onSignupNexIDDone(boolean isSuccess, String message, int errorCode, NexIDLoginData data) {
            if (isSuccess) {
                // The user id is saved only when preferences, the response and its user are all
                // present; getProfile runs either way.
                if (mPreferences!=null && data!=null && data.nexIDUser!=null){
                    mPreferences.saveUserId(data.nexIDUser.uid);
                }
                // The loading dialog stays up here and is closed in onGetProfileDone.
                getProfile();
            } else {
                dismissLoadingDialog();
                showDialogWithTwoButton(message
                        , getString(R.string.dialog_fail_btn_close)
                        , getString(R.string.dialog_fail_btn_retry)
                        , R.drawable.ic_dialog_fail
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // Retry resubmits the cached field values without running
                                // checkRegister again.
                                signup();
                            }
                        });
            }
        }

        @Override
        public void onGetProfileDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            dismissLoadingDialog();
            if (isSuccess) {
                // A successful call with a null profile closes the loading dialog and leaves the
                // user on this screen with no message.
                if (profile != null) {
                    // Earlier activities are finished before HomeActivity opens, so back from home
                    // does not return to registration or login.
                    finishAllActivity();
                    goToActivityByClass(HomeActivity.class, true);
                }
            } else {
                showDialogWithTwoButton(message
                        , getString(R.string.dialog_fail_btn_close)
                        , getString(R.string.dialog_fail_btn_retry)
                        , R.drawable.ic_dialog_fail
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                getProfile();
                            }
                        });

            }
        }

        @Override
        public void onRefreshTokenDone() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached and the presenter dropped so late callbacks stop reaching this
        // activity; signup and getProfile need a live presenter and must not run after this.
        if (signupPresenter != null) {
            signupPresenter.setListener(null);
            signupPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Both dialog kinds are closed before finishing so none is left attached to the closing
        // window; super.onBackPressed is not called.
        dismissDialog();
        dismisDialogWithConfirm();
        finishActivity(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // Created here, not in onCreate; signup and getProfile rely on this having run.
        signupPresenter = new SignupPresenter(presenterListener, mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the confirm-password field submits from the keyboard; its done or enter action runs
        // the same validation as the button.
        etPasswordConfirm.setOnEditorActionListener(this);
        // Matches the state onClickMale sets, so a user who never taps a gender icon is sent as
        // male.
        ivMale.setSelected(true);
        gender = getString(R.string.register_gender_male_api);

    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvGender);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPassword);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etName);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etEmail);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPasswordConfirm);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvBirthday);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvMale);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvFemale);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvPolicy);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, btnRegister);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_BOLD_ITALIC, tvLoginNexxID);
    }

    //region onClick
    @OnClick(R.id.btnRegister)
    public void onClickBtnRegister() {
        checkRegister();
    }

    @OnClick(R.id.tvBirthday)
    public void onClickBirhtday() {
        hideKeyboard();
        // The picker opens at the current time rather than a previously chosen birthday.
        showDatePickerDialog(new Date().getTime(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The year is passed as an offset from 1900, java.util.Date style, so picking 1990
                // sends 90; monthOfYear comes from DatePicker as zero-based (0 = January) and is
                // passed unchanged.
                tvBirthday.setText(DateUtils.getDateStringForSignUpByDayMonthYear(dayOfMonth, monthOfYear, year - 1900));
                // The stored value is what signup sends as the birthday.
                birthday = DateUtils.getIntervalStringByDayMonthYear(dayOfMonth, monthOfYear, year - 1900);
            }
        });
    }

    @OnClick(R.id.ivMale)
    public void onClickMale() {
        ivMale.setSelected(true);
        ivFemale.setSelected(false);
        gender = getString(R.string.register_gender_male_api);
    }

    @OnClick(R.id.ivFemale)
    public void onClickFemale() {
        ivMale.setSelected(false);
        ivFemale.setSelected(true);
        gender = getString(R.string.register_gender_female_api);
    }

    @OnClick(R.id.ivPolicy)
    public void onClickPolicy() {
        // Keeps the icon's selected state and isPolicy in step; each tap flips both.
        if (isPolicy) {
            ivPolicy.setSelected(false);
            isPolicy = false;
        } else {
            ivPolicy.setSelected(true);
            isPolicy = true;
        }
    }

    @OnClick(R.id.tvPolicy)
    public void onClickTvPolicy() {
        goToActivityByClass(PolicyActivity.class, true);
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.ivPasswordEye)
    public void onClickPasswordEye() {
        // A null transformation means the text is shown plainly, so this tap hides it again and
        // swaps the icon; the starting state comes from the layout.
        if (etPassword.getTransformationMethod() != null) {
            ivPasswordEye.setImageResource(R.drawable.icon_eye);
            etPassword.setTransformationMethod(null);
        } else {
            ivPasswordEye.setImageResource(R.drawable.icon_eye_close);
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @OnClick(R.id.ivPasswordConfirmEye)
    public void onClickPasswordConfirmEye() {
        if (etPasswordConfirm.getTransformationMethod() != null) {
            ivPasswordConfirmEye.setImageResource(R.drawable.icon_eye);
            etPasswordConfirm.setTransformationMethod(null);
        } else {
            ivPasswordConfirmEye.setImageResource(R.drawable.icon_eye_close);
            etPasswordConfirm.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    //endregion

    private void checkRegister() {
        // All inputs are trimmed, so a password's leading or trailing spaces are never sent and do
        // not count in the confirmation match.
        name = etName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        passwordConfirm = etPasswordConfirm.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        // Checks run in this order and only the first failing one is shown, so phone problems are
        // reported before password, name, email or policy ones.
        if (phone == null || phone.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_phone_blank));
        } else if (phone.length() < 10 || !StringUtils.isPhoneValid(phone)) {
            showFailDialogNoButton(getString(R.string.register_phone_invalid));
        } else if (phone.toCharArray()[0] != '0' && (phone.toCharArray()[0] != '8' || phone.toCharArray()[1] != '4')) {
            showFailDialogNoButton(getString(R.string.signup_phone_init_zero));
        } else if (password == null || password.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_password_blank));
        } else if (passwordConfirm == null || passwordConfirm.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_password_confirm_blank));
        } else if (!password.equals(passwordConfirm)) {
            showFailDialogNoButton(getString(R.string.register_password_confirm_wrong));
        } else if (name == null || name.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_name_blank));
        } else if (email == null || email.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_email_blank));
        } else if (!StringUtils.isEmailValid(email)) {
            showFailDialogNoButton(getString(R.string.register_email_invalid));
        } else if (!isPolicy) {
            showFailDialogNoButton(getString(R.string.register_policy_blank));
        } else {
            // Reached only when every check above passed, so signup always sees the freshly
            // captured values.
            signup();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH and IME_ACTION_DONE are tested before the event is read; event is null
        // for plain IME actions. Returning true consumes the action.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            checkRegister();
            return true;
        } else {
            return false;
        }
    }

    void signup() {
        // The loading dialog is closed by the presenter callbacks: on sign-up failure, or once the
        // profile call finishes.
        showLoadingDialog(getString(R.string.register_loading));
        signupPresenter.signupNexID(name, email, phone, gender, password, birthday);
    }

    void getProfile() {
        // The outcome arrives in onGetProfileDone; it is called after sign-up succeeds and from
        // the profile retry button.
        signupPresenter.getProfile();
    }
}
