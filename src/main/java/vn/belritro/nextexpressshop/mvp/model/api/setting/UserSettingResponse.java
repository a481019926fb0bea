/*
 * Success response carrying user settings, where Gson fills the "data" member as a UserSettingData
 * on top of the NetSuccessResponse fields.
 */
package vn.belritro.nextexpressshop.mvp.model.api.setting;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSettingData;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

public class UserSettingResponse extends NetSuccessResponse {
    @SerializedName("data")
    public UserSettingData data;
}
