/*
 * Hosts the main shop screen: a side drawer menu, a title bar that can switch into a search field,
 * a content frame flHome that shows either the home or the invoice fragment, and an overlay frame
 * flDialog for shipper details. initView creates the presenter, shows the home fragment and fills
 * the drawer; the fragments and the presenter then report back through the listener interfaces
 * this class implements. The isOpenInvoiceFragment flag and the visibility of rlSearch together
 * decide what Back does. Profile data and the unread count are read from NSSGlobalStorage, which
 * the fragments share. Logout and profile reload end by finishing all activities and opening
 * either the login screen or a fresh home screen.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSApplication;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.manager.FragmentScreenManager;
import vn.belritro.nextexpressshop.mvp.activities.help.HelpActivity;
import vn.belritro.nextexpressshop.mvp.activities.notification.NotificationActivity;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipment.CreateShipmentActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperInfoActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.LoginActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.ProfileActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.SettingActivity;
import vn.belritro.nextexpressshop.mvp.fragment.HomeFragment;
import vn.belritro.nextexpressshop.mvp.fragment.InvoiceFragment;
import vn.belritro.nextexpressshop.mvp.fragment.LeftMenuFragment;
import vn.belritro.nextexpressshop.mvp.fragment.ShipperInfoFragment;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.home.HomePresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.drawer.FullDrawerLayout;

/**
 * Implements TextWatcher so the activity itself receives etSearch edits once search mode has been
 * entered.
 */
public class HomeActivity extends BaseActivity implements LeftMenuFragment.OnFragmentInteractionListener, HomeFragment.OnHomeFragmentListener, ShipperInfoFragment.OnShowProfileFragmentListener, TextWatcher {
    /**
     * Shown on the home tab and hidden on the invoice tab; onNotificationBtn reads this visibility
     * to choose between opening notifications and opening search.
     */
    @InjectView(R.id.tvNotificationBadge) TextView tvNotificationBadge;

    /**
     * Created in initView and released in onDestroy.
     */
    private HomePresenter presenter;

    @InjectView(R.id.drawer_layout) FullDrawerLayout mDrawerLayout;
    @InjectView(R.id.tvTitle) TextView tvTitle;
    @InjectView(R.id.flHome) FrameLayout flHome;
    @InjectView(R.id.flDialog) FrameLayout flDialog;

    private LeftMenuFragment leftMenuFragment;
    /**
     * Replaced by a new instance each time the home tab is selected; onResume, drawer close and
     * the shipper overlay all act on the latest one.
     */
    private HomeFragment homeFragment;
    /**
     * Set only by selectInvoiceFragment; search text is forwarded to it.
     */
    private InvoiceFragment invoiceFragment;

    @InjectView(R.id.ivNotification) ImageView ivNotification;

    @InjectView(R.id.rlSearch) RelativeLayout rlSearch;
    @InjectView(R.id.etSearch) EditText etSearch;
    @InjectView(R.id.ivMenu) ImageView ivMenu;
    @InjectView(R.id.tvCancel) TextView tvCancel;

    /**
     * True while the invoice tab is shown, so Back returns to home instead of asking to exit.
     */
    private boolean isOpenInvoiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        NSSApplication.getInstance().setAliasForUrban();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null checks cover the time before initView has created the fragments; afterwards the
        // menu is refilled from the stored profile so edits made elsewhere appear.
        if (leftMenuFragment != null) {
            leftMenuFragment.updateUIWithUserData(NSSGlobalStorage.getInstance().getProfile());
        }

