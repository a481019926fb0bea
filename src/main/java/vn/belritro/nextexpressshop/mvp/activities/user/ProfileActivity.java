/*
 * Shows and edits a user's personal details and shop details on two tabs, filled from the profile
 * in NSSGlobalStorage, and sends changes through ProfilePresenter. After the first fill, the
 * shared isEdit flag is set by text changes, gender taps, date picks, address picks and avatar
 * source launches. The check button validates only the visible tab, as tracked by
 * currentTabSelect, then calls updateUserInfo or updateShopInfo. Their results come back in
 * presenterListener, which stores the new user or shop globally and clears isEdit. Addresses are
 * picked in a SearchLocationFragment shown inside flDialog, and avatar images arrive through
 * onActivityResult and are sent with uploadAvatar.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.general.ViewImageActivity;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.fragment.location.SearchLocationFragment;
import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Address;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.mvp.model.usual.user.User;
import vn.belritro.nextexpressshop.mvp.presenter.user.ProfilePresenter;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.IntentUtils;
import vn.belritro.nextexpressshop.utils.StringUtils;

/**
 * Listens for three things itself: address picks and map loading from SearchLocationFragment, tab
 * changes from tabLayout, and text edits in the five EditTexts registered in initData.
 */
public class ProfileActivity extends BaseActivity implements SearchLocationFragment.OnFragmentInteractionListener, TabLayout.OnTabSelectedListener, TextWatcher{
    /**
     * Tells which tab is visible. The update button, address picks and token-refresh retries all
     * branch on this value.
     */
    private enum TAB_SELECT {
        TAB_SELECT_ON_PERSONAL,
        TAB_SELECT_ON_SHOP
    }

    @InjectView(R.id.tabs)
    TabLayout tabLayout;

    @InjectView(R.id.svProfile1)
    ScrollView svProfile1;

