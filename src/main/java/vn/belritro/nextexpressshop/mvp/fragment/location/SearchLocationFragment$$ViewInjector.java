/*
 * Binds SearchLocationFragment's search field, done button and result list, and routes clicks on
 * tvDone, btnCurrentLocation and ivBack to the fragment's onDoneBtn, onCurrentLocationBtn and
 * onClickBack. Each view is looked up by id in the source. tvDone is both a field and a click
 * target, while the other two buttons get listeners only. reset clears just the three fields
 * inject assigned.
 */
package vn.belritro.nextexpressshop.mvp.fragment.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class SearchLocationFragment$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.fragment.location.SearchLocationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    // One lookup gives tvDone both its field and its listener, so the description names both.
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onDoneBtn'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDoneBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lvSearch, "field 'lvSearch'");
    // No field receives btnCurrentLocation or ivBack; only their click listeners are set.
    view = finder.findRequiredView(source, R.id.btnCurrentLocation, "method 'onCurrentLocationBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCurrentLocationBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
  }

  /**
   * The listeners stay on the views; only the three references held by the fragment are dropped.
   */
  @Override public void reset(T target) {
    target.etSearch = null;
    target.tvDone = null;
    target.lvSearch = null;
  }
}
