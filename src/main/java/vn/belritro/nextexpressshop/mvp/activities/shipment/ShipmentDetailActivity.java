/*
 * Displays one shipment: pickup and delivery addresses, fees, times, distance, receiver, note,
 * invoice number and creation time. initData takes the shipment from transitData in one of two
 * ways. A ready-made shipment is bound at once through updateData; an id is fetched through
 * ShipmentDetailPresenter, and the presenterListener callback then stores the result and binds it,
 * or offers a retry dialog. The presenter is built in initView, and getShipmentDetail skips the
 * request while the presenter is still null. Both the back arrow and the hardware back key end in
 * finishActivity(true).
 */
package vn.belritro.nextexpressshop.mvp.activities.shipment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Date;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.presenter.shipment.ShipmentDetailPresenter;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.LocationUtils;
import vn.belritro.nextexpressshop.utils.StringUtils;

/**
 * updateData writes only the value views and tvInvoiceNumber, and leaves tvTitle and every title
 * view with the text the layout gives them.
 */
public class ShipmentDetailActivity extends BaseActivity {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvFromAddress)
    TextView tvFromAddress;
    @InjectView(R.id.tvFromDistrict)
    TextView tvFromDistrict;
    @InjectView(R.id.tvToAddress)
    TextView tvToAddress;
    @InjectView(R.id.tvToDistrict)
    TextView tvToDistrict;
    @InjectView(R.id.tvReceiveTimeTitle)
    TextView tvReceiveTimeTitle;
    @InjectView(R.id.tvReceiveTime)
    TextView tvReceiveTime;
    @InjectView(R.id.tvDeliverTimeTitle)
    TextView tvDeliverTimeTitle;
    @InjectView(R.id.tvDeliverTime)
    TextView tvDeliverTime;
    @InjectView(R.id.tvDistanceTitle)
    TextView tvDistanceTitle;
    @InjectView(R.id.tvDistance)
    TextView tvDistance;
    @InjectView(R.id.tvShipFeeTitle)
    TextView tvShipFeeTitle;
    @InjectView(R.id.tvShipFee)
    TextView tvShipFee;
    @InjectView(R.id.tvDepositTitle)
    TextView tvDepositTitle;
    @InjectView(R.id.tvDeposit)
    TextView tvDeposit;
    @InjectView(R.id.tvCollectTitle)
    TextView tvCollectTitle;
    @InjectView(R.id.tvCollect)
    TextView tvCollect;
    @InjectView(R.id.tvAmountTitle)
    TextView tvAmountTitle;
    @InjectView(R.id.tvAmount)
    TextView tvAmount;
    @InjectView(R.id.tvReceiverTitle)
    TextView tvReceiverTitle;
    @InjectView(R.id.tvReceiver)
    TextView tvReceiver;
    @InjectView(R.id.tvPhoneTitle)
    TextView tvPhoneTitle;
    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.tvInvoiceNumber)
    TextView tvInvoiceNumber;
    @InjectView(R.id.tvNoteTitle)
    TextView tvNoteTitle;
    @InjectView(R.id.tvNote)
    TextView tvNote;
    @InjectView(R.id.tvCreatedTitle)
    TextView tvCreatedTitle;
    @InjectView(R.id.tvCreated)
    TextView tvCreated;

    private ShipmentDetailPresenter presenter;
    /**
     * The shipment currently shown. It is set either from transitData or by the presenter
     * callback, and it is read only by updateData.
     */
    private Shipment shipment;
    /**
     * The id used on the fetch path. It stays null when the shipment arrives ready-made, and
     * initData then never calls getShipmentDetail.
     */
    private String shipmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout that must hold every id the view injector requires.
        setContentView(R.layout.activity_invoice_detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same handler as ivBack, so both leave the screen
        // the same way.
        onBackBtn();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without transitData nothing is bound or fetched, and the views keep the layout's text.
        if (transitData != null) {
            // A shipment object takes priority over an id. The id is read only when
            // TRANSIT_SHIPMENT is missing, and it is passed on as is, even when it is null.
            if (transitData.get("TRANSIT_SHIPMENT") != null) {
                shipment = (Shipment) transitData.get("TRANSIT_SHIPMENT");
                updateData();
            } else {
                shipmentId = (String)transitData.get("TRANSIT_SHIPMENT_ID");
                // true shows the loading dialog, which the presenter callback later dismisses.
                getShipmentDetail(true);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // presenterListener is an instance field initialised during construction, so it is already
        // non-null when it is handed to the presenter here.
        presenter = new ShipmentDetailPresenter(presenterListener, mContext);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        // Fonts are set per view and do not depend on the data, so this can run before the
        // shipment is known.
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFromAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvToAddress);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvShipFee);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDeposit);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvCollect);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAmount);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvFromDistrict);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvToDistrict);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvReceiveTimeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvReceiveTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDeliverTimeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDeliverTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDistanceTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDistance);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvShipFeeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDepositTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvCollectTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvAmountTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvReceiverTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvReceiver);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvPhoneTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvInvoiceNumber);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvNoteTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvNote);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvCreatedTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvCreated);
    }

    @OnClick(R.id.tvPhone)
    public void onPhoneBtn(){
        // Dials whatever tvPhone shows: customerPhone after updateData, or the layout's text
        // before that.
        dialContactPhone(tvPhone.getText().toString());
    }

    /**
     * event onclick back button
     */
    @OnClick(R.id.ivBack)
    public void onBackBtn() {
        finishActivity(true);
    }

    /**
     * bind data
     */
    private void updateData() {
        // A null shipment leaves every view untouched. Each address block joins its non-empty
        // parts as ward, district and province separated by commas. For example, ward W1, district
        // D2 and province P3 give "W1, D2, P3", and with no ward the result is "D2, P3". A null
        // addressFrom or addressTo skips only that block.
        if (shipment != null) {
            // address
            if (shipment.addressFrom != null) {
                tvFromAddress.setText(shipment.addressFrom.address);
                String fromDistrict = "";
                if (shipment.addressFrom.ward != null && !shipment.addressFrom.ward.isEmpty()) {
                    fromDistrict = shipment.addressFrom.ward + ", ";
                }
                if (shipment.addressFrom.district != null && !shipment.addressFrom.district.isEmpty()) {
                    fromDistrict = fromDistrict + shipment.addressFrom.district + ", ";
                }
                if (shipment.addressFrom.province != null && !shipment.addressFrom.province.isEmpty()) {
                    fromDistrict = fromDistrict + shipment.addressFrom.province;
                }
                tvFromDistrict.setText(fromDistrict);
            }
            if (shipment.addressTo != null) {
                tvToAddress.setText(shipment.addressTo.address);
                String toDistrict = "";
                if (shipment.addressTo.ward != null && !shipment.addressTo.ward.isEmpty()) {
                    toDistrict = shipment.addressTo.ward + ", ";
                }
                if (shipment.addressTo.district != null && !shipment.addressTo.district.isEmpty()) {
                    toDistrict = toDistrict + shipment.addressTo.district + ", ";
                }
                if (shipment.addressTo.province != null && !shipment.addressTo.province.isEmpty()) {
                    toDistrict = toDistrict + shipment.addressTo.province;
                }
                tvToDistrict.setText(toDistrict);
            }
            // fee
            tvShipFee.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.shipmentFee)) + " VN\u0110");
            tvDeposit.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.advancePayment)) + " VN\u0110");
            tvCollect.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.paymentAmount)) + " VN\u0110");
            tvAmount.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.totalAmount)) + " VN\u0110");
            // id
            tvInvoiceNumber.setText("#" + shipment.shipmentId);
            // time
            tvReceiveTime.setText(DateUtils.getDateForInvoice(shipment.deliveredAt));
            tvDeliverTime.setText(DateUtils.getDateForInvoice(shipment.shippingAt));
            // distance
            tvDistance.setText(LocationUtils.convertMtoKM(shipment.distance) + " KM");
            // customer
            tvReceiver.setText(shipment.customerName);
            tvPhone.setText(shipment.customerPhone);
            // note
            if (shipment.comment != null && !shipment.comment.isEmpty()) {
                tvNote.setText(shipment.comment);
            } else {
                tvNote.setText(getString(R.string.invoice_not_comment));
            }
            // created: show time only when created today
            Date dateCreate = new Date(shipment.created);
            Date now = new Date();
            if (dateCreate.getYear() == now.getYear() && dateCreate.getMonth() == now.getMonth() && dateCreate.getDate() == now.getDate()) {
                tvCreated.setText(DateUtils.getDateFormatHHmm(shipment.created));
            } else {
                tvCreated.setText(DateUtils.getDateFormatDDMM(shipment.created));
            }
        }
    }

    /* handle event action */
    ShipmentDetailPresenter.PresenterListener presenterListener = new ShipmentDetailPresenter.PresenterListener() {
        @Override
        public void onGetShipmentDone(boolean isSuccess, String message, int errorCode, Shipment shipment) {
            // dismiss loading
            dismissLoadingDialog();

            if (isSuccess) {
                if (shipment != null) {
                    ShipmentDetailActivity.this.shipment = shipment;
                    updateData();
                }
            } else {
                // Close only dismisses the dialog. Retry dismisses it and runs the fetch again
                // with the loading dialog, so a failure can be retried as many times as the user
                // wants.
                mActivity.showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        getShipmentDetail(true);
                    }
                });
            }
        }

        @Override
        public void onRefreshTokenDone() {
            getShipmentDetail(false);
        }
    };

    /* call api */
    private void getShipmentDetail(boolean isShow) {
        if (isShow) showLoadingDialog(getString(R.string.invoice_detail_loading));
        if (presenter != null) {
            presenter.getShipment(shipmentId);
        }
    }
}
