package vn.belritro.nextexpressshop.network.model.common.login;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.network.model.common.NexIDUser;

/**
 * The "data" of a login or signup reply: the account that logged in.
 */
public class NexIDLoginData {
    @SerializedName("user")
    public NexIDUser nexIDUser;
}
