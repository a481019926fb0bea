/*
 * Gson model of the login and signup reply; metaData comes from NetSuccessResponse, while the
 * account and the token pair are read from their own top-level keys.
 */
package vn.belritro.nextexpressshop.network.model.common.login;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.network.model.common.NexIDToken;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

/**
 * Login and signup reply: {"data":{"user":{...}},"token":{"accessToken":..,"refreshToken":..}}.
 */
public class NexIDLoginResponse extends NetSuccessResponse {
    @SerializedName("data")
    public NexIDLoginData data;

    @SerializedName("token")
    public NexIDToken nexIDToken;
}
