/*
 * Serializable holder for one place from a map search, with its text, place id, description,
 * district, city and ward, and its coordinates.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.location;

import java.io.Serializable;

public class MapSearchResult implements Serializable {
    public String fullAddress;
    public String placeId;
    public String placeDescription;

    public String district;

    public String city;

    public String ward;

    public double latitude;

    public double longitude;

    public MapSearchResult() {

    }

    /**
     * Sets only the description and the place id; the other strings stay null and the coordinates
     * stay 0.0.
     */
    public MapSearchResult(String placeDescription, String placeId) {
        this.placeDescription = placeDescription;
        this.placeId = placeId;
    }

}
