/*
 * Gson-mapped holder of configuration strings: a feedback email, a Facebook page, and Android and
 * iOS store links for the shop and shipper apps.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ConfigSetting extends BaseModel implements Serializable {

    /**
     * Each of these strings stays null when its key is missing from the JSON.
     */
    @SerializedName("feedbackEmail") public String feedbackEmail;
    @SerializedName("facebookPage") public String facebookPage;
    @SerializedName("shopAndroidUrl") public String shopAndroidUrl;
    @SerializedName("shopIosUrl") public String shopIosUrl;
    @SerializedName("shipperAndroidUrl") public String shipperAndroidUrl;
    @SerializedName("shipperIosUrl") public String shipperIosUrl;

    public ConfigSetting() {}
}
