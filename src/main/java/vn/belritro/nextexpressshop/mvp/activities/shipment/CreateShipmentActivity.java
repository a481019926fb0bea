/*
 * Runs a three-page form that builds a Shipment, sends it through CreateShipmentPresenter, and
 * then shows a summary of the created shipment. curStep tracks the page: Continue calls nextStep,
 * which validates the visible page with checkFieldStep1, 2 or 3 and switches panels only on
 * success, while back calls previousStep. The validators copy form values into the shared shipment
 * field (step 1 creates it, steps 2 and 3 add to it), so they must run in that order. Map search
 * and time pickers open as fragments inside flDialog, and curSelectModeLocation and
 * curSelectModeTime record which fields their results fill. The presenter callback replaces
 * shipment with the returned one and moves to the summary page.
 */
package vn.belritro.nextexpressshop.mvp.activities.shipment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.fragment.SelectTimeFragment;
import vn.belritro.nextexpressshop.mvp.fragment.location.SearchLocationFragment;
import vn.belritro.nextexpressshop.mvp.model.usual.City;
import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Address;
import vn.belritro.nextexpressshop.mvp.presenter.shipment.CreateShipmentPresenter;
import vn.belritro.nextexpressshop.utils.DateUtils;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.LocationUtils;
import vn.belritro.nextexpressshop.utils.StringUtils;

/**
 * Acts as listener for both popup fragments. SelectTimeFragment reports a chosen time or a cancel,
 * and SearchLocationFragment reports a picked address and the moment its map has loaded.
 */
