/*
 * Gson-mapped wrapper whose only content is a UserSetting read from the JSON key "userSettings";
 * it is null if absent.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class UserSettingData extends BaseModel implements Serializable {

    @SerializedName("userSettings") public UserSetting userSettings;

    public UserSettingData() {}

}
