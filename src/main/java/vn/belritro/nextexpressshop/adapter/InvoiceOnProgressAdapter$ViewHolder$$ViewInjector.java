/*
 * Binds each view of an invoice row layout to the matching field of an
 * InvoiceOnProgressAdapter.ViewHolder, and clears those fields again. inject looks up each id in
 * the source through the finder and casts the view to the field's declared type. reset nulls the
 * same seventeen fields. The two methods must cover the same set of fields, so that a reset leaves
 * no view reference behind. The adapter's ButterKnife.inject call fills each new holder through
 * this class.
 */
package vn.belritro.nextexpressshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.views.indicator.CircleImageView;

/**
 * T is bounded to the holder type so the injector can write that class's package-private fields
 * directly from the same package.
 */
public class InvoiceOnProgressAdapter$ViewHolder$$ViewInjector<T extends InvoiceOnProgressAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * source is the inflated row. Each findRequiredView call fails with the quoted description if
     * the id is absent, and each castView call fails the same way if the view has the wrong type.
     * A layout that drops or changes one of these views therefore breaks at injection instead of
     * leaving a null field.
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
        view = finder.findRequiredView(source, R.id.ivCall, "field 'ivCall'");
        target.ivCall = finder.castView(view, R.id.ivCall, "field 'ivCall'");
        view = finder.findRequiredView(source, R.id.tvReceive, "field 'tvReceive'");
        target.tvReceive = finder.castView(view, R.id.tvReceive, "field 'tvReceive'");
        view = finder.findRequiredView(source, R.id.ivShopAvatar, "field 'ivShopAvatar'");
        target.ivShopAvatar = finder.castView(view, R.id.ivShopAvatar, "field 'ivShopAvatar'");
        // viewItemClick is declared as a plain View, so no cast is needed and any view type
        // carrying that id is accepted.
        view = finder.findRequiredView(source, R.id.viewItemClick, "field 'viewItemClick'");
        target.viewItemClick = view;
        view = finder.findRequiredView(source, R.id.llAccomplish, "field 'llAccomplish'");
        target.llAccomplish = finder.castView(view, R.id.llAccomplish, "field 'llAccomplish'");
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
     * Nulls every field that inject sets, so that the holder no longer keeps those views alive. A
     * field added to inject but not here would keep its view after reset.
     */
    @Override public void reset(T target) {
        target.tvInvoiceNumber = null;
        target.tvFromAddress = null;
        target.tvFromDistrict = null;
        target.tvToAddress = null;
        target.tvToDistrict = null;
        target.tvShipperName = null;
        target.ivCall = null;
        target.tvReceive = null;
        target.ivShopAvatar = null;
        target.viewItemClick = null;
        target.llAccomplish = null;
        target.ivStar1 = null;
        target.ivStar2 = null;
        target.ivStar3 = null;
        target.rlShipperInfo = null;
        target.tvCreatedTitle = null;
        target.tvCreated = null;
    }
}
