/*
 * Binds the views of the left menu layout to the fields of a LeftMenuFragment and routes clicks on
 * the avatar, name row, version label, back icon and each menu row to the fragment's handler
 * methods. inject must run after the fragment's layout exists, because every lookup is required.
 * reset later clears the stored view fields, and the fragment's own null checks rely on that.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

public class LeftMenuFragment$$ViewInjector<T extends LeftMenuFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with an exception carrying the given description if the id is
   * absent from source, so a layout without one of these ids cannot be injected at all; castView
   * then casts to the declared field type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarBtn'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // ButterKnife's debouncing listener ignores a click while an earlier debounced click is still
    // pending re-enable, so a quick double tap runs onAvatarBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tvInvoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tvInvoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.tvHelp, "field 'tvHelp'");
    target.tvHelp = finder.castView(view, R.id.tvHelp, "field 'tvHelp'");
    view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.tvTopShipper, "field 'tvTopShipper'");
    target.tvTopShipper = finder.castView(view, R.id.tvTopShipper, "field 'tvTopShipper'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    // tvVersion is both stored and clickable, so the label that updateUIWithUserData fills also
    // triggers onVersionBtn.
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion' and method 'onVersionBtn'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVersionBtn();
      }
    });
    // Two handlers in the fragment are annotated with ivBack, so one tap calls onBackBtn and then
    // onCloseBtn, in that order. The host therefore receives onClosePressed followed by
    // onClosePess.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackBtn' and method 'onCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackBtn();
		target.onCloseBtn();
      }
    });
    // The lnl rows, ivBack and llName only get listeners and are not kept in fields, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lnlHome, "method 'onHomeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHomeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.lnlInvoice, "method 'onInvoiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInvoiceBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.lnlHelp, "method 'onHelpBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHelpBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.lnlSetting, "method 'onSettingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.lnlTopShipper, "method 'onTopShipperBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTopShipperBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.lnlLogout, "method 'onLogoutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutBtn();
      }
    });
    // Tapping the name row calls onNameBtn, which forwards to onAvatarBtn, so it behaves like
    // tapping the avatar.
    view = finder.findRequiredView(source, R.id.llName, "method 'onNameBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameBtn();
      }
    });
  }

  /**
   * Only the stored view fields are nulled; click listeners stay on the views. After this,
   * updateUIWithUserData returns early because its view null check fails.
   */
  @Override public void reset(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvHome = null;
    target.tvInvoice = null;
    target.tvHelp = null;
    target.tvSetting = null;
    target.tvTopShipper = null;
    target.tvLogout = null;
    target.tvVersion = null;
  }
}
