/*
 * Drives sign-in in two separate steps. login sends phone and password to the NexID service, and
 * getProfile loads the app's own user profile through UserConnector. Both steps share one
 * listener, and each caches its result in the NSSGlobalStorage singleton: the NexID user after
 * login, the Profile after the profile request. Neither method calls the other, so the view must
 * start getProfile itself once login has succeeded. Token refreshes from either request arrive at
 * the same onRefreshTokenDone, so the listener is not told which call to repeat.
 */
package vn.belritro.nextexpressshop.mvp.presenter.user;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.NexIDConnector;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.common.login.NexIDLoginData;
import vn.belritro.nextexpressshop.network.model.common.login.NexIDLoginResponse;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class LoginPresenter extends BasePresenter {

    public interface PresenterListener {
        void onLoginNexIDDone(boolean isSuccess, String message, int code, NexIDLoginData loginInfo);
        void onGetProfileDone(boolean isSuccess, String message, int code, Profile profile);
        void onRefreshTokenDone();
    }

    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;

    private UserConnector userConnector;
    private NexIDConnector nexIDConnector;

    public LoginPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        userConnector = new UserConnector();
        nexIDConnector = new NexIDConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Phone and password are handed to the connector unchanged; no validation happens in this
     * presenter.
     */
    public void login(String phone, String password) {
        nexIDConnector.requestNexIDLogin(phone, password, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if(listener != null) {
                    // A successful reply without data is still reported as success, with null
                    // login data, and nothing is cached.
                    if(result != null && ((NexIDLoginResponse) result).data != null)
                    {
                        // The listener runs before the NexID user is cached. Code inside
                        // onLoginNexIDDone that reads that user from NSSGlobalStorage therefore
                        // still sees the earlier value.
                        listener.onLoginNexIDDone(true, "", 0, ((NexIDLoginResponse) result).data);
                        NSSGlobalStorage.getInstance().setNexIDUserInfo(((NexIDLoginResponse) result).data.nexIDUser);

                    } else {
                        listener.onLoginNexIDDone(true, "", 0, null);
                    }
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null) {
                    // A failed login reports only the first error's message and code, with null
                    // login data.
                    listener.onLoginNexIDDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    // Login is not re-sent here; after this notice the view decides whether to
                    // call login again.
                    listener.onRefreshTokenDone();
                }
            }
        });
    }


    /**
     * Here, unlike in login, the profile is cached before the listener runs, so the listener can
     * read it back from NSSGlobalStorage.
     */
    public void getProfile() {
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if(listener != null) {
                    if (result != null && ((ProfileResponse) result).data != null) {
                        NSSGlobalStorage.getInstance().setProfile(((ProfileResponse) result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse) result).data);
                    } else {
                        // A reply without profile data is reported as success with a null profile,
                        // and the cached profile stays as it was.
                        listener.onGetProfileDone(true, "", 0, null);
                    }
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null) {
                    // Only the first error's message and code are passed on.
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    // No automatic retry: the refresh notice is forwarded, and the view must call
                    // getProfile again.
                    listener.onRefreshTokenDone();
                }
            }
        });
    }
}
