/*
 * Success response for a single shipment, whose "data" JSON member Gson maps into a ShipmentData
 * beside the NetSuccessResponse fields.
 */
package vn.belritro.nextexpressshop.mvp.model.api.shipment;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.shipment.ShipmentData;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

public class ShipmentResponse extends NetSuccessResponse{

    @SerializedName("data")
    public ShipmentData data;
}
