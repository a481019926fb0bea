// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** One place of the list in places.json. */
public final class Place {
    String id;
    String name;
    String address;
    double latitude;
    double longitude;

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public CharSequence getAddress() {
        return address;
    }
}
