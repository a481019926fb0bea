/*
 * Fetches one shipment by ID through the shipment connector and passes it to a PresenterListener.
 * Success unwraps data.shipment from the ShipmentResponse. Failure passes the first server error
 * with a null shipment. A token renewal goes to onRefreshTokenDone without repeating the fetch.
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

public class ShipmentDetailPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;
    private ShipmentConnector shipmentConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public ShipmentDetailPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        shipmentConnector = new ShipmentConnector();
    }

    public interface PresenterListener {
        /**
         * On failure shipment is null and errorCode is the server's code; on success errorMessage
         * is empty and errorCode is 0.
         */
        void onGetShipmentDone(boolean isSuccess, String errorMessage, int errorCode, Shipment shipment);

        void onRefreshTokenDone();
    }


    public void getShipment(String shipmentID) {
        shipmentConnector.getShipment(shipmentID, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result or a missing listener yields no callback at all, so a view showing
                // a loading state gets no signal.
                if (listener != null && result != null) {
                    ShipmentResponse shipmentResponse = (ShipmentResponse) result;
                    Shipment shipment = shipmentResponse.data.shipment;
                    listener.onGetShipmentDone(true, "", 0, shipment);

                }

            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onGetShipmentDone(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                // The presenter does not keep the shipment ID; the listener must call getShipment
                // again with it.
                if (listener != null) {
                    listener.onRefreshTokenDone();
                }
            }
        });
    }

}
