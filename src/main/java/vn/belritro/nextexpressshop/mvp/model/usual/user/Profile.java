/*
 * Gson-mapped profile payload extending NetData that groups the user, their shop and their
 * settings; HomePresenter caches it in global storage.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.user;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSetting;
import vn.belritro.nextexpressshop.network.model.root.NetData;

public class Profile extends NetData {

    /**
     * Filled from the JSON key "profile", not "user".
     */
    @SerializedName("profile") public User user;
    @SerializedName("shop") public Shop shop;
    @SerializedName("userSettings") public UserSetting userSettings;

    public Profile() {}
}
