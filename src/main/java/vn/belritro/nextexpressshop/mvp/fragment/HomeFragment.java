/*
 * Runs the shop's home screen with three tabs: a map of shippers near the shop, a paged list of
 * processing invoices and a paged list of new invoices. initView builds the tabs and the map;
 * selecting a tab either rebuilds the map, whose shipper markers are re-queried every 60 seconds
 * by a Handler loop, or shows the list, which asks ShipmentHomePresenter for shipments of one
 * status. Replies arrive in presenterListener, which builds or extends the adapters and updates
 * the paging state (page, preLast, isLoadingMore, shouldLoadMore) that the scroll and
 * pull-to-refresh handlers also change. Adapter callbacks change a shipment's status and then
 * reload page 1; marker clicks and the add button are passed to the host through
 * OnHomeFragmentListener.
 */
package vn.belritro.nextexpressshop.mvp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.InvoiceNewAdapter;
import vn.belritro.nextexpressshop.adapter.InvoiceProcessAdapter;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.mvp.activities.shipment.ShipmentDetailActivity;
import vn.belritro.nextexpressshop.mvp.activities.shipper.ShipperInfoActivity;
import vn.belritro.nextexpressshop.mvp.activities.user.ProfileActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.location.SavedAddress;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.presenter.shipment.ShipmentHomePresenter;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.map.GoogleMapUtils;

/**
 * The fragment is its own tab listener, list scroll listener and pull-to-refresh listener, so
 * onTabSelected, onScroll and onRefresh below all share its fields.
 */
