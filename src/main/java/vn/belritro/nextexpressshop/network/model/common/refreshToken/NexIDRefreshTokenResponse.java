/*
 * Gson model of the token refresh reply; unlike the login reply, the token pair sits directly
 * under "data", with no user beside it.
 */
package vn.belritro.nextexpressshop.network.model.common.refreshToken;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.network.model.common.NexIDToken;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

/**
 * Token refresh reply: the new tokens under "data".
 */
public class NexIDRefreshTokenResponse extends NetSuccessResponse {
    @SerializedName("data")
    public NexIDToken nexIDToken;
}
