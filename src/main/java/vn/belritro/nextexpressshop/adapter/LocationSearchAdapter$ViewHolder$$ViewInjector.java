/*
 * Finds the single tvAddress view of a location-search row and assigns it to the holder; reset
 * clears it again.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class LocationSearchAdapter$ViewHolder$$ViewInjector<T extends LocationSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Fails with an exception naming the field if the row lacks tvAddress.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
  }

  @Override public void reset(T target) {
    target.tvAddress = null;
  }
}
