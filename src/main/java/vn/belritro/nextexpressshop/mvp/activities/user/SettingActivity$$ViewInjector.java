/*
 * Binds the settings screen's views to the activity's fields and wires its click handlers to the
 * activity's public callbacks. inject looks each view up by resource id in source through the
 * finder, casts it to the field's declared type and assigns it; reset later nulls those same
 * fields. Click wiring reuses the view just found, so a view that is both a field and a button is
 * looked up once. The injector holds no state, so the same instance can bind and reset any number
 * of activities.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class SettingActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.user.SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Work runs in a fixed order, and findRequiredView fails when an id is absent from the inflated
   * layout, so a missing id stops binding and leaves every later field unassigned. The quoted text
   * names the field or method for that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvGeneralSetting, "field 'tvGeneralSetting'");
    target.tvGeneralSetting = finder.castView(view, R.id.tvGeneralSetting, "field 'tvGeneralSetting'");
    view = finder.findRequiredView(source, R.id.tvShareSetting, "field 'tvShareSetting'");
    target.tvShareSetting = finder.castView(view, R.id.tvShareSetting, "field 'tvShareSetting'");
    view = finder.findRequiredView(source, R.id.tvInfoSetting, "field 'tvInfoSetting'");
    target.tvInfoSetting = finder.castView(view, R.id.tvInfoSetting, "field 'tvInfoSetting'");
    view = finder.findRequiredView(source, R.id.tvNotify, "field 'tvNotify'");
    target.tvNotify = finder.castView(view, R.id.tvNotify, "field 'tvNotify'");
    view = finder.findRequiredView(source, R.id.tvNotifyDescript, "field 'tvNotifyDescript'");
    target.tvNotifyDescript = finder.castView(view, R.id.tvNotifyDescript, "field 'tvNotifyDescript'");
    view = finder.findRequiredView(source, R.id.tvSound, "field 'tvSound'");
    target.tvSound = finder.castView(view, R.id.tvSound, "field 'tvSound'");
    view = finder.findRequiredView(source, R.id.tvSoundDescript, "field 'tvSoundDescript'");
    target.tvSoundDescript = finder.castView(view, R.id.tvSoundDescript, "field 'tvSoundDescript'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvLocationDescript, "field 'tvLocationDescript'");
    target.tvLocationDescript = finder.castView(view, R.id.tvLocationDescript, "field 'tvLocationDescript'");
    view = finder.findRequiredView(source, R.id.tvInfoDescript, "field 'tvInfoDescript'");
    target.tvInfoDescript = finder.castView(view, R.id.tvInfoDescript, "field 'tvInfoDescript'");
    view = finder.findRequiredView(source, R.id.tbNotify, "field 'tbNotify'");
    target.tbNotify = finder.castView(view, R.id.tbNotify, "field 'tbNotify'");
    view = finder.findRequiredView(source, R.id.tbLocation, "field 'tbLocation'");
    target.tbLocation = finder.castView(view, R.id.tbLocation, "field 'tbLocation'");
    view = finder.findRequiredView(source, R.id.tbSound, "field 'tbSound'");
    target.tbSound = finder.castView(view, R.id.tbSound, "field 'tbSound'");
    // ivBack is both kept as a field and given a listener, so its description names both the field
    // and the handler.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackBtn'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores further clicks that arrive before the current one
    // has been handled, so a quick double tap calls onBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackBtn();
      }
    });
    // ivFollow, ivShare and ivFeedback only get listeners and are not stored on the target, which
    // is why reset leaves them alone.
    view = finder.findRequiredView(source, R.id.ivFollow, "method 'onFollowBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFollowBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.ivShare, "method 'onShareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShareBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.ivFeedback, "method 'onFeedbackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFeedbackBtn();
      }
    });
  }

  /**
   * Each field that inject assigned is set to null so the target stops referencing its views after
   * teardown; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvGeneralSetting = null;
    target.tvShareSetting = null;
    target.tvInfoSetting = null;
    target.tvNotify = null;
    target.tvNotifyDescript = null;
    target.tvSound = null;
    target.tvSoundDescript = null;
    target.tvLocation = null;
    target.tvLocationDescript = null;
    target.tvInfoDescript = null;
    target.tbNotify = null;
    target.tbLocation = null;
    target.tbSound = null;
    target.ivBack = null;
  }
}