    @InjectView(R.id.svProfile2)
    ScrollView svProfile2;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etEmail)
    EditText etEmail;
    @InjectView(R.id.tvNameTitle)
    TextView tvNameTitle;
    @InjectView(R.id.tvPhoneTitle)
    TextView tvPhoneTitle;
    @InjectView(R.id.tvEmailTitle)
    TextView tvEmailTitle;
    @InjectView(R.id.tvPasswordTitle)
    TextView tvPasswordTitle;
    @InjectView(R.id.tvAddressShopTitle)
    TextView tvAddressShopTitle;
    @InjectView(R.id.etAddressShop)
    TextView etAddressShop;
    @InjectView(R.id.tvAddressFBTitle)
    TextView tvAddressFBTitle;
    @InjectView(R.id.etAddressFB)
    EditText etAddressFB;
    @InjectView(R.id.etNameShop)
    EditText etNameShop;
    @InjectView(R.id.tvAddressTitle)
    TextView tvAddressTitle;
    @InjectView(R.id.etAddress)
    TextView etAddress;
    @InjectView(R.id.tvBirthdayTitle)
    TextView tvBirthdayTitle;
    @InjectView(R.id.tvBirthday)
    TextView tvBirthday;
    @InjectView(R.id.tvGenderTitle)
    TextView tvGenderTitle;
    @InjectView(R.id.tvMale)
    TextView tvMale;
    @InjectView(R.id.tvFemale)
    TextView tvFemale;
    @InjectView(R.id.ivMale)
    ImageView ivMale;
    @InjectView(R.id.ivFemale)
    ImageView ivFemale;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ivAvatar)
    ImageView ivAvatar;
    @InjectView(R.id.flDialog)
    FrameLayout flDialog;

    /**
     * Filled with trimmed field text by checkUserInfo and checkShopInfo. updateUserInfo and
     * updateShopInfo read them later, including on retry and after a token refresh, so a retry
     * resends the values validated last, not the current field text.
     */
    private String name, phone, email, address;
    /**
     * Value returned by DateUtils for the picked date, or the stored dateOfBirth. checkUserInfo
     * compares it with new Date().getTime(). It stays 0 when no date was loaded or picked.
     */
    private long birthday;
    private User userInfo;
    private Address userAddress;
    private ProfilePresenter presenter;
    private TAB_SELECT currentTabSelect;
    private Shop shop;
    /**
     * True once the user has changed something on either tab. onBackPressed uses it to decide
     * whether to ask before leaving, and each update result resets it to false.
     */
    private boolean isEdit = false;
    /**
     * Only one avatar source is in use at a time: the camera path sets chosenAvatarUri to null,
     * and the gallery path sets captureAvatarPath to "". Retries re-upload whichever one is set.
     */
    private String captureAvatarPath;
    private Uri chosenAvatarUri;
    private String nameshop;
    private String addressFB;
    private String addressShop;
    /**
     * Addresses from the loaded profile or from the latest pick. Each keeps coordinates, so the
     * location picker can reopen at the saved spot.
     */
    private Address shopAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }

    @Override
    protected void onDestroy() {
        // Detaches presenterListener, an inner object that refers to this activity, before
        // dropping the presenter.
        super.onDestroy();
        if (presenter != null){
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // If the shop already has a non-empty avatar, a different menu resource is shown than for
        // a shop with no avatar.
        if(v.getId() == R.id.ivAvatar) {
            if (shop != null && shop.avatar != null && !shop.avatar.isEmpty()){
                inflater.inflate(R.menu.menu_profile_re_choose_image, menu);
            }else {
                inflater.inflate(R.menu.menu_profile_choose_image, menu);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The camera and gallery request codes must match the checks in
        // onActivityResult. Without permission only the request is made, so the user has to pick
        // the option again.
        switch (item.getItemId()){
            case R.id.camera:
                if (checkReadWriteFileCameraPermission()){
                    IntentUtils.callCameraIntent(this, Constants.REQUEST_CODE_CAMERA);
                    isEdit = true;
                }else {
                    requestReadWriteFileCameraPermission();
                }
                break;
            case R.id.gallery:
                if (checkReadWriteFileCameraPermission()) {
                    IntentUtils.callGalleryIntent(this, Constants.REQUEST_CODE_GALLERY);
                    isEdit = true;
                }else {
                    requestReadWriteFileCameraPermission();
                }
                break;
            case R.id.viewimage:
                // Passes the full avatar URL, not the thumbnail shown in ivAvatar, under the key
                // that ViewImageActivity reads.
                if (shop != null) {
                    HashMap<String, Object> transitData = new HashMap<>();
                    transitData.put("TRANSIT_DATA_IMAGE_URL", shop.avatar);
                    goToActivityByClassWithTransitData(ViewImageActivity.class, true, transitData);
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*Get from Capture IMage */
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_CAMERA) {
            // Clears the gallery URI so a later retry uploads only the camera file.
            chosenAvatarUri = null;
            File f = new File(Environment.getExternalStorageDirectory().toString());
            // Looks for a file named temp.jpg in the external storage root. If none is found, f is
            // still the directory, isFile is false, and the failure dialog is shown.
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;
                    break;
                }
            }
            if (f.isFile()) {
                captureAvatarPath = f.getAbsolutePath();
                uploadAvatar(captureAvatarPath);
            }else{
                showFailDialogNoButton(getString(R.string.profile_camera_fail));
            }
        }

        /*get from Gallery*/
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_GALLERY) {
            if (data != null) {
                // Sets the camera path to empty rather than null, so the isEmpty checks in the
                // retry handlers skip it.
                captureAvatarPath = "";
                chosenAvatarUri = data.getData();
                if (chosenAvatarUri != null) {
                    uploadAvatar(chosenAvatarUri);
                }else {
                    showFailDialogNoButton(getString(R.string.profile_gallery_fail));
                }
            }else {
                showFailDialogNoButton(getString(R.string.profile_gallery_fail));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the address picker if it is open. Otherwise, when there are unsaved
        // edits, it asks: the first listener drops the changes and finishes, and the second saves
        // through onClickBtnUpdate. With no edits it finishes directly.
        if (flDialog.getVisibility() == View.VISIBLE) {
            hideFragmentDialog();
        } else if (isEdit) {
            showDialogWithTwoButton(getString(R.string.profile_tv_message), getString(R.string.profile_btn_cancel), getString(R.string.profile_btn_ok), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    dismisDialogWithConfirm();
                    finishActivity(true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    dismisDialogWithConfirm();
                    onClickBtnUpdate();
                }
            });
        } else {
            dismissDialog();
            dismisDialogWithConfirm();
            finishActivity(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The fields are filled before the text watchers are added, so loading the profile does
        // not count as an edit and set isEdit.
        updateUIWithUserData(NSSGlobalStorage.getInstance().getProfile());
        etAddressFB.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etNameShop.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registering ivAvatar is what lets onAvatarBtn open its menu with showContextMenu.
        registerForContextMenu(ivAvatar);
        userInfo = new User();
        // The screen starts on the personal tab, which matches the first tab added in setupTab.
        currentTabSelect = TAB_SELECT.TAB_SELECT_ON_PERSONAL;
        setupTab();
        ivMale.setSelected(true);
        ivFemale.setSelected(false);
        presenter = new ProfilePresenter(presenterListener, mContext);
    }

    private void setupTab(){
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.profile_title_account_info)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.profile_title_shop_info)));
        tabLayout.setOnTabSelectedListener(this);
        // Only the first tab starts in the medium font. onTabSelected and onTabUnselected then
        // swap the fonts as the selection moves.
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, 0);
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, 1);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etAddressFB);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etAddressShop);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvMale);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFemale);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvBirthday);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etName);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etNameShop);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etEmail);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, etAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvAddressFBTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvAddressShopTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvBirthdayTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvGenderTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvPasswordTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvPhoneTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvEmailTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvNameTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvAddressTitle);
    }

    @OnClick(R.id.ivCheck)
    public void onClickBtnUpdate() {
        // Only the visible tab's fields are checked and sent, so edits on the other tab are not
        // saved by this press.
        if (currentTabSelect == TAB_SELECT.TAB_SELECT_ON_PERSONAL) {
            checkUserInfo();
        } else if (currentTabSelect == TAB_SELECT.TAB_SELECT_ON_SHOP) {
            checkShopInfo();
        }
    }

    @OnClick(R.id.llName)
    public void onClickEditName() {
        // The shop name field is enabled and focused only when its row is tapped.
        etNameShop.setEnabled(true);
        etNameShop.requestFocus();
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.lnChangePassword)
    public void onClickChangePassword() {
        goToActivityByClass(ChangePasswordActivity.class, true);
    }

    @OnClick(R.id.ivAvatar)
    public void onAvatarBtn() {
        ivAvatar.showContextMenu();
    }

    @OnClick(R.id.tvBirthday)
    public void onClickBirhtday() {
        hideKeyboard();
        // The picker opens at the stored dateOfBirth, which changes only when the user data is
        // saved, or at today's date if there is none. A date picked but not saved is not used as
        // the starting point.
        if (userInfo != null && userInfo.dateOfBirth != 0){
            showDatePickerDialog(userInfo.dateOfBirth, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The year is passed minus 1900 (1990 becomes 90), and the month as the
                    // zero-based value from DatePicker.
                    birthday = DateUtils.getIntervalStringByDayMonthYear(dayOfMonth, monthOfYear, year-1900);
                    tvBirthday.setText(DateUtils.getDateStringByDayMonthYear(dayOfMonth, monthOfYear, year-1900));
                    tvBirthday.setTextColor(getResources().getColor(R.color.profile_tv_name));
                    isEdit = true;
                }
            }, true);
        }else {
            showDatePickerDialog(new Date().getTime(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    birthday = DateUtils.getIntervalStringByDayMonthYear(dayOfMonth, monthOfYear, year-1900);
                    tvBirthday.setText(DateUtils.getDateStringByDayMonthYear(dayOfMonth, monthOfYear, year-1900));
                    tvBirthday.setTextColor(getResources().getColor(R.color.profile_tv_name));
                    isEdit = true;
                }
            }, true);
        }
    }

    @OnClick(R.id.lnAddress)
    public void onAddressClick() {
        hideKeyboard();
        // The loading dialog stays up until the fragment calls onMapLoaded.
        showLoadingDialog(getString(R.string.pick_location_loading));
        if (userAddress != null) {
            // With no saved address, the fragment gets null instead of a starting position.
            SearchLocationFragment searchLocationFragment = SearchLocationFragment.newInstance(new LatLng(userAddress.latitude, userAddress.longitude));
            showPopupFragment(searchLocationFragment);
        }else {
            SearchLocationFragment searchLocationFragment = SearchLocationFragment.newInstance(null);
            showPopupFragment(searchLocationFragment);
        }
    }

    @OnClick(R.id.lnAddressShop)
    public void onAddressShopClick() {
        hideKeyboard();
        showLoadingDialog(getString(R.string.pick_location_loading));
        if (shopAddress != null) {
            SearchLocationFragment searchLocationFragment = SearchLocationFragment.newInstance(new LatLng(shopAddress.latitude, shopAddress.longitude));
            showPopupFragment(searchLocationFragment);
        }else {
            SearchLocationFragment searchLocationFragment = SearchLocationFragment.newInstance(null);
            showPopupFragment(searchLocationFragment);
        }
    }

    @OnClick(R.id.ivMale)
    public void onClickMale() {
        // The gender is stored only as the selected state of ivMale and ivFemale; updateUserInfo
        // reads ivFemale.isSelected().
        isEdit = true;
        ivMale.setSelected(true);
        ivFemale.setSelected(false);
    }

    @OnClick(R.id.ivFemale)
    public void onClickFemale() {
        isEdit = true;
        ivMale.setSelected(false);
        ivFemale.setSelected(true);
    }

    private void checkUserInfo() {
        // dateOfBirth is copied before validation runs, so it holds the picked value even when a
        // check below fails.
        userInfo.dateOfBirth = birthday;
        name = etName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        // The checks run in order, and only the first failing one shows a dialog. For example, a
        // blank name hides any phone or email problem.
        if (name == null || name.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_name_blank));
        } else if (phone == null || phone.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_phone_blank));
        } else if (phone.length() < 10 || !StringUtils.isPhoneValid(phone)) {
            showFailDialogNoButton(getString(R.string.register_phone_invalid));
        } else if (email == null || email.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_email_blank));
        } else if (!StringUtils.isEmailValid(email)){
            showFailDialogNoButton(getString(R.string.register_email_invalid));
        } else if (birthday >= new Date().getTime()) {
            showFailDialogNoButton(getString(R.string.register_birthday_wrong));
        } else {
            updateUserInfo(true);
        }
    }

    private void checkShopInfo() {
        addressFB = etAddressFB.getText().toString().trim();
        addressShop = etAddressShop.getText().toString().trim();
        nameshop = etNameShop.getText().toString().trim();
        // The shop name and shop address are required; the website field is optional.
        if (nameshop == null || nameshop.isEmpty()) {
            showFailDialogNoButton(getString(R.string.profile_shop_name_blank));
        } else if (addressShop == null || addressShop.isEmpty()) {
            showFailDialogNoButton(getString(R.string.register_address_shop_blank));
        } else {
            updateShopInfo(true);
        }
    }

    private void showFragmentDialog() {
        flDialog.setVisibility(View.VISIBLE);
    }

    public void hideFragmentDialog() {
        // The keyboard is hidden first, while the picker's focused view still exists, and then the
        // container is hidden. The fragment stays attached until the next replace.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        flDialog.setVisibility(View.GONE);
    }

    private void showPopupFragment(Fragment fragment) {
        showFragmentDialog();
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace keeps at most one fragment in flDialog, so reopening the picker swaps out the
        // old one.
        transaction.replace(R.id.flDialog, fragment);
        transaction.commit();
    }

    @Override
    protected boolean isGoogleApiNeeded() {
        return true;
    }

    @Override
    public void onAddressPicked(MapSearchResult address) {
        hideFragmentDialog();
        // A null pick only closes the picker and leaves isEdit unchanged.
        if (address == null) return;
        // The same picker serves both addresses, so the result goes to whichever tab is visible
        // now.
        if (currentTabSelect == TAB_SELECT.TAB_SELECT_ON_PERSONAL) {
            etAddress.setText(address.fullAddress);
            if (userAddress == null) {
                userAddress = new Address();
            }
            userAddress.address = address.fullAddress;
            userAddress.latitude = address.latitude;
            userAddress.longitude = address.longitude;
        } else if (currentTabSelect == TAB_SELECT.TAB_SELECT_ON_SHOP) {
            etAddressShop.setText(address.fullAddress);
            if (shopAddress == null) {
                shopAddress = new Address();
            }
            shopAddress.address = address.fullAddress;
            shopAddress.latitude = address.latitude;
            shopAddress.longitude = address.longitude;
            // Only the shop address also gets province and district from the result's city and
            // district.
            shopAddress.province = address.city;
            shopAddress.district = address.district;
        }
        isEdit = true;
    }

    @Override
    public void onMapLoaded() {
        dismissLoadingDialog();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        hideKeyboard();
        // The newly selected tab gets the medium font; onTabUnselected sets the previous tab back
        // to light.
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tab.getPosition());
        switch (tab.getPosition()){
            case 0:
                currentTabSelect = TAB_SELECT.TAB_SELECT_ON_PERSONAL;
                svProfile2.setVisibility(View.GONE);
                svProfile1.setVisibility(View.VISIBLE);
                break;
            case 1:
                currentTabSelect = TAB_SELECT.TAB_SELECT_ON_SHOP;
                svProfile1.setVisibility(View.GONE);
                svProfile2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void changeTabsFont(String font, int position) {
        // Walks the tab strip, the first child of tabLayout, and sets the font only on TextViews
        // inside the tab at index position. For position 1, tab 0 is skipped, tab 1 is styled, and
        // the loop stops. A position past the last tab styles nothing.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView && position == j) {
                    mFontUtils.setFont(font, (TextView) tabViewChild);
                }
            }
            if (j == position){
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change in a watched field marks the screen as edited, including text set from code
        // after the watchers were added.
        isEdit = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updateUIWithUserData(Profile profile) {
        // Personal and shop parts are filled independently, so a profile with only a user or only
        // a shop fills just that tab.
        if (profile != null && profile.user != null) {
            userInfo = profile.user;
            etName.setText(userInfo.displayName);
            etPhone.setText(userInfo.phoneNumber);
            etEmail.setText(userInfo.email);
            // A dateOfBirth of 0 counts as unset: the label keeps its hint colour and birthday is
            // left unchanged.
            if (userInfo.dateOfBirth == 0){
                tvBirthday.setTextColor(getResources().getColor(R.color.create_invoice_tv_hint));
            }else {
                tvBirthday.setTextColor(getResources().getColor(R.color.profile_tv_name));
                tvBirthday.setText(DateUtils.getDateStringByInterval(userInfo.dateOfBirth));
                birthday = userInfo.dateOfBirth;
            }
            // A gender matching neither value from the API leaves the current selection as it is.
            if (userInfo.gender.equals(getString(R.string.register_gender_male_api))){
                ivMale.setSelected(true);
                ivFemale.setSelected(false);
            }else if (userInfo.gender.equals(getString(R.string.register_gender_female_api))){
                ivMale.setSelected(false);
                ivFemale.setSelected(true);
            }
            if (userInfo.address != null){
                etAddress.setText(userInfo.address.address);
                try{
                    // If the clone throws, the exception is ignored and userAddress keeps its
                    // previous value.
                    userAddress = (Address)userInfo.address.clone();
                }catch (Exception e){

                }
            }
        }
        if (profile != null && profile.shop != null) {
            shop = profile.shop;
            // The thumbnail is loaded only when it is non-empty, so an avatar already on screen is
            // not cleared.
            if (profile.shop.avatarThumbnail != null && !profile.shop.avatarThumbnail.isEmpty()) {
                ImageLoader.getInstance().displayImage(shop.avatarThumbnail, ivAvatar);
            }
            if (shop.name != null) {
                etNameShop.setText(shop.name);
            }
            if (shop.address != null) {
                // The shop address is shown and kept only when its text is non-null. Otherwise
                // shopAddress keeps its previous value.
                if (shop.address.address != null) {
                    etAddressShop.setText(shop.address.address);
                    try{
                        shopAddress = (Address)shop.address.clone();
                    }catch (Exception e){

                    }
                }
            }
            if (shop.website != null) {
                etAddressFB.setText(shop.website);
            }
        }
    }

    /**
     * Receives the presenter's results. All three result handlers dismiss the loading dialog
     * first. The two token-refresh callbacks resend the last request without showing another
     * dialog.
     */
    ProfilePresenter.PresenterListener presenterListener = new ProfilePresenter.PresenterListener() {

        @Override
        public void onUpdateProfileDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            dismissLoadingDialog();
            if (isSuccess) {
                // On success, the returned user replaces the one in global storage, so other
                // screens read the saved data.
                NSSGlobalStorage.getInstance().setUser(profile.user);
                showDialogWithOneButton(getString(R.string.dialog_update_user_profile_success), getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        // The activity finishes only if isEdit is true when the button is pressed.
                        if (isEdit) {
                            finishActivity(true);
                        }
                    }
                });
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        // The retry resends userInfo built from the values captured at the last
                        // validation.
                        updateUserInfo(true);
                    }
                });
            }
            // isEdit is cleared as soon as the result arrives, whether it succeeded or failed.
            isEdit = false;
        }

        @Override
        public void onUpdateShopDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            dismissLoadingDialog();
            if (isSuccess) {
                NSSGlobalStorage.getInstance().setShop(profile.shop);
                showDialogWithOneButton(getString(R.string.dialog_update_shop_profile_success), getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        if (isEdit) {
                            finishActivity(true);
                        }
                    }
                });
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        updateShopInfo(true);
                    }
                });
            }
            isEdit = false;
        }

        @Override
        public void onRefreshTokenDone() {
            // The update is resent for the tab visible now, with the values stored by the last
            // check.
            if (currentTabSelect == TAB_SELECT.TAB_SELECT_ON_PERSONAL) {
                updateUserInfo(false);
            } else if (currentTabSelect == TAB_SELECT.TAB_SELECT_ON_SHOP) {
                updateShopInfo(false);
            }
        }

        @Override
        public void onUploadAvatarDone(boolean isSuccess, String message, int errorCode, Profile profile) {
            dismissLoadingDialog();
            if (isSuccess) {
                NSSGlobalStorage.getInstance().setShop(profile.shop);
                showDialogWithOneButton(getString(R.string.dialog_upload_avatar_success), getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
                // Refills both tabs from the returned profile so the new avatar is shown. Because
                // the text watchers are attached by now, this also sets isEdit.
                updateUIWithUserData(profile);
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        // Resends whichever source is set. Both the camera and gallery branches of
                        // onActivityResult set captureAvatarPath to non-null before the first
                        // upload.
                        if (!captureAvatarPath.isEmpty()) {
                            uploadAvatar(captureAvatarPath);
                        }
                        if (chosenAvatarUri != null) {
                            uploadAvatar(chosenAvatarUri);
                        }
                    }
                });
            }
        }

        @Override
        public void onUploadAvatarRefreshTokenDone() {
            if (!captureAvatarPath.isEmpty()) {
                uploadAvatar(captureAvatarPath);
            }
            if (chosenAvatarUri != null) {
                uploadAvatar(chosenAvatarUri);
            }
        }
    };

    /**
     * Builds the user from the values captured by checkUserInfo plus the current gender selection
     * and userAddress. The isShow flag is false only for the token-refresh resend.
     */
    private void updateUserInfo(boolean isShow) {
        if (userInfo == null) {
            userInfo = new User();
        }
        userInfo.displayName = name;
        userInfo.phoneNumber = phone;
        userInfo.dateOfBirth = birthday;
        userInfo.email = email;
        // The gender is sent as the API string resource for the selected image, and defaults to
        // male unless ivFemale is selected.
        userInfo.gender = getString(ivFemale.isSelected() ? R.string.register_gender_female_api : R.string.register_gender_male_api);
        userInfo.address = userAddress;
        if (isShow) {
            showLoadingDialog(getString(R.string.profile_update_loading));
        }
        presenter.updateProfile(userInfo);
    }

    /**
     * The website field of the shop gets the text from etAddressFB, and the address gets the last
     * picked or loaded shopAddress.
     */
    private void updateShopInfo(boolean isShow) {
        if (shop == null) {
            shop = new Shop();
        }
        shop.name = nameshop;
        shop.website = addressFB;
        shop.address = shopAddress;
        if (isShow) {
            showLoadingDialog(getString(R.string.profile_shop_update_loading));
        }
        presenter.updateShop(shop);
    }

    /**
     * Takes either a camera file path String or a gallery Uri and passes it to the presenter
     * unchanged.
     */
    private void uploadAvatar(Object imagePath) {
        showLoadingDialog(getString(R.string.profile_uploading_avatar));
        presenter.uploadShopAvatar(imagePath);
    }
}
