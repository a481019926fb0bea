/*
 * Extends User, so a shipper JSON object maps every inherited User field plus an int rating and a
 * nested ShipperActivity.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.usual.user.User;

public class Shipper extends User implements Serializable {

    @SerializedName("rating") public int rating;
    @SerializedName("activity") public ShipperActivity activity;

    public Shipper() {}
}
