/*
 * Gson-mapped user that adds avatar links and an Address to the fields it inherits from NexIDUser;
 * Shipper extends it in turn.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.network.model.common.NexIDUser;

public class User extends NexIDUser implements Serializable {

    @SerializedName("avatar") public String avatar;
    @SerializedName("avatarThumbnail") public String avatarThumbnail;
    @SerializedName("address") public Address address;

    public User() {}
}
