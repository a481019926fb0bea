/*
 * Loads the signed-in user's profile through UserConnector and hands it to the splash view. On
 * success the profile is first stored in the NSSGlobalStorage singleton and then passed to the
 * listener. On failure the first error's message and code are passed instead. When the connector
 * reports a finished token refresh, getProfile sends the same request again instead of telling the
 * view, so the view only ever receives onGetProfileDone.
 */
package vn.belritro.nextexpressshop.mvp.presenter.splash;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class SplashPresenter extends BasePresenter {

    public interface PresenterListener {
        void onGetProfileDone(boolean isSuccess, String message, int code, Profile profile);
    }

    private PresenterListener listener;
    private NSSPreferences nssPreferences;
    private Context mContext;

    private UserConnector userConnector;

    public SplashPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.mContext = context;
        nssPreferences = new NSSPreferences(mContext);

        userConnector = new UserConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public void getProfile() {
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null) {
                    // A reply without data still counts as success: the listener gets isSuccess
                    // true with a null profile, and the stored profile is left unchanged.
                    if (result != null && ((ProfileResponse) result).data != null) {
                        // The profile is stored before the listener is notified, so the listener
                        // can already read the new profile from NSSGlobalStorage.
                        NSSGlobalStorage.getInstance().setProfile(((ProfileResponse) result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse) result).data);
                    } else {
                        listener.onGetProfileDone(true, "", 0, null);
                    }
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // The message and code come only from the first reported error.
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                // The retry starts only while a listener is attached, and each token refresh
                // launches one new request with a new callback.
                if (listener != null) {
                    getProfile();
                }
            }
        });
    }
}
