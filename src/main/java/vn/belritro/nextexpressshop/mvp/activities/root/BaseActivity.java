/*
 * Provides a shared base for the app's activities. On create it registers itself with the app's
 * activity manager, sets up preferences and, only when a subclass asks for it, connects a Google
 * Places client. On its first start it runs one fixed setup sequence: view injection, font setup,
 * then the initView and initData hooks that subclasses override. While resumed it listens for two
 * broadcasts: an unauthorized-session signal that clears stored credentials and returns to login,
 * and a local notification that shows a popup fragment and may play a sound; both receivers are
 * unregistered on pause. It also offers helpers for navigation with paired transition animations,
 * for passing data to the next screen through the static transitData map, for one alert dialog and
 * one loading dialog at a time, and for date pickers, permissions, and browser, email and dialer
 * intents.
 */
package vn.belritro.nextexpressshop.mvp.activities.root;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.manager.ActivityManager;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.manager.FragmentScreenManager;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;
import vn.belritro.nextexpressshop.mvp.fragment.notification.PopupNotificationFragment;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.network.model.common.NexIDToken;
import vn.belritro.nextexpressshop.network.net.NexIDPreferences;
import vn.belritro.nextexpressshop.notification.LocalNotificationReceiver;
import vn.belritro.nextexpressshop.notification.model.NotificationData;
import vn.belritro.nextexpressshop.receiver.UnauthorizeReceiver;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.MemoryOptimizatonUtils;

/**
 * Implements the popup notification listener and both Google API client callback interfaces, so
 * the popup fragment and the Places client built here report back to this activity itself.
 */
