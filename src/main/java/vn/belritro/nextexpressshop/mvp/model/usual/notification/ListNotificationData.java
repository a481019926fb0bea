/*
 * Gson-mapped wrapper that holds the list of Notification objects read from the JSON key
 * "notifications".
 */
package vn.belritro.nextexpressshop.mvp.model.usual.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ListNotificationData extends BaseModel implements Serializable {

    /**
     * Gson leaves this null, not empty, when the key is missing.
     */
    @SerializedName("notifications") public ArrayList<Notification> notifications;

    public ListNotificationData() {}
}
