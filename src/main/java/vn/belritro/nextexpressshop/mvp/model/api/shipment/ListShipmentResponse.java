/*
 * Success response for a shipment list, with Gson mapping the "data" JSON member into a
 * ListShipmentData and NetSuccessResponse supplying the rest.
 */
package vn.belritro.nextexpressshop.mvp.model.api.shipment;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.shipment.ListShipmentData;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

public class ListShipmentResponse extends NetSuccessResponse{

    @SerializedName("data")
    public ListShipmentData data;
}
