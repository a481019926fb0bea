/*
 * Binds the eight view fields of InvoiceDeleteAdapter.ViewHolder from an inflated
 * item_invoice_delete row, and clears them again. ButterKnife.inject(holder, convertView) in the
 * adapter's getView reaches inject with the row as source, so every field is filled before the
 * adapter sets fonts or text. reset is the reverse and nulls the same fields.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class InvoiceDeleteAdapter$ViewHolder$$ViewInjector<T extends InvoiceDeleteAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout has no view
    // with this id, so a renamed id shows up here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tvInvoiceNumber, "field 'tvInvoiceNumber'");
    target.tvInvoiceNumber = finder.castView(view, R.id.tvInvoiceNumber, "field 'tvInvoiceNumber'");
    view = finder.findRequiredView(source, R.id.tvFromAddress, "field 'tvFromAddress'");
    target.tvFromAddress = finder.castView(view, R.id.tvFromAddress, "field 'tvFromAddress'");
    view = finder.findRequiredView(source, R.id.tvFromDistrict, "field 'tvFromDistrict'");
    target.tvFromDistrict = finder.castView(view, R.id.tvFromDistrict, "field 'tvFromDistrict'");
    view = finder.findRequiredView(source, R.id.tvToAddress, "field 'tvToAddress'");
    target.tvToAddress = finder.castView(view, R.id.tvToAddress, "field 'tvToAddress'");
    view = finder.findRequiredView(source, R.id.tvToDistrict, "field 'tvToDistrict'");
    target.tvToDistrict = finder.castView(view, R.id.tvToDistrict, "field 'tvToDistrict'");
    view = finder.findRequiredView(source, R.id.viewItemClick, "field 'viewItemClick'");
    // viewItemClick is declared as a plain View, so it is stored as found, without castView.
    target.viewItemClick = view;
    view = finder.findRequiredView(source, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    target.tvCreatedTitle = finder.castView(view, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    view = finder.findRequiredView(source, R.id.tvCreated, "field 'tvCreated'");
    target.tvCreated = finder.castView(view, R.id.tvCreated, "field 'tvCreated'");
  }

  /**
   * Nulls each field that inject set, in the same order, so the holder drops its references to the
   * row's views.
   */
  @Override public void reset(T target) {
    target.tvInvoiceNumber = null;
    target.tvFromAddress = null;
    target.tvFromDistrict = null;
    target.tvToAddress = null;
    target.tvToDistrict = null;
    target.viewItemClick = null;
    target.tvCreatedTitle = null;
    target.tvCreated = null;
  }
}
