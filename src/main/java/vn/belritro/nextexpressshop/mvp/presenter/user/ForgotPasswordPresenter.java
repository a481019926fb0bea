/*
 * Asks the NexID service to reset the password for a phone number and reports the result to a
 * PresenterListener. Success yields isSuccess true with an empty message and code 0. Failure
 * yields the first error's message and code. A finished token refresh is passed on so the view can
 * call resetPasswordNexID again.
 */
package vn.belritro.nextexpressshop.mvp.presenter.user;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class ForgotPasswordPresenter extends BasePresenter {

    public interface PresenterListener {
        void onResetPasswordDone(boolean isSuccess, String message, int code);
        void onRefreshTokenDone();
    }

    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;

    private NexIDConnector nexIDConnector;

    public ForgotPasswordPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        nexIDConnector = new NexIDConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * The phone number goes to the connector exactly as given; no format check or trimming happens
     * here.
     */
    public void resetPasswordNexID(String phone) {
        nexIDConnector.requestNexIDResetPassword(phone, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // The body of the reply is not read, so a null result still counts as a successful
                // reset.
                if(listener != null) {
                    listener.onResetPasswordDone(true, "", 0);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null) {
                    // Only the first error's message and code are reported.
                    listener.onResetPasswordDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    // The reset is not repeated here; the view must start it again after this
                    // notice.
                    listener.onRefreshTokenDone();
                }
            }
        });
    }
}
