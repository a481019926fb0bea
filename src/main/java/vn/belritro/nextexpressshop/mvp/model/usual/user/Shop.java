/*
 * Gson-mapped shop record with a nested Address, avatar links and a status. Its created and
 * updated times arrive as Strings, unlike the long timestamps in Shipment and Notification.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class Shop extends BaseModel implements Serializable {

    @SerializedName("uid") public String uid;
    @SerializedName("userId") public String userId;
    @SerializedName("name") public String name;
    @SerializedName("desc") public String desc;
    @SerializedName("address") public Address address;
    @SerializedName("avatar") public String avatar;
    @SerializedName("avatarThumbnail") public String avatarThumbnail;
    @SerializedName("website") public String website;
    /**
     * Int status; 0 when the key is missing.
     */
    @SerializedName("status") public int status;
    @SerializedName("created") public String created;
    @SerializedName("updated") public String updated;

    public Shop() {}

}
