/*
 * Fetches the top shipper list through ShipperConnector and reports it to a view-side
 * PresenterListener. getShipperTop gives the connector one callback object. On success it takes
 * the shipper list out of the ListShipperResponse. On failure it forwards the first error's
 * message and code. A finished access-token refresh gets its own listener method, so the caller
 * can request the list again. The listener can be swapped or cleared at any time with setListener,
 * and every branch checks it for null when the reply arrives.
 */
package vn.belritro.nextexpressshop.mvp.presenter.shipper;

import android.content.Context;

import java.util.ArrayList;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.shipper.ListShipperResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.shipper.Shipper;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.ShipperConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class ShipperTopPresenter extends BasePresenter {

    public interface PresenterListener {
        void onGetShipperTopRefreshTokenDone();
        /**
         * isSuccess true comes with an empty message and code 0; isSuccess false comes with null
         * shippers.
         */
        void onGetShipperTop(boolean isSuccess, String message, int code,ArrayList<Shipper> shippers);
    }

    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;

    private ShipperConnector shipperConnector;

    public ShipperTopPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;

        nssPreferences = new NSSPreferences(context);
        shipperConnector = new ShipperConnector();
    }

    /**
     * Each callback reads this field when it runs, not when the request was sent, so replacing or
     * clearing the listener also affects replies still in flight.
     */
    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public void getShipperTop(){
        shipperConnector.getShipperTop(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result produces no callback at all, so the view gets neither a list nor
                // an error for this request.
                if(result != null && listener != null)
                {
                    listener.onGetShipperTop(true,"",0,((ListShipperResponse)result).data.shippers);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null)
                {
                    // Only the first entry of the error list reaches the view; any further errors
                    // are dropped.
                    listener.onGetShipperTop(false,netErrorResponse.errors.get(0).uiMessage,netErrorResponse.errors.get(0).code,null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null)
                {
                    // The list is not fetched again here; the view must call getShipperTop after
                    // this notice.
                    listener.onGetShipperTopRefreshTokenDone();
                }
            }
        });
    }


}
