/*
 * Waits 1.5 seconds, then picks the next screen. It goes to the intro if the intro flag is set.
 * Otherwise, if a non-empty access token is stored, it asks SplashPresenter for the profile; if
 * not, it goes to login. presenterListener handles the presenter's answer. On success with a
 * profile it closes all activities and opens HomeActivity. On failure it shows a dialog where
 * Close ends all activities and Retry fetches the profile again.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.splash.SplashPresenter;
import vn.belritro.nextexpressshop.network.net.NexIDPreferences;
import vn.belritro.nextexpressshop.utils.FontUtils;

public class SplashActivity extends BaseActivity {
    private SplashPresenter presenter;
    /**
     * Created while the activity is constructed, so the delayed runnable runs on the main thread's
     * looper.
     */
    private Handler handler = new Handler();

    SplashPresenter.PresenterListener presenterListener = new SplashPresenter.PresenterListener() {
        @Override
        public void onGetProfileDone(boolean isSuccess, String msg, int errorCode, Profile profile) {
            // The loading dialog is dismissed before either outcome is handled.
            dismissLoadingDialog();
            if (isSuccess) {
                if (profile != null) {
                    finishAllActivity();
                    goToActivityByClass(HomeActivity.class, true);
                }
            } else {
                showDialogWithTwoButton(msg, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail,

                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finishAllActivity();
                                dismissDialog();
                            }
                        },
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                // Retry goes through getProfile and reaches the presenter again.
                                // The failure branch can show the dialog as many times as the user
                                // retries.
                                getProfile();
                            }
                        });
            }
        }
    };

    @InjectView(R.id.tvCopyRight) TextView tvCopyRight;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A screen closed within the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        // Detaches the listener and drops the presenter, so a late profile answer does not reach
        // presenterListener through it.
        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes either kind of open dialog before the screen finishes.
        dismissDialog();
        dismisDialogWithConfirm();
        finishActivity(true);
    }

    @Override protected void initData() {
        super.initData();

        mPreferences = new NSSPreferences(this);

        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // if should show intro: finish this activity and go to the intro activity
                if (mPreferences.shouldShowIntro()) {
                    finish();
                    goToActivityByClass(IntroActivity.class, true);
                } else {
                    // if not show intro: check the access token and load the profile
                    if (new NexIDPreferences().loadAccessToken() != null && new NexIDPreferences().loadAccessToken().accessToken != null
                        && !new NexIDPreferences().loadAccessToken().accessToken.isEmpty()) {
                        // The presenter is created in initView. If it has been cleared, the
                        // profile call is skipped and the screen stays open.
                        if (presenter != null) {
                            presenter.getProfile();
                        }
                    } else {
                        // goto process login
                        finish();
                        goToActivityByClass(LoginActivity.class, true);
                    }
                }
            }
        }, 1500L);
    }

    @Override protected void initView() {
        super.initView();
        presenter = new SplashPresenter(presenterListener, mContext);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvCopyRight);
    }

    /**
     * Called by the Retry button. Unlike the delayed runnable, it does not check presenter for
     * null.
     */
    void getProfile() {
        presenter.getProfile();
    }

}
