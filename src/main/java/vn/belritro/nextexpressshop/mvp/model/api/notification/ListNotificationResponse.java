/*
 * Success response for a notification list, where Gson maps the JSON "data" member into a
 * ListNotificationData; other members come from NetSuccessResponse.
 */
package vn.belritro.nextexpressshop.mvp.model.api.notification;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.notification.ListNotificationData;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

public class ListNotificationResponse extends NetSuccessResponse {

    @SerializedName("data")
    public ListNotificationData data;
}
