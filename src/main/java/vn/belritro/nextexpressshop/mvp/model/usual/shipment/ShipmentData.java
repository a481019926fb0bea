/*
 * Gson-mapped wrapper around a single Shipment read from the JSON key "shipment", the one-item
 * counterpart of ListShipmentData.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ShipmentData extends BaseModel implements Serializable {

    @SerializedName("shipment") public Shipment shipment;

    public ShipmentData() {}

}
