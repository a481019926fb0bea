/*
 * Gson-mapped shipment record that nests other models: Address objects for the pickup and drop-off
 * ends and a Shipper, which in turn carries a ShipperActivity and a ShipperLocation. Deserializing
 * one Shipment therefore builds that whole object graph. Every nested type also implements
 * Serializable, so the graph can go through Java serialization.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Address;

public class Shipment extends BaseModel implements Serializable {

    @SerializedName("uid") public String uid;
    @SerializedName("customerId") public String customerId;
    @SerializedName("shipperId") public String shipperId;
    @SerializedName("shopId") public String shopId;
    @SerializedName("shipmentId") public String shipmentId;
    @SerializedName("customerName") public String customerName;
    @SerializedName("customerPhone") public String customerPhone;
    /**
     * The money amounts are primitive floats, so absent keys read as 0 rather than null.
     */
    @SerializedName("totalAmount") public float totalAmount;
    @SerializedName("paymentAmount") public float paymentAmount;
    @SerializedName("advancePayment") public float advancePayment;
    @SerializedName("shipmentFee") public float shipmentFee;
    @SerializedName("comment") public String comment;
    /**
     * shippingAt, created and deliveredAt are numeric longs, while distance and expiry arrive as
     * strings.
     */
    @SerializedName("shippingAt") public long shippingAt;
    @SerializedName("distance") public String distance;
    @SerializedName("addressFrom") public Address addressFrom;
    @SerializedName("addressTo") public Address addressTo;
    @SerializedName("status") public int status;
    @SerializedName("created") public long created;
    @SerializedName("deliveredAt") public long deliveredAt;
    @SerializedName("expiry") public String expiry;
    /**
     * Nested shipper object; null when the JSON omits it.
     */
    @SerializedName("shipper") public Shipper shipper;

    public Shipment() {}

}
