/*
 * Fills an InvoiceAdapter.ViewHolder from a row view by looking up each annotated child by id and
 * storing it in the matching holder field. Injection and reset cover the same eighteen fields.
 * Every lookup is required, so the row layout must contain all of these ids with compatible view
 * types.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;

public class InvoiceAdapter$ViewHolder$$ViewInjector<T extends vn.belritro.nextexpressshop.adapter.InvoiceAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A single local view is reused for each lookup, and each castView converts it to the holder
   * field's declared type, so ivAvatar must be a CircleImageView and the rest TextView or
   * ImageView as declared.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Pickup side: title, street address and district.
    view = finder.findRequiredView(source, R.id.tvFromTitle, "field 'tvFromTitle'");
    target.tvFromTitle = finder.castView(view, R.id.tvFromTitle, "field 'tvFromTitle'");
    view = finder.findRequiredView(source, R.id.tvFromAddress, "field 'tvFromAddress'");
    target.tvFromAddress = finder.castView(view, R.id.tvFromAddress, "field 'tvFromAddress'");
    view = finder.findRequiredView(source, R.id.tvFromDistrict, "field 'tvFromDistrict'");
    target.tvFromDistrict = finder.castView(view, R.id.tvFromDistrict, "field 'tvFromDistrict'");
    // Drop-off side, in the same three parts as the pickup.
    view = finder.findRequiredView(source, R.id.tvToTitle, "field 'tvToTitle'");
    target.tvToTitle = finder.castView(view, R.id.tvToTitle, "field 'tvToTitle'");
    view = finder.findRequiredView(source, R.id.tvToAddress, "field 'tvToAddress'");
    target.tvToAddress = finder.castView(view, R.id.tvToAddress, "field 'tvToAddress'");
    view = finder.findRequiredView(source, R.id.tvToDistrict, "field 'tvToDistrict'");
    target.tvToDistrict = finder.castView(view, R.id.tvToDistrict, "field 'tvToDistrict'");
    // Route summary values: time, distance and fee.
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvFee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tvFee, "field 'tvFee'");
    // Invoice number and the contact's name and phone.
    view = finder.findRequiredView(source, R.id.tvInvoiceNumber, "field 'tvInvoiceNumber'");
    target.tvInvoiceNumber = finder.castView(view, R.id.tvInvoiceNumber, "field 'tvInvoiceNumber'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    // Avatar, then the three action images that InvoiceAdapter wires to call, accept and cancel
    // callbacks.
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // If any of these is missing, injection stops at the first failure, leaving the earlier fields
    // set and the later ones null.
    view = finder.findRequiredView(source, R.id.ivCall, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.ivCall, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.ivAccept, "field 'ivAccept'");
    target.ivAccept = finder.castView(view, R.id.ivAccept, "field 'ivAccept'");
    view = finder.findRequiredView(source, R.id.ivCancel, "field 'ivCancel'");
    target.ivCancel = finder.castView(view, R.id.ivCancel, "field 'ivCancel'");
    // Creation title and value, bound last.
    view = finder.findRequiredView(source, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    target.tvCreatedTitle = finder.castView(view, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    view = finder.findRequiredView(source, R.id.tvCreated, "field 'tvCreated'");
    target.tvCreated = finder.castView(view, R.id.tvCreated, "field 'tvCreated'");
  }

  /**
   * Nulls every field bound by inject so the holder keeps no references to the row's views.
   */
  @Override public void reset(T target) {
    target.tvFromTitle = null;
    target.tvFromAddress = null;
    target.tvFromDistrict = null;
    target.tvToTitle = null;
    target.tvToAddress = null;
    target.tvToDistrict = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.tvFee = null;
    target.tvInvoiceNumber = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivAvatar = null;
    target.ivCall = null;
    target.ivAccept = null;
    target.ivCancel = null;
    target.tvCreatedTitle = null;
    target.tvCreated = null;
  }
}
