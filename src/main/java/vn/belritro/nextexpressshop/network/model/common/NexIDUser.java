package vn.belritro.nextexpressshop.network.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The NexID account fields; User extends it with the shop-side ones. clone is public because
 * NSSGlobalStorage hands out copies.
 */
public class NexIDUser implements Cloneable, Serializable {
    @SerializedName("uid")
    public String uid;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("email")
    public String email;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("gender")
    public String gender;

    @SerializedName("dateOfBirth")
    public long dateOfBirth;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
