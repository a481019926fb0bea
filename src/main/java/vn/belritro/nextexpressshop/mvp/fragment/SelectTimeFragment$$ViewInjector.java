/*
 * Attaches the date picker, time picker and buttons of the time selection layout to a
 * SelectTimeFragment and wires Done to onClickedDone. Cancel and the outer area both go to
 * onClickedOutside. reset clears the stored view fields.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class SelectTimeFragment$$ViewInjector<T extends SelectTimeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The outer layout is both a field and a click target, so a tap outside the dialog content
    // cancels.
    view = finder.findRequiredView(source, R.id.rlOutside, "field 'rlOutside' and method 'onClickedOutside'");
    target.rlOutside = finder.castView(view, R.id.rlOutside, "field 'rlOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedOutside();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClickedDone'");
    target.tvDone = finder.castView(view, R.id.tvDone, "field 'tvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedDone();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClickedOutside'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    // Cancel closes the picker the same way as an outside tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickedOutside();
      }
    });
    // The layout ids datePicker and timePicker map to the fields dpDate and dpTime.
    view = finder.findRequiredView(source, R.id.datePicker, "field 'dpDate'");
    target.dpDate = finder.castView(view, R.id.datePicker, "field 'dpDate'");
    view = finder.findRequiredView(source, R.id.timePicker, "field 'dpTime'");
    target.dpTime = finder.castView(view, R.id.timePicker, "field 'dpTime'");
  }

  /**
   * Listeners remain on the views after the fields are cleared.
   */
  @Override public void reset(T target) {
    target.rlOutside = null;
    target.tvDone = null;
    target.tvCancel = null;
    target.dpDate = null;
    target.dpTime = null;
  }
}
