/*
 * Binds the views of the HomeFragment layout into the fragment's fields and wires four of them to
 * fragment click methods, then clears those fields again. inject looks each view id up in the
 * source through the ButterKnife Finder, casts it into the matching field, and for rlAdd,
 * ivNodata, btnCurrentLocation and btnMapType also attaches a DebouncingOnClickListener that calls
 * a fragment method. reset nulls the nine fields that inject filled. inject must run before the
 * fragment reads any of these fields, and reset once the views are discarded.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries a description naming the field, and where present the click
   * method, so a missing id in the layout is reported against the binding that needed it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.ivAdd, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.rlAdd, "field 'rlAdd' and method 'onADdBtn'");
    target.rlAdd = finder.castView(view, R.id.rlAdd, "field 'rlAdd'");
    // The listener goes on the same view object just stored in rlAdd; the debouncing listener
    // drops a click that arrives while an earlier one is still being handled, so onADdBtn is not
    // fired twice by a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onADdBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.lvInvoice, "field 'lvInvoice'");
    target.lvInvoice = finder.castView(view, R.id.lvInvoice, "field 'lvInvoice'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ivNodata, "field 'ivNodata' and method 'onReloadData'");
    target.ivNodata = finder.castView(view, R.id.ivNodata, "field 'ivNodata'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReloadData();
        }
      });
    view = finder.findRequiredView(source, R.id.btnCurrentLocation, "field 'btnCurrentLocation' and method 'onClickCurrentLocation'");
    target.btnCurrentLocation = finder.castView(view, R.id.btnCurrentLocation, "field 'btnCurrentLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCurrentLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.btnMapType, "field 'btnMapType' and method 'onClickMapType'");
    target.btnMapType = finder.castView(view, R.id.btnMapType, "field 'btnMapType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMapType();
        }
      });
  }

  /**
   * Nulls exactly the fields set in inject; the click listeners stay on the view objects, but the
   * fragment no longer references those views.
   */
  @Override public void reset(T target) {
    target.tvAdd = null;
    target.ivAdd = null;
    target.rlAdd = null;
    target.lvInvoice = null;
    target.tabLayout = null;
    target.swipeRefreshLayout = null;
    target.ivNodata = null;
    target.btnCurrentLocation = null;
    target.btnMapType = null;
  }
}
