/*
 * Submits a new shop shipment through the shipment connector and reports the outcome to a
 * PresenterListener. Success hands back the shipment from the server's ShipmentResponse, and
 * failure the first server error with a null shipment. A renewed token is only forwarded, so the
 * caller must submit again.
 */
package vn.belritro.nextexpressshop.mvp.presenter.shipment;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.shipment.ShipmentResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipment.Shipment;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.ShipmentConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class CreateShipmentPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;
    private ShipmentConnector shipmentConnector;

    /**
     * The listener is read when each callback fires, so a replacement set here receives the
     * results of calls already made.
     */
    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public CreateShipmentPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        shipmentConnector = new ShipmentConnector();
    }

    public interface PresenterListener {
        void onCreateShipmentDone(boolean isSuccess, String errorMessage, int errorCode, Shipment shipment);
        /**
         * Called with no result when the token was renewed; the shipment passed to createShipment
         * is not kept, so the listener must resend it.
         */
        void onRefreshTokenDone();
    }


    public void createShipment(Shipment shipment) {
        shipmentConnector.createShopShipment(shipment, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    // The created shipment is read from the response's data, not from the
                    // argument, so the listener gets the server's copy rather than the object it
                    // passed in.
                    ShipmentResponse createShipmentResponse = (ShipmentResponse) result;
                    listener.onCreateShipmentDone(true, "", 0, createShipmentResponse.data.shipment);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // Only errors.get(0) is used; any further server errors are dropped.
                    listener.onCreateShipmentDone(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    listener.onRefreshTokenDone();
                }
            }
        });
    }

}
