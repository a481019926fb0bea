/*
 * Sends the user profile, shop details, new shipments and shipment status changes, and fetches
 * single shipments and paged shipment lists, all through authenticated helpers inherited via
 * NexIDConnector. Request bodies serialize model objects with gson and nest them under "data" with
 * an entity key. Replies are parsed with gson into ProfileResponse, ShipmentResponse or
 * ListShipmentResponse and passed to onSuccess. Every failure goes through handleRequestError, so
 * a caller may receive onRefreshTokenDone instead of a result and must issue the call again
 * itself.
 */
package vn.belritro.nextexpressshop.network.connector;

import android.net.Uri;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belritro.nextexpressshop.mvp.model.api.shipment.ListShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.mvp.model.usual.user.User;
import vn.belritro.nextexpressshop.network.net.ApiConstants;

public class ShipmentConnector extends NexIDConnector {

    /**
     * Update user profile
     */
    public void updateUserProfile(User user, final OnRequestCallback callback) {

        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            // The User is turned into JSON by gson and re-parsed as a JSONObject so it can be
            // nested under "profile". The wire field names are whatever gson produces for User.
            JSONObject json = new JSONObject(gson.toJson(user));
            dataValue.put("profile", json);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(ApiConstants.SHOP_PROFILE, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                // The reply is parsed as ProfileResponse; updateShopShipment below parses its
                // reply into the same type.
                ProfileResponse response = gson.fromJson(object.toString(), ProfileResponse.class);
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
     * Update Shop Shipping
     */
    public void updateShopShipment(Shop shop, final OnRequestCallback callback) {


        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            // This is the same gson-to-JSONObject round trip as the profile update, nested under
            // "shop" and posted to SHOP_INFO.
            JSONObject json = new JSONObject(gson.toJson(shop));
            dataValue.put("shop", json);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(ApiConstants.SHOP_INFO, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                ProfileResponse response = gson.fromJson(object.toString(), ProfileResponse.class);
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
     * Create a shipment
     */
    public void createShopShipment(Shipment shipment, final OnRequestCallback callback) {


        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            JSONObject json = new JSONObject(gson.toJson(shipment));
            dataValue.put("shipment", json);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Creation uses PUT on SHOP_SHIPMENT, while getShipment reads from that same base path
        // with the uid appended.
        _putWithAuth(ApiConstants.SHOP_SHIPMENT, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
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

    /**
     * Get a shipment
     */
    public void getShipment(String uid, final OnRequestCallback callback) {
        // The uid becomes a path segment exactly as given, so uid "abc" requests SHOP_SHIPMENT +
        // "/abc". Unlike the filter keys below, it is not passed through Uri.encode.
        _getWithAuth(ApiConstants.SHOP_SHIPMENT + "/" + uid, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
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

    /**
     * Get a list shipment filter
     */
    public void getListShipment(int status, String keys, int pageNO, int pageSize, final OnRequestCallback callback) {
        // The argument order must match the format string's placeholders: status, encoded keys,
        // page number, page size. Uri.encode escapes the keyword, turning "a b" into "a%20b", so
        // spaces and reserved characters do not break the query.
        String url = String.format(ApiConstants.SHOP_SHIPMENT_FILTER, status, Uri.encode(keys), pageNO, pageSize);
        _getWithAuth(url, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                ListShipmentResponse response = gson.fromJson(object.toString(), ListShipmentResponse.class);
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
     * Get all list shipment
     */
    public void getAllListShipment(int pageNO, int pageSize, final OnRequestCallback callback) {
        // This is the unfiltered variant; only the paging values are formatted in, page number
        // first and then page size.
        String url = String.format(ApiConstants.SHOP_SHIPMENT_ALL, pageNO, pageSize);
        _getWithAuth(url, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                ListShipmentResponse response = gson.fromJson(object.toString(), ListShipmentResponse.class);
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
     * Update a shipment status
     */
    public void updateStatusShipment(String uid, int status, final OnRequestCallback callback) {


        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            // The status is sent as a number in the body, while the target shipment is chosen by
            // the uid formatted into the URL.
            dataValue.put("status", status);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = String.format(ApiConstants.SHOP_SHIPMENT_UPDATE_STATUS, uid);
        _postWithAuth(url, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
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
