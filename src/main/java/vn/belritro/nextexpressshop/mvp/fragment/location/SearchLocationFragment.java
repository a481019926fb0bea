/*
 * Lets the user pick an address on a Google map by typing a place name and tapping a suggestion,
 * tapping the map, or asking for the device location, and hands the chosen MapSearchResult to the
 * hosting activity. setupMap puts a SupportMapFragment into flMap. Once the map is ready, it
 * resolves either the LatLng given to newInstance or the current location into an address. Each
 * path that yields an address stores it in currentAddress and calls addMarkerToMap, which replaces
 * the single marker, writes the address into etSearch and moves the camera. Done passes
 * currentAddress to the activity and back passes null; both remove the map and then this fragment.
 */
package vn.belritro.nextexpressshop.mvp.fragment.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.adapter.LocationSearchAdapter;
import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.manager.FragmentScreenManager;
import vn.belritro.nextexpressshop.mvp.fragment.BaseFragment;
import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.map.GoogleMapUtils;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that create an instance of this fragment must implement
 * the {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SearchLocationFragment extends BaseFragment implements AdapterView.OnItemClickListener, TextWatcher, GoogleMapUtils.FindLocationByNameTask.OnSearchCompleteListener, View.OnFocusChangeListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, GoogleMapUtils.OnMapResultCallback {
    public static final String TAG = "vn.belritro.nextexpressshipper.mvp.fragment.location.SearchLocationFragment";

    /**
     * Static, so the LatLng from the latest newInstance call is shared by every instance rather
     * than kept in the arguments; the map-ready callback reads it to choose between that point and
     * the device location.
     */
    static LatLng curLatLng = null;

    @InjectView(R.id.etSearch)
    EditText etSearch;
    @InjectView(R.id.tvDone)
    TextView tvDone;
    @InjectView(R.id.lvSearch)
    ListView lvSearch;

    /**
     * Keeps the last suggestion list, so onItemClick can map a row position back to its placeId.
     */
    private ArrayList<MapSearchResult> searchAddressResults;
    /**
     * Set by each address callback just before the marker is placed; it is null until the first
     * one arrives, and in that case onDoneBtn shows an error instead of closing.
     */
    private MapSearchResult currentAddress;
    private LocationSearchAdapter locationSearchAdapter;

    private OnFragmentInteractionListener mListener;

    private GoogleMap mGoogleMap;
    private SupportMapFragment supportMapFragment;
    private GoogleMapUtils googleMapUtils;

    /**
     * The only marker on the map: addMarkerToMap removes it before adding the next, so at most one
     * pin is shown.
     */
    private Marker currentMarker;
    /**
     * Kept so searchLocationNameByLatLng can cancel a lookup still pending when the map is tapped
     * again.
     */
    private GoogleMapUtils.GetAddressByLocationAsyncTask getAddressByLocationAsyncTask;
    /**
     * Kept so each edit can cancel the search started by the edit before it.
     */
    private GoogleMapUtils.FindLocationByNameTask findLocationByNameTask;

    public SearchLocationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param latLng Initial location to show, or null to use the current location.
     * @return A new instance of fragment SearchLocationFragment.
     */
    public static SearchLocationFragment newInstance(LatLng latLng) {
        SearchLocationFragment fragment = new SearchLocationFragment();
        // The arguments stay empty; the LatLng goes to the static curLatLng instead.
        fragment.setArguments(new Bundle());
        curLatLng = latLng;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_location, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at once with a
        // RuntimeException, before the view is created.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. onDoneBtn and onClickBack call mListener without a null check, so
        // they rely on the fragment still being attached.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initView() {
        super.initView();
        // The map is requested here, but its click and drag listeners are set only when
        // getMapAsync delivers the map.
        setupMap();
        lvSearch.setOnItemClickListener(this);
        // The watcher starts a place search on each edit; addMarkerToMap detaches it while it
        // writes an address.
        etSearch.addTextChangedListener(this);
        etSearch.setOnFocusChangeListener(this);
    }

    @Override
    protected void doApplyFont() {
        super.doApplyFont();
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etSearch);
        mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDone);
    }

    @Override
    protected void initData() {
        super.initData();
        // addMarkerToMap and onItemClick use this instance; onActivityResult replaces it.
        googleMapUtils = new GoogleMapUtils();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_SETTING_LOCATION is used when opening the location settings screen; on return, the
        // device location is read again.
        if (requestCode == Constants.REQUEST_CODE_SETTING_LOCATION) {
            googleMapUtils = new GoogleMapUtils();
            onCurrentLocationBtn();
        }
    }

    private void setupMap() {
        addMapFragment();
        // addMapFragment has just assigned supportMapFragment, so this check only guards against
        // newInstance returning null.
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    mGoogleMap.setOnMapClickListener(SearchLocationFragment.this);
                    mGoogleMap.setOnMarkerDragListener(SearchLocationFragment.this);
                    // A location passed to newInstance takes priority over the device location;
                    // its address is looked up and shown at zoom 15.
                    if (curLatLng != null) {
                        getAddressByLocationAsyncTask = new GoogleMapUtils.GetAddressByLocationAsyncTask(curLatLng, mContext, new GoogleMapUtils.OnMapResultCallback() {
                            @Override
                            public void onResult(MapSearchResult result) {
                                currentAddress = result;
                                addMarkerToMap(result, 15f);
                            }
                        });
                        getAddressByLocationAsyncTask.execute();
                    } else {
                        onCurrentLocationBtn();
                    }
                    // The activity is told the map has loaded right after the address lookup is
                    // started, whichever branch ran.
                    if (mListener != null) {
                        mListener.onMapLoaded();
                    }
                }
            });
        }
    }

    private void deactivateMap() {
        removeMapFragment();
    }

    @OnClick(R.id.tvDone)
    public void onDoneBtn() {
        // The map fragment is removed only when the picker closes; with no address yet the
        // failure dialog shows and the map stays for a pick.
        if (currentAddress != null) {
            removeMapFragment();
            mListener.onAddressPicked(currentAddress);
            // Removal goes through FragmentScreenManager, after the listener has already received
            // the address.
            FragmentScreenManager.getInstance(getFragmentManager()).removeFragment(this);
        } else {
            mActivity.showFailDialogNoButton(getString(R.string.fragment_picklocation_address_empty));
        }
    }

    @OnClick(R.id.btnCurrentLocation)
    public void onCurrentLocationBtn() {
        // When no location comes back, no lookup starts. The callback shows a dialog whose second
        // button opens location settings with REQUEST_CODE_SETTING_LOCATION, which onActivityResult handles.
        LatLng currentLatLng = new GoogleMapUtils().getCurrentLocation(mContext, new GoogleMapUtils.OnLocationSettingCallback() {
            @Override
            public void onLocationSetting() {
                mActivity.showDialogWithTwoButton(getString(R.string.dialog_location_title), getString(R.string.dialog_location_btn_skip), getString(R.string.dialog_location_btn_setting), R.drawable.ic_dialog_warning, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.dismissDialog();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.REQUEST_CODE_SETTING_LOCATION);
                    }
                });
            }
        });
        if (currentLatLng != null) {
            // Same handling as the map-ready path: the result becomes currentAddress and is shown
            // at zoom 15.
            getAddressByLocationAsyncTask = new GoogleMapUtils.GetAddressByLocationAsyncTask(currentLatLng, mContext, new GoogleMapUtils.OnMapResultCallback() {
                @Override
                public void onResult(MapSearchResult result) {
                    currentAddress = result;
                    addMarkerToMap(result, 15f);
                }
            });
            getAddressByLocationAsyncTask.execute();
        }
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        // Back hands null to the listener, so the activity has to treat a null address as a
        // cancel.
        removeMapFragment();
        mListener.onAddressPicked(null);
        FragmentScreenManager.getInstance(getFragmentManager()).removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on each change to etSearch, with no length check, so clearing the field also starts a
     * search; onResult(ArrayList) then hides the list if nothing comes back.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (findLocationByNameTask != null) {
            // cancel the previous search before starting a new one
            findLocationByNameTask.cancel(true);
            findLocationByNameTask = null;
        }
        // addMarkerToMap sets the text with this watcher removed, so a placed marker starts no
        // search.
        findLocationByNameTask = new GoogleMapUtils.FindLocationByNameTask(mActivity.mGoogleApiClient, s.toString(), mContext, this);
        findLocationByNameTask.execute();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the suggestions and looks up the tapped point; the answer arrives in
        // onResult(MapSearchResult), which keeps the current zoom.
        lvSearch.setVisibility(View.GONE);
        searchLocationNameByLatLng(latLng);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // Dragging only hides the suggestions; the drop point is not looked up, so currentAddress
        // stays the address of the last lookup.
        lvSearch.setVisibility(View.GONE);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    /**
     * Receives suggestions from FindLocationByNameTask. The list is visible only with at least one
     * entry: 3 results show three rows, while null or 0 results hide it. The adapter is rebuilt
     * with each result.
     */
    @Override
    public void onResult(ArrayList<MapSearchResult> resultList) {
        if (resultList != null && resultList.size() > 0) {
            lvSearch.setVisibility(View.VISIBLE);
        } else {
            lvSearch.setVisibility(View.GONE);
        }
        searchAddressResults = resultList;
        locationSearchAdapter = new LocationSearchAdapter(mContext, searchAddressResults);
        lvSearch.setAdapter(locationSearchAdapter);
    }

    /**
     * Receives the result of a map-tap lookup, which keeps the camera's current zoom instead of
     * 15. mGoogleMap is already set here, because map taps only arrive after onMapReady has
     * assigned it and registered this listener.
     */
    @Override
    public void onResult(MapSearchResult result) {
        currentAddress = result;
        addMarkerToMap(result, mGoogleMap.getCameraPosition().zoom);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        lvSearch.setVisibility(View.GONE);
        hideKeyboard();
        // position indexes searchAddressResults, the list the adapter was last built from, so the
        // two have to stay in step.
        googleMapUtils.getLocationDetailByID(mActivity.mGoogleApiClient, searchAddressResults.get(position).placeId, mContext, new GoogleMapUtils.OnMapResultCallback() {
            @Override
            public void onResult(MapSearchResult result) {
                currentAddress = result;
                addMarkerToMap(result, 15.0f);
            }
        });
    }

    /**
     * Does nothing before the map is ready. Otherwise it places one pin at the result's
     * coordinates with the address as its snippet, writes the address into etSearch and moves the
     * camera to the given zoom.
     */
    private void addMarkerToMap(MapSearchResult data, float zoom) {
        if (mGoogleMap != null) {
            LatLng markerLatLng = new LatLng(data.latitude, data.longitude);
            MarkerOptions markerOptions = googleMapUtils.getMarker(markerLatLng, R.drawable.ic_home_current_lotion_pin);
            markerOptions.title(mContext.getString(R.string.fragment_picklocation_marker_title));
            markerOptions.snippet(data.fullAddress);
            // Detach, set, then reattach in that order, so the watcher is active again for the
            // user's next edit.
            etSearch.removeTextChangedListener(this);
            etSearch.setText(data.fullAddress);
            etSearch.addTextChangedListener(this);
            if (currentMarker != null) {
                currentMarker.remove();
            }
            currentMarker = mGoogleMap.addMarker(markerOptions);
            // Opens the info window straight away, showing the title and the address snippet.
            currentMarker.showInfoWindow();
            googleMapUtils.moveMapCameraTo(markerLatLng, mGoogleMap, zoom);
        }
    }

    private void addMapFragment() {
        // Each call builds a new map fragment, and replace drops whatever was already in flMap.
        supportMapFragment = SupportMapFragment.newInstance();
        if (supportMapFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.flMap, supportMapFragment).commit();
        }
    }

    public void removeMapFragment() {
        // Removes the map from the child fragment manager; onDoneBtn and onClickBack call this
        // before removing the fragment itself.
        if (supportMapFragment != null) {
            getChildFragmentManager().beginTransaction().remove(supportMapFragment).commit();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the chosen address from done, or null from back.
         */
        void onAddressPicked(MapSearchResult address);

        /**
         * Called from the map-ready callback once the map exists.
         */
        void onMapLoaded();
    }

    private void searchLocationNameByLatLng(LatLng latLng) {
        // A new tap cancels the lookup still pending before it starts its own, with this fragment
        // as the callback.
        if (getAddressByLocationAsyncTask != null) {
            getAddressByLocationAsyncTask.cancel(true);
            getAddressByLocationAsyncTask = null;
        }
        getAddressByLocationAsyncTask = new GoogleMapUtils.GetAddressByLocationAsyncTask(latLng, mContext, this);
        getAddressByLocationAsyncTask.execute();
    }

}
