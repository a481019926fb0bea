package vn.belritro.nextexpressshop.network.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * The NexID session tokens, stored as JSON by NexIDPreferences. An empty token means logged out.
 */
public class NexIDToken {
    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("refreshToken")
    public String refreshToken;
}