public class BaseActivity extends AppCompatActivity implements PopupNotificationFragment.OnFragmentInteractionListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Self reference set in onCreate, used inside the anonymous receivers to test the concrete
     * subclass with instanceof, for LoginActivity and HomeActivity.
     */
    public BaseActivity mActivity;

    /**
     * Same object as this, assigned in onCreate; doApplyFont and every dialog helper build
     * FontUtils from it, so they rely on onCreate having run.
     */
    public Context mContext;

    /**
     * Created in doApplyFont during the first onStart, so subclasses can use it from initView and
     * initData, which run after it.
     */
    public FontUtils mFontUtils;

    /**
     * Holds the single loading dialog; each show call replaces it, and dismissLoadingDialog sets
     * it back to null after closing it.
     */
    protected Dialog mProgressDialog;

    /**
     * Shared by all alert-style helpers, so showing any of them first closes whichever alert is
     * currently showing; only one alert is visible at a time.
     */
    public Dialog mAlertDialog;

    protected final int PERMISSIONS_REQUEST_TAKE_PHOTO = 1;

    /**
     * Request code sent by requestReadWriteFileCameraPermission, so the permission result for the
     * combined storage and camera request arrives with this value.
     */
    protected final int PERMISSIONS_REQUEST_WRITE_FILE = 2;

    /**
     * Each showDatePickerDialog variant replaces this with a new picker, so it refers only to the
     * latest one.
     */
    protected DatePickerDialog datePickerDialog;

    public NSSPreferences mPreferences;

    /**
     * Guards the one-time setup in onStart, so a later restart of the same instance does not
     * inject views, reset fonts or reload data again.
     */
    protected boolean isInitialized = false;

    /**
     * True from onPause until the next onResume; public, so other classes can read whether this
     * screen is paused.
     */
    public boolean isPause = false;

    /**
     * Latch that lets the unauthorized receiver run its logout steps once per activity instance
     * even when several broadcasts arrive.
     */
    private boolean isHandlingLoginTokenExpired;

    /**
     * Set to true by the delayed check posted in onPause when the top task's activity belongs to
     * another package.
     */
    private boolean isOnBackground;

    /**
     * Static, so one map is shared by every activity: the launching screen stores it right after
     * starting the next activity, and any screen can read it by key, such as TRANSIT_SHIPMENT_ID.
     * startActivity returns before the new activity is created, so the assignment still comes
     * before the next screen's onCreate; each later launch with data replaces it.
     */
    public static HashMap<String, Object> transitData;

    /**
     * Created inside the first-start block of onStart and used in onStop.
     */
    private MemoryOptimizatonUtils memoryOptimizatonUtils;

    /**
     * Built and connected in onCreate only when isGoogleApiNeeded returns true; otherwise it stays
     * null, which onDestroy checks before disconnecting.
     */
    public GoogleApiClient mGoogleApiClient;

    /**
     * Request code handed to the Play services error dialog, so the outcome of resolving the error
     * returns to onActivityResult with this value.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes this instance onto the app's ActivityManager before anything else;
        // finishAllActivity later calls that manager's finishAll.
        ActivityManager.getInstance().push(this);

        this.mActivity = this;
        this.mContext = this;
        // Reset for each new instance so it handles the first unauthorized broadcast it receives.
        isHandlingLoginTokenExpired = false;
        mPreferences = new NSSPreferences(this);

        // Subclasses that need Places override isGoogleApiNeeded to return true; the client is
        // built and connect() started before onCreate returns, and the outcome arrives later in
        // onConnected, onConnectionSuspended or onConnectionFailed.
        if (isGoogleApiNeeded()) {
            buildGoogleApiClient();
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once per instance in a fixed order: views are injected before fonts and initView so
        // bound fields are set, and initData comes last against the ready views. Subclasses
        // therefore need setContentView done in onCreate, before this first onStart.
        if (!isInitialized) {
            injectViews();
            doApplyFont();
            initView();
            initData();
            isInitialized = true;
            memoryOptimizatonUtils = new MemoryOptimizatonUtils();
        }

        // Fragment transactions are enabled again each time the activity becomes visible; onPause
        // sets the same flag.
        FragmentScreenManager.getInstance(getSupportFragmentManager()).setShouldPerformTransaction(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Both receivers are registered here and unregistered in onPause, so only an activity
        // between onResume and onPause reacts to these broadcasts; each register call is matched
        // by the unregister in onPause.
        registerLoginExpiredReceiver();
        registerLocalNotificationReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // The keyboard is hidden while a focused view still exists to supply the window token.
        hideKeyboard();

        FragmentScreenManager.getInstance(getSupportFragmentManager()).setShouldPerformTransaction(true);

        // The check is delayed 200 ms so the next top activity has time to appear in the running
        // task list; if that activity belongs to another package, isOnBackground becomes true,
        // otherwise the flag is left as it was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isApplicationBroughtToBackground()) {
                    isOnBackground = true;
                }
            }
        }, 200);


        // Registration happened in onResume, so each pause removes exactly what the last resume
        // added; Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered.
        unregisterLoginExpiredReceiver();
        unregisterLocalNotificationReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // memoryOptimizatonUtils exists here because the first onStart always precedes onStop in
        // the lifecycle.
        memoryOptimizatonUtils.gc();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Non-null only when isGoogleApiNeeded returned true in onCreate.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }


    /**
     * Hook for subclasses, called once from the first onStart after views are injected and fonts
     * set up; empty by default.
     */
    protected void initView() {

    }

    /**
     * Uses mContext from onCreate; subclasses that override this to style views should call super
     * first so mFontUtils exists.
     */
    protected void doApplyFont() {
        mFontUtils = new FontUtils(mContext);
    }

    /**
     * Hook called once, last in the first-start sequence, after initView.
     */
    protected void initData() {

    }

    protected void injectViews() {
        // Binds this activity's annotated view fields through ButterKnife, so the layout must
        // already be set when onStart runs.
        ButterKnife.inject(this);
    }

    /**
     * Returns true exactly when getActiveNetworkInfo reports a network and false when it returns
     * null.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return true;
        }
        return false;
    }

    /**
     * Close the current keyboard(if any shown);
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Menu is consumed and ignored; Back is routed through onBackPressed so the custom finish
        // animation plays; any other key is reported as unhandled by returning false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                result = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                result = true;
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling is not called, so Back always finishes this activity with
        // the right_in/right_out animation.
        finishActivity(true);
    }

    /**
     * Finish current activity
     *
     * @param isAnimation Set True to perform custom Activity transition animation, set
     *                    to False to use default animation
     */
    public void finishActivity(boolean isAnimation) {
        // overridePendingTransition is called right after finish() so that it applies to this
        // exit.
        finish();
        if (isAnimation) {
            playTransitionLeftInOut();
        }
    }

    /**
     * Finish current activity with animation
     */
    public void finishActivityBottomOut() {
        finish();
        playAnimationTopInOut();
    }

    /**
     * Play Activity transition animation from right to left
     */
    protected void playTransitionRightInOut() {
        // Used after launching a new activity; playTransitionLeftInOut is the counterpart used
        // when finishing.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Play Activity transition animation from left to right
     */
    protected void playTransitionLeftInOut() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Play Activity transition animation from top to bottom
     */
    protected void playAnimationTopInOut() {
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
    }

    /**
     * Launch next Activity by class
     *
     * @param cls         Target next Activity Class
     * @param isAnimation Set True to perform the transition animation, opposite
     *                    to false
     */
    public void goToActivityByClass(Class<?> cls, boolean isAnimation) {
        // The animation is set right after startActivity so it applies to this launch; with
        // isAnimation false the system default is used.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        if (isAnimation) {
            playTransitionRightInOut();
        }
    }

    /**
     * Launch next Activity by class
     *
     * @param cls Target next Activity Class
     */
    public void goToActivityByClassTopIn(Class<?> cls) {
        // Uses the same top_in/bottom_out pair as finishActivityBottomOut.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        playAnimationTopInOut();
    }


    /**
     * Launch next Activity by class with transition data
     *
     * @param cls         Target next Activity Class
     * @param isAnimation Set True to perform the transition animation, opposite
     *                    to false
     * @param transitData Transition data passed to next Activity
     */
    public void goToActivityByClassWithTransitDataResult(Class<?> cls, boolean isAnimation, HashMap<String, Object> transitData, int requestCode) {
        Intent intent = new Intent(this, cls);
        // The result arrives in the caller's onActivityResult with requestCode; the assignment
        // below targets the static field, so the map is shared rather than kept on this instance.
        startActivityForResult(intent, requestCode);
        if (isAnimation) {
            playTransitionRightInOut();
        }
        this.transitData = transitData;
    }

    /**
     * Launch next Activity by class with transition data
     *
     * @param cls         Target next Activity Class
     * @param isAnimation Set True to perform the transition animation, opposite
     *                    to false
     * @param transitData Transition data passed to next Activity
     */
    public void goToActivityByClassWithTransitData(Class<?> cls, boolean isAnimation, HashMap<String, Object> transitData) {
        // Same as goToActivityByClass, then the map is stored in the static transitData for the
        // next screen.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        if (isAnimation) {
            playTransitionRightInOut();
        }
        this.transitData = transitData;
    }


    /**
     * Launch next Activity by class for a result
     *
     * @param cls         Target next Activity Class
     * @param isAnimation Set True to perform the transition animation, opposite
     *                    to false
     * @param requestCode Request code returned with the result
     */
    public void goToActivityByClassWithResult(Class<?> cls, boolean isAnimation, int requestCode) {
        // The started activity's result returns to onActivityResult with the given requestCode.
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
        if (isAnimation) {
            playTransitionRightInOut();
        }
    }

    /**
     * Launch next Activity by intent
     *
     * @param intent        Target next Activity Intent
     * @param isAnimation   Set True to perform the transition animation, opposite
     *                      to false
     */
    public void goToActivityByIntent(Intent intent, boolean isAnimation) {
        // The caller builds the intent, so extras and flags pass through unchanged.
        startActivity(intent);
        if (isAnimation) {
            playTransitionRightInOut();
        }
    }

    /**
     * Launch next Activity by class and clear the top(finish currently opened
     * Activities automatically)
     *
     * @param cls Target next Activity Class
     */
    public void goToActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // NEW_TASK together with CLEAR_TASK makes the target the root of a fresh task, finishing
        // the activities already in the task it starts in; no custom animation is played.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Make the current activity we launch with the previous pushed activity
     *
     * @param cls targetParent activity class
     */
    public void goToActivityBackStack(Class<?> cls) {
        // Builds the back stack from the parent activities declared for the target in the
        // manifest, starts them with the target on top, and then finishAllActivity closes this
        // activity and calls the manager's finishAll.
        TaskStackBuilder.create(this)
                .addParentStack(cls)
                .addNextIntent(new Intent(this, cls))
                .startActivities();
        finishAllActivity();
    }

    /**
     * Open a browser with the given URL
     */
    public void openWebBrowserByURL(String url) {
        String httpPrefix = "http://";
        String httpsPrefix = "https://";
        if (!url.startsWith(httpPrefix) && !url.startsWith(httpsPrefix)) {
            url = httpPrefix + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void sendEmail(String sendTo, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        // EXTRA_EMAIL expects an array of addresses, so the single recipient is wrapped in a
        // one-element array.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        // The chooser lets the user pick an email app; if starting it throws, a message dialog is
        // shown instead of crashing.
        try {
            startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception e) {
            showFailDialogNoButton("There's no email application");
        }
    }

    public void dialContactPhone(String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // Uri.fromParts puts the number in as the tel scheme-specific part.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", phoneNumber, null)));
        } catch (Exception e) {
            showFailDialogNoButton("There's no application for performing call");
        }
    }

    /**
     * Finishes this activity, then asks the app's ActivityManager to finish the activities it
     * tracks.
     */
    public void finishAllActivity() {
        this.finish();
        ActivityManager.getInstance().finishAll();
    }

    /**
     * Both calls only ask the runtime for a garbage collection; it may run one or not.
     */
    public void releaseMemory() {
        System.gc();
        Runtime.getRuntime().gc();
    }

    public boolean isLocationServiceEnable() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider is checked in its own try, so an exception from one still leaves the
        // other's answer; the result is true when either GPS or network location is on.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gps_enabled || network_enabled;
    }

    protected boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Returns true only for SUCCESS; for any other code it shows Google's resolution dialog
        // when the error is user-resolvable, and returns false either way.
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    protected void setStatusBarColor(int color) {
        // The color is changed only on API 23 and newer and nothing happens on older versions; the
        // translucent flag is cleared and the draw-system-bar-backgrounds flag set so
        // setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public void showDialogWithTwoButton(final String message, final String button1Title, final String button2Title, final int iconRes, final View.OnClickListener button1Event, final View.OnClickListener button2Event) {
        // Any alert already showing is closed and replaced by a new one built from
        // dialog_two_button.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_two_button);
        // An outside touch does not close this dialog, but Back does.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);

        ImageView ivIcon = (ImageView) mAlertDialog.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(iconRes);

        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);
        TextView tvButton1 = (TextView) mAlertDialog.findViewById(R.id.tvButton1);
        LinearLayout llButton1 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton1);
        // Listeners go on the button layouts, not the dialog, so the dialog stays open after a
        // click unless the listener closes it, for example through dismissDialog.
        llButton1.setOnClickListener(button1Event);

        TextView tvButton2 = (TextView) mAlertDialog.findViewById(R.id.tvButton2);
        LinearLayout llButton2 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton2);
        llButton2.setOnClickListener(button2Event);
        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvMessage);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvButton1);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvButton2);

        tvMessage.setText(message);
        tvButton1.setText(button1Title);
        tvButton2.setText(button2Title);

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Same flow as showDialogWithTwoButton, using dialog_one_button and a single listener.
     */
    public void showDialogWithOneButton(final String message, final String button1Title, final int iconRes, final View.OnClickListener button1Event) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_one_button);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);

        ImageView ivIcon = (ImageView) mAlertDialog.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(iconRes);

        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);
        TextView tvButton1 = (TextView) mAlertDialog.findViewById(R.id.tvButton1);
        LinearLayout llButton1 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton1);
        llButton1.setOnClickListener(button1Event);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvMessage);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvButton1);

        tvMessage.setText(message);
        tvButton1.setText(button1Title);

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Only the shipper's name and avatar are filled in; the message keeps the layout's own text,
     * and with a null shipper the name and avatar keep their layout defaults too.
     */
    public void showDialogRateShipper(final View.OnClickListener button1Event, final View.OnClickListener button2Event, final Shipper shipper) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_rate_shipper);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(true);

        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);
        TextView tvButton1 = (TextView) mAlertDialog.findViewById(R.id.tvButton1);
        LinearLayout llButton1 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton1);
        llButton1.setOnClickListener(button1Event);

        TextView tvButton2 = (TextView) mAlertDialog.findViewById(R.id.tvButton2);
        LinearLayout llButton2 = (LinearLayout) mAlertDialog.findViewById(R.id.llButton2);
        llButton2.setOnClickListener(button2Event);
        FontUtils fontUtils = new FontUtils(mContext);

        TextView tvNameShipper = (TextView) mAlertDialog.findViewById(R.id.tvNameShipper);
        ImageView ivAvatar = (ImageView) mAlertDialog.findViewById(R.id.ivAvatar);

        if (shipper != null) {
            // The avatar is loaded through Universal Image Loader only when avatarThumbnail is
            // non-empty; that loader has to be initialized before its displayImage is called.
            if (shipper.avatarThumbnail != null && !shipper.avatarThumbnail.isEmpty()) {
                ImageLoader.getInstance().displayImage(shipper.avatarThumbnail, ivAvatar);
            }

            tvNameShipper.setText(shipper.displayName);
        }
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvNameShipper);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvMessage);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvButton1);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvButton2);

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Unlike the button dialogs, an outside touch closes this one; the icon is set on ivLogo in
     * dialog_message.
     */
    public void showDialogWithMessage(final String message, final int iconRes) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_message);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);

        ImageView ivIcon = (ImageView) mAlertDialog.findViewById(R.id.ivLogo);
        ivIcon.setImageResource(iconRes);

        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);
        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvMessage);
        tvMessage.setText(message);
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Uses the same layout as showDialogWithMessage with the regular font, and tapping the logo
     * also closes it.
     */
    public void showMessageDialog(String message, int iconRes) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_message);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);

        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);
        ImageView ivLogo = (ImageView) mAlertDialog.findViewById(R.id.ivLogo);
        ivLogo.setImageResource(iconRes);
        tvMessage.setText(message);
        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvMessage);

        // dismiss here leaves mAlertDialog pointing at the closed dialog until the next helper
        // replaces it.
        mAlertDialog.findViewById(R.id.ivLogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * The field is cleared only when a dialog was showing; one that was already closed stays
     * referenced.
     */
    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    public void showLoadingDialog(String message) {
        // A loading dialog already showing is closed first; mProgressDialog then points at the new
        // one.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new Dialog(this, R.style.CustomDialog);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Back can cancel this loading dialog, but outside touches cannot.
        mProgressDialog.setCancelable(true);

        TextView tvMessage = (TextView) mProgressDialog.findViewById(R.id.tvMessage);
        ImageView ivLoading = (ImageView) mProgressDialog.findViewById(R.id.ivLoading);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        // The spinner animation starts on the icon before the dialog is shown.
        ivLoading.startAnimation(animation);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvMessage);

        tvMessage.setText(message);

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Same as showLoadingDialog except that setCancelable(false) is used, so neither Back nor an
     * outside touch closes it; only dismissLoadingDialog does.
     */
    public void showLoadingDialogAllowCancel(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new Dialog(this, R.style.CustomDialog);
        mProgressDialog.setContentView(R.layout.dialog_loading);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        TextView tvMessage = (TextView) mProgressDialog.findViewById(R.id.tvMessage);
        ImageView ivLoading = (ImageView) mProgressDialog.findViewById(R.id.ivLoading);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
        ivLoading.startAnimation(animation);

        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvMessage);

        tvMessage.setText(message);

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Sets the field to null after closing, so a repeated call does nothing.
     */
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showDatePickerDialog(DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(System.currentTimeMillis());
        // Date.getYear counts years from 1900, so 1900 is added to get the calendar year; getMonth
        // is zero-based, as DatePickerDialog expects, and getDate is the day of the month in the
        // default time zone.
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());
        datePickerDialog.show();
    }

    /**
     * Opens on the day of the given epoch-millisecond time instead of today.
     */
    public void showDatePickerDialog(long timeInterval, DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(timeInterval);
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());
        datePickerDialog.show();
    }

    public void showDatePickerDialog(long timeInterval, DatePickerDialog.OnDateSetListener listener, boolean isSetMaxDate) {
        Date date = new Date(timeInterval);
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());
        // With isSetMaxDate, the upper limit is set to the moment the dialog is built, so later
        // days cannot be picked.
        if (isSetMaxDate) {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    /**
     * Opens on today and tries to leave only the month visible by hiding the picker's day and year
     * spinners.
     */
    public void showDatePickerDialogOnlyMonthField(DatePickerDialog.OnDateSetListener listener) {
        Date date = new Date(System.currentTimeMillis());
        datePickerDialog = new DatePickerDialog(this, listener, date.getYear() + 1900, date.getMonth(), date.getDate());

        try {
            // Looks up the dialog's private mDatePicker field by name through reflection; if no
            // field has that name, nothing is hidden.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();

            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
                    // Reads the fields declared on that field's type, DatePicker, and hides the
                    // mDaySpinner and mYearSpinner views of the instance fetched above.
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        //Only need to show month field in MonthPicker. Therefore, day and year fields are hidden
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }

                        if ("mYearSpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object yearPicker = datePickerField.get(datePicker);
                            ((View) yearPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        // Shown whether or not the reflection succeeded; any exception above is caught and
        // ignored, so at worst the full picker appears.
        datePickerDialog.show();
    }

    /**
     * Like showMessageDialog but no icon is set, so ivLogo keeps the layout's image; tapping it
     * closes the dialog.
     */
    public void showFailDialogNoButton(String message) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new Dialog(this, R.style.CustomDialog);
        mAlertDialog.setContentView(R.layout.dialog_message);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);

        TextView tvMessage = (TextView) mAlertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        FontUtils fontUtils = new FontUtils(mContext);
        fontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvMessage);

        mAlertDialog.findViewById(R.id.ivLogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * Unlike dismissDialog, this leaves mAlertDialog pointing at the closed dialog.
     */
    public void dismisDialogWithConfirm() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    protected boolean checkReadWriteFileCameraPermission() {
        // True only when camera, write storage and read storage permissions are all granted.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestReadWriteFileCameraPermission() {
        // Requests all three permissions together; the result comes back with
        // PERMISSIONS_REQUEST_WRITE_FILE.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA},
                PERMISSIONS_REQUEST_WRITE_FILE);
    }

    private boolean isApplicationBroughtToBackground() {
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; if its top activity belongs to another
        // package the app counts as backgrounded, and an empty list counts as foreground.
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * On the first unauthorized broadcast for this instance it clears the stored profile and
     * access token and saves a new empty NexIDToken; unless this is LoginActivity, it then
     * finishes every tracked activity and opens login, which startActivity still allows from a
     * finishing activity. Later broadcasts are ignored because the latch stays set.
     */
    UnauthorizeReceiver unauthorizeReceiver = new UnauthorizeReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);

            if (!isHandlingLoginTokenExpired) {
                isHandlingLoginTokenExpired = true;
                NSSPreferences preferences = new NSSPreferences(BaseActivity.this.mContext);
                preferences.saveUserProfile("");
                preferences.saveAccessToken("");
                NexIDPreferences nexpressID = new NexIDPreferences();
                nexpressID.saveAccessToken(new NexIDToken());
                if (!(mActivity instanceof LoginActivity)) {
                    finishAllActivity();
                    goToActivityByClass(LoginActivity.class, true);
                }
            }
        }
    };

    protected void registerLoginExpiredReceiver() {
        // Only broadcasts with exactly this action and the default category reach the logout
        // handler.
        IntentFilter intentFilter = new IntentFilter("vn.nexx.zodi.UnauthorizeReceiver");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(unauthorizeReceiver, intentFilter);
    }

    protected void unregisterLoginExpiredReceiver() {
        unregisterReceiver(unauthorizeReceiver);
    }

    @Override
    public void onCloseNotification() {
        // Removes the popup by the same tag it was added under in localNotificationReceiver.
        FragmentScreenManager.getInstance(getSupportFragmentManager()).removeFragmentByTag("PopupNotificationFragment");
    }

    @Override
    public void onClickNotification(NotificationData notificationData) {
        FragmentScreenManager.getInstance(getSupportFragmentManager()).removeFragmentByTag("PopupNotificationFragment");
        // Only notifications whose subjectType contains shipment open a screen; the subject id
        // reaches ShipmentDetailActivity under TRANSIT_SHIPMENT_ID through the static transitData.
        if (notificationData.subjectType.contains("shipment")) {
            HashMap<String, Object> transitData = new HashMap<>();
            transitData.put("TRANSIT_SHIPMENT_ID", notificationData.subjectId);
            goToActivityByClassWithTransitData(ShipmentDetailActivity.class, true, transitData);
        }
    }

    /**
     * Counts the notification as unread, plays the default notification sound when the user's
     * sound setting is on, shows the popup fragment in flNotification, and refreshes the unread
     * badge when the current screen is HomeActivity.
     */
    LocalNotificationReceiver localNotificationReceiver = new LocalNotificationReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);

            // Incremented before the try block, so the count still goes up if showing the popup
            // fails.
            NSSGlobalStorage.getInstance().notificationUnread++;

            try {
                // A missing user setting means no sound; otherwise enableSound must equal the
                // SETTING_ON value.
                if (NSSGlobalStorage.getInstance().getUserSetting() != null && NSSGlobalStorage.getInstance().getUserSetting().enableSound == Constants.SETTING.SETTING_ON.getValue()) {
                    notifySound();
                }
                NotificationData notificationData = (NotificationData) intent.getSerializableExtra("TRANSIT_NOTIFICATION");
                PopupNotificationFragment popupNotificationFragment = PopupNotificationFragment.newInstance(notificationData);
                // Placed in flNotification under a fixed tag that onCloseNotification and
                // onClickNotification use to remove it; the try block catches and logs any
                // exception on the way.
                FragmentScreenManager.getInstance(getSupportFragmentManager()).replaceFragmentWithLayout(popupNotificationFragment, false, "PopupNotificationFragment", null, R.id.flNotification);

                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).updateNumberNotificationUnread();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void registerLocalNotificationReceiver() {
        // Only broadcasts with exactly this action reach the notification handler.
        IntentFilter intentFilter = new IntentFilter("vn.belritro.webmoney.notification.LocalNotificationReceiver");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(localNotificationReceiver, intentFilter);
    }

    private void unregisterLocalNotificationReceiver() {
        unregisterReceiver(localNotificationReceiver);
    }

    /**
     * Plays the default notification ringtone once; getRingtone can return null when none
     * resolves, and any resulting exception is caught and logged.
     */
    public final void notifySound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///=============Google Places===========//
    protected synchronized void buildGoogleApiClient() {
        // Adds the Places geo-data and place-detection APIs and registers this activity for both
        // connection callbacks; connect() is called separately in onCreate.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    protected boolean isGoogleApiNeeded() {
        // Returns false by default, so no Google API client is built unless a subclass overrides
        // this.
        return false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection outcomes are only logged; nothing here retries or reconnects.
        Log.e("google place error", "" + connectionResult.getErrorMessage());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e("google place suspend", "" + cause);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("google place success", "googlep place success");
    }
}
