/*
 * Connects ShipmentDetailActivity's TextView fields to the views in a layout and wires its two
 * click handlers. inject looks up each id under source through the finder, casts the view to the
 * field's type and stores it on target. The tvPhone view also gets a click listener that calls
 * onPhoneBtn, while ivBack gets only a listener that calls onBackBtn. reset nulls the same 28
 * fields so the views are no longer referenced, and it leaves the listeners attached. inject must
 * run after the layout holding all these ids is in place, because every lookup is required.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

/**
 * Typed by the activity class or a subclass, so inject can write the package-private fields and
 * call the public handlers directly.
 */
public class ShipmentDetailActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups in a fixed order and stops at the first failure. findRequiredView throws when
   * the id is not found under source, and the message names the field or method from the
   * description string. castView throws when the view is not the declared type. Fields earlier in
   * the order are already set when a later lookup throws.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener block below attaches to whatever
    // view it holds at that moment, so each setOnClickListener must stay directly after its own
    // lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvFromAddress, "field 'tvFromAddress'");
    target.tvFromAddress = finder.castView(view, R.id.tvFromAddress, "field 'tvFromAddress'");
    view = finder.findRequiredView(source, R.id.tvFromDistrict, "field 'tvFromDistrict'");
    target.tvFromDistrict = finder.castView(view, R.id.tvFromDistrict, "field 'tvFromDistrict'");
    view = finder.findRequiredView(source, R.id.tvToAddress, "field 'tvToAddress'");
    target.tvToAddress = finder.castView(view, R.id.tvToAddress, "field 'tvToAddress'");
    view = finder.findRequiredView(source, R.id.tvToDistrict, "field 'tvToDistrict'");
    target.tvToDistrict = finder.castView(view, R.id.tvToDistrict, "field 'tvToDistrict'");
    view = finder.findRequiredView(source, R.id.tvReceiveTimeTitle, "field 'tvReceiveTimeTitle'");
    target.tvReceiveTimeTitle = finder.castView(view, R.id.tvReceiveTimeTitle, "field 'tvReceiveTimeTitle'");
    view = finder.findRequiredView(source, R.id.tvReceiveTime, "field 'tvReceiveTime'");
    target.tvReceiveTime = finder.castView(view, R.id.tvReceiveTime, "field 'tvReceiveTime'");
    view = finder.findRequiredView(source, R.id.tvDeliverTimeTitle, "field 'tvDeliverTimeTitle'");
    target.tvDeliverTimeTitle = finder.castView(view, R.id.tvDeliverTimeTitle, "field 'tvDeliverTimeTitle'");
    view = finder.findRequiredView(source, R.id.tvDeliverTime, "field 'tvDeliverTime'");
    target.tvDeliverTime = finder.castView(view, R.id.tvDeliverTime, "field 'tvDeliverTime'");
    view = finder.findRequiredView(source, R.id.tvDistanceTitle, "field 'tvDistanceTitle'");
    target.tvDistanceTitle = finder.castView(view, R.id.tvDistanceTitle, "field 'tvDistanceTitle'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvShipFeeTitle, "field 'tvShipFeeTitle'");
    target.tvShipFeeTitle = finder.castView(view, R.id.tvShipFeeTitle, "field 'tvShipFeeTitle'");
    view = finder.findRequiredView(source, R.id.tvShipFee, "field 'tvShipFee'");
    target.tvShipFee = finder.castView(view, R.id.tvShipFee, "field 'tvShipFee'");
    view = finder.findRequiredView(source, R.id.tvDepositTitle, "field 'tvDepositTitle'");
    target.tvDepositTitle = finder.castView(view, R.id.tvDepositTitle, "field 'tvDepositTitle'");
    view = finder.findRequiredView(source, R.id.tvDeposit, "field 'tvDeposit'");
    target.tvDeposit = finder.castView(view, R.id.tvDeposit, "field 'tvDeposit'");
    view = finder.findRequiredView(source, R.id.tvCollectTitle, "field 'tvCollectTitle'");
    target.tvCollectTitle = finder.castView(view, R.id.tvCollectTitle, "field 'tvCollectTitle'");
    view = finder.findRequiredView(source, R.id.tvCollect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tvCollect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.tvAmountTitle, "field 'tvAmountTitle'");
    target.tvAmountTitle = finder.castView(view, R.id.tvAmountTitle, "field 'tvAmountTitle'");
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tvReceiverTitle, "field 'tvReceiverTitle'");
    target.tvReceiverTitle = finder.castView(view, R.id.tvReceiverTitle, "field 'tvReceiverTitle'");
    view = finder.findRequiredView(source, R.id.tvReceiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.tvReceiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.tvPhoneTitle, "field 'tvPhoneTitle'");
    target.tvPhoneTitle = finder.castView(view, R.id.tvPhoneTitle, "field 'tvPhoneTitle'");
    // The description names both the field and the handler, so a missing tvPhone reports both uses
    // in one message.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onPhoneBtn'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls onPhoneBtn only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPhoneBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.tvInvoiceNumber, "field 'tvInvoiceNumber'");
    target.tvInvoiceNumber = finder.castView(view, R.id.tvInvoiceNumber, "field 'tvInvoiceNumber'");
    view = finder.findRequiredView(source, R.id.tvNoteTitle, "field 'tvNoteTitle'");
    target.tvNoteTitle = finder.castView(view, R.id.tvNoteTitle, "field 'tvNoteTitle'");
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    target.tvCreatedTitle = finder.castView(view, R.id.tvCreatedTitle, "field 'tvCreatedTitle'");
    view = finder.findRequiredView(source, R.id.tvCreated, "field 'tvCreated'");
    target.tvCreated = finder.castView(view, R.id.tvCreated, "field 'tvCreated'");
    // ivBack has no field, so only a listener is bound here and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Reached both from this listener and from the hardware back key, since the activity's
          // onBackPressed calls onBackBtn as well.
          target.onBackBtn();
        }
      });
  }

  /**
   * Clears only the field references; target can take a new inject call, which reassigns every
   * field.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvFromAddress = null;
    target.tvFromDistrict = null;
    target.tvToAddress = null;
    target.tvToDistrict = null;
    target.tvReceiveTimeTitle = null;
    target.tvReceiveTime = null;
    target.tvDeliverTimeTitle = null;
    target.tvDeliverTime = null;
    target.tvDistanceTitle = null;
    target.tvDistance = null;
    target.tvShipFeeTitle = null;
    target.tvShipFee = null;
    target.tvDepositTitle = null;
    target.tvDeposit = null;
    target.tvCollectTitle = null;
    target.tvCollect = null;
    target.tvAmountTitle = null;
    target.tvAmount = null;
    target.tvReceiverTitle = null;
    target.tvReceiver = null;
    target.tvPhoneTitle = null;
    target.tvPhone = null;
    target.tvInvoiceNumber = null;
    target.tvNoteTitle = null;
    target.tvNote = null;
    target.tvCreatedTitle = null;
    target.tvCreated = null;
  }
}
