/*
 * Gson-mapped wrapper holding the Shipper list under the JSON key "shippers"; each element carries
 * the User fields plus a rating and an activity.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ListShipperData extends BaseModel implements Serializable {

    @SerializedName("shippers") public ArrayList<Shipper> shippers;

    public ListShipperData() {}

}
