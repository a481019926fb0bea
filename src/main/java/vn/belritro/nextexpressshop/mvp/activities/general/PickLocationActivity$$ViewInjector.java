/*
 * Binds the search field, the Done text and the results list of a PickLocationActivity. It routes
 * taps on Done and on the current-location button to their handlers. The current-location button
 * is looked up only to attach a click handler and is not stored, so reset clears just three
 * fields.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class PickLocationActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.general.PickLocationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    // Done is both a field and a click target. Its taps are debounced, so repeated quick taps
    // reach onDoneBtn once.
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onDoneBtn'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onDoneBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lvSearch, "field 'lvSearch'");
    // findRequiredView still throws if the layout lacks btnCurrentLocation, even though no field
    // keeps it.
    view = finder.findRequiredView(source, R.id.btnCurrentLocation, "method 'onCurrentLocationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onCurrentLocationBtn();
      }
    });
  }

  @Override public void reset(T target) {
    target.etSearch = null;
    target.tvDone = null;
    target.lvSearch = null;
  }
}
