/*
 * Gson-mapped activity entry that ties a shipper id to a status, an action name, a creation time
 * and a ShipperLocation.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ShipperActivity extends BaseModel implements Serializable {

    @SerializedName("shipperId") public String shipperId;
    @SerializedName("status") public int status;
    /**
     * Null when the JSON has no location object.
     */
    @SerializedName("location") public ShipperLocation location;
    @SerializedName("actionName") public String actionName;
    @SerializedName("created") public long created;
    /**
     * Distance is kept as a string here, as in Shipment.
     */
    @SerializedName("distance") public String distance;

    public ShipperActivity() {}
}
