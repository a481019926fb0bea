/*
 * Binds InvoiceFragment's four view fields from a view source by resource id, casting each to its
 * field type. A required lookup that finds nothing fails with a message naming the field. The
 * no-data image also gets a click listener that calls onReloadData. reset sets the four fields
 * back to null.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class InvoiceFragment$$ViewInjector<T extends InvoiceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.lvInvoice, "field 'lvInvoice'");
    target.lvInvoice = finder.castView(view, R.id.lvInvoice, "field 'lvInvoice'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.ivNodata, "field 'ivNodata' and method 'onReloadData'");
    target.ivNodata = finder.castView(view, R.id.ivNodata, "field 'ivNodata'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two reloads.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onReloadData();
        }
      });
  }

  /**
   * Drops the fragment's references to the bound views.
   */
  @Override public void reset(T target) {
    target.tabLayout = null;
    target.lvInvoice = null;
    target.swipeRefreshLayout = null;
    target.ivNodata = null;
  }
}
