package vn.belritro.nextexpressshop.network.model.root;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.setting.ConfigSetting;

/**
 * Base of every successful reply. Subclasses add their own "data" field; the shared "metaData"
 * is read here.
 */
public class NetSuccessResponse {
    @SerializedName("metaData")
    public MetaData metaData;

    /**
     * The app config sent with the profile, and the unread count sent with the shippers around.
     */
    public static class MetaData {
        @SerializedName("setting")
        public ConfigSetting setting;

        @SerializedName("unreadNotifications")
        public int unreadNotifications;
    }
}
