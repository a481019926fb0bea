/*
 * Lets the user choose an address on a Google map and returns it to the caller. currentAddress is
 * the single shared result. Three paths fill it: the device's current location, a tap on the map
 * that is reverse-geocoded, and a tapped search suggestion whose place details are fetched. Each
 * of these also redraws the one marker. Every text change starts a new name search, and its
 * results fill the list. Done returns currentAddress with RESULT_OK under the key
 * "TRANSIT_PICKED_LOCATION", and refuses while no address has been found.
 */
package vn.belritro.nextexpressshop.mvp.activities.general;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import vn.belritro.nextexpressshop.mvp.activities.root.BaseActivity;
import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;
import vn.belritro.nextexpressshop.utils.FontUtils;
import vn.belritro.nextexpressshop.utils.map.GoogleMapUtils;
import vn.belritro.nextexpressshop.utils.map.GoogleMapUtils.FindLocationByNameTask;
import vn.belritro.nextexpressshop.utils.map.GoogleMapUtils.GetAddressByLocationAsyncTask;

public class PickLocationActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, TextWatcher,
    GoogleMapUtils.FindLocationByNameTask.OnSearchCompleteListener,
    View.OnFocusChangeListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, GoogleMapUtils.OnMapResultCallback {

  @InjectView(R.id.etSearch)
  EditText etSearch;
  @InjectView(R.id.tvDone)
  TextView tvDone;
  @InjectView(R.id.lvSearch)
  ListView lvSearch;

  private SupportMapFragment supportMapFragment;
  private GoogleMapUtils googleMapUtils;
  private FindLocationByNameTask findLocationByNameTask;
  private GetAddressByLocationAsyncTask getAddressByLocationAsyncTask;

  /**
   * Stays null until onMapReady runs. addMarkerToMap does nothing while it is null.
   */
  private GoogleMap mGoogleMap;
  private Marker currentMarker;

  /**
   * The list behind the current adapter. onItemClick indexes into it, so a clicked position
   * matches the list the adapter was built from.
   */
  private ArrayList<MapSearchResult> searchAddressResults;
  private LocationSearchAdapter locationSearchAdapter;

  /**
   * Null until the first lookup returns. Each later lookup overwrites it.
   */
  private MapSearchResult currentAddress;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_search_location);
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override protected void initView() {
    super.initView();
    // Runs before the listeners are attached. The map itself arrives asynchronously.
    setupMap();
    lvSearch.setOnItemClickListener(this);
    etSearch.addTextChangedListener(this);
    etSearch.setOnFocusChangeListener(this);
  }

  @Override protected void doApplyFont() {
    super.doApplyFont();
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, etSearch);
    mFontUtils.setFont(FontUtils.FONT_TYPE_ROBOTO_LIGHT, tvDone);
  }

  @Override protected void initData() {
    super.initData();
    googleMapUtils = new GoogleMapUtils();
  }

  /**
   * The first current-location lookup is made only once the map is ready, so its marker has a map
   * to land on.
   */
  private void setupMap() {
    addMapFragment();
    if (supportMapFragment != null) {
      supportMapFragment.getMapAsync(new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
          mGoogleMap = googleMap;
          mGoogleMap.setOnMapClickListener(PickLocationActivity.this);
          mGoogleMap.setOnMarkerDragListener(PickLocationActivity.this);
          onCurrentLocationBtn();
        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // returning from the location settings screen
    if (requestCode == Constants.REQUEST_CODE_SETTING_LOCATION) {
      // Runs for any resultCode, because the settings screen is opened with
      // startActivityForResult. The lookup is retried after the user returns.
      googleMapUtils = new GoogleMapUtils();
      onCurrentLocationBtn();
    }
  }

  private void deactivateMap() {
    removeMapFragment();
  }

  // ================================
  // Override methods
  // ================================
  @Override
  protected boolean isGoogleApiNeeded() {
    // Tells BaseActivity that this screen uses the Google API. The search and place-detail calls
    // read mActivity.mGoogleApiClient.
    return true;
  }

  @OnClick(R.id.tvDone)
  public void onDoneBtn() {
    // Without an address, Done shows a dialog and the screen stays open.
    if (currentAddress != null) {
      Intent intent = new Intent();
      intent.putExtra("TRANSIT_PICKED_LOCATION", currentAddress);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      mActivity.showMessageDialog(getString(R.string.fragment_picklocation_address_empty), R.drawable.ic_dialog_info);
    }
  }

  @OnClick(R.id.btnCurrentLocation)
  public void onCurrentLocationBtn() {
    // getCurrentLocation either returns a position or gives null. When location settings need
    // attention, it calls the callback. The callback offers Skip, which only closes the dialog, or
    // Setting, which opens the system location settings with REQUEST_CODE_SETTING_LOCATION;
    // onActivityResult handles that request code.
    LatLng currentLatLng = new GoogleMapUtils().getCurrentLocation(mContext, new GoogleMapUtils.OnLocationSettingCallback() {
      @Override
      public void onLocationSetting() {
        mActivity.showDialogWithTwoButton(getString(R.string.dialog_location_title),
            getString(R.string.dialog_location_btn_skip), getString(R.string.dialog_location_btn_setting),
            R.drawable.ic_dialog_warning, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mActivity.dismissDialog();
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mActivity.dismissDialog();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, Constants.REQUEST_CODE_SETTING_LOCATION);
              }
            });
      }
    });

    // On null nothing more happens until the button is pressed again or the user comes back from
    // settings.
    if (currentLatLng != null) {
      getAddressByLocationAsyncTask = new GetAddressByLocationAsyncTask(currentLatLng, mContext, new GoogleMapUtils.OnMapResultCallback() {
        @Override
        public void onResult(MapSearchResult result) {
          currentAddress = result;
          // The current location and picked suggestions use a fixed zoom of 15. Map taps keep the
          // zoom the camera already has.
          addMarkerToMap(result, 15.0f);
        }
      });
      getAddressByLocationAsyncTask.execute();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Cancels any running search before starting one for the new text, so each edit has one live
    // task. Deleting the text to empty also starts a search.
    if (findLocationByNameTask != null) {
      findLocationByNameTask.cancel(true);
      findLocationByNameTask = null;
    }

    findLocationByNameTask = new FindLocationByNameTask(mActivity.mGoogleApiClient, s.toString(), mContext, this);
    findLocationByNameTask.execute();
  }

  @Override
  public void onMapClick(LatLng latLng) {
    // Hides the suggestions so the reverse-geocoded tap is not covered.
    lvSearch.setVisibility(View.GONE);
    searchLocationNameByLatLng(latLng);
  }

  @Override
  public void onMarkerDragStart(Marker marker) {
  }

  @Override
  public void onMarkerDrag(Marker marker) {
    lvSearch.setVisibility(View.GONE);
  }

  @Override
  public void onMarkerDragEnd(Marker marker) {
  }

  @Override
  public void onResult(ArrayList<MapSearchResult> resultList) {
    // The list is shown again and its adapter is replaced on every search result, including an
    // empty list.
    lvSearch.setVisibility(View.VISIBLE);
    searchAddressResults = resultList;
    locationSearchAdapter = new LocationSearchAdapter(mContext, searchAddressResults);
    lvSearch.setAdapter(locationSearchAdapter);
  }

  @Override
  public void onResult(MapSearchResult result) {
    currentAddress = result;
    addMarkerToMap(result, mGoogleMap.getCameraPosition().zoom);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    lvSearch.setVisibility(View.GONE);
    hideKeyboard();
    // The place id comes from the same list the adapter shows. The details callback then sets the
    // address and marker.
    googleMapUtils.getLocationDetailByID(mActivity.mGoogleApiClient, searchAddressResults.get(position).placeId,
        this, new GoogleMapUtils.OnMapResultCallback() {
          @Override
          public void onResult(MapSearchResult result) {
            currentAddress = result;
            addMarkerToMap(result, 15.0f);
          }
        });
  }

  /**
   * Removes the previous marker before adding the new one, so only one marker exists. Its info
   * window shows the full address, and the camera moves to the point at the given zoom.
   */
  private void addMarkerToMap(MapSearchResult data, float zoom) {
    if (mGoogleMap != null) {
      LatLng markerLatLng = new LatLng(data.latitude, data.longitude);
      MarkerOptions markerOptions = googleMapUtils.getMarker(markerLatLng, R.drawable.ic_home_current_lotion_pin);
      markerOptions.title(getString(R.string.fragment_picklocation_marker_title));
      markerOptions.snippet(data.fullAddress);
      if (currentMarker != null) {
        currentMarker.remove();
      }
      currentMarker = mGoogleMap.addMarker(markerOptions);
      currentMarker.showInfoWindow();
      googleMapUtils.moveMapCameraTo(markerLatLng, mGoogleMap, zoom);
    }
  }

  private void addMapFragment() {
    supportMapFragment = SupportMapFragment.newInstance();
    if (supportMapFragment != null) {
      // Puts the map in the flMap container, replacing whatever fragment was there.
      this.getSupportFragmentManager().beginTransaction().replace(R.id.flMap, supportMapFragment).commit();
    }
  }

  public void removeMapFragment() {
    if (supportMapFragment != null) {
      getSupportFragmentManager().beginTransaction().remove(supportMapFragment).commit();
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Focusing the search field shows the suggestions list again after a map tap or marker drag
    // hid it.
    if (hasFocus) {
      switch (v.getId()) {
        case R.id.etSearch:
          lvSearch.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  private void searchLocationNameByLatLng(LatLng latLng) {
    // Cancels any pending reverse geocode, including one started by onCurrentLocationBtn, so this
    // tap is the one looked up.
    if (getAddressByLocationAsyncTask != null) {
      getAddressByLocationAsyncTask.cancel(true);
      getAddressByLocationAsyncTask = null;
    }

    getAddressByLocationAsyncTask = new GetAddressByLocationAsyncTask(latLng, mContext, this);
    getAddressByLocationAsyncTask.execute();
  }
}
