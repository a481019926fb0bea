/*
 * Success response for a user profile, where Gson reads the "data" member as a Profile on top of
 * NetSuccessResponse.
 */
package vn.belritro.nextexpressshop.mvp.model.api.user;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

public class ProfileResponse extends NetSuccessResponse {
    @SerializedName("data")
    public Profile data;
}
