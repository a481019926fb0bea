/*
 * Success response for a list of shippers, where Gson maps the "data" member into a
 * ListShipperData on top of NetSuccessResponse.
 */
package vn.belritro.nextexpressshop.mvp.model.api.shipper;

import com.google.gson.annotations.SerializedName;

import vn.belritro.nextexpressshop.mvp.model.usual.shipper.ListShipperData;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;

public class ListShipperResponse extends NetSuccessResponse {
	@SerializedName("data")
	public ListShipperData data;
}