public class HomeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.tvAdd)
    TextView tvAdd;
    @InjectView(R.id.ivAdd)
    ImageView ivAdd;
    @InjectView(R.id.rlAdd)
    RelativeLayout rlAdd;
    @InjectView(R.id.lvInvoice)
    ListView lvInvoice;
    @InjectView(R.id.tabs)
    TabLayout tabLayout;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.ivNodata)
    ImageView ivNodata;
    @InjectView(R.id.btnCurrentLocation)
    ImageView btnCurrentLocation;
    @InjectView(R.id.btnMapType)
    ImageView btnMapType;

    /**
     * Kept across onCreateView calls so the same view tree, including the map container, can be
     * returned again.
     */
    private View view;
    private ShipmentHomePresenter presenter;
    /**
     * Decides which handlers act: getShipperAround runs only on CHOSEN_TAB_MAP,
     * onGetShipperArround returns early on other tabs, and onGetShipments uses it to pick which
     * adapter to build or extend.
     */
    private ChosenTab currentTab;
    /**
     * Status sent with every shipment request: Constants.WAITING for the processing tab,
     * Constants.AVAILABLE for the new-invoice tab.
     */
    private int statusInvoice;

    private boolean isShiper;
    /**
     * One-based page for the shipment list; onScroll increments it, while getShipments(true),
     * onRefresh and onRefreshAfterUpdate set it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    private String keySearch = "";
    /**
     * True from the moment onScroll starts a load-more until onGetShipments receives a successful
     * non-null list; while true, no further page is requested.
     */
    private boolean isLoadingMore = false;
    /**
     * Set false when a later page comes back empty, which stops onScroll from advancing page.
     */
    private boolean shouldLoadMore = true;

    /**
     * The shipment whose status change is pending, and the status requested for it;
     * onUpdateShipmentStatus reads shipmentStatus to choose the confirmation text, so both must
     * stay unchanged until that reply arrives.
     */
    private Shipment shipment;
    private int shipmentStatus = -1;

    private InvoiceProcessAdapter invoiceProcessAdapter;
    private InvoiceNewAdapter invoiceNewAdapter;

    /**
     * First visible list position at the last idle scroll state, compared against the next idle
     * position to decide whether the add button hides or shows.
     */
    private int mLastFirstVisibleItem;
    /**
     * Delay in milliseconds between shipper reloads on the map tab, here 60 seconds.
     */
    private static final int TIME_REFRESH = 60000;
    /**
     * Bound to the looper of the thread that creates the fragment; it only carries
     * runnableReloadShipperAround.
     */
    private Handler refresh = new Handler();

    private GoogleMap mGoogleMap;
    /**
     * Last marker added to the map, the shop pin or a shipper pin.
     */
    private Marker lastMarker;
    private SupportMapFragment supportMapFragment;
    /**
     * Receives the shop coordinates before the camera moves or the shop pin is drawn; it is
     * created in initData and must exist before the map becomes ready.
     */
    private SavedAddress currentChosenAddress;
    private GoogleMapUtils googleMapUtils;
    private OnHomeFragmentListener mCallback;
    private ArrayList<Shipper> shippers = new ArrayList<>();

    /**
     * 0 while the map shows the normal type, 1 while it shows satellite; setupMap resets it to 0
     * because each new map starts normal.
     */
    private int maptype = 0;


    /**
     * Host callbacks; every call site checks mCallback for null, so a host that never registers
     * simply gets no events.
     */
    public interface OnHomeFragmentListener {
        void onClickCreateInvoice();
        void onClickMarker(Shipper shipper);
        void onUpdateUnreadNotification(int unReadNotification);
    }

    /**
     * Tab positions 0, 1 and 2 map to these values in onTabSelected.
     */
    public enum ChosenTab {
        CHOSEN_TAB_MAP,
        CHOSEN_TAB_PROCESSING_INVOICE,
        CHOSEN_TAB_NEW_INVOICE
    }


    public void setOnHomeFragmentListener(OnHomeFragmentListener listener) {
        mCallback = listener;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Cancels the pending shipper reload so it cannot run after detach, and unhooks the presenter
     * so a reply still in flight no longer reaches this fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        refresh.removeCallbacks(runnableReloadShipperAround);

        if (presenter != null) {
            presenter.setListener(null);
            presenter = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field. A View can have only one parent, so it is detached from its
        // previous container before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // If inflation throws, the view kept from the previous call is returned unchanged; on the
        // very first call that would be null.
        try {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        } catch (InflateException e) {
            // Map is already there, just return view as it is
        }

        return view;
    }

    /**
     * The presenter is created before setupMap because the map-ready callback calls
     * getShipperAround, which uses it. The tab listener is attached only after all three tabs are
     * added, so selecting the first tab while adding does not reach onTabSelected; the map tab is
     * therefore set up here directly.
     */
    @Override
    protected void initView() {
        super.initView();

        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tvAdd);
        googleMapUtils = new GoogleMapUtils();
        presenter = new ShipmentHomePresenter(presenterListener, mContext);

        currentTab = ChosenTab.CHOSEN_TAB_MAP;
        setupTab();
        setupMap();
    }

    /**
     * The order of addTab calls fixes the positions 0, 1 and 2 that onTabSelected switches on.
     */
    private void setupTab() {
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fragment_home_tab_shipperaround)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fragment_home_tab_process_invoice)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fragment_home_tab_new_invoice)));
        tabLayout.setOnTabSelectedListener(this);

        // Use custom font for Tab
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, 0);
        // Only the first tab starts selected, so it alone gets the medium font; onTabSelected and
        // onTabUnselected swap fonts afterwards.
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, 1);
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, 2);
    }

    /**
     * Creates the holder for shop coordinates that onClickCurrentLocation and
     * showMarkerCurrentLocationOnMap write into.
     */
    @Override
    protected void initData() {
        super.initData();



        currentChosenAddress = new SavedAddress();
    }

    /**
     * Creating an invoice is left to the host; with no listener registered the click does nothing.
     */
    @OnClick(R.id.rlAdd)
    public void onADdBtn() {
        // Go to add new invoice
        if (mCallback != null) {
            mCallback.onClickCreateInvoice();
        }
    }

    /**
     * The no-data image is shown when a first page is empty or missing; tapping it reloads page 1
     * with the spinner.
     */
    @OnClick(R.id.ivNodata)
    public void onReloadData() {
        getShipments(true);
    }

    /**
     * Acts only on the map tab after the map is ready. The device location only decides whether to
     * act: a null result skips the move, while the location-setting callback offers a dialog with
     * a skip button and a button that opens the system location settings. The camera then goes to
     * the shop's stored coordinates at zoom 17, not to the device position.
     */
    @OnClick(R.id.btnCurrentLocation)
    public void onClickCurrentLocation() {
        if (currentTab == ChosenTab.CHOSEN_TAB_MAP && mGoogleMap != null) {
            LatLng currentLocation;

            currentLocation = new GoogleMapUtils().getCurrentLocation(mContext, new GoogleMapUtils.OnLocationSettingCallback() {
                @Override
                public void onLocationSetting() {
                    // Dialog notification setting location service
                    mActivity.showDialogWithTwoButton(getString(R.string.dialog_location_title), getString(R.string.dialog_location_btn_skip),
                            getString(R.string.dialog_location_btn_setting), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.dismissDialog();

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.dismissDialog();

                                    // Go to setting
                                    mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_CODE_SETTING_LOCATION);
                                }
                            });
                }
            });

            if (currentLocation != null) {
                if (NSSGlobalStorage.getInstance().getShop() != null) {
                    // Coordinates of exactly 0 are treated as not set, so a shop with either value
                    // 0 leaves the camera where it is.
                    if (NSSGlobalStorage.getInstance().getShop().address != null && NSSGlobalStorage.getInstance().getShop().address.latitude != 0 && NSSGlobalStorage.getInstance().getShop().address.longitude != 0) {
                        currentChosenAddress.latitude = NSSGlobalStorage.getInstance().getShop().address.latitude;
                        currentChosenAddress.longitude = NSSGlobalStorage.getInstance().getShop().address.longitude;

                        // Move camera to shop location
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentChosenAddress.latitude, currentChosenAddress.longitude), 17.0F));
                    }
                }
            }
        }
    }

    /**
     * Toggles between normal and satellite map types and swaps the button icon; before the map is
     * ready the click is ignored. Example: maptype 0 becomes 1 with MAP_TYPE_SATELLITE, and the
     * next click returns it to 0 with MAP_TYPE_NORMAL.
     */
    @OnClick(R.id.btnMapType)
    public void onClickMapType() {
        if(mGoogleMap!=null)
        {
            if(maptype==0)
            {
                maptype=1;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                btnMapType.setImageResource(R.drawable.ic_map_street_type);
            }
            else{
                maptype=0;
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                btnMapType.setImageResource(R.drawable.ic_map_type_earth);
            }
        }
    }

    /**
     * Each call makes a new SupportMapFragment and places it in flMap through the child fragment
     * manager, replacing any map already there, so every return to the map tab gets a new map.
     */
    private void addMapFragment() {
        // Get the SupportMapFragment and request notification
        // when the map is ready to be used.
        supportMapFragment = SupportMapFragment.newInstance();

        if (supportMapFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flMap, supportMapFragment)
                    .commit();
        }
    }

    /**
     * Removal errors such as a commit after the state was saved are printed and ignored, so a tab
     * switch never fails because of the map.
     */
    private void removeMapFragment() {
        if (supportMapFragment != null) {
            try {
                getChildFragmentManager()
                        .beginTransaction()
                        .remove(supportMapFragment)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ready callback stores the map, draws the shop pin, hooks marker clicks and fetches
     * shippers with the spinner; a successful reply then starts the reload loop. The type button
     * is reset at once because the new map starts with the normal type.
     */
    private void setupMap() {
        addMapFragment();

        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    // The built-in my-location layer is off; the shop pin is drawn instead.
                    googleMap.setMyLocationEnabled(false);
                    showMarkerCurrentLocationOnMap();
                    googleMap.setOnMarkerClickListener(onMarkerClickListener);
                    getShipperAround(true);
                }
            });
        }
        maptype =0;
        btnMapType.setImageResource(R.drawable.ic_map_type_earth);
    }

    private void setPinForShop() {
    }

    /**
     * Despite its name this pins the shop's stored address, not the device position, with the
     * address as info text, and moves the camera there at zoom 20. It does nothing when the shop,
     * its address or either coordinate is missing or 0. Callers must ensure mGoogleMap is set.
     */
    private void showMarkerCurrentLocationOnMap() {
        if (NSSGlobalStorage.getInstance().getShop() != null) {
            if (NSSGlobalStorage.getInstance().getShop().address != null && NSSGlobalStorage.getInstance().getShop().address.latitude != 0 && NSSGlobalStorage.getInstance().getShop().address.longitude != 0) {
                currentChosenAddress.latitude = NSSGlobalStorage.getInstance().getShop().address.latitude;
                currentChosenAddress.longitude = NSSGlobalStorage.getInstance().getShop().address.longitude;

                LatLng currentLocation = new LatLng(currentChosenAddress.latitude, currentChosenAddress.longitude);
                MarkerOptions markerOptions = googleMapUtils.getMarker(currentLocation, R.drawable.ic_pin_shop);

                markerOptions.title(mContext.getString(R.string.fragment_shop_location_marker_title));
                markerOptions.snippet(NSSGlobalStorage.getInstance().getShop().address.address);

                // lastMarker holds the last marker added, the shop or a shipper, so that marker
                // can be removed before redrawing.
                lastMarker = mGoogleMap.addMarker(markerOptions);
                lastMarker.showInfoWindow();
                googleMapUtils.moveMapCameraTo(currentLocation, mGoogleMap, 20.0F);
            }
        }
    }

    /**
     * Redraws the whole map: clear removes all markers, the shop pin is added again, then one pin
     * per shipper. The pin icon follows rating: 0 to 3 pick their own icon, and any other value,
     * such as -1 or 5, uses the no-star icon. The shipper uid goes into the snippet so
     * onMarkerClickListener can find the shipper again. Since the map shows one info window at a
     * time, the last pin added keeps its window open.
     */
    public void showMarkerShipperArroundLocationOnMap(ArrayList<Shipper> lstShipper, boolean isMoveCamera) {

        if (mGoogleMap != null) {
            mGoogleMap.clear();
            if (lastMarker != null) {
                lastMarker.remove();
            }
            // Shop marker is drawn again after clearing the map
            showMarkerCurrentLocationOnMap();
            MarkerOptions markerOptions;
            for(int i =0 ;i<lstShipper.size();i++) {

                // Coordinates are stored as [longitude, latitude]
                LatLng currentLocation = new LatLng(lstShipper.get(i).activity.location.coordinates.get(1), lstShipper.get(i).activity.location.coordinates.get(0));
                switch (lstShipper.get(i).rating) {
                    case 0:
                        markerOptions = googleMapUtils.getMarker(currentLocation, R.drawable.ic_pin_shipper_no_star);
                        break;

                    case 1:
                        markerOptions = googleMapUtils.getMarker(currentLocation, R.drawable.ic_pin_shipper_one_star);
                        break;

                    case 2:
                        markerOptions = googleMapUtils.getMarker(currentLocation, R.drawable.ic_pin_shipper_two_star);
                        break;

                    case 3:
                        markerOptions = googleMapUtils.getMarker(currentLocation, R.drawable.ic_pin_shipper_three_star);
                        break;
                    default:
                        markerOptions = googleMapUtils.getMarker(currentLocation, R.drawable.ic_pin_shipper_no_star);
                        break;
                }

                markerOptions.snippet(lstShipper.get(i).uid);

                lastMarker = mGoogleMap.addMarker(markerOptions);
                lastMarker.showInfoWindow();
            }
        }
    }

    /**
     * Works on the activity's platform fragment manager, not the child manager used by
     * addMapFragment; the fragment found under the id is cast to MapFragment and removed if
     * present.
     */
    protected void removeMapFragmentWithId(int fragmentId) {
        MapFragment mapFragment = (MapFragment) mActivity.getFragmentManager().findFragmentById(fragmentId);

        if (mapFragment != null) {
            mActivity.getFragmentManager().beginTransaction().remove(mapFragment).commit();
        }
    }

    public void showAddBtn() {
        rlAdd.setVisibility(View.VISIBLE);
    }

    public void hideAddBtn() {
        rlAdd.setVisibility(View.GONE);
    }

    /**
     * Position 0 shows the map controls and builds a new map. Positions 1 and 2 stop the shipper
     * reload loop, remove the map, empty the old adapter and put it back on the list while page 1
     * is fetched for that tab's status; the page-1 reply then installs a new adapter. On a first
     * visit the adapter is still null, which leaves the list empty until the reply.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_MEDIUM, tab.getPosition());

        if (tab.getPosition() == 0) {
            // Shippers around map
            currentTab = ChosenTab.CHOSEN_TAB_MAP;
            isShiper = true;
            swipeRefreshLayout.setVisibility(View.GONE);
            ivNodata.setVisibility(View.GONE);
            btnCurrentLocation.setVisibility(View.VISIBLE);
            btnMapType.setVisibility(View.VISIBLE);

            // The reload loop is not started here; it is armed by the first successful
            // onGetShipperArround reply.
            setupMap();

        } else if(tab.getPosition() == 1){
            // Process invoice
            refresh.removeCallbacks(runnableReloadShipperAround);
            currentTab = ChosenTab.CHOSEN_TAB_PROCESSING_INVOICE;
            removeMapFragment();
            btnCurrentLocation.setVisibility(View.GONE);
            btnMapType.setVisibility(View.GONE);
            ivNodata.setVisibility(View.GONE);
            if (invoiceProcessAdapter != null) {
                invoiceProcessAdapter.cleanAdapter();
            }
            lvInvoice.setAdapter(invoiceProcessAdapter);
            lvInvoice.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setOnRefreshListener(this);
            // Processing invoices are requested with WAITING.
            statusInvoice = Constants.WAITING;
            getShipments(true);

            isShiper = false;

        }else if (tab.getPosition() == 2) {
            // New invoice
            refresh.removeCallbacks(runnableReloadShipperAround);
            currentTab = ChosenTab.CHOSEN_TAB_NEW_INVOICE;
            removeMapFragment();
            btnCurrentLocation.setVisibility(View.GONE);
            btnMapType.setVisibility(View.GONE);
            ivNodata.setVisibility(View.GONE);

            if (invoiceNewAdapter != null) {
                invoiceNewAdapter.cleanAdapter();
            }
            lvInvoice.setAdapter(invoiceNewAdapter);
            lvInvoice.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setOnRefreshListener(this);

            if (invoiceNewAdapter != null) {
                invoiceNewAdapter.cleanAdapter();
            }

            // New invoices are requested with AVAILABLE.
            statusInvoice = Constants.AVAILABLE;
            getShipments(true);

            isShiper = false;
        }
    }

    /**
     * Returns the tab that lost selection to the light font.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        changeTabsFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tab.getPosition());

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //This is the way to manipulate Tabs Font in Android
    private void changeTabsFont(String font, int position) {
        // The TabLayout's first child holds one ViewGroup per tab; only the TextView inside the
        // tab at position gets the font, and the loop stops once that tab is done. Example:
        // position 1 skips tab 0, sets the font in tab 1, then breaks.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {

                    if (position == j) {
                        mFontUtils.setFont(font, (TextView) tabViewChild);
                    }
                }
            }
            if (j == position) {
                break;
            }
        }
    }

    void getAllShipments() {
        // Requests the current page without a status or search text.
        presenter.getAllShipments(page, pageSize);
    }

    /**
     * true starts over from page 1 with the spinner shown, paging allowed again. false keeps the
     * current page, as used for load-more and for pull-to-refresh, whose own reset has already run.
     */
    void getShipments(boolean isShowProgress) {
        if (isShowProgress) {
            // Resetting preLast lets onScroll react to the bottom of the new list, even when it
            // has the same item count as the old one.
            preLast = 0;
            page = 1;
            shouldLoadMore = true;

            // The spinner is turned off again in onGetShipments, on success and on failure.
            swipeRefreshLayout.setRefreshing(true);
        }

        // The reply arrives in presenterListener.onGetShipments, which decides from page whether
        // to replace or extend the adapter.
        presenter.getShipments(statusInvoice, keySearch, page, pageSize);
    }

    /**
     * Compares positions only once scrolling stops. Example: last idle at 0, stop at 5 hides the
     * add button; stop later at 2 shows it; stopping at the same position changes nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The add button is hidden after scrolling down and shown after scrolling up.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (absListView.getId() == lvInvoice.getId()) {
                final int currentFirstVisibleItem = lvInvoice.getFirstVisiblePosition();

                if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                    hideAddBtn();
                } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                    showAddBtn();
                }

                mLastFirstVisibleItem = currentFirstVisibleItem;
            }
        }
    }

    /**
     * Value of lastItem when load-more was last considered; it keeps a page from being requested
     * again while the same last row stays visible.
     */
    private int preLast;

    /**
     * lastItem equals totalItemCount when the last row is on screen. Example: first 5, visible 5,
     * total 10 gives 10, so page 2 is requested once and preLast becomes 10; the next request
     * waits until a new bottom such as 20 is reached.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int lastItem = firstVisibleItem + visibleItemCount;

        if (lastItem == totalItemCount) {
            if (preLast != lastItem) { //to avoid multiple calls for last item
                // isLoadingMore stays true until onGetShipments gets a successful non-null list.
                // Once shouldLoadMore is false, page is no longer advanced until a fresh load from
                // page 1 sets it true again.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    if (shouldLoadMore) {
                        page++;
                        getShipments(false);
                    }
                }
                preLast = lastItem;
            }
        }
    }

    /**
     * The refresh listener is removed so another pull cannot start a second request;
     * onGetShipments puts it back. Paging is reset here and the adapter emptied, so
     * getShipments(false) is enough: the swipe gesture already shows the spinner.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setOnRefreshListener(null);
        preLast = 0;
        page = 1;
        isLoadingMore = false;
        shouldLoadMore = true;

        if (currentTab == ChosenTab.CHOSEN_TAB_PROCESSING_INVOICE) {
            if (invoiceProcessAdapter != null) {
                invoiceProcessAdapter.cleanAdapter();
            }
        } else if (currentTab == ChosenTab.CHOSEN_TAB_NEW_INVOICE) {
            if (invoiceNewAdapter != null) {
                invoiceNewAdapter.cleanAdapter();
            }
        }

        getShipments(false);
    }

    /**
     * Does nothing without a selected shipment; the loading dialog shown here is dismissed in
     * onUpdateShipmentStatus.
     */
    private void updateShipmentStatus() {
        if (shipment != null) {
            mActivity.showLoadingDialog(getString(R.string.update_shipments_status_loading));
            presenter.updateShipmentStatus(shipment.uid, shipmentStatus);
        }
    }

    /**
     * Finds the shipper whose uid equals the marker snippet and hands it to the host. The shop pin
     * carries the address as snippet, so it normally matches no shipper. Returning false keeps the
     * map's default marker behaviour of centring the camera and opening the info window.
     */
    GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Go to shipper info
            if (marker != null && shippers != null && shippers.size() > 0 && mCallback!=null) {
                for (int i = 0; i <shippers.size() ; i++) {
                    if(marker.getSnippet().equals(shippers.get(i).uid))
                    {
                        mCallback.onClickMarker(shippers.get(i));
                        return false;
                    }
                }

            }

            return false;
        }
    };

    /**
     * New-invoice actions: cancel requests Constants.CANCEL for the shipment, and a row tap opens
     * the detail screen with the shipment under TRANSIT_SHIPMENT.
     */
    InvoiceNewAdapter.OnAdapterCallback onInvoiceNewAdapterCallback = new InvoiceNewAdapter.OnAdapterCallback() {
        @Override
        public void onCancelInvoice(int position, Shipment shipment) {
            HomeFragment.this.shipment = shipment;
            shipmentStatus = Constants.CANCEL;
            updateShipmentStatus();
        }

        @Override
        public void onWholeItemClick(int position, Shipment shipment) {
            // Go to shipment detail here
            HashMap<String, Object> transitData = new HashMap<>();
            transitData.put("TRANSIT_SHIPMENT", shipment);
            mActivity.goToActivityByClassWithTransitData(ShipmentDetailActivity.class, true, transitData);
        }
    };

    /**
     * Processing-invoice actions: cancel requests Constants.AVAILABLE, shown afterwards as a
     * reject; accept requests Constants.SHIPPING; a shipper tap opens the shipper screen with the
     * shipper under TRANSIT_SHIPPER.
     */
    InvoiceProcessAdapter.OnAdapterCallback onInvoiceProcessAdapterCallback = new InvoiceProcessAdapter.OnAdapterCallback() {
        @Override
        public void onWholeItemClick(int position, Shipment shipment) {
            // Go to shipment detail here
            HashMap<String, Object> transitData = new HashMap<>();
            transitData.put("TRANSIT_SHIPMENT", shipment);
            mActivity.goToActivityByClassWithTransitData(ShipmentDetailActivity.class, true, transitData);
        }

        @Override
        public void onCancelInvoice(int position, Shipment shipment) {
            HomeFragment.this.shipment = shipment;
            shipmentStatus = Constants.AVAILABLE;
            updateShipmentStatus();
        }

        @Override
        public void onAccept(int position, Shipment shipment) {
            HomeFragment.this.shipment = shipment;
            shipmentStatus = Constants.SHIPPING;
            updateShipmentStatus();
        }

        @Override
        public void onShipperClick(int position, Shipper shipper) {
            // Go to shipper info here
            HashMap<String, Object> transitData = new HashMap<>();
            transitData.put("TRANSIT_SHIPPER", shipper);
            mActivity.goToActivityByClassWithTransitData(ShipperInfoActivity.class, true, transitData);
        }
    };

    ShipmentHomePresenter.PresenterListener presenterListener = new ShipmentHomePresenter.PresenterListener() {

        // Ends any spinner, restores the refresh listener, then branches: on success with a list,
        // page 1 builds a new adapter for the current tab while later pages are appended; an empty
        // later page stops paging; a null list shows the no-data image. On failure a dialog offers
        // a retry of page 1, and isLoadingMore keeps its value.
        @Override
        public void onGetShipments(boolean isSuccess, String message, int errorCode, ArrayList<Shipment> shipments, String keys) {
            mActivity.dismissLoadingDialog();

            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setOnRefreshListener(HomeFragment.this);

            if (isSuccess) {
                if (shipments != null) {
                    // The scroll listener is attached only once a first page exists, so onScroll
                    // cannot request page 2 before page 1 has arrived.
                    if (page == 1) {
                        lvInvoice.setOnScrollListener(HomeFragment.this);
                    }

                    isLoadingMore = false;

                    // Example: page 1 with 0 shipments shows the no-data image and hides the list,
                    // yet still installs an empty adapter.
                    if (page == 1) {
                        if (shipments.size() > 0) {
                            ivNodata.setVisibility(View.GONE);
                            lvInvoice.setVisibility(View.VISIBLE);
                        } else {
                            ivNodata.setVisibility(View.VISIBLE);
                            lvInvoice.setVisibility(View.GONE);
                        }

                        if (currentTab == ChosenTab.CHOSEN_TAB_PROCESSING_INVOICE) {
                            // Processing Invoice
                            invoiceProcessAdapter = new InvoiceProcessAdapter(mContext, shipments, onInvoiceProcessAdapterCallback);
                            lvInvoice.setAdapter(invoiceProcessAdapter);
                        } else if (currentTab == ChosenTab.CHOSEN_TAB_NEW_INVOICE) {
                            // New Invoice
                            invoiceNewAdapter = new InvoiceNewAdapter(mContext, shipments, onInvoiceNewAdapterCallback);
                            lvInvoice.setAdapter(invoiceNewAdapter);
                        }
                    } else {
                        // Appending relies on the adapter made by the page-1 reply for the same
                        // tab.
                        if (shipments.size() > 0) {
                            if (currentTab == ChosenTab.CHOSEN_TAB_PROCESSING_INVOICE) {
                                // Processing Invoice
                                invoiceProcessAdapter.addData(shipments);
                            } else if (currentTab == ChosenTab.CHOSEN_TAB_NEW_INVOICE) {
                                // New Invoice
                                invoiceNewAdapter.addData(shipments);
                            }
                        } else {
                            // An empty later page ends paging until a fresh load from page 1
                            // sets shouldLoadMore back to true.
                            shouldLoadMore = false;
                        }
                    }
                } else {
                    ivNodata.setVisibility(View.VISIBLE);
                    lvInvoice.setVisibility(View.GONE);
                }
            } else {
                mActivity.showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry),
                        R.drawable.ic_dialog_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mActivity.dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mActivity.dismissDialog();

                                // Retry shipment list here again
                                getShipments(true);
                            }
                        });
            }
        }

        // The confirmation text is chosen from shipmentStatus, the value set before the request:
        // AVAILABLE reads as reject, SHIPPING as accept and CANCEL as remove, each with the
        // shipment's shipmentId. On success page 1 is reloaded only when the dialog is closed; a
        // success with a null shipment shows nothing and does not reload. On failure the message
        // is shown and page 1 is reloaded at once.
        @Override
        public void onUpdateShipmentStatus(boolean isSuccess, String message, int errorCode, Shipment shipment) {
            mActivity.dismissLoadingDialog();

            if (isSuccess) {
                if (shipment != null) {
                    switch (shipmentStatus) {
                        case Constants.AVAILABLE:
                            mActivity.showDialogWithOneButton(String.format(getString(R.string.invoice_action),
                                    getString(R.string.invoice_action_reject), shipment.shipmentId),
                                    getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mActivity.dismissDialog();

                                            onRefreshAfterUpdate();
                                        }
                                    });
                            break;
                        case Constants.SHIPPING:
                            mActivity.showDialogWithOneButton(String.format(getString(R.string.invoice_action),
                                    getString(R.string.invoice_action_accept), shipment.shipmentId),
                                    getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mActivity.dismissDialog();

                                            onRefreshAfterUpdate();
                                        }
                                    });
                            break;
                        case Constants.CANCEL:
                            mActivity.showDialogWithOneButton(String.format(getString(R.string.invoice_action),
                                    getString(R.string.invoice_action_remove), shipment.shipmentId),
                                    getString(R.string.dialog_fail_btn_close), R.drawable.popup_ic_success, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            mActivity.dismissDialog();

                                            onRefreshAfterUpdate();
                                        }
                                    });
                            break;
                    }
                }
            } else {
                mActivity.showDialogWithMessage(message, R.drawable.ic_dialog_fail);

                onRefreshAfterUpdate();
            }
        }

        @Override
        public void onRateShipperDone(boolean isSuccess, String message, int errorCode, Shipment shipment) {

        }

        // The loading dialog is dismissed before the tab check so no spinner stays up when the
        // reply comes after leaving the map.
        @Override
        public void onGetShipperArround(boolean isSuccess, String message, int errorCode, ArrayList<Shipper> shippers,int unReadNotification) {
            mActivity.dismissLoadingDialog();
            // A reply that comes after a list tab was chosen leaves the list and re-arms no reload.
            if (currentTab != ChosenTab.CHOSEN_TAB_MAP) {
                return;
            }
            swipeRefreshLayout.setVisibility(View.GONE);
            ivNodata.setVisibility(View.GONE);
            if (isSuccess) {
                // Removing before posting leaves exactly one pending reload, 60 seconds from this
                // reply.
                refresh.removeCallbacks(runnableReloadShipperAround);
                refresh.postDelayed(runnableReloadShipperAround, TIME_REFRESH);
                if (shippers != null) {
                    // Stored so onMarkerClickListener can map a marker snippet back to its
                    // shipper.
                    HomeFragment.this.shippers = shippers;
                    showMarkerShipperArroundLocationOnMap(HomeFragment.this.shippers, false);
                }
                if (mCallback != null) {
                    mCallback.onUpdateUnreadNotification(unReadNotification);
                }
            } else {
                // On failure no new reload is posted here; the retry button fetches again with the
                // spinner.
                mActivity.showDialogWithTwoButton(message, getString(R.string.dialog_fail_btn_close), getString(R.string.dialog_fail_btn_retry),
                        R.drawable.ic_dialog_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mActivity.dismissDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mActivity.dismissDialog();

                                getShipperAround(true);
                            }
                        });
            }
        }
    };
    /**
     * Reposts itself after every run, so the loop keeps going until removeCallbacks is called in
     * onDetach, on a list tab or in refreshListShipment. Its quiet fetch does nothing when the map
     * tab is not current.
     */
    Runnable runnableReloadShipperAround = new Runnable() {

        @Override
        public void run() {
            getShipperAround(false);
            // loop
            refresh.postDelayed(runnableReloadShipperAround, TIME_REFRESH);
        }
    };

    /**
     * Same reset as onRefresh, but shows the spinner through getShipments(true) and leaves the
     * refresh listener alone.
     */
    public void onRefreshAfterUpdate() {
        preLast = 0;
        page = 1;
        isLoadingMore = false;
        shouldLoadMore = true;

        if (currentTab == ChosenTab.CHOSEN_TAB_PROCESSING_INVOICE) {
            if (invoiceProcessAdapter != null) {
                invoiceProcessAdapter.cleanAdapter();
            }
        } else if (currentTab == ChosenTab.CHOSEN_TAB_NEW_INVOICE) {
            if (invoiceNewAdapter != null) {
                invoiceNewAdapter.cleanAdapter();
            }
        }

        getShipments(true);
    }


    /**
     * Needs a device location before asking the presenter, but the request uses the shop's stored
     * coordinates. If those are missing or 0, the spinner is dismissed and a dialog offers the
     * profile screen to set the shop location. isShow controls only the loading dialog.
     */
    public void getShipperAround(boolean isShow) {
        if (currentTab == ChosenTab.CHOSEN_TAB_MAP) {

            LatLng currentLocation;

            currentLocation = new GoogleMapUtils().getCurrentLocation(mContext, new GoogleMapUtils.OnLocationSettingCallback() {
                @Override
                public void onLocationSetting() {
                    // Dialog notification setting location service
                    mActivity.showDialogWithTwoButton(getString(R.string.dialog_location_title), getString(R.string.dialog_location_btn_skip),
                            getString(R.string.dialog_location_btn_setting), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.dismissDialog();

                                    // After skipping location settings, a second dialog asks for
                                    // the shop location when there is no shop, or when its address
                                    // has both coordinates at 0.
                                    if (NSSGlobalStorage.getInstance().getShop() == null || (NSSGlobalStorage.getInstance().getShop().address != null && NSSGlobalStorage.getInstance().getShop().address.latitude == 0 && NSSGlobalStorage.getInstance().getShop().address.longitude == 0)) {
                                        mActivity.showDialogWithTwoButton(getString(R.string.dialog_shop_location_title), getString(R.string.dialog_location_btn_skip),
                                                getString(R.string.dialog_location_btn_setting), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        mActivity.dismissDialog();
                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        mActivity.dismissDialog();

                                                        // Go to setting
                                                        mActivity.goToActivityByClass(ProfileActivity.class, true);
                                                    }
                                                });
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.dismissDialog();

                                    // Go to setting
                                    mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_CODE_SETTING_LOCATION);
                                }
                            });

                    // Applies to mActivity.mAlertDialog right after the location dialog is shown.
                    // Back behaves like skip, and every key, not only back, is consumed because
                    // the handler returns true.
                    mActivity.mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if(keyCode == KeyEvent.KEYCODE_BACK){
                                mActivity.dismissDialog();

                                if (NSSGlobalStorage.getInstance().getShop() == null || (NSSGlobalStorage.getInstance().getShop().address != null && NSSGlobalStorage.getInstance().getShop().address.latitude == 0 && NSSGlobalStorage.getInstance().getShop().address.longitude == 0)) {
                                    mActivity.showDialogWithTwoButton(getString(R.string.dialog_shop_location_title), getString(R.string.dialog_location_btn_skip),
                                            getString(R.string.dialog_location_btn_setting), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mActivity.dismissDialog();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mActivity.dismissDialog();

                                                    // Go to setting
                                                    mActivity.goToActivityByClass(ProfileActivity.class, true);
                                                }
                                            });
                                }
                            }
                            return true;
                        }
                    });
                }
            });

            // With no device location nothing is requested; only the dialog from onLocationSetting
            // may appear.
            if (currentLocation != null) {
                if (isShow)
                mActivity.showLoadingDialog(getString(R.string.get_shipper_arround_loading));
                if (NSSGlobalStorage.getInstance().getShop() != null && NSSGlobalStorage.getInstance().getShop().address != null && NSSGlobalStorage.getInstance().getShop().address.latitude != 0 && NSSGlobalStorage.getInstance().getShop().address.longitude != 0) {
                    presenter.getShipperAround(NSSGlobalStorage.getInstance().getShop().address.latitude, NSSGlobalStorage.getInstance().getShop().address.longitude);
                } else {
                    mActivity.dismissLoadingDialog();
                    // Dialog asking to set the shop location
                    mActivity.showDialogWithTwoButton(getString(R.string.dialog_shop_location_title), getString(R.string.dialog_location_btn_skip),
                            getString(R.string.dialog_location_btn_setting), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.dismissDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.dismissDialog();

                                    // Go to setting
                                    mActivity.goToActivityByClass(ProfileActivity.class, true);
                                }
                            });
                }
            }
        }
    }

    /**
     * Reloads page 1 of available shipments and reapplies the new-invoice tab's view state,
     * stopping the shipper reload and removing the map; on any other tab it does nothing.
     */
    public void refreshListShipment() {

        // Only reloads when the new-invoice tab is current. Page 1 is reloaded with AVAILABLE.
        if (currentTab == ChosenTab.CHOSEN_TAB_NEW_INVOICE) {
            refresh.removeCallbacks(runnableReloadShipperAround);
            currentTab = ChosenTab.CHOSEN_TAB_NEW_INVOICE;
            removeMapFragment();
            btnCurrentLocation.setVisibility(View.GONE);
            btnMapType.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.GONE);
            lvInvoice.setVisibility(View.VISIBLE);
            if (invoiceNewAdapter != null) {
                invoiceNewAdapter.cleanAdapter();
            }

            statusInvoice = Constants.AVAILABLE;
            getShipments(true);

            isShiper = false;
        }

    }
}
