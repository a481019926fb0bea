/*
 * Gson-mapped wrapper holding the Shipment list under the JSON key "shipments"; the list is null,
 * not empty, when the key is missing.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ListShipmentData extends BaseModel implements Serializable {

    @SerializedName("shipments") public ArrayList<Shipment> shipments;

    public ListShipmentData() {}

}
