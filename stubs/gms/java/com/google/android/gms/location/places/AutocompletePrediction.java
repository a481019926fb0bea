// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.location.places;

/** A place that matches typed text. */
public final class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getDescription() {
        return place.name + ", " + place.address;
    }

    public String getPlaceId() {
        return place.id;
    }
}
