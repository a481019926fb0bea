/*
 * A settings screen whose three toggles mirror a user setting held in global storage and push each
 * change to the server through SettingPresenter, alongside buttons that open a page in an external
 * app, share the shop link and start a feedback email. initView builds the presenter around
 * mListener, and initData syncs the toggles from storage before attaching the check listener. Each
 * toggle change edits the setting object and calls setSetting, which counts pendingSaves; every
 * reply in mListener decrements that count, and only the reply that brings it to zero is stored
 * and re-applied to the toggles. onDestroy detaches the listener and drops the presenter, after
 * which setSetting sends nothing.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSetting;
import vn.belritro.nextexpressshop.mvp.presenter.setting.SettingPresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvGeneralSetting)
    TextView tvGeneralSetting;
    @InjectView(R.id.tvShareSetting)
    TextView tvShareSetting;
    @InjectView(R.id.tvInfoSetting)
    TextView tvInfoSetting;
    @InjectView(R.id.tvNotify)
    TextView tvNotify;
    @InjectView(R.id.tvNotifyDescript)
    TextView tvNotifyDescript;
    @InjectView(R.id.tvSound)
    TextView tvSound;
    @InjectView(R.id.tvSoundDescript)
    TextView tvSoundDescript;
    @InjectView(R.id.tvLocation)
    TextView tvLocation;
    @InjectView(R.id.tvLocationDescript)
    TextView tvLocationDescript;
    @InjectView(R.id.tvInfoDescript)
    TextView tvInfoDescript;
    @InjectView(R.id.tbNotify)
    ToggleButton tbNotify;
    @InjectView(R.id.tbLocation)
    ToggleButton tbLocation;
    @InjectView(R.id.tbSound)
    ToggleButton tbSound;
    @InjectView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Refreshed by updateStatus from global storage; while it is null, toggle changes are not
     * saved.
     */
    UserSetting setting;
    SettingPresenter presenter;
    // Saves sent and not answered yet.
    private int pendingSaves;
    /**
     * Presenter callbacks; both failure paths show the same two-button dialog with the returned
     * error text.
     */
    SettingPresenter.PresenterListener mListener = new SettingPresenter.PresenterListener() {
        @Override
        public void onGetSetting(boolean result, String error, int code, UserSetting setting) {
            // Only failure is handled here; a successful load does not touch the toggles.
            if (!result) {
                mActivity.showDialogWithTwoButton(error, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                });
            }
        }

        @Override
        public void onGetSettingRefreshTokenDone() {

        }

        // On success, once no later save is pending, a non-null returned setting replaces the
        // stored one and the toggles are re-synced from it, so an earlier save's reply cannot undo
        // a later toggle. setChecked notifies the listener only when the state actually changes,
        // so a returned value that differs from a toggle triggers another save.
        @Override
        public void onSetSetting(boolean result, String error, int code, UserSetting setting) {
            // Decremented before the result is checked, so a failed save also stops counting as
            // pending. Example: two quick toggles send two saves (count 2); the first reply leaves
            // 1 and is not applied, the second reaches 0 and is stored.
            pendingSaves--;
            if (result) {
                if (setting != null && pendingSaves == 0) {
                    NSSGlobalStorage.getInstance().setUserSetting(setting);
                    updateStatus();
                }
            } else {
                //  Show dialog
                mActivity.showDialogWithTwoButton(error, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        // Retry sends the current setting again, which adds a new pending save.
                        setSetting();
                    }
                });
            }
        }

        @Override
        public void onSetSettingRefreshTokenDone() {
            // The request that needed a token refresh counts as answered here, and setSetting
            // re-sends it, so the pending count ends unchanged.
            pendingSaves--;
            setSetting();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same route as the back icon.
        onBackBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter makes setSetting skip sending, so no save goes out after
        // destruction.
        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because onCheckedChanged writes the sound choice into it.
        mPreferences = new NSSPreferences(this);
        presenter = new SettingPresenter(mListener, mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The format string receives versionName, then versionCode is appended in parentheses;
            // for example, "1.2" and 12 give the formatted text followed by " (12)". If the
            // package lookup fails, the exception is only printed and the text keeps its layout
            // value.
            tvInfoDescript.setText(String.format(getString(R.string.setting_info_descript), getPackageManager().getPackageInfo(getPackageName(), 0).versionName) + " (" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Syncing before the listeners are attached keeps the initial setChecked calls from
        // sending saves.
        updateStatus();
        tbLocation.setOnCheckedChangeListener(this);
        tbNotify.setOnCheckedChangeListener(this);
        tbSound.setOnCheckedChangeListener(this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        // Labels use the regular face; the three description texts use the light face.
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvGeneralSetting);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvShareSetting);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvInfoSetting);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvSound);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvLocation);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvNotify);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvInfoSetting);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvNotifyDescript);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvSoundDescript);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvLocationDescript);
    }

    @OnClick(R.id.ivBack)
    public void onBackBtn() {
        finishActivity(true);
    }

    @OnClick(R.id.ivFollow)
    public void onFollowBtn() {
        followFB();
    }

    @OnClick(R.id.ivShare)
    public void onShareBtn() {
        shareFB();
    }

    @OnClick(R.id.ivFeedback)
    public void onFeedbackBtn() {
        sendFeedbackByEmail();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle maps checked to the SETTING_ON value and unchecked to SETTING_OFF; sound is
        // also written to local preferences.
        if (setting != null) {
            switch (buttonView.getId()) {
                case R.id.tbNotify:
                    setting.allowNotification = isChecked ? Constants.SETTING.SETTING_ON.getValue() : Constants.SETTING.SETTING_OFF.getValue();
                    break;
                case R.id.tbSound:
                    setting.enableSound = isChecked ? Constants.SETTING.SETTING_ON.getValue() : Constants.SETTING.SETTING_OFF.getValue();
                    mPreferences.saveTurnOnSound(isChecked ? Constants.SETTING.SETTING_ON.getValue() : Constants.SETTING.SETTING_OFF.getValue());
                    break;
                case R.id.tbLocation:
                    setting.visibility = isChecked ? Constants.SETTING.SETTING_ON.getValue() : Constants.SETTING.SETTING_OFF.getValue();
                    break;
            }
            // Only the three toggles have this listener attached, so every change reaching here
            // sends one save.
            setSetting();
        }
    }

    private void updateStatus() {
        // Reads from storage on each call; if storage has no setting, the toggles keep their
        // current state.
        setting = NSSGlobalStorage.getInstance().getUserSetting();
        if (setting != null) {
            // A toggle is checked only when the stored value equals SETTING_ON's value; any other
            // value unchecks it.
            tbSound.setChecked(setting.enableSound == Constants.SETTING.SETTING_ON.getValue());
            tbNotify.setChecked(setting.allowNotification == Constants.SETTING.SETTING_ON.getValue());
            tbLocation.setChecked(setting.visibility == Constants.SETTING.SETTING_ON.getValue());
        }
    }

    private void setSetting() {
        if (presenter != null) {
            // Counted only when a request is actually sent, matching the one decrement each reply
            // performs.
            pendingSaves++;
            presenter.setSetting(setting);
        }
    }

    private void followFB() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent has no data yet when queried; the first handler whose lowercased package name
        // starts with the prefix is pinned as the target.
        List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                break;
            }
        }
        if (!NSSGlobalStorage.getInstance().getConfigSetting().facebookPage.isEmpty()) {
            // The configured page is appended to the query string as it stands, without encoding;
            // an empty page leaves the intent with no data.
            intent.setData(Uri.parse("fb://facewebmodal/f?href=" + NSSGlobalStorage.getInstance().getConfigSetting().facebookPage));
        }

        try {
            // Throws when the Facebook app is not installed
            mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(intent);
        } catch (Exception e) {
            showFailDialogNoButton(getString(R.string.dialog_no_facebook_app));
        }
    }

    private void shareFB() {
        // Sends the app name as subject and the configured shop URL as text; if no app can handle
        // it, the exception is swallowed and nothing is shown.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + getString(R.string.app_name));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, NSSGlobalStorage.getInstance().getConfigSetting().shopAndroidUrl);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    private void sendFeedbackByEmail() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        String subject = getString(R.string.app_name);

        // This MIME type limits the handlers to email clients.
        sendIntent.setType("message/rfc822");  // MIME type
        sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"" + NSSGlobalStorage.getInstance().getConfigSetting().feedbackEmail});  // Email Address
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);   // The subject of the message

        // A handler whose package matches the prefix is used if one is installed; otherwise the
        // system resolves the intent, and a missing handler is silently ignored.
        List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(sendIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.google.android.gm")) {
                sendIntent.setPackage(info.activityInfo.packageName);
                break;
            }
        }

        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
        }
    }

}
