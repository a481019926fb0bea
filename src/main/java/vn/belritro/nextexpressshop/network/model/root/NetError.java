package vn.belritro.nextexpressshop.network.model.root;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of an error reply: the server's code and the message shown to the user.
 */
public class NetError {
    @SerializedName("code")
    public int code;

    @SerializedName("uiMessage")
    public String uiMessage;
}