        if (homeFragment != null) {
            homeFragment.refreshListShipment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // Detaching the listener keeps late presenter responses from calling into this
            // finished activity.
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers: first leave search mode, then close an open drawer, then
        // leave the invoice tab for home, and only when none applies ask whether to exit the app.
        if (rlSearch.getVisibility() == View.GONE) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else if (isOpenInvoiceFragment) {
                // onHomePressed already clears the flag through selectHomeFragment; the assignment
                // below repeats it.
                onHomePressed();
                isOpenInvoiceFragment = false;
            } else {
                // The first button only closes the dialog; the second (logout_btn_ok) closes it
                // and finishes every activity.
                showDialogWithTwoButton(getString(R.string.home_exit), getString(R.string.logout_btn_cancel), getString(R.string.logout_btn_ok), R.drawable.ic_dialog_signout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        finishAllActivity();
                    }
                });
            }
        } else {
            onCancelBtn();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // mPreferences has to exist before the presenter can call onSignoutDone, which clears the
        // saved user id through it.
        mPreferences = new NSSPreferences(mContext);

        presenter = new HomePresenter(presenterListener, mContext);

        // homeFragment is assigned here, before initDrawerMenu installs the drawer listener that
        // calls into it on close.
        selectHomeFragment();

        initDrawerMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for REQUEST_CODE_SETTING_LOCATION rebuilds the home screen with a new fragment, whatever
        // the resultCode.
        if (requestCode == Constants.REQUEST_CODE_SETTING_LOCATION) {
            selectHomeFragment();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void doApplyFont() {
        super.doApplyFont();

        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvNotificationBadge);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvCancel);
    }

    private void initDrawerMenu() {
        leftMenuFragment = LeftMenuFragment.newInstance();
        // The menu fragment is placed in R.id.flMenu, a container separate from flHome and
        // flDialog.
        FragmentScreenManager.getInstance(getSupportFragmentManager()).replaceFragmentWithLayoutAllowingStateLoss(leftMenuFragment, true, "", null, R.id.flMenu);

        // Fills the menu from the stored profile right away; onResume repeats this later.
        leftMenuFragment.updateUIWithUserData(NSSGlobalStorage.getInstance().getProfile());

        // Opening the drawer hides the keyboard; every close calls
        // homeFragment.onClickCurrentLocation, including closes triggered by selectHomeFragment
        // and selectInvoiceFragment.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                hideKeyboard();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (homeFragment != null) {
                    homeFragment.onClickCurrentLocation();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // MARK: - INTERFACES

    // Left Menu

    @OnClick(R.id.ivMenu)
    public void onMenuBtn() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.tvCancel)
    public void onCancelBtn() {
        hideKeyboard();

        rlSearch.setVisibility(View.GONE);
        ivMenu.setVisibility(View.VISIBLE);
        ivNotification.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        etSearch.setText("");
    }

    @OnClick(R.id.ivNotification)
    public void onNotificationBtn() {
        // The badge doubles as a mode marker: selectHomeFragment shows it and
        // selectInvoiceFragment hides it, so on the home tab this icon opens notifications and on
        // the invoice tab it opens search.
        if (tvNotificationBadge.getVisibility() == View.VISIBLE) {
            goToActivityByClass(NotificationActivity.class, true);
        } else {
            rlSearch.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            ivMenu.setVisibility(View.GONE);
            ivNotification.setVisibility(View.GONE);

            // The activity becomes the watcher, so typing reaches afterTextChanged and from there
            // the invoice fragment.
            etSearch.addTextChangedListener(this);
            etSearch.requestFocus();
            // Focus is requested first so the soft keyboard opens for etSearch.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void updateNumberNotificationUnread() {
        // Null check covers calls made before the views are bound.
        if (tvNotificationBadge != null) {
            // For example, a count of 3 shows "3" on the round background; 0 or less removes both
            // background and text, leaving the badge visible but empty.
            if (NSSGlobalStorage.getInstance().notificationUnread > 0) {
                tvNotificationBadge.setBackgroundResource(R.drawable.shape_notification_count_bg);
                tvNotificationBadge.setText("" + NSSGlobalStorage.getInstance().notificationUnread);
            } else {
                tvNotificationBadge.setBackgroundResource(0);
                tvNotificationBadge.setText("");
            }
        }
    }

    @Override
    public void onClosePressed() {

    }

    @Override
    public void onHomePressed() {
        // Leaves search mode and closes the shipper overlay before the content fragment is
        // swapped.
        onCancelBtn();
        onCancel();

        selectHomeFragment();
    }

    @Override
    public void onInvoicePressed() {
        // Only the overlay is closed here; search mode is left as it is.
        onCancel();

        selectInvoiceFragment();
    }

    @Override
    public void onHelpPressed() {
        goToActivityByClass(HelpActivity.class, true);
    }

    @Override
    public void onSettingPressed() {
        goToActivityByClass(SettingActivity.class, true);
    }

    @Override
    public void onTopShipperPressed() {
        goToActivityByClass(ShipperActivity.class, true);
    }

    @Override
    public void onAvatarPressed() {
        goToActivityByClass(ProfileActivity.class, true);
    }

    @Override
    public void onLogoutPressed() {
        showDialogWithTwoButton(getString(R.string.logout_tv_message), getString(R.string.logout_btn_cancel), getString(R.string.logout_btn_ok), R.drawable.ic_dialog_signout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();

                // Call API
                presenter.logout();
            }
        });
    }

    @Override
    public void onVersionPress() {

    }

    @Override
    public void onClosePess() {
        // Closing from the menu behaves exactly like Back, so an open drawer is closed first.
        onBackPressed();
    }

    // Home Fragment

    private void showPopupFragmentHome(Fragment fragment) {
        // replace discards whatever fragment flHome held; the transaction uses a plain commit.
        showFragmentHome();

        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.flHome, fragment);
        transaction.commit();
    }

    private void showFragmentHome() {
        flHome.setVisibility(View.VISIBLE);
    }

    private void selectHomeFragment() {
        isOpenInvoiceFragment = false;

        ivNotification.setImageResource(R.drawable.main_screen_ic_notification);
        tvNotificationBadge.setVisibility(View.VISIBLE);

        tvTitle.setText(R.string.home_title_home);

        // A new HomeFragment is built every time, so nothing from the previous one is kept.
        homeFragment = HomeFragment.newInstance();
        homeFragment.setOnHomeFragmentListener(this);

        showPopupFragmentHome(homeFragment);

        // Closing here fires onDrawerClosed, which calls into the new homeFragment.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        }
    }

    // Invoice Fragment

    private void selectInvoiceFragment() {
        isOpenInvoiceFragment = true;

        // On the invoice tab the right icon becomes search and the badge is hidden, which switches
        // onNotificationBtn to search mode.
        ivNotification.setImageResource(R.drawable.main_screen_ic_search);
        tvNotificationBadge.setVisibility(View.GONE);

        tvTitle.setText(R.string.home_title_invoice);
        invoiceFragment = InvoiceFragment.newInstance();

        showPopupFragmentHome(invoiceFragment);

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        }
    }

    private void showFragmentDialog() {
        flDialog.setVisibility(View.VISIBLE);
    }

    public void hideFragmentDialog() {
        // getCurrentFocus can be null when no view has focus; the keyboard is hidden only when one
        // does.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        flDialog.setVisibility(View.GONE);
    }

    private void showPopupFragment(Fragment fragment) {
        // The overlay frame is made visible first; replace then swaps out any shipper overlay
        // already shown.
        showFragmentDialog();

        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.flDialog, fragment);
        transaction.commit();
    }

    @Override
    public void onClickCreateInvoice() {
        // Creating a shipment needs a shop with a non-empty name, a user, and a non-empty shop
        // address; for example a named shop whose address is null gets the dialog, whose second
        // button opens the profile screen to fill it in.
        if (NSSGlobalStorage.getInstance().getShop() != null && NSSGlobalStorage.getInstance().getShop().name != null && !NSSGlobalStorage.getInstance().getShop().name.isEmpty()
                && NSSGlobalStorage.getInstance().getUser() != null
                && NSSGlobalStorage.getInstance().getShop().address != null
                && NSSGlobalStorage.getInstance().getShop().address.address != null && !NSSGlobalStorage.getInstance().getShop().address.address.isEmpty()) {
            goToActivityByClass(CreateShipmentActivity.class, true);
        } else {
            showDialogWithTwoButton(getString(R.string.dialog_request_update_info), getString(R.string.dialog_fail_btn_skip), getString(R.string.dialog_fail_btn_update), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    goToActivityByClass(ProfileActivity.class, true);
                }
            });
        }
    }

    @Override
    public void onClickMarker(Shipper shipper) {
        // Show Shipper Info Dialog

        if (homeFragment != null) {
            // The add button stays hidden while the shipper overlay is up; onCancel shows it
            // again.
            homeFragment.hideAddBtn();
        }

        ShipperInfoFragment showProfileFragment = ShipperInfoFragment.newInstance(shipper);
        showProfileFragment.setOnShowProfileFragmentListener(this);

        showPopupFragment(showProfileFragment);
    }

    @Override
    public void onCancel() {
        hideFragmentDialog();

        if (homeFragment != null) {
            homeFragment.showAddBtn();
        }
    }

    @Override
    public void onUpdateUnreadNotification(int unReadNotification) {
        // Stored globally before the badge is redrawn, because updateNumberNotificationUnread
        // reads the count from NSSGlobalStorage rather than from the argument.
        NSSGlobalStorage.getInstance().notificationUnread = unReadNotification;

        updateNumberNotificationUnread();
    }

    @Override
    public void onClick(Shipper shipper) {
        HashMap<String, Object> transitData = new HashMap<>();
        // The shipper travels to ShipperInfoActivity under the key TRANSIT_SHIPPER in the transit
        // map.
        transitData.put("TRANSIT_SHIPPER", shipper);

        goToActivityByClassWithTransitData(ShipperInfoActivity.class, true, transitData);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit sends the full current text; nothing is sent until the invoice tab has been
        // opened once.
        if (invoiceFragment != null) {
            invoiceFragment.searchShipments(s.toString());
        }
    }

    // Send Requests

    void getProfile() {
        // Null check skips the request after onDestroy has released the presenter.
        if (presenter != null) {
            presenter.getProfile();
        }
    }

    // MARK: - HomePresenter Listener

    HomePresenter.PresenterListener presenterListener = new HomePresenter.PresenterListener() {
        // Runs the same way whether sign-out succeeded or failed: clears the saved user id,
        // finishes all activities and opens the login screen.
        @Override
        public void onSignoutDone(boolean isSuccess, String message, int errorCode) {
            if (mPreferences != null) {
                mPreferences.saveUserId("");
            }

            finishAllActivity();

            goToActivityByClass(LoginActivity.class, true);
        }

        @Override
        public void onSignoutRefreshTokenDone() {
            // After the token is refreshed, the logout request is sent again.
            presenter.logout();
        }

        @Override
        public void onGetProfileRefreshTokenDone() {
            // After the token is refreshed, the profile request is sent again.
            getProfile();
        }

        @Override
        public void onGetProfileDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            // A successful load with a profile restarts the home screen from scratch; success with
            // a null profile only dismisses the loading dialog; a failure shows the message with a
            // retry that requests the profile again.
            dismissLoadingDialog();

            if (isSuccess) {
                if (profile != null) {
                    finishAllActivity();
                    goToActivityByClass(HomeActivity.class, true);
                }
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        getProfile();
                    }
                });
            }
        }
    };
}
