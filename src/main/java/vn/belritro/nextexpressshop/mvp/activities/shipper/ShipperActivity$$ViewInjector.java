/*
 * Binds ShipperActivity's four view fields to views found by id in the source and routes clicks on
 * the back icon to onBackBtn through a debouncing listener. Each lookup is required, so a missing
 * id or a view of the wrong type fails injection with the quoted description; reset later clears
 * the four fields.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class ShipperActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvShipper, "field 'lvShipper'");
    target.lvShipper = finder.castView(view, R.id.lvShipper, "field 'lvShipper'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    // The back icon is looked up only to attach its click handler and is kept in no field, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.lvShipper = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;
  }
}
