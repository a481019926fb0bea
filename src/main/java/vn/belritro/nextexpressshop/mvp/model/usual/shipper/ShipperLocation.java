/*
 * Gson-mapped location holding a list of coordinates as boxed Doubles; the class itself fixes
 * neither how many values there are nor their order.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.shipper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class ShipperLocation extends BaseModel implements Serializable {

    @SerializedName("coordinates") public ArrayList<Double> coordinates;

    public ShipperLocation() {}
}
