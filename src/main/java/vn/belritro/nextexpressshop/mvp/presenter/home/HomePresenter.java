/*
 * Home screen presenter that runs two network calls, logout and profile fetch, and reports each
 * outcome through PresenterListener. Each call hands an anonymous callback to a connector, and
 * that callback reaches the listener only while one is set. A successful profile fetch is also
 * stored in the NSSGlobalStorage singleton before the listener hears of it. setListener can swap
 * the listener or set it to null, and results that arrive after that are dropped.
 */
package vn.belritro.nextexpressshop.mvp.presenter.home;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class HomePresenter extends BasePresenter {

    private PresenterListener listener;
    private Context context;
    private NSSPreferences nssPreferences;
    private NexIDConnector nexIDConnector;
    private UserConnector userConnector;

    public HomePresenter(PresenterListener listener, Context context){
        this.listener = listener;
        this.context = context;

        this.nssPreferences = new NSSPreferences(context);

        this.nexIDConnector = new NexIDConnector();
        this.userConnector = new UserConnector();
    }

    /**
     * Replacing the listener affects requests already in flight, because each callback reads the
     * field when it fires.
     */
    public void setListener(PresenterListener listener){
        this.listener = listener;
    }

    /**
     * Sends the logout request. Success reports true with an empty message and code 0; failure
     * reports the first error's message and code.
     */
    public void logout(){
        nexIDConnector.requestLogout(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (listener != null){
                    listener.onSignoutDone(true, "", 0);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null){
                    // Reads only the first entry of errors, so a failure response must carry at
                    // least one.
                    listener.onSignoutDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null){
                    listener.onSignoutRefreshTokenDone();
                }
            }
        });
    }

    /**
     * Fetches the profile. On success with data, the Profile is cached in NSSGlobalStorage before
     * the listener is called, so listener code can already read it there.
     */
    public void getProfile(){
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // The listener check wraps the whole branch, so with no listener set the profile
                // is not cached either.
                if (listener != null){
                    // result is cast to ProfileResponse, so the connector must deliver that type
                    // here. A null result or null data still reports success, with a null profile.
                    if (result != null && ((ProfileResponse)result).data != null){
                        NSSGlobalStorage.getInstance().setProfile(((ProfileResponse)result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse)result).data);
                    }
                    else{
                        listener.onGetProfileDone(true, "", 0, null);
                    }
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null){
                    // Failure always passes a null profile together with the first error's message
                    // and code.
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null){
                    listener.onGetProfileRefreshTokenDone();
                }
            }
        });
    }

    /**
     * Both calls report through paired events: a Done event carrying isSuccess, a message and a
     * code (empty and 0 on success), and a RefreshTokenDone event.
     */
    public interface PresenterListener{
        void onSignoutDone(boolean isSuccess, String message, int code);
        void onSignoutRefreshTokenDone();
        void onGetProfileDone(boolean isSuccess, String message, int code, Profile profile);
        void onGetProfileRefreshTokenDone();
    }
}
