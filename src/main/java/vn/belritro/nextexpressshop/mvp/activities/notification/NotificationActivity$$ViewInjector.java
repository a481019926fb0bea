/*
 * Binds the notification screen's five views to the activity's fields by id through ButterKnife's
 * Finder, sends the back icon's clicks to onBackBtn, and clears the fields again in reset. inject
 * must run before the activity uses any of these fields. The text passed with each lookup names
 * the field, for the error ButterKnife raises when that id is not in the layout.
 */
package vn.belritro.nextexpressshop.mvp.activities.notification;

import android.view.View;

import vn.belritro.nextexpressshop.R;

public class NotificationActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.notification.NotificationActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackBtn'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap is not passed twice to onBackBtn.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.lvNotification, "field 'lvNotification'");
    target.lvNotification = finder.castView(view, R.id.lvNotification, "field 'lvNotification'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  /**
   * Nulls the same five fields that inject set, so the activity stops holding the views; the click
   * listener already set on the back icon's view is not removed.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.lvNotification = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
  }
}
