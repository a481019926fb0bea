// Stand-in for Google Play services, which can't be had here.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Searches and looks up the places listed in places.json on the class path. */
public final class GeoDataApi {
    private static List<Place> places;

    GeoDataApi() {
    }

    /**
     * Predicts every place whose name or address holds the text, ignoring case; blank text
     * predicts nothing. The bounds only bias a real search, so they are not used here.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> found = new ArrayList<>();
        String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (!text.isEmpty()) {
            for (Place place : places()) {
                if (place.name.toLowerCase(Locale.ROOT).contains(text)
                        || place.address.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(new AutocompletePrediction(place));
                }
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(Status.SUCCESS), found));
    }

    /** The places with these ids; any unknown id fails the whole lookup with an empty buffer. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            Place match = null;
            for (Place place : places()) {
                if (place.id.equals(id)) {
                    match = place;
                }
            }
            if (match == null) {
                return new PendingResult<>(new PlaceBuffer(new Status(Status.ERROR), new ArrayList<Place>()));
            }
            found.add(match);
        }
        return new PendingResult<>(new PlaceBuffer(new Status(Status.SUCCESS), found));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            try (InputStreamReader in = new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("/places.json"), StandardCharsets.UTF_8)) {
                places = Arrays.asList(new Gson().fromJson(in, Place[].class));
            } catch (IOException e) {
                throw new IllegalStateException("places.json unreadable", e);
            }
        }
        return places;
    }
}
