/*
 * Serializable saved address that Gson reads from JSON, where uid becomes savedAddressId. Any key
 * missing from the JSON leaves its field null, false or 0.0.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SavedAddress implements Serializable {
    @SerializedName("uid")
    public String savedAddressId;

    @SerializedName("address")
    public String address;

    @SerializedName("is_favorite")
    public boolean isFavorite;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
