/*
 * Sends an old and a new password to the NexID service through NexIDConnector and reports the
 * outcome to a PresenterListener. Success carries no payload, only isSuccess true with an empty
 * message and code 0. Failure carries the message and code of the first reported error. A
 * completed token refresh is forwarded as onRefreshTokenDone, and the view must then call
 * changePasswordNexID again itself.
 */
package vn.belritro.nextexpressshop.mvp.presenter.user;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class ChangePasswordPresenter extends BasePresenter {

    public interface PresenterListener {
        void onChangePasswordDone(boolean isSuccess, String message, int code);
        void onRefreshTokenDone();
    }

    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;

    private NexIDConnector nexIDConnector;

    public ChangePasswordPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        nexIDConnector = new NexIDConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Both passwords are passed to the connector unchanged; nothing is checked or compared here.
     */
    public void changePasswordNexID(String oldPass, String newPass) {
        nexIDConnector.requestNexIDChangePassword(oldPass, newPass, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // The reply body is ignored, so any successful reply, even a null one, is reported
                // as a changed password.
                if(listener != null) {
                    listener.onChangePasswordDone(true, "", 0);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null) {
                    // Only the first entry of the error list is shown; any further errors are
                    // dropped.
                    listener.onChangePasswordDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    listener.onRefreshTokenDone();
                }
            }
        });
    }
}
