/*
 * Binds the views of the shipment-creation screen to the fields of a CreateShipmentActivity, wires
 * its click handlers, and can clear those fields again. inject walks a fixed list of layout ids.
 * For each id it asks the ButterKnife Finder for the view inside source, casts it to the target
 * field's type and stores it. For clickable views it also attaches a debouncing listener that
 * calls back into the activity. reset undoes only the field part, nulling every reference inject
 * stored; until inject has run, the target's fields are null.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

/**
 * Generic over T, so the same binder serves CreateShipmentActivity and any subclass. The target's
 * fields are assigned directly from this package, so they cannot be private there.
 */
public class CreateShipmentActivity$$ViewInjector<T extends CreateShipmentActivity> implements ButterKnife.Injector<T> {

  /**
   * source is the object searched for views and is kept apart from target, so the views can come
   * from a root other than the target itself. Each findRequiredView call fails at once if its id
   * is absent, and its description string, naming the field and any method, goes into that failure
   * message. A layout missing any one of these ids therefore stops binding at that point, and the
   * fields after it stay unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. After each findRequiredView it holds the
    // raw View until castView narrows it for the field and, where needed, it receives a click
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // castView narrows the found view to the field's declared type. A layout element of the wrong
    // kind is reported here using the same description string, rather than later wherever the
    // activity first uses the field.
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContinue, "field 'tvContinue'");
    target.tvContinue = finder.castView(view, R.id.tvContinue, "field 'tvContinue'");
    view = finder.findRequiredView(source, R.id.ivStep1, "field 'ivStep1'");
    target.ivStep1 = finder.castView(view, R.id.ivStep1, "field 'ivStep1'");
    view = finder.findRequiredView(source, R.id.ivStep2, "field 'ivStep2'");
    target.ivStep2 = finder.castView(view, R.id.ivStep2, "field 'ivStep2'");
    view = finder.findRequiredView(source, R.id.ivStep3, "field 'ivStep3'");
    target.ivStep3 = finder.castView(view, R.id.ivStep3, "field 'ivStep3'");
    view = finder.findRequiredView(source, R.id.ivDone, "field 'ivDone'");
    target.ivDone = finder.castView(view, R.id.ivDone, "field 'ivDone'");
    view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.ivArrow, "field 'ivArrow'");
    // rlContinue is both a field and a click source, so its description names both. The listener
    // added next still refers to this same view because view has not been reassigned yet.
    view = finder.findRequiredView(source, R.id.rlContinue, "field 'rlContinue' and method 'onClickBtnContinue'");
    target.rlContinue = finder.castView(view, R.id.rlContinue, "field 'rlContinue'");
    // Repeated taps that arrive before the debouncing listener re-enables itself are dropped. A
    // fast double tap on Continue therefore runs onClickBtnContinue once, not twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // target is captured from the final parameter, so each listener calls the activity
        // instance that was bound, whatever object served as source.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBtnContinue();
        }
      });
    // The four panels svStep1, svStep2, svStep3 and svDone are bound as plain fields. The activity
    // shows one of them at a time by toggling their visibility.
    view = finder.findRequiredView(source, R.id.svStep1, "field 'svStep1'");
    target.svStep1 = finder.castView(view, R.id.svStep1, "field 'svStep1'");
    view = finder.findRequiredView(source, R.id.svStep2, "field 'svStep2'");
    target.svStep2 = finder.castView(view, R.id.svStep2, "field 'svStep2'");
    view = finder.findRequiredView(source, R.id.svStep3, "field 'svStep3'");
    target.svStep3 = finder.castView(view, R.id.svStep3, "field 'svStep3'");
    view = finder.findRequiredView(source, R.id.svDone, "field 'svDone'");
    target.svDone = finder.castView(view, R.id.svDone, "field 'svDone'");
    // Sender block: the address line plus city and district entries, each with its title label.
    // The receiver block bound next mirrors it field for field.
    view = finder.findRequiredView(source, R.id.tvFromTitle, "field 'tvFromTitle'");
    target.tvFromTitle = finder.castView(view, R.id.tvFromTitle, "field 'tvFromTitle'");
    view = finder.findRequiredView(source, R.id.etFrom, "field 'etFrom'");
    target.etFrom = finder.castView(view, R.id.etFrom, "field 'etFrom'");
    view = finder.findRequiredView(source, R.id.tvFromCityTitle, "field 'tvFromCityTitle'");
    target.tvFromCityTitle = finder.castView(view, R.id.tvFromCityTitle, "field 'tvFromCityTitle'");
    view = finder.findRequiredView(source, R.id.etFromCity, "field 'etFromCity'");
    target.etFromCity = finder.castView(view, R.id.etFromCity, "field 'etFromCity'");
    view = finder.findRequiredView(source, R.id.tvFromDistrictTitle, "field 'tvFromDistrictTitle'");
    target.tvFromDistrictTitle = finder.castView(view, R.id.tvFromDistrictTitle, "field 'tvFromDistrictTitle'");
    view = finder.findRequiredView(source, R.id.etFromDistrict, "field 'etFromDistrict'");
    target.etFromDistrict = finder.castView(view, R.id.etFromDistrict, "field 'etFromDistrict'");
    view = finder.findRequiredView(source, R.id.tvToTitle, "field 'tvToTitle'");
    target.tvToTitle = finder.castView(view, R.id.tvToTitle, "field 'tvToTitle'");
    view = finder.findRequiredView(source, R.id.etTo, "field 'etTo'");
    target.etTo = finder.castView(view, R.id.etTo, "field 'etTo'");
    view = finder.findRequiredView(source, R.id.tvToCityTitle, "field 'tvToCityTitle'");
    target.tvToCityTitle = finder.castView(view, R.id.tvToCityTitle, "field 'tvToCityTitle'");
    view = finder.findRequiredView(source, R.id.etToCity, "field 'etToCity'");
    target.etToCity = finder.castView(view, R.id.etToCity, "field 'etToCity'");
    view = finder.findRequiredView(source, R.id.tvToDistrictTitle, "field 'tvToDistrictTitle'");
    target.tvToDistrictTitle = finder.castView(view, R.id.tvToDistrictTitle, "field 'tvToDistrictTitle'");
    view = finder.findRequiredView(source, R.id.etToDistrict, "field 'etToDistrict'");
    target.etToDistrict = finder.castView(view, R.id.etToDistrict, "field 'etToDistrict'");
    // Money inputs: fee, advance and amount each come with a title and a currency label bound
    // beside the input.
    view = finder.findRequiredView(source, R.id.tvFeeTitle, "field 'tvFeeTitle'");
    target.tvFeeTitle = finder.castView(view, R.id.tvFeeTitle, "field 'tvFeeTitle'");
    view = finder.findRequiredView(source, R.id.etFee, "field 'etFee'");
    target.etFee = finder.castView(view, R.id.etFee, "field 'etFee'");
    view = finder.findRequiredView(source, R.id.tvFeeVND, "field 'tvFeeVND'");
    target.tvFeeVND = finder.castView(view, R.id.tvFeeVND, "field 'tvFeeVND'");
    view = finder.findRequiredView(source, R.id.tvAdvanceTitle, "field 'tvAdvanceTitle'");
    target.tvAdvanceTitle = finder.castView(view, R.id.tvAdvanceTitle, "field 'tvAdvanceTitle'");
    view = finder.findRequiredView(source, R.id.etAdvance, "field 'etAdvance'");
    target.etAdvance = finder.castView(view, R.id.etAdvance, "field 'etAdvance'");
    view = finder.findRequiredView(source, R.id.tvAdvanceVND, "field 'tvAdvanceVND'");
    target.tvAdvanceVND = finder.castView(view, R.id.tvAdvanceVND, "field 'tvAdvanceVND'");
    view = finder.findRequiredView(source, R.id.tvAmountTitle, "field 'tvAmountTitle'");
    target.tvAmountTitle = finder.castView(view, R.id.tvAmountTitle, "field 'tvAmountTitle'");
    view = finder.findRequiredView(source, R.id.etAmount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.etAmount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.tvAmountVND, "field 'tvAmountVND'");
    target.tvAmountVND = finder.castView(view, R.id.tvAmountVND, "field 'tvAmountVND'");
    view = finder.findRequiredView(source, R.id.tvReceiverTitle, "field 'tvReceiverTitle'");
    target.tvReceiverTitle = finder.castView(view, R.id.tvReceiverTitle, "field 'tvReceiverTitle'");
    view = finder.findRequiredView(source, R.id.etReceiver, "field 'etReceiver'");
    target.etReceiver = finder.castView(view, R.id.etReceiver, "field 'etReceiver'");
    view = finder.findRequiredView(source, R.id.tvPhoneTitle, "field 'tvPhoneTitle'");
    target.tvPhoneTitle = finder.castView(view, R.id.tvPhoneTitle, "field 'tvPhoneTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    // etTime and etTimeReceive share this single tvTimeTitle label; no separate title is bound for
    // the receive time on this page.
    view = finder.findRequiredView(source, R.id.tvTimeTitle, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tvTimeTitle, "field 'tvTimeTitle'");
    view = finder.findRequiredView(source, R.id.etTime, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.etTime, "field 'etTime'");
    view = finder.findRequiredView(source, R.id.etTimeReceive, "field 'etTimeReceive'");
    target.etTimeReceive = finder.castView(view, R.id.etTimeReceive, "field 'etTimeReceive'");
    view = finder.findRequiredView(source, R.id.tvNoteTitle, "field 'tvNoteTitle'");
    target.tvNoteTitle = finder.castView(view, R.id.tvNoteTitle, "field 'tvNoteTitle'");
    view = finder.findRequiredView(source, R.id.etNote, "field 'etNote'");
    target.etNote = finder.castView(view, R.id.etNote, "field 'etNote'");
    // From here on, the views belong to the summary panel shown after the shipment is created.
    // Each value view follows its title view.
    view = finder.findRequiredView(source, R.id.tvDoneTitle, "field 'tvDoneTitle'");
    target.tvDoneTitle = finder.castView(view, R.id.tvDoneTitle, "field 'tvDoneTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneInvoiceTitle, "field 'tvDoneInvoiceTitle'");
    target.tvDoneInvoiceTitle = finder.castView(view, R.id.tvDoneInvoiceTitle, "field 'tvDoneInvoiceTitle'");
    // tvDoneInvoice receives the shipment id carried by the shipment the presenter returns on
    // success.
    view = finder.findRequiredView(source, R.id.tvDoneInvoice, "field 'tvDoneInvoice'");
    target.tvDoneInvoice = finder.castView(view, R.id.tvDoneInvoice, "field 'tvDoneInvoice'");
    view = finder.findRequiredView(source, R.id.tvDoneFromTitle, "field 'tvDoneFromTitle'");
    target.tvDoneFromTitle = finder.castView(view, R.id.tvDoneFromTitle, "field 'tvDoneFromTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneFrom, "field 'tvDoneFrom'");
    target.tvDoneFrom = finder.castView(view, R.id.tvDoneFrom, "field 'tvDoneFrom'");
    view = finder.findRequiredView(source, R.id.tvDoneFromLight, "field 'tvDoneFromLight'");
    target.tvDoneFromLight = finder.castView(view, R.id.tvDoneFromLight, "field 'tvDoneFromLight'");
    view = finder.findRequiredView(source, R.id.tvDoneToTitle, "field 'tvDoneToTitle'");
    target.tvDoneToTitle = finder.castView(view, R.id.tvDoneToTitle, "field 'tvDoneToTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneTo, "field 'tvDoneTo'");
    target.tvDoneTo = finder.castView(view, R.id.tvDoneTo, "field 'tvDoneTo'");
    view = finder.findRequiredView(source, R.id.tvDoneToLight, "field 'tvDoneToLight'");
    target.tvDoneToLight = finder.castView(view, R.id.tvDoneToLight, "field 'tvDoneToLight'");
    view = finder.findRequiredView(source, R.id.tvDoneKmTitle, "field 'tvDoneKmTitle'");
    target.tvDoneKmTitle = finder.castView(view, R.id.tvDoneKmTitle, "field 'tvDoneKmTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneKm, "field 'tvDoneKm'");
    target.tvDoneKm = finder.castView(view, R.id.tvDoneKm, "field 'tvDoneKm'");
    view = finder.findRequiredView(source, R.id.tvDoneTimeTitle, "field 'tvDoneTimeTitle'");
    target.tvDoneTimeTitle = finder.castView(view, R.id.tvDoneTimeTitle, "field 'tvDoneTimeTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneTime, "field 'tvDoneTime'");
    target.tvDoneTime = finder.castView(view, R.id.tvDoneTime, "field 'tvDoneTime'");
    view = finder.findRequiredView(source, R.id.tvDoneTimeReceiveTitle, "field 'tvDoneTimeReceiveTitle'");
    target.tvDoneTimeReceiveTitle = finder.castView(view, R.id.tvDoneTimeReceiveTitle, "field 'tvDoneTimeReceiveTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneTimeReceive, "field 'tvDoneTimeReceive'");
    target.tvDoneTimeReceive = finder.castView(view, R.id.tvDoneTimeReceive, "field 'tvDoneTimeReceive'");
    view = finder.findRequiredView(source, R.id.tvDoneFeeTitle, "field 'tvDoneFeeTitle'");
    target.tvDoneFeeTitle = finder.castView(view, R.id.tvDoneFeeTitle, "field 'tvDoneFeeTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneFee, "field 'tvDoneFee'");
    target.tvDoneFee = finder.castView(view, R.id.tvDoneFee, "field 'tvDoneFee'");
    view = finder.findRequiredView(source, R.id.tvDoneAdvanceTitle, "field 'tvDoneAdvanceTitle'");
    target.tvDoneAdvanceTitle = finder.castView(view, R.id.tvDoneAdvanceTitle, "field 'tvDoneAdvanceTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneAdvance, "field 'tvDoneAdvance'");
    target.tvDoneAdvance = finder.castView(view, R.id.tvDoneAdvance, "field 'tvDoneAdvance'");
    view = finder.findRequiredView(source, R.id.tvDoneAmountTitle, "field 'tvDoneAmountTitle'");
    target.tvDoneAmountTitle = finder.castView(view, R.id.tvDoneAmountTitle, "field 'tvDoneAmountTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneAmount, "field 'tvDoneAmount'");
    target.tvDoneAmount = finder.castView(view, R.id.tvDoneAmount, "field 'tvDoneAmount'");
    view = finder.findRequiredView(source, R.id.tvDoneReceiverTitle, "field 'tvDoneReceiverTitle'");
    target.tvDoneReceiverTitle = finder.castView(view, R.id.tvDoneReceiverTitle, "field 'tvDoneReceiverTitle'");
    view = finder.findRequiredView(source, R.id.tvDoneReceiver, "field 'tvDoneReceiver'");
    target.tvDoneReceiver = finder.castView(view, R.id.tvDoneReceiver, "field 'tvDoneReceiver'");
    view = finder.findRequiredView(source, R.id.tvDonePhoneTitle, "field 'tvDonePhoneTitle'");
    target.tvDonePhoneTitle = finder.castView(view, R.id.tvDonePhoneTitle, "field 'tvDonePhoneTitle'");
    view = finder.findRequiredView(source, R.id.tvDonePhone, "field 'tvDonePhone'");
    target.tvDonePhone = finder.castView(view, R.id.tvDonePhone, "field 'tvDonePhone'");
    // A tap on one of these city or district rows opens that row's context menu.
    view = finder.findRequiredView(source, R.id.lnFromCity, "field 'lnFromCity' and method 'onClickFromCity'");
    target.lnFromCity = finder.castView(view, R.id.lnFromCity, "field 'lnFromCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFromCity();
        }
      });
    // District rows follow the same pattern as the city rows: bind the field, then route debounced
    // taps to the matching handler.
    view = finder.findRequiredView(source, R.id.lnFromDistrict, "field 'lnFromDistrict' and method 'onClickFromDistrict'");
    target.lnFromDistrict = finder.castView(view, R.id.lnFromDistrict, "field 'lnFromDistrict'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFromDistrict();
        }
      });
    view = finder.findRequiredView(source, R.id.lnToCity, "field 'lnToCity' and method 'onClickToCity'");
    target.lnToCity = finder.castView(view, R.id.lnToCity, "field 'lnToCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickToCity();
        }
      });
    view = finder.findRequiredView(source, R.id.lnToDistrict, "field 'lnToDistrict' and method 'onClickToDistrict'");
    target.lnToDistrict = finder.castView(view, R.id.lnToDistrict, "field 'lnToDistrict'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickToDistrict();
        }
      });
    // flDialog is the container that hosts popup fragments; it has no click handler of its own.
    view = finder.findRequiredView(source, R.id.flDialog, "field 'flDialog'");
    target.flDialog = finder.castView(view, R.id.flDialog, "field 'flDialog'");
    // ivBack is bound only for its click, so no field is assigned and reset has nothing to clear
    // for it. Its description string names just the method.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBtnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBtnBack();
        }
      });
    // lnTo and lnFrom likewise have no fields. A tap opens the map search for the receiver or the
    // sender address.
    view = finder.findRequiredView(source, R.id.lnTo, "method 'onClickTo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTo();
        }
      });
    view = finder.findRequiredView(source, R.id.lnFrom, "method 'onClickFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFrom();
        }
      });
    // The two time rows exist only as click sources. Each one opens the time picker for its own
    // value.
    view = finder.findRequiredView(source, R.id.rlTime, "method 'onClickTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTime();
        }
      });
    view = finder.findRequiredView(source, R.id.rlTimeReceive, "method 'onClickTimeReceive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTimeReceive();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, in the same order, so the activity holds no view
   * references after unbinding. The click listeners installed by inject are not removed and stay
   * on the views. Views bound only for clicks, such as ivBack, have no field to clear.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvContinue = null;
    target.ivStep1 = null;
    target.ivStep2 = null;
    target.ivStep3 = null;
    target.ivDone = null;
    target.ivCheck = null;
    target.ivArrow = null;
    target.rlContinue = null;
    target.svStep1 = null;
    target.svStep2 = null;
    target.svStep3 = null;
    target.svDone = null;
    target.tvFromTitle = null;
    target.etFrom = null;
    target.tvFromCityTitle = null;
    target.etFromCity = null;
    target.tvFromDistrictTitle = null;
    target.etFromDistrict = null;
    target.tvToTitle = null;
    target.etTo = null;
    target.tvToCityTitle = null;
    target.etToCity = null;
    target.tvToDistrictTitle = null;
    target.etToDistrict = null;
    target.tvFeeTitle = null;
    target.etFee = null;
    target.tvFeeVND = null;
    target.tvAdvanceTitle = null;
    target.etAdvance = null;
    target.tvAdvanceVND = null;
    target.tvAmountTitle = null;
    target.etAmount = null;
    target.tvAmountVND = null;
    target.tvReceiverTitle = null;
    target.etReceiver = null;
    target.tvPhoneTitle = null;
    target.etPhone = null;
    target.tvTimeTitle = null;
    target.etTime = null;
    target.etTimeReceive = null;
    target.tvNoteTitle = null;
    target.etNote = null;
    target.tvDoneTitle = null;
    target.tvDoneInvoiceTitle = null;
    target.tvDoneInvoice = null;
    target.tvDoneFromTitle = null;
    target.tvDoneFrom = null;
    target.tvDoneFromLight = null;
    target.tvDoneToTitle = null;
    target.tvDoneTo = null;
    target.tvDoneToLight = null;
    target.tvDoneKmTitle = null;
    target.tvDoneKm = null;
    target.tvDoneTimeTitle = null;
    target.tvDoneTime = null;
    target.tvDoneTimeReceiveTitle = null;
    target.tvDoneTimeReceive = null;
    target.tvDoneFeeTitle = null;
    target.tvDoneFee = null;
    target.tvDoneAdvanceTitle = null;
    target.tvDoneAdvance = null;
    target.tvDoneAmountTitle = null;
    target.tvDoneAmount = null;
    target.tvDoneReceiverTitle = null;
    target.tvDoneReceiver = null;
    target.tvDonePhoneTitle = null;
    target.tvDonePhone = null;
    // The four city and district rows were bound both as fields and as click sources; only their
    // field references are cleared here.
    target.lnFromCity = null;
    target.lnFromDistrict = null;
    target.lnToCity = null;
    target.lnToDistrict = null;
    target.flDialog = null;
  }
}
