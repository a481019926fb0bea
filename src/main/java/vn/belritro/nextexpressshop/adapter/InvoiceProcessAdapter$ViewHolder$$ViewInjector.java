/*
 * Binds the sixteen row views of an invoice-process list item to the matching fields of an
 * InvoiceProcessAdapter.ViewHolder, and clears them again. inject looks up each id in the given
 * source view and assigns it to its field. reset nulls the same fields. The adapter's
 * ButterKnife.inject(holder, convertView) call relies on this, and runs on a freshly inflated row
 * before any holder field is read.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

/**
 * Typed on any ViewHolder subtype, so the same lookups also serve subclasses that inherit these
 * fields.
 */
public class InvoiceProcessAdapter$ViewHolder$$ViewInjector<T extends InvoiceProcessAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each pair first looks up a view by id and then casts it to the field's declared type.
     * findRequiredView fails with an exception naming the field when the id is absent from source,
     * so a layout missing any of these ids breaks binding of the row instead of leaving a null
     * field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tvShipperName, "field 'tvShipperName'");
    target.tvShipperName = finder.castView(view, R.id.tvShipperName, "field 'tvShipperName'");
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.ivAccept, "field 'ivAccept'");
    target.ivAccept = finder.castView(view, R.id.ivAccept, "field 'ivAccept'");
    view = finder.findRequiredView(source, R.id.ivShopAvatar, "field 'ivShopAvatar'");
    target.ivShopAvatar = finder.castView(view, R.id.ivShopAvatar, "field 'ivShopAvatar'");
    // viewItemClick is declared as a plain View, so the found view is assigned directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.viewItemClick, "field 'viewItemClick'");
    target.viewItemClick = view;
    view = finder.findRequiredView(source, R.id.ivStar1, "field 'ivStar1'");
    target.ivStar1 = finder.castView(view, R.id.ivStar1, "field 'ivStar1'");
    view = finder.findRequiredView(source, R.id.ivStar2, "field 'ivStar2'");
    target.ivStar2 = finder.castView(view, R.id.ivStar2, "field 'ivStar2'");
    view = finder.findRequiredView(source, R.id.ivStar3, "field 'ivStar3'");
    target.ivStar3 = finder.castView(view, R.id.ivStar3, "field 'ivStar3'");
    view = finder.findRequiredView(source, R.id.rlShipperInfo, "field 'rlShipperInfo'");
    target.rlShipperInfo = finder.castView(view, R.id.rlShipperInfo, "field 'rlShipperInfo'");
    view = finder.findRequiredView(source, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    target.tvCreatedTitle = finder.castView(view, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    view = finder.findRequiredView(source, R.id.tvCreated, "field 'tvCreated'");
    target.tvCreated = finder.castView(view, R.id.tvCreated, "field 'tvCreated'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the holder no longer references the
   * row's views.
   */
  @Override public void reset(T target) {
    target.tvInvoiceNumber = null;
    target.tvFromAddress = null;
    target.tvFromDistrict = null;
    target.tvToAddress = null;
    target.tvToDistrict = null;
    target.tvShipperName = null;
    target.ivDelete = null;
    target.ivAccept = null;
    target.ivShopAvatar = null;
    target.viewItemClick = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.rlShipperInfo = null;
    target.tvCreatedTitle = null;
    target.tvCreated = null;
  }
}
