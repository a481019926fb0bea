/*
 * Backs the shipment home screen through the shipment and shipper connectors: it lists shipments,
 * changes a shipment's status, rates a shipper and looks up shippers near a point. Each public
 * method starts one request. Its success callback unwraps the matching response type, and its
 * failure callback reports the first server error with null data. Unlike NotificationPresenter,
 * SettingPresenter and the other shipment presenters, this class handles a token renewal by
 * calling the same method again with the captured arguments, so the listener never hears about it.
 * That retry happens only while a listener is set.
 */
package vn.belritro.nextexpressshop.mvp.presenter.shipment;

import android.content.Context;

import java.util.ArrayList;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ListShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.api.shipper.ListShipperResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;
import vn.belritro.nextexpressshop.network.connector.ShipperConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class ShipmentHomePresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;
    private ShipmentConnector shipmentConnector;
    /**
     * Used only by getShipperAround and rateShipper; the shipment calls go through
     * shipmentConnector.
     */
    private ShipperConnector shipperConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public ShipmentHomePresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        shipmentConnector = new ShipmentConnector();
        shipperConnector = new ShipperConnector();
    }

    public interface PresenterListener {
        /**
         * keys echoes the filter the request used, so the view can tell which query a
         * response answers. getAllShipments sends an empty string.
         */
        void onGetShipments(boolean isSuccess, String errorMessage, int errorCode, ArrayList<Shipment> shipments, String keys);

        /**
         * Reports the shipment as the server returned it after the status change, or null on
         * failure.
         */
        void onUpdateShipmentStatus(boolean isSuccess, String errorMessage, int errorCode, Shipment shipment);

        /**
         * Rating a shipper answers with the rated shipment, not with a shipper.
         */
        void onRateShipperDone(boolean isSuccess, String errorMessage, int errorCode, Shipment shipment);

        /**
         * unread is the unread-notification count from the response's metaData, and 0 on failure;
         * listShipper is null on failure.
         */
        void onGetShipperArround(boolean isSuccess, String errorMessage, int errorCode, ArrayList<Shipper> listShipper, int unread);
    }


    /**
     * Both success and failure echo keys. Failure passes a null list and the first server
     * error.
     */
    public void getShipments(int status, String keys, int page, int pageSize) {
        // status, keys, page and pageSize go to the connector unchanged and are captured by the
        // callback, so the retry after a token renewal reuses exactly the same query.
        shipmentConnector.getListShipment(status, keys, page, pageSize, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    ListShipmentResponse shipmentsResponse = (ListShipmentResponse) result;
                    ArrayList<Shipment> shipments = shipmentsResponse.data.shipments;
                    // keys is the method's own argument, not a value read from the response.
                    listener.onGetShipments(true, "", 0, shipments, keys);

                }

            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onGetShipments(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null, keys);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                // The repeat needs a listener; with none set, the renewal is dropped and nothing
                // is fetched again.
                if (listener != null) {
                    // Token refreshed: repeat the request
                    getShipments(status, keys, page, pageSize);
                }
            }
        });
    }

    /**
     * Unfiltered list, reported through onGetShipments with empty keys.
     */
    public void getAllShipments(int page, int pageSize) {
        // Uses a separate connector call that takes no status or keys.
        shipmentConnector.getAllListShipment(page, pageSize, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null && result != null) {
                    ListShipmentResponse shipmentsResponse = (ListShipmentResponse) result;
                    ArrayList<Shipment> shipments = shipmentsResponse.data.shipments;
                    listener.onGetShipments(true, "", 0, shipments, "");

                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onGetShipments(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null, "");
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    // The repeat uses the same page and pageSize, so the view receives the page it
                    // first asked for.
                    getAllShipments(page, pageSize);
                }
            }
        });
    }

    public void updateShipmentStatus(String uid, int status) {
        // uid identifies the shipment and status is the new value; this presenter sends both as
        // given, with no range check.
        shipmentConnector.updateStatusShipment(uid, status, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null && result != null) {
                    ShipmentResponse shipmentResponse = (ShipmentResponse) result;
                    Shipment shipment = shipmentResponse.data.shipment;
                    listener.onUpdateShipmentStatus(true, "", 0, shipment);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onUpdateShipmentStatus(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    // Each renewal triggers one more identical update request with the same uid
                    // and status.
                    updateShipmentStatus(uid, status);
                }
            }
        });
    }

    public void getShipperAround(double lat, double lng) {
        shipperConnector.getShipperArround(lat, lng, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    ListShipperResponse listShipperResponse = (ListShipperResponse) result;
                    ArrayList<Shipper> shippers = listShipperResponse.data.shippers;
                    // unread comes from metaData, outside the data wrapper that holds the
                    // shippers, so one request yields both values.
                    int unread = listShipperResponse.metaData.unreadNotifications;
                    listener.onGetShipperArround(true, "", 0, shippers, unread);

                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // On failure unread is 0, so a view that shows it cannot tell a failed lookup
                    // from zero unread notifications.
                    listener.onGetShipperArround(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null, 0);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    // lat and lng are captured, so the repeat searches around the same point even
                    // if the caller's position has changed since.
                    getShipperAround(lat, lng);
                }
            }
        });
    }

    public void rateShipper(String shipmentId, int rate) {
        // rate is sent as given; this presenter applies no bounds to it.
        shipperConnector.postRateShipper(shipmentId,rate, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    ShipmentResponse shipmentResponse = (ShipmentResponse) result;
                    // The listener gets the updated shipment from the reply, not any shipper data.
                    listener.onRateShipperDone(true, "", 0, shipmentResponse.data.shipment);

                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onRateShipperDone(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    // After each renewal the rating is posted again with the same shipmentId and
                    // rate.
                    rateShipper(shipmentId, rate);
                }
            }
        });
    }

}
