/*
 * Queries shippers near a point and the top shippers, and posts a shipper rating, using
 * authenticated helpers inherited through NexIDConnector. Lists are parsed into
 * ListShipperResponse and the rating reply into ShipmentResponse. Every network failure goes
 * through handleRequestError, so token refresh and unauthorized handling follow the shared rules.
 * Only the nearby query checks the static isRefreshToken flag before sending.
 */
package vn.belritro.nextexpressshop.network.connector;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.api.shipper.ListShipperResponse;
import vn.belritro.nextexpressshop.network.net.ApiConstants;

public class ShipperConnector extends NexIDConnector {

    /**
     * Get a shipper around
     */
    public void getShipperArround(double lat, double lng, final OnRequestCallback callback) {

        // Skip the request while a token refresh is in progress; the caller gets a failure it can
        // retry once the refresh is over.
        if (isRefreshToken)
        {
            // No network error exists here, so the failure is built by calling handleServerError
            // with null, and no request is sent.
            callback.onFail(handleServerError(null));
        } else
        {
            // Longitude is formatted before latitude, the reverse of the parameter order, so the
            // format string's first placeholder receives lng.
            String url = String.format(ApiConstants.SHOP_SHIPPER_AROUND_FILTER,lng,  lat);
            _getWithAuth(url, new CallBackSuccess() {
                @Override
                public void doAction(JSONObject object) {
                    ListShipperResponse response = gson.fromJson(object.toString(), ListShipperResponse.class);
                    callback.onSuccess(response);
                }
            }, new CallBackFail() {
                @Override
                public void doAction(VolleyError error) {
                    handleRequestError(error, callback);
                }
            });
        }
    }

    /**
     * Get top shipper
     */
    public void getShipperTop(final OnRequestCallback callback) {
        _getWithAuth(ApiConstants.SHOP_SHIPPER_TOP, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                ListShipperResponse response = gson.fromJson(object.toString(), ListShipperResponse.class);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    /**
     * Rate a shipper
    */
    public void postRateShipper(String uid, int rating,  final OnRequestCallback callback) {


        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            // The rating goes into the body as a number under "data". No range check is applied
            // here, so any int is sent.
            dataValue.put("rating", rating);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shipment uid is formatted into the rate URL.
        String url = String.format(ApiConstants.SHOP_SHIPPER_RATE, uid);
        _postWithAuth(url, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                // The rating reply is parsed as ShipmentResponse, not as a shipper type.
                ShipmentResponse response = gson.fromJson(object.toString(), ShipmentResponse.class);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

}
