/*
 * Gson-mapped postal address with text parts from street up to country, plus numeric latitude and
 * longitude. User, Shop and Shipment each nest it.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class Address extends BaseModel implements Serializable {

    @SerializedName("uid") public String uid;
    @SerializedName("userId") public String userId;
    @SerializedName("address") public String address;
    @SerializedName("ward") public String ward;
    @SerializedName("district") public String district;
    @SerializedName("province") public String province;
    @SerializedName("country") public String country;
    /**
     * These are primitive doubles, so a missing coordinate reads as 0.0, which looks the same as a
     * real zero.
     */
    @SerializedName("latitude") public double latitude;
    @SerializedName("longitude") public double longitude;
    /**
     * Status is a String here, unlike the int status fields of Shop and Shipment.
     */
    @SerializedName("status") public String status;

    public Address() {}

}
