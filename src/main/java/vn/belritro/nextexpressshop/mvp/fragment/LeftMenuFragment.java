/*
 * Shows the side menu with the shop or user profile and the app version, and forwards each menu
 * tap to the hosting activity. The host is captured in onAttach and dropped in onDetach. Every
 * click handler checks it for null, so taps after detach do nothing. initView fills the header
 * from the profile held in NSSGlobalStorage. updateUIWithUserData can also be called later to
 * refresh it once the views are bound.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class LeftMenuFragment extends BaseFragment {
  /**
   * Filled by the view injector and set back to null by its reset; code that touches them must
   * tolerate null outside that window.
   */
  @InjectView(R.id.ivAvatar) CircleImageView ivAvatar;
  @InjectView(R.id.tvName) TextView tvName;
  @InjectView(R.id.tvAddress) TextView tvAddress;
  @InjectView(R.id.tvHome) TextView tvHome;
  @InjectView(R.id.tvInvoice) TextView tvInvoice;
  @InjectView(R.id.tvHelp) TextView tvHelp;
  @InjectView(R.id.tvSetting) TextView tvSetting;
  @InjectView(R.id.tvTopShipper) TextView tvTopShipper;
  @InjectView(R.id.tvLogout) TextView tvLogout;
  @InjectView(R.id.tvVersion) TextView tvVersion;

  /**
   * The attached host; null before onAttach and after onDetach.
   */
  private OnFragmentInteractionListener mListener;

  public LeftMenuFragment() {
    // Required empty public constructor
  }

  /**
   * An empty Bundle is attached so getArguments() is never null for instances made here.
   */
  public static LeftMenuFragment newInstance() {
    LeftMenuFragment fragment = new LeftMenuFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_left_menu, container, false);
  }

  /**
   * Fails fast when the host activity does not implement the listener, so every later non-null
   * mListener is a valid callback target.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Clearing the reference keeps a detached fragment from calling into the old activity.
   */
  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override protected void initData() {
    super.initData();
  }

  /**
   * Reads the current profile from the global store; if it is null or has no user, the header
   * keeps its layout defaults.
   */
  @Override protected void initView() {
    super.initView();
    updateUIWithUserData(NSSGlobalStorage.getInstance().getProfile());
  }

  /**
   * mFontUtils is inherited from BaseFragment. The header name and address get the regular weight,
   * and the menu labels and version get the light weight.
   */
  @Override protected void doApplyFont() {
    super.doApplyFont();
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvName);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAddress);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvHome);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvInvoice);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvHelp);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvSetting);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTopShipper);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvLogout);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvVersion);
  }

  /**
   * Shares the ivBack view with onCloseBtn; see that method.
   */
  @OnClick(R.id.ivBack) public void onBackBtn() {
    if (mListener != null) {
      mListener.onClosePressed();
    }
  }

  @OnClick(R.id.lnlHome) public void onHomeBtn() {
    if (mListener != null) {
      mListener.onHomePressed();
    }
  }

  @OnClick(R.id.lnlInvoice) public void onInvoiceBtn() {
    if (mListener != null) {
      mListener.onInvoicePressed();
    }
  }

  @OnClick(R.id.lnlHelp) public void onHelpBtn() {
    if (mListener != null) {
      mListener.onHelpPressed();
    }
  }

  @OnClick(R.id.lnlSetting) public void onSettingBtn() {
    if (mListener != null) {
      mListener.onSettingPressed();
    }
  }

  @OnClick(R.id.lnlTopShipper) public void onTopShipperBtn() {
    if (mListener != null) {
      mListener.onTopShipperPressed();
    }
  }

  @OnClick(R.id.lnlLogout) public void onLogoutBtn() {
    if (mListener != null) {
      mListener.onLogoutPressed();
    }
  }

  @OnClick(R.id.ivAvatar) public void onAvatarBtn() {
    if (mListener != null) {
      mListener.onAvatarPressed();
    }
  }

  /**
   * Delegates so the name row and the avatar report the same onAvatarPressed event.
   */
  @OnClick(R.id.llName) public void onNameBtn() {
    onAvatarBtn();
  }

  @OnClick(R.id.tvVersion) public void onVersionBtn() {
    if (mListener != null) {
      mListener.onVersionPress();
    }
  }

  /**
   * Fires after onBackBtn on the same ivBack tap, so the host gets both onClosePressed and
   * onClosePess.
   */
  @OnClick(R.id.ivBack) public void onCloseBtn() {
    if (mListener != null) {
      mListener.onClosePess();
    }
  }

  /**
   * Does nothing unless both the profile and its user are present. Shop data wins over user data
   * for each field. A field with no usable value keeps whatever text it already shows.
   */
  public void updateUIWithUserData(Profile profile) {
    if (profile != null && profile.user != null) {
      // Guards calls made before injection or after reset, when the view fields are null.
      if (tvName == null || tvAddress == null || ivAvatar == null || tvVersion == null) {
        return;
      }
      // The avatar is only loaded when the shop thumbnail URL is non-empty; otherwise the current
      // image stays.
      if (profile != null && profile.shop != null && profile.shop.avatarThumbnail != null && !profile.shop.avatarThumbnail.isEmpty()) {
        ImageLoader.getInstance()
            .displayImage(profile.shop.avatarThumbnail, ivAvatar);
      }
      // The shop name is used only if non-empty. The user display name fallback is taken even if
      // it is empty.
      if (profile != null && profile.shop != null && profile.shop.name != null && !profile.shop.name.isEmpty()) {
        tvName.setText(profile.shop.name);
      } else if (profile != null && profile.user != null && profile.user.displayName != null) {
        tvName.setText(profile.user.displayName);
      }
      // Same shop-first rule as the name: a non-empty shop address wins, else the user address
      // string, even when empty.
      if (profile != null && profile.shop != null && profile.shop.address != null && profile.shop.address.address != null && !profile.shop.address.address.isEmpty()) {
        tvAddress.setText(profile.shop.address.address);
      } else if (profile != null && profile.user != null && profile.user.address != null && profile.user.address.address != null) {
       tvAddress.setText(profile.user.address.address);
      }
      // The version name is put into the setting_info_descript format and the version code is
      // appended in brackets. For example, versionName 1.4 and versionCode 12 yield the formatted
      // text followed by " (12)". mActivity comes from BaseFragment.
      try {
        tvVersion.setText(String.format(getString(R.string.setting_info_descript),
            mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName)
            + " ("+ mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode + ")");
      } catch (PackageManager.NameNotFoundException e) {
        // If the package lookup fails, the version label keeps its previous text.
        e.printStackTrace();
      }
    }
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity.
   */
  public interface OnFragmentInteractionListener {
    void onClosePressed();

    void onHomePressed();

    void onInvoicePressed();

    void onHelpPressed();

    void onSettingPressed();

    void onTopShipperPressed();

    void onLogoutPressed();

    void onAvatarPressed();

    /**
     * Sent on the same back tap as onClosePressed, after it.
     */
    void onClosePess();

    void onVersionPress();
  }
}