public class CreateShipmentActivity extends BaseActivity implements SelectTimeFragment.OnSelectTimeFragmentListener, SearchLocationFragment.OnFragmentInteractionListener {

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tvContinue)
    TextView tvContinue;
    @InjectView(R.id.ivStep1)
    ImageView ivStep1;
    @InjectView(R.id.ivStep2)
    ImageView ivStep2;
    @InjectView(R.id.ivStep3)
    ImageView ivStep3;
    @InjectView(R.id.ivDone)
    ImageView ivDone;
    @InjectView(R.id.ivCheck)
    ImageView ivCheck;
    @InjectView(R.id.ivArrow)
    ImageView ivArrow;
    @InjectView(R.id.rlContinue)
    RelativeLayout rlContinue;
    @InjectView(R.id.svStep1)
    ScrollView svStep1;
    @InjectView(R.id.svStep2)
    ScrollView svStep2;
    @InjectView(R.id.svStep3)
    ScrollView svStep3;
    @InjectView(R.id.svDone)
    ScrollView svDone;
    @InjectView(R.id.tvFromTitle)
    TextView tvFromTitle;
    /**
     * etFrom and etTo are plain TextViews. They are filled from the shop's saved address or from
     * the map search rather than typed.
     */
    @InjectView(R.id.etFrom)
    TextView etFrom;
    @InjectView(R.id.tvFromCityTitle)
    TextView tvFromCityTitle;
    /**
     * City and district are EditTexts, but they are also written from context-menu choices and map
     * results.
     */
    @InjectView(R.id.etFromCity)
    EditText etFromCity;
    @InjectView(R.id.tvFromDistrictTitle)
    TextView tvFromDistrictTitle;
    @InjectView(R.id.etFromDistrict)
    EditText etFromDistrict;
    @InjectView(R.id.tvToTitle)
    TextView tvToTitle;
    @InjectView(R.id.etTo)
    TextView etTo;
    @InjectView(R.id.tvToCityTitle)
    TextView tvToCityTitle;
    @InjectView(R.id.etToCity)
    EditText etToCity;
    @InjectView(R.id.tvToDistrictTitle)
    TextView tvToDistrictTitle;
    @InjectView(R.id.etToDistrict)
    EditText etToDistrict;
    @InjectView(R.id.tvFeeTitle)
    TextView tvFeeTitle;
    @InjectView(R.id.etFee)
    EditText etFee;
    @InjectView(R.id.tvFeeVND)
    TextView tvFeeVND;
    @InjectView(R.id.tvAdvanceTitle)
    TextView tvAdvanceTitle;
    @InjectView(R.id.etAdvance)
    EditText etAdvance;
    @InjectView(R.id.tvAdvanceVND)
    TextView tvAdvanceVND;
    @InjectView(R.id.tvAmountTitle)
    TextView tvAmountTitle;
    @InjectView(R.id.etAmount)
    EditText etAmount;
    @InjectView(R.id.tvAmountVND)
    TextView tvAmountVND;
    @InjectView(R.id.tvReceiverTitle)
    TextView tvReceiverTitle;
    @InjectView(R.id.etReceiver)
    EditText etReceiver;
    @InjectView(R.id.tvPhoneTitle)
    TextView tvPhoneTitle;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.tvTimeTitle)
    TextView tvTimeTitle;
    /**
     * The time fields are TextViews filled only by onTimeMilisecond after a picker selection.
     */
    @InjectView(R.id.etTime)
    TextView etTime;
    @InjectView(R.id.etTimeReceive)
    TextView etTimeReceive;
    @InjectView(R.id.tvNoteTitle)
    TextView tvNoteTitle;
    @InjectView(R.id.etNote)
    EditText etNote;
    @InjectView(R.id.tvDoneTitle)
    TextView tvDoneTitle;
    @InjectView(R.id.tvDoneInvoiceTitle)
    TextView tvDoneInvoiceTitle;
    @InjectView(R.id.tvDoneInvoice)
    TextView tvDoneInvoice;
    @InjectView(R.id.tvDoneFromTitle)
    TextView tvDoneFromTitle;
    @InjectView(R.id.tvDoneFrom)
    TextView tvDoneFrom;
    @InjectView(R.id.tvDoneFromLight)
    TextView tvDoneFromLight;
    @InjectView(R.id.tvDoneToTitle)
    TextView tvDoneToTitle;
    @InjectView(R.id.tvDoneTo)
    TextView tvDoneTo;
    @InjectView(R.id.tvDoneToLight)
    TextView tvDoneToLight;
    @InjectView(R.id.tvDoneKmTitle)
    TextView tvDoneKmTitle;
    @InjectView(R.id.tvDoneKm)
    TextView tvDoneKm;
    @InjectView(R.id.tvDoneTimeTitle)
    TextView tvDoneTimeTitle;
    @InjectView(R.id.tvDoneTime)
    TextView tvDoneTime;
    @InjectView(R.id.tvDoneTimeReceiveTitle)
    TextView tvDoneTimeReceiveTitle;
    @InjectView(R.id.tvDoneTimeReceive)
    TextView tvDoneTimeReceive;
    @InjectView(R.id.tvDoneFeeTitle)
    TextView tvDoneFeeTitle;
    @InjectView(R.id.tvDoneFee)
    TextView tvDoneFee;
    @InjectView(R.id.tvDoneAdvanceTitle)
    TextView tvDoneAdvanceTitle;
    @InjectView(R.id.tvDoneAdvance)
    TextView tvDoneAdvance;
    @InjectView(R.id.tvDoneAmountTitle)
    TextView tvDoneAmountTitle;
    @InjectView(R.id.tvDoneAmount)
    TextView tvDoneAmount;
    @InjectView(R.id.tvDoneReceiverTitle)
    TextView tvDoneReceiverTitle;
    @InjectView(R.id.tvDoneReceiver)
    TextView tvDoneReceiver;
    @InjectView(R.id.tvDonePhoneTitle)
    TextView tvDonePhoneTitle;
    @InjectView(R.id.tvDonePhone)
    TextView tvDonePhone;
    @InjectView(R.id.lnFromCity)
    LinearLayout lnFromCity;
    @InjectView(R.id.lnFromDistrict)
    LinearLayout lnFromDistrict;
    @InjectView(R.id.lnToCity)
    LinearLayout lnToCity;
    @InjectView(R.id.lnToDistrict)
    LinearLayout lnToDistrict;
    /**
     * Host container for popup fragments. Its visibility is what onBackPressed checks to decide
     * whether back closes a popup or changes page.
     */
    @InjectView(R.id.flDialog)
    FrameLayout flDialog;

    /**
     * Page numbers for curStep. STEP_4 is the summary page, reached only after a successful
     * create.
     */
    private final int STEP_1 = 1;
    private final int STEP_2 = 2;
    private final int STEP_3 = 3;
    private final int STEP_4 = 4;
    /**
     * Current page. It is set to STEP_1 in initData and changed only by nextStep, previousStep and
     * createShipmentSuccess.
     */
    private int curStep;

    /**
     * Sender values as last read by checkFieldStep1. fromWard and the coordinates come only from
     * the shop address or a map pick, never from the form inputs.
     */
    private String from, fromCity, fromDistrict, fromWard;
    /**
     * 0 means "no coordinate": onClickFrom and onClickTo pass null to the map search unless both
     * values are non-zero.
     */
    private double fromLat, fromLon;
    private String to, toCity, toDistrict, toWard;
    private double toLat, toLon;
    /**
     * Epoch milliseconds from the picker. 0 means not chosen yet, which checkFieldStep3 rejects.
     */
    private long time, timeReceive;
    /**
     * Raw texts of the money and contact inputs, commas included. The money watchers also
     * overwrite advance, amount and fee while the user types.
     */
    private String advance, amount, fee, receiver, phone, note;
    /**
     * Built up across pages. checkFieldStep1 creates a new one, the later validators fill it, and
     * a successful create replaces it with the presenter's result.
     */
    private Shipment shipment;

    /**
     * Slide-in animations: left_move_in when advancing to the next panel, right_move_in when going
     * back.
     */
    private Animation left_move_in, right_move_in;

    /**
     * Scratch variable reused while building the city and district lists in initView.
     */
    private City city;
    /**
     * lstCity holds the two cities offered in the city menus. The two district lists back the
     * district menu for the matching city.
     */
    private ArrayList<City> lstCity = new ArrayList<>();
    private ArrayList<City> lstDistrictSG = new ArrayList<>();
    private ArrayList<City> lstDistrictHN = new ArrayList<>();
    /**
     * Records which fields the next map result or context-menu choice writes to. It is set just
     * before the picker or menu opens.
     */
    private LocationSelectMode curSelectModeLocation;
    private TimeSelectMode curSelectModeTime;

    private CreateShipmentPresenter createShipmentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; field setup lives in initData and initView.
        setContentView(R.layout.activity_create_invoice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops a late presenter result from calling back into this
        // finished activity. The null check covers a presenter that was never created.
        if (createShipmentPresenter != null) {
            createShipmentPresenter.setListener(null);
            createShipmentPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While a popup fragment is shown, back closes it and restores the hidden Continue button
        // instead of changing page.
        if (flDialog.getVisibility() == View.VISIBLE) {
            hideFragmentDialog();
            rlContinue.setVisibility(View.VISIBLE);
        } else {
            hideKeyboard();
            // On page 1 or on the summary, back finishes the activity; on pages 2 and 3 it returns
            // one panel.
            previousStep();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        curStep = STEP_1;
        // Requires getShop() to be non-null. Without a stored address the sender side stays empty.
        if (NSSGlobalStorage.getInstance().getShop().address != null) {
            etFrom.setText(NSSGlobalStorage.getInstance().getShop().address.address);
            etFromCity.setText(NSSGlobalStorage.getInstance().getShop().address.province);
            etFromDistrict.setText(NSSGlobalStorage.getInstance().getShop().address.district);
            // Ward and coordinates have no form inputs, so they are kept in fields and used when
            // checkFieldStep1 builds addressFrom.
            fromWard = NSSGlobalStorage.getInstance().getShop().address.ward;
            fromLat = NSSGlobalStorage.getInstance().getShop().address.latitude;
            fromLon = NSSGlobalStorage.getInstance().getShop().address.longitude;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // setFillAfter(false) lets each panel return to its normal position once the slide ends.
        left_move_in = AnimationUtils.loadAnimation(mContext, R.anim.left_move_in);
        left_move_in.setFillAfter(false);
        right_move_in = AnimationUtils.loadAnimation(mContext, R.anim.right_move_in);
        right_move_in.setFillAfter(false);

        String[] sg = getResources().getStringArray(R.array.quan_sg);
        String[] hn = getResources().getStringArray(R.array.quan_hn);

        // The two city names must match the literals that onCreateContextMenu compares etFromCity
        // and etToCity against; otherwise no district menu appears.
        city = new City();
        city.code = "HCM";
        city.name = "Thành Phố Hồ Chí Minh";
        lstCity.add(city);

        city = new City();
        city.code = "HN";
        city.name = "Hà Nội";
        lstCity.add(city);

        // District codes are their array index as text, so for quan_sg they run from "0" upward
        // over every entry.
        for (int i = 0; i < sg.length; i ++) {
            city = new City();
            city.code = i + "";
            city.name = sg[i];
            lstDistrictSG.add(city);
        }
        // This loop starts at index 1, so the first entry of quan_hn is left out and codes begin
        // at "1". For example, an array of 13 entries yields 12 districts.
        for (int i = 1; i < hn.length; i ++) {
            city = new City();
            city.code = i + "";
            city.name = hn[i];
            lstDistrictHN.add(city);
        }

        // The amount watcher also enables or disables the fee and advance inputs, and the other
        // two watchers compare against amount.
        etAdvance.addTextChangedListener(onAdvanceTextChanged);
        etAmount.addTextChangedListener(onCollectionTextChanged);
        etFee.addTextChangedListener(onFeeTextChanged);
        // Registering the rows lets openContextMenu show a menu for each one. onCreateContextMenu
        // fills each menu according to the row's id.
        registerForContextMenu(lnFromCity);
        registerForContextMenu(lnFromDistrict);
        registerForContextMenu(lnToCity);
        registerForContextMenu(lnToDistrict);

        // presenterListener is a field initializer, so it already exists when it is passed here.
        createShipmentPresenter = new CreateShipmentPresenter(presenterListener, mContext);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each item gets the row's id as item id and its list index as group and order.
        // onContextItemSelected ignores these and uses only the title.
        if (v.getId() == R.id.lnFromCity || v.getId() == R.id.lnToCity) {
            for (int i = 0; i < lstCity.size(); i ++) {
                menu.add(i, v.getId(), i, lstCity.get(i).name);
            }
        } else if (v.getId() == R.id.lnFromDistrict) {
            // The district list is chosen by an exact text match on the city field. Any other city
            // text, whether empty or a map result spelled differently, gives an empty menu.
            if (etFromCity.getText().toString().equals("Thành Phố Hồ Chí Minh")) {
                for (int i = 0; i < lstDistrictSG.size(); i ++) {
                    menu.add(i, v.getId(), i, lstDistrictSG.get(i).name);
                }
            } else {
                if (etFromCity.getText().toString().equals("Hà Nội")) {
                    for (int i = 0; i < lstDistrictHN.size(); i ++) {
                        menu.add(i, v.getId(), i, lstDistrictHN.get(i).name);
                    }
                }
            }

        } else if (v.getId() == R.id.lnToDistrict) {
            if (etToCity.getText().toString().equals("Thành Phố Hồ Chí Minh")) {
                for (int i = 0; i < lstDistrictSG.size(); i ++) {
                    menu.add(i, v.getId(), i, lstDistrictSG.get(i).name);
                }
            } else {
                if (etToCity.getText().toString().equals("Hà Nội")) {
                    for (int i = 0; i < lstDistrictHN.size(); i ++) {
                        menu.add(i, v.getId(), i, lstDistrictHN.get(i).name);
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first City whose name equals name exactly. It returns null
     * when nothing matches or the list is empty.
     */
    private City getCityFromName(ArrayList<City> lstCityFind, String name) {
        City city = null;
        for (int i = 0; i < lstCityFind.size(); i ++) {
            if (lstCityFind.get(i).name.equals(name)) {
                city = lstCityFind.get(i);
                break;
            }
        }
        return city;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The mode set by the row's click handler decides which field receives the chosen title.
        // Picking a city empties the district, because the district menu depends on the city text.
        // TO and FROM have no case here and change nothing.
        switch (curSelectModeLocation) {
            case FROM_CITY:
                etFromCity.setText(item.getTitle());
                etFromDistrict.setText("");
                break;
            case FROM_DISTRICT:
                etFromDistrict.setText(item.getTitle());
                break;
            case TO_CITY:
                etToCity.setText(item.getTitle());
                etToDistrict.setText("");
                break;
            case TO_DISTRICT:
                etToDistrict.setText(item.getTitle());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        // Inputs get the light face and labels the regular one; the header title is light and the
        // Continue text medium.
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvContinue);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAdvanceTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAmountTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFeeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFromCityTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFromDistrictTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFromTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvNoteTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvPhoneTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvReceiverTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvTimeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvToCityTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvToDistrictTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvToTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etAdvance);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etAmount);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvFeeVND);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAdvanceVND);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvAmountVND);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etFee);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etFrom);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etFromCity);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etFromDistrict);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etNote);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etPhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etReceiver);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etTimeReceive);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etTo);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etToCity);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etToDistrict);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneInvoice);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneInvoiceTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneFrom);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneFromLight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneFromTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneTo);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneToLight);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneToTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneKm);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneKmTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneTime);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneTimeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneTimeReceive);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneTimeReceiveTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneAdvance);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneAdvanceTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneAmountTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneAmount);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneAdvance);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneAdvanceTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneFee);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneFeeTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDonePhone);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDonePhoneTitle);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneReceiver);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_REGULAR, tvDoneReceiverTitle);

    }

    @Override
    protected boolean isGoogleApiNeeded() {
        return true;
    }

    @OnClick(R.id.rlContinue)
    public void onClickBtnContinue() {
        // Hides the keyboard, then validates and advances through nextStep.
        hideKeyboard();
        nextStep();
    }

    @OnClick(R.id.ivBack)
    public void onClickBtnBack() {
        // The back arrow follows the same path as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.lnTo)
    public void onClickTo() {
        hideKeyboard();
        // The loading dialog stays up until onMapLoaded dismisses it. Continue stays hidden until
        // the popup closes through onAddressPicked or back.
        showLoadingDialog(getString(R.string.pick_location_loading));
        rlContinue.setVisibility(View.GONE);
        curSelectModeLocation = LocationSelectMode.TO;
        SearchLocationFragment searchLocationFragment;
        // When both coordinates are non-zero, the map opens at the last picked receiver point;
        // otherwise the fragment is created with null.
        if (toLat != 0 && toLon != 0) {
            LatLng latLng = new LatLng(toLat, toLon);
            searchLocationFragment = SearchLocationFragment.newInstance(latLng);
            showPopupFragment(searchLocationFragment);
        } else {
            searchLocationFragment = SearchLocationFragment.newInstance(null);
            showPopupFragment(searchLocationFragment);
        }
    }

    @OnClick(R.id.lnFrom)
    public void onClickFrom() {
        hideKeyboard();
        showLoadingDialog(getString(R.string.pick_location_loading));
        rlContinue.setVisibility(View.GONE);
        curSelectModeLocation = LocationSelectMode.FROM;
        SearchLocationFragment searchLocationFragment;
        if (fromLat != 0 && fromLon != 0) {
            LatLng latLng = new LatLng(fromLat, fromLon);
            searchLocationFragment = SearchLocationFragment.newInstance(latLng);
            showPopupFragment(searchLocationFragment);
        } else {
            searchLocationFragment = SearchLocationFragment.newInstance(null);
            showPopupFragment(searchLocationFragment);
        }
    }

    @OnClick(R.id.lnFromCity)
    public void onClickFromCity() {
        // Setting the mode before openContextMenu lets onContextItemSelected know which field the
        // choice belongs to.
        curSelectModeLocation = LocationSelectMode.FROM_CITY;
        openContextMenu(lnFromCity);
    }

    @OnClick(R.id.lnFromDistrict)
    public void onClickFromDistrict() {
        curSelectModeLocation = LocationSelectMode.FROM_DISTRICT;
        openContextMenu(lnFromDistrict);
    }

    @OnClick(R.id.lnToCity)
    public void onClickToCity() {
        curSelectModeLocation = LocationSelectMode.TO_CITY;
        openContextMenu(lnToCity);
    }

    @OnClick(R.id.lnToDistrict)
    public void onClickToDistrict() {
        curSelectModeLocation = LocationSelectMode.TO_DISTRICT;
        openContextMenu(lnToDistrict);
    }

    @OnClick(R.id.rlTime)
    public void onClickTime() {
        curSelectModeTime = TimeSelectMode.TIME_SHIP;
        hideKeyboard();
        rlContinue.setVisibility(View.GONE);
        // Both pickers start from the current time, not from a previously chosen value.
        SelectTimeFragment selectTimeFragment = SelectTimeFragment.newInstance(DateUtils.getDateStringByIntervalUser(new Date().getTime()));
        // The listener is set on the instance before it is shown, because the picker's callbacks
        // reach this activity only through it.
        selectTimeFragment.setOnSelectTimeFragmentListener(this);
        showPopupFragment(selectTimeFragment);
    }

    @OnClick(R.id.rlTimeReceive)
    public void onClickTimeReceive() {
        curSelectModeTime = TimeSelectMode.TIME_RECEIVE;
        hideKeyboard();
        rlContinue.setVisibility(View.GONE);
        SelectTimeFragment selectTimeFragment = SelectTimeFragment.newInstance(DateUtils.getDateStringByIntervalUser(new Date().getTime()));
        selectTimeFragment.setOnSelectTimeFragmentListener(this);
        showPopupFragment(selectTimeFragment);
    }

    @Override
    public void onTimeCancel() {
        // Shared by cancel and by onTimeMilisecond: it closes the popup and brings back Continue.
        hideFragmentDialog();
        rlContinue.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeMilisecond(long time) {
        onTimeCancel();
        // curSelectModeTime picks the target. The label shows the DateUtils invoice format, while
        // the field keeps the raw milliseconds that checkFieldStep3 compares.
        if (curSelectModeTime == TimeSelectMode.TIME_SHIP) {
            etTime.setText(DateUtils.getDateForInvoice(time));
            this.time = time;
        } else if (curSelectModeTime == TimeSelectMode.TIME_RECEIVE) {
            etTimeReceive.setText(DateUtils.getDateForInvoice(time));
            this.timeReceive = time;
        }
    }

    private void nextStep() {
        // Each case validates its page first. On failure the validator has already shown a dialog,
        // and curStep stays where it was.
        switch (curStep) {
            case STEP_1:
                if (checkFieldStep1()) {
                    ivArrow.setVisibility(View.VISIBLE);
                    ivCheck.setVisibility(View.GONE);
                    tvContinue.setText(R.string.create_invoice_btn_continue);
                    ivStep1.setImageResource(R.drawable.create_invoice_from_to_select);
                    ivStep1.setVisibility(View.VISIBLE);
                    ivStep2.setImageResource(R.drawable.create_invoice_amount_select);
                    ivStep2.setVisibility(View.VISIBLE);
                    ivStep3.setImageResource(R.drawable.create_invoice_product_unselect);
                    ivStep3.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.GONE);
                    svStep1.setVisibility(View.GONE);
                    svStep3.setVisibility(View.GONE);
                    svDone.setVisibility(View.GONE);
                    // setAnimation plus startAnimation slides the new panel in as it becomes
                    // visible.
                    svStep2.setAnimation(left_move_in);
                    svStep2.startAnimation(left_move_in);
                    svStep2.setVisibility(View.VISIBLE);

                    curStep = STEP_2;
                }
                break;
            case STEP_2:
                if (checkFieldStep2()) {
                    ivArrow.setVisibility(View.GONE);
                    ivCheck.setVisibility(View.VISIBLE);
                    // On page 3 the button text switches to the create label, and the arrow gives
                    // way to the check icon.
                    tvContinue.setText(R.string.create_invoice_btn_create);
                    ivStep1.setImageResource(R.drawable.create_invoice_from_to_select);
                    ivStep1.setVisibility(View.VISIBLE);
                    ivStep2.setImageResource(R.drawable.create_invoice_amount_select);
                    ivStep2.setVisibility(View.VISIBLE);
                    ivStep3.setImageResource(R.drawable.create_invoice_product_select);
                    ivStep3.setVisibility(View.VISIBLE);
                    ivDone.setVisibility(View.GONE);
                    svStep1.setVisibility(View.GONE);
                    svStep2.setVisibility(View.GONE);
                    svDone.setVisibility(View.GONE);
                    svStep3.setAnimation(left_move_in);
                    svStep3.startAnimation(left_move_in);
                    svStep3.setVisibility(View.VISIBLE);

                    curStep = STEP_3;
                }
                break;
            case STEP_3:
                if (checkFieldStep3()) {
                    // Page 3 does not advance here. curStep moves to STEP_4 only when the
                    // presenter reports success.
                    createShipment(true);
                }
                break;
            case STEP_4:
                // On the summary page, Continue closes the screen.
                finishActivity(true);
                break;
        }
    }

    private void previousStep() {
        switch (curStep) {
            case STEP_1:
                finishActivity(true);
                break;
            case STEP_2:
                ivArrow.setVisibility(View.VISIBLE);
                ivCheck.setVisibility(View.GONE);
                tvContinue.setText(R.string.create_invoice_btn_continue);
                ivStep1.setImageResource(R.drawable.create_invoice_from_to_select);
                ivStep1.setVisibility(View.VISIBLE);
                // Going back to page 1 switches step 2's icon to the unselected image, so only
                // step 1 appears active.
                ivStep2.setImageResource(R.drawable.create_invoice_amount_un_select);
                ivStep2.setVisibility(View.VISIBLE);
                ivStep3.setImageResource(R.drawable.create_invoice_product_unselect);
                ivStep3.setVisibility(View.VISIBLE);
                ivDone.setVisibility(View.GONE);
                svStep3.setVisibility(View.GONE);
                svStep2.setVisibility(View.GONE);
                svDone.setVisibility(View.GONE);
                svStep1.setAnimation(right_move_in);
                svStep1.startAnimation(right_move_in);
                svStep1.setVisibility(View.VISIBLE);

                curStep = STEP_1;
                break;
            case STEP_3:
                ivArrow.setVisibility(View.VISIBLE);
                ivCheck.setVisibility(View.GONE);
                tvContinue.setText(R.string.create_invoice_btn_continue);
                ivStep1.setImageResource(R.drawable.create_invoice_from_to_select);
                ivStep1.setVisibility(View.VISIBLE);
                ivStep2.setImageResource(R.drawable.create_invoice_amount_select);
                ivStep2.setVisibility(View.VISIBLE);
                ivStep3.setImageResource(R.drawable.create_invoice_product_unselect);
                ivStep3.setVisibility(View.VISIBLE);
                ivDone.setVisibility(View.GONE);
                svStep1.setVisibility(View.GONE);
                svStep3.setVisibility(View.GONE);
                svDone.setVisibility(View.GONE);
                svStep2.setAnimation(right_move_in);
                svStep2.startAnimation(right_move_in);
                svStep2.setVisibility(View.VISIBLE);

                curStep = STEP_2;
                break;
            case STEP_4:
                finishActivity(true);
                break;
        }
    }

    private boolean checkFieldStep1() {
        boolean valid = true;
        // A fresh Shipment is created on every pass through page 1, so values from an earlier
        // attempt are dropped. Pages 2 and 3 must therefore be validated again before create.
        shipment = new Shipment();
        to = etTo.getText().toString().trim();
        toCity = etToCity.getText().toString().trim();
        toDistrict = etToDistrict.getText().toString().trim();
        from = etFrom.getText().toString().trim();
        fromCity = etFromCity.getText().toString().trim();
        fromDistrict = etFromDistrict.getText().toString().trim();
        // The checks run receiver address, city and district, then sender address, city and
        // district. They stop at the first blank value, so only one dialog shows.
        if (to == null || to.isEmpty()) {
            showFailDialogNoButton(getString(R.string.create_invoice_to_blank));
            valid = false;
        } else {
            if (toCity == null || toCity.isEmpty()) {
                showFailDialogNoButton(getString(R.string.create_invoice_to_city_blank));
                valid = false;
            } else {
                if (toDistrict == null || toDistrict.isEmpty()) {
                    showFailDialogNoButton(getString(R.string.create_invoice_to_district_blank));
                    valid = false;
                } else {
                    if (from == null || from.isEmpty()) {
                        showFailDialogNoButton(getString(R.string.create_invoice_from_blank));
                        valid = false;
                    } else {
                        if (fromCity == null || fromCity.isEmpty()) {
                            showFailDialogNoButton(getString(R.string.create_invoice_from_city_blank));
                            valid = false;
                        } else {
                            if (fromDistrict == null || fromDistrict.isEmpty()) {
                                showFailDialogNoButton(getString(R.string.create_invoice_from_district_blank));
                                valid = false;
                            } else {
                                shipment.addressFrom = new Address();
                                shipment.addressFrom.address = from;
                                shipment.addressFrom.ward = fromWard;
                                shipment.addressFrom.province = fromCity;
                                shipment.addressFrom.district = fromDistrict;
                                shipment.addressFrom.latitude = fromLat;
                                shipment.addressFrom.longitude = fromLon;

                                shipment.addressTo = new Address();
                                shipment.addressTo.address = to;
                                shipment.addressTo.ward = toWard;
                                shipment.addressTo.province = toCity;
                                shipment.addressTo.district = toDistrict;
                                shipment.addressTo.latitude = toLat;
                                shipment.addressTo.longitude = toLon;

                                // The distance is measured from the stored coordinates, which stay
                                // 0,0 on a side that neither the shop address nor a map pick
                                // supplied. The resulting text is placed into the fee title
                                // through String.format.
                                if (shipment != null && shipment.addressFrom != null && shipment.addressTo != null) {
                                    String distance = LocationUtils.distanceBetween2LocationKM(
                                            new LatLng(shipment.addressFrom.latitude, shipment.addressFrom.longitude),
                                            new LatLng(shipment.addressTo.latitude, shipment.addressTo.longitude));
                                    tvFeeTitle.setText(String.format(getString(R.string.create_invoice_fee_ship_title), distance));
                                }
                            }
                        }
                    }
                }
            }
        }

        return valid;
    }

    private boolean checkFieldStep2() {
        boolean valid = false;
        advance = etAdvance.getText().toString().trim();
        amount = etAmount.getText().toString().trim();
        fee = etFee.getText().toString().trim();
        receiver = etReceiver.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        // Amount and fee must parse to a number above 0 after commas are removed; for example,
        // "150,000" becomes 150000. Receiver and phone must not be blank, and the phone must be 10
        // or 11 characters long and accepted by StringUtils.isPhoneValid.
        if (amount == null || amount.isEmpty() || Float.parseFloat(amount.replace(",", "")) <= 0) {
            showFailDialogNoButton(getString(R.string.create_invoice_amount_blank));
        } else if (fee == null || fee.isEmpty() || Float.parseFloat(fee.replace(",", "")) <= 0) {
            showFailDialogNoButton(getString(R.string.create_invoice_fee_blank));
        } else if (receiver == null || receiver.isEmpty()) {
            showFailDialogNoButton(getString(R.string.create_invoice_receiver_blank));
        } else if (phone == null || phone.isEmpty()) {
            showFailDialogNoButton(getString(R.string.create_invoice_phone_blank));
        } else if (phone.length() > 11 || phone.length() < 10 || !StringUtils.isPhoneValid(phone)) {
            showFailDialogNoButton(getString(R.string.create_invoice_phone_invalid));
        } else {
            // A blank advance counts as 0, so for a positive amount it always passes the advance
            // check below.
            if (advance.equals("")) {
                advance = "0";
            }
            // Advance may equal amount but not exceed it: with amount 100000, an advance of 100000
            // passes and 100001 fails.
            if (Float.parseFloat(amount.replace(",", "")) < Float.parseFloat(advance.replace(",", ""))) {
                showFailDialogNoButton(getString(R.string.create_invoice_advance_larger_amount));
            } else {
                // Only a fully valid page writes to shipment, using floats parsed after commas are
                // removed.
                shipment.totalAmount = Float.parseFloat(amount.replace(",", ""));
                shipment.advancePayment = Float.parseFloat(advance.replace(",", ""));
                if (fee == null || fee.equals("")) {
                    shipment.shipmentFee = 0;
                } else {
                    shipment.shipmentFee = Float.parseFloat(fee.replace(",", ""));
                }
                shipment.customerName = receiver;
                shipment.customerPhone = phone;

                valid = true;
            }
        }

        return valid;
    }

    private boolean checkFieldStep3() {
        boolean valid = false;
        note = etNote.getText().toString().trim();
        // Both times must be set, and the receive time must be strictly later; equal values such
        // as 1000 and 1000 are rejected.
        if (time == 0) {
            showFailDialogNoButton(getString(R.string.create_invoice_time_blank));
        } else if (timeReceive == 0) {
            showFailDialogNoButton(getString(R.string.create_invoice_time_receive_blank));
        } else if (timeReceive <= time) {
            showFailDialogNoButton(getString(R.string.create_invoice_time_larger_time_receive));
        } else {
            shipment.shippingAt = time;
            shipment.deliveredAt = timeReceive;
            shipment.comment = note;
            valid = true;
        }

        return valid;
    }

    /**
     * Formats the advance input as money while typing. It clears the input when the text is not a
     * number or the advance is too large compared with amount and fee.
     */
    TextWatcher onAdvanceTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, which also makes the setText("") resets below harmless when
            // they re-enter this watcher.
            if (!s.toString().equals("")) {
                // The listener is removed before the text is rewritten so that setText does not
                // call this method again. Both the error path and the normal path add it back.
                etAdvance.removeTextChangedListener(this);

                // Dollar signs, commas and periods are stripped before parsing, so "1,500" and
                // "1.500" both become "1500". Any other character, such as a letter, makes
                // parseDouble fail.
                String cleanString = s.toString().replaceAll("[$,.]", "");
                try {
                    Double.parseDouble(cleanString);
                } catch (Exception e) {
                    etAdvance.setText("");
                    etAdvance.addTextChangedListener(this);
                    showFailDialogNoButton(getString(R.string.create_invoice_advance_invalid));
                    return;
                }

                // The digits are reformatted with StringUtils.getMoneyFormatWithComma. setText
                // leaves the cursor at the start, so the cursor is then moved to the end.
                String formatted = StringUtils.getMoneyFormatWithComma(cleanString);

                etAdvance.setText(formatted);
                etAdvance.setSelection(formatted.length());

                etAdvance.addTextChangedListener(this);

                advance = etAdvance.getText().toString().trim();
                amount = etAmount.getText().toString().trim();
                fee = etFee.getText().toString().trim();
                //Advance must not exceed amount
                if (Float.parseFloat(amount.replace(",", "")) < Float.parseFloat(advance.replace(",", ""))) {
                    showFailDialogNoButton(getString(R.string.create_invoice_advance_larger_amount));
                    etAdvance.setText("");
                    advance = "";
                } else {
                    //Advance must not exceed amount minus fee
                    if (fee != null && !fee.isEmpty()) {
                        // Worked example: amount 100,000, fee 20,000 and advance 90,000 pass the
                        // first check, but 90000 exceeds the limit 100000 − 20000 = 80000. The
                        // dialog quotes that limit and the field is cleared.
                        float amountLargeAdvance = Float.parseFloat(amount.replace(",", ""))
                                - Float.parseFloat(fee.replace(",", ""));
                        if (amountLargeAdvance < Float.parseFloat(advance.replace(",", ""))) {
                            showFailDialogNoButton(String.format(getString(R.string.create_invoice_advance_value),
                                    StringUtils.getMoneyFormatWithComma(Float.toString(amountLargeAdvance))));
                            etAdvance.setText("");
                            advance = "";
                        }
                    }
                }
            }
        }
    };

    /**
     * Formats the amount like the other money watchers and controls whether fee and advance can be
     * edited.
     */
    TextWatcher onCollectionTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("")) {
                etAmount.removeTextChangedListener(this);

                String cleanString = s.toString().replaceAll("[$,.]", "");
                try {
                    Double.parseDouble(cleanString);
                } catch (Exception e) {
                    etAmount.setText("");
                    etAmount.addTextChangedListener(this);
                    showFailDialogNoButton(getString(R.string.create_invoice_amount_invalid));
                    return;
                }

                String formatted = StringUtils.getMoneyFormatWithComma(cleanString);

                etAmount.setText(formatted);
                etAmount.setSelection(formatted.length());

                etAmount.addTextChangedListener(this);

                // Fee and advance become editable only while amount has text, so their watchers,
                // which parse amount, run only once an amount exists.
                etFee.setEnabled(true);
                etAdvance.setEnabled(true);
            } else {
                // Clearing amount disables both inputs but leaves their current text in place.
                etFee.setEnabled(false);
                etAdvance.setEnabled(false);
            }
        }
    };

    TextWatcher onFeeTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals("")) {
                etFee.removeTextChangedListener(this);

                String cleanString = s.toString().replaceAll("[$,.]", "");
                try {
                    Double.parseDouble(cleanString);
                } catch (Exception e) {
                    etFee.setText("");
                    etFee.addTextChangedListener(this);
                    showFailDialogNoButton(getString(R.string.create_invoice_fee_invalid));
                    return;
                }

                String formatted = StringUtils.getMoneyFormatWithComma(cleanString);

                etFee.setText(formatted);
                etFee.setSelection(formatted.length());

                etFee.addTextChangedListener(this);

                // Worked example: amount 50,000 with fee 60,000 fails the first check and the fee
                // is cleared. Because fee is then empty, the second check is skipped.
                advance = etAdvance.getText().toString().trim();
                amount = etAmount.getText().toString().trim();
                fee = etFee.getText().toString().trim();
                //Fee must not exceed amount
                if (Float.parseFloat(amount.replace(",", "")) < Float.parseFloat(fee.replace(",", ""))) {
                    etFee.setText("");
                    fee = "";
                    showFailDialogNoButton(getString(R.string.create_invoice_fee_larger_amount));
                }
                //Fee must not exceed amount minus advance
                if (advance != null && !advance.isEmpty() && !fee.isEmpty()) {
                    // With amount 100,000, advance 30,000 and fee 80,000, the limit is 70000. The
                    // fee is cleared, and the dialog shows that limit through String.format.
                    float amountLargeFee = Float.parseFloat(amount.replace(",", ""))
                            - Float.parseFloat(advance.replace(",", ""));
                    if (amountLargeFee < Float.parseFloat(fee.replace(",", ""))) {
                        etFee.setText("");
                        fee = "";
                        showFailDialogNoButton(String.format(getString(R.string.create_invoice_fee_value), amountLargeFee));
                    }
                }
            }
        }
    };

    /**
     * Only shows the container; showPopupFragment puts the fragment into it.
     */
    private void showFragmentDialog() {
        flDialog.setVisibility(View.VISIBLE);
    }

    public void hideFragmentDialog() {
        // The keyboard is hidden only when some view has focus, because that view's window token
        // is needed for the call.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The fragment is only hidden, not removed; the next showPopupFragment replaces it.
        flDialog.setVisibility(View.GONE);
    }

    private void showPopupFragment(Fragment fragment) {
        showFragmentDialog();
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace swaps out any fragment left in flDialog by an earlier popup.
        transaction.replace(R.id.flDialog, fragment);
        transaction.commit();
    }

    @Override
    public void onAddressPicked(MapSearchResult address) {
        hideFragmentDialog();
        rlContinue.setVisibility(View.VISIBLE);
        // A null address only closes the popup. Otherwise the result goes to the sender or
        // receiver side according to the mode set in onClickFrom or onClickTo, and the city and
        // district cursors move to the end of the new text. The map's city text must equal a
        // lstCity name exactly for the district menu to offer choices later.
        if (address != null) {
            if (curSelectModeLocation == LocationSelectMode.FROM) {
                etFrom.setText(address.fullAddress);

                etFromCity.setText(address.city);
                etFromCity.setSelection(etFromCity.getText().toString().length());

                etFromDistrict.setText(address.district);
                etFromDistrict.setSelection(etFromDistrict.getText().toString().length());

                fromWard = address.ward;
                fromLat = address.latitude;
                fromLon = address.longitude;

            } else if (curSelectModeLocation == LocationSelectMode.TO) {
                etTo.setText(address.fullAddress);

                etToCity.setText(address.city);
                etToCity.setSelection(etToCity.getText().toString().length());

                etToDistrict.setText(address.district);
                etToDistrict.setSelection(etToDistrict.getText().toString().length());

                toWard = address.ward;
                toLat = address.latitude;
                toLon = address.longitude;

            }
        }
    }

    /**
     * Called by the search fragment once its map is ready. It ends the loading dialog opened in
     * onClickTo or onClickFrom.
     */
    @Override
    public void onMapLoaded() {
        dismissLoadingDialog();
    }

    /**
     * TO and FROM direct map-search results; the other four direct context-menu choices.
     */
    public enum LocationSelectMode {
        TO, FROM,
        TO_CITY, TO_DISTRICT,
        FROM_CITY, FROM_DISTRICT
    }

    public enum TimeSelectMode {
        TIME_SHIP, TIME_RECEIVE
    }

    /**
     * Fills the summary page from the shipment returned by the presenter.
     */
    private void confirmShipmentInfo() {
        if (shipment != null) {
            tvDoneInvoice.setText(shipment.shipmentId);
            tvDoneFromLight.setText(shipment.addressFrom.address);
            if (shipment.addressFrom != null) {
                // Joins ward, district and province with ", " and skips blank parts: ward "P1",
                // district "Q1" and a blank province give "P1, Q1, ".
                String fromDistrict = "";
                if (shipment.addressFrom.ward != null && !shipment.addressFrom.ward.isEmpty()) {
                    fromDistrict += shipment.addressFrom.ward + ", ";
                }
                if (shipment.addressFrom.district != null && !shipment.addressFrom.district.isEmpty()) {
                    fromDistrict += shipment.addressFrom.district + ", ";
                }
                if (shipment.addressFrom.province != null && !shipment.addressFrom.province.isEmpty()) {
                    fromDistrict += shipment.addressFrom.province;
                }
                tvDoneFrom.setText(fromDistrict);
            }
            tvDoneToLight.setText(shipment.addressTo.address);
            if (shipment.addressTo != null) {
                String toDistrict = "";
                if (shipment.addressTo.ward != null && !shipment.addressTo.ward.isEmpty()) {
                    toDistrict += shipment.addressTo.ward + ", ";
                }
                if (shipment.addressTo.district != null && !shipment.addressTo.district.isEmpty()) {
                    toDistrict += shipment.addressTo.district + ", ";
                }
                if (shipment.addressTo.province != null && !shipment.addressTo.province.isEmpty()) {
                    toDistrict += shipment.addressTo.province;
                }
                tvDoneTo.setText(toDistrict);
            }
            // The distance comes from the returned shipment and is converted by
            // LocationUtils.convertMtoKM. A missing distance shows "0 KM".
            if (shipment.distance != null) {
                tvDoneKm.setText(LocationUtils.convertMtoKM(shipment.distance) + " KM");
            } else {
                tvDoneKm.setText("0 KM");
            }

            tvDoneTime.setText(DateUtils.getDateForInvoice(shipment.shippingAt));
            tvDoneTimeReceive.setText(DateUtils.getDateForInvoice(shipment.deliveredAt));

            // Each amount is turned into text with Float.toString before money formatting and then
            // given the VNĐ suffix.
            tvDoneAmount.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.totalAmount)) + " VNĐ");
            tvDoneFee.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.shipmentFee)) + " VNĐ");
            tvDoneAdvance.setText(StringUtils.getMoneyFormatWithComma(Float.toString(shipment.advancePayment)) + " VNĐ");

            tvDoneReceiver.setText(shipment.customerName);
            tvDonePhone.setText(shipment.customerPhone);
        }
    }

    /**
     * With isShow false the shipment is sent without opening a new loading dialog, as happens
     * after a token refresh.
     */
    private void createShipment(boolean isShow) {
        if (isShow)
            showLoadingDialog(getString(R.string.create_invoice_loading));
        createShipmentPresenter.createShipment(shipment);
    }

    CreateShipmentPresenter.PresenterListener presenterListener = new CreateShipmentPresenter.PresenterListener() {

        @Override
        public void onCreateShipmentDone(boolean isSuccess, String message, int errorCode, Shipment shipment) {
            // The loading dialog is closed first in both outcomes. On success, only a non-null
            // returned shipment replaces the local one and opens the summary. On failure, a dialog
            // offers close or retry, and retry sends the same shipment again.
            dismissLoadingDialog();
            if (isSuccess) {
                if (shipment != null) {
                    CreateShipmentActivity.this.shipment = shipment;
                    createShipmentSuccess();
                }
            } else {
                showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close),
                        getString(R.string.dialog_fail_btn_retry), R.drawable.ic_dialog_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                                createShipment(true);
                            }
                        });
            }
        }

        @Override
        public void onRefreshTokenDone() {
            // After the presenter refreshes the token, the same shipment is sent again without a
            // second loading dialog.
            createShipment(false);
        }
    };

    /**
     * Hides the three step icons and shows the done icon and the summary panel. It then sets
     * curStep to STEP_4 and fills the summary, so Continue now finishes the screen.
     */
    private void createShipmentSuccess() {
        ivArrow.setVisibility(View.GONE);
        ivCheck.setVisibility(View.VISIBLE);
        tvContinue.setText(R.string.create_invoice_done_btn_done);
        ivStep1.setImageResource(R.drawable.create_invoice_from_to_select);
        ivStep1.setVisibility(View.GONE);
        ivStep2.setImageResource(R.drawable.create_invoice_amount_select);
        ivStep2.setVisibility(View.GONE);
        ivStep3.setImageResource(R.drawable.create_invoice_product_select);
        ivStep3.setVisibility(View.GONE);
        ivDone.setVisibility(View.VISIBLE);
        svStep1.setVisibility(View.GONE);
        svStep2.setVisibility(View.GONE);
        svStep3.setVisibility(View.GONE);
        svDone.setVisibility(View.VISIBLE);

        curStep = STEP_4;

        confirmShipmentInfo();
    }
}
