/*
 * Binds the six title and value text views of a money-card row to MoneyCardAdapter.ViewHolder, and
 * clears them again. Each id is handled by the same pattern: look the view up, then cast it to the
 * field's type.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

/**
 * Typed on any MoneyCardAdapter.ViewHolder subtype, so subclasses inheriting these fields reuse
 * the same lookups.
 */
public class MoneyCardAdapter$ViewHolder$$ViewInjector<T extends MoneyCardAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * If any of the six ids is absent from source, or its view is not a TextView, injection stops
     * with an exception naming the field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCodeTitle, "field 'tvCodeTitle'");
    target.tvCodeTitle = finder.castView(view, R.id.tvCodeTitle, "field 'tvCodeTitle'");
    view = finder.findRequiredView(source, R.id.tvCodeValue, "field 'tvCodeValue'");
    target.tvCodeValue = finder.castView(view, R.id.tvCodeValue, "field 'tvCodeValue'");
    view = finder.findRequiredView(source, R.id.tvSerialTitle, "field 'tvSerialTitle'");
    target.tvSerialTitle = finder.castView(view, R.id.tvSerialTitle, "field 'tvSerialTitle'");
    view = finder.findRequiredView(source, R.id.tvSerialValue, "field 'tvSerialValue'");
    target.tvSerialValue = finder.castView(view, R.id.tvSerialValue, "field 'tvSerialValue'");
    view = finder.findRequiredView(source, R.id.tvDateTitle, "field 'tvDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tvDateTitle, "field 'tvDateTitle'");
    view = finder.findRequiredView(source, R.id.tvDateValue, "field 'tvDateValue'");
    target.tvDateValue = finder.castView(view, R.id.tvDateValue, "field 'tvDateValue'");
  }

  /**
   * Drops all six references that inject assigned.
   */
  @Override public void reset(T target) {
    target.tvCodeTitle = null;
    target.tvCodeValue = null;
    target.tvSerialTitle = null;
    target.tvSerialValue = null;
    target.tvDateTitle = null;
    target.tvDateValue = null;
  }
}
