// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.maps;

/** Receives the map once its view exists. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
