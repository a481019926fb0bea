/*
 * Wraps Google Maps, the Places API and the Android Geocoder behind plain methods and callbacks.
 * The map helpers build marker options, move the camera, and read the device position through
 * GPSTracker. FindLocationByNameTask turns a keyword into results that hold a description and a
 * place ID. getLocationDetailByID resolves a place ID to coordinates and an address, then runs
 * GetAddressByLocationAsyncTask on the same coordinates to add the city and district. Results
 * reach the caller through OnMapResultCallback or OnSearchCompleteListener, after the asynchronous
 * work has finished.
 */
package vn.belritro.nextexpressshop.utils.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import vn.belritro.nextexpressshop.mvp.model.usual.location.MapSearchResult;

public class GoogleMapUtils {
    /**
     * Returns unattached options, so nothing is drawn until they are given to a map; drawable must
     * be a drawable resource id, because fromResource loads the icon from it.
     */
    public MarkerOptions getMarker(LatLng currentLatLng, int drawable) {
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(currentLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(drawable));
        return markerOptions;
    }

    /**
     * First jumps straight to latLng at the given zoom, then starts a one-step zoom-in, then
     * animates back to zoom, so the camera ends at the requested level. A null map makes the call
     * a no-op.
     */
    public void moveMapCameraTo(LatLng latLng, GoogleMap googleMap, float zoom) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            // Animate back to the requested zoom level over 2 seconds.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), 2000, null);
        }
    }

    /**
     * The callback is handed to GPSTracker, which decides when onLocationSetting fires. Null is
     * returned whenever the tracker reports that no location can be read.
     */
    public LatLng getCurrentLocation(Context mContext, final OnLocationSettingCallback callback) {
        // create class object
        GPSTracker gps = new GPSTracker(mContext, new GPSTracker.LocationSetting() {
            @Override
            public void onLocationSetting() {
                callback.onLocationSetting();
            }
        });

        // check if GPS enabled
        if (!gps.canGetLocation()) {
            return null;
        }

        return new LatLng(gps.getLatitude(), gps.getLongitude());
    }

    /**
     * Asks Places for the ID without blocking. The result callback runs later, and this method
     * returns at once.
     */
    public void getLocationDetailByID(GoogleApiClient mGoogleApiClient, String placeID,
                                      final Context context, final OnMapResultCallback callback) {

        PendingResult<PlaceBuffer> placeResult =
                Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeID);

        placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {
                // On failure, nothing is passed to callback, and only the buffer release below
                // runs.
                if (places.getStatus().isSuccess()) {
                    // The first entry of the buffer is taken as the place for the ID.
                    final Place myPlace = places.get(0);

                    final MapSearchResult mapSearchResult = new MapSearchResult();
                    mapSearchResult.latitude = myPlace.getLatLng().latitude;
                    mapSearchResult.longitude = myPlace.getLatLng().longitude;
                    // The Places address is kept. Only city and district are copied from the
                    // geocoder result below, so its fullAddress and ward are dropped.
                    mapSearchResult.fullAddress = myPlace.getAddress().toString();

                    GetAddressByLocationAsyncTask getAddressByLocationAsyncTask =
                            new GetAddressByLocationAsyncTask(myPlace.getLatLng(), context,
                                    new OnMapResultCallback() {
                                        @Override
                                        public void onResult(MapSearchResult result) {
                                            mapSearchResult.city = result.city;
                                            mapSearchResult.district = result.district;
                                            // The outer callback fires only after reverse
                                            // geocoding ends, with Places coordinates and address
                                            // plus geocoder city and district.
                                            callback.onResult(mapSearchResult);
                                        }
                                    });
                    getAddressByLocationAsyncTask.execute();
                }
                // Runs on both branches, after every value needed from the buffer has been read.
                places.release();
            }
        });
    }

    /* Get the full address name, separate each name elements by ", " */
    public static String getFullAddress(Address addr) {
        // Stays the return value when building the text throws. For example, a line "A", locality
        // "B" and country "C" give "A, B, C".
        String address_full_name = "";
        try {
            // Line 0 is used when the address has a line (max index 0 or more), and a missing
            // locality is left out. With no line the text starts with ", ". Any exception yields "".
            address_full_name = (addr.getMaxAddressLineIndex() >= 0 ? addr.getAddressLine(0) : "")
                    + (addr.getLocality() != null ? ", " + addr.getLocality() : "") + ", " + addr.getCountryName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return address_full_name;
    }

    /**
     * Reverse-geocodes one coordinate off the main thread and hands the result to the listener on
     * the main thread. mapSearchResult is written in doInBackground and read in onPostExecute,
     * which AsyncTask runs afterwards.
     */
    public static class GetAddressByLocationAsyncTask extends AsyncTask<Void, Void, Void> {
        private LatLng latlng;
        private MapSearchResult mapSearchResult;
        private Context mContext;
        private OnMapResultCallback callback;

        public GetAddressByLocationAsyncTask(LatLng latlng, Context context, OnMapResultCallback listener) {
            this.latlng = latlng;
            this.mContext = context;
            this.callback = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The coordinates are set first, so the result carries them even when geocoding finds
            // nothing or fails.
            mapSearchResult = new MapSearchResult();
            mapSearchResult.latitude = latlng.latitude;
            mapSearchResult.longitude = latlng.longitude;
            if (mapSearchResult != null) {
                /* Create the Geocoder object */
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                try {
                    // Asks for at most one address. With no geocoding backend the answer is null.
                    List<Address> addresses = geocoder.getFromLocation(latlng.latitude,
                            latlng.longitude, 1);
                    // An empty or null list leaves every address field unset, and only the
                    // coordinates are reported.
                    if (addresses != null && addresses.size() > 0) {
                        mapSearchResult.fullAddress = getFullAddress(addresses.get(0));
                        // Admin area is stored as city, sub-admin area as district and
                        // sub-locality as ward.
                        mapSearchResult.city = addresses.get(0).getAdminArea();
                        mapSearchResult.district = addresses.get(0).getSubAdminArea();
                        mapSearchResult.ward = addresses.get(0).getSubLocality();
                    }
                } catch (IOException ex) {
                    // IOException, such as when the network or service is unavailable, gives an
                    // empty address, with the coordinates still set.
                    mapSearchResult.fullAddress = "";
                }
            } else {
                mapSearchResult.fullAddress = "";
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread. The listener must be non-null, since it is called without a
            // check.
            callback.onResult(mapSearchResult);
        }
    }

    /**
     * Collects autocomplete predictions for a keyword on a worker thread by blocking on the
     * request, then delivers them on the main thread. The list stays empty when the client is null
     * or disconnected, or when the request fails.
     */
    public static class FindLocationByNameTask extends AsyncTask<Void, Void, Void> {

        private String searchKeyword;
        private GoogleApiClient googleApiClient;
        private Context context;
        OnSearchCompleteListener listener;
        /**
         * Filled in doInBackground and read in onPostExecute.
         */
        ArrayList<MapSearchResult> resultList = new ArrayList<>();

        public FindLocationByNameTask(GoogleApiClient googleApiClient, String searchInput,
                                      Context context, OnSearchCompleteListener listener) {
            this.searchKeyword = searchInput;
            this.googleApiClient = googleApiClient;
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (googleApiClient == null || !googleApiClient.isConnected()) {
                return null;
            }

            // Both corners are the same point, so the bounds are a single location that biases the
            // predictions. The null filter sets no type restriction.
            LatLngBounds bounds = new LatLngBounds(
                    new LatLng(14.058324, 108.277199), new LatLng(14.058324, 108.277199));

            PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi
                    .getAutocompletePredictions(googleApiClient, searchKeyword, bounds, null);

            // Blocks the worker thread for up to 60 seconds. A timeout comes back as an
            // unsuccessful status, which leaves resultList empty.
            AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
            final com.google.android.gms.common.api.Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                // release the buffer
                autocompletePredictions.release();
            } else {
                // Each prediction becomes a result holding its description and place ID, in buffer
                // order.
                Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
                while (iterator.hasNext()) {
                    AutocompletePrediction prediction = iterator.next();
                    resultList.add(new MapSearchResult(prediction.getDescription(),
                            prediction.getPlaceId()));
                }

                // Released only after every prediction has been read.
                autocompletePredictions.release();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The same list instance is passed on, and it is empty when nothing was found.
            listener.onResult(resultList);
        }

        public interface OnSearchCompleteListener {
            void onResult(ArrayList<MapSearchResult> resultList);
        }
    }

    /**
     * Fired by getCurrentLocation when GPSTracker raises its LocationSetting event.
     */
    public interface OnLocationSettingCallback {
        void onLocationSetting();
    }

    /**
     * Shared by the place-detail lookup and the reverse geocoding task.
     */
    public interface OnMapResultCallback {
        void onResult(MapSearchResult result);
    }
}
