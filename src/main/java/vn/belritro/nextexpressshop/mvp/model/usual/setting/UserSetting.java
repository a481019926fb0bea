/*
 * Gson-mapped per-user settings, each held as an int flag rather than a boolean, so a missing key
 * reads as 0.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class UserSetting extends BaseModel implements Serializable {

    @SerializedName("allowNotification") public int allowNotification;
    @SerializedName("visibility") public int visibility;
    @SerializedName("enableSound") public int enableSound;

    public UserSetting() {}
}
