/*
 * Registers a new NexID account and loads the app's user profile, in the same two steps as
 * sign-in, with signup in place of login. signupNexID sends the form fields to the NexID service
 * and caches the returned NexID user in NSSGlobalStorage. getProfile loads and caches the Profile.
 * The two methods are independent, so the view must call getProfile itself after a successful
 * signup. One listener receives both results and every token refresh notice.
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

public class SignupPresenter extends BasePresenter {

    public interface PresenterListener {
        void onSignupNexIDDone(boolean isSuccess, String message, int code, NexIDLoginData loginData);
        void onGetProfileDone(boolean isSuccess, String message, int code, Profile profile);
        void onRefreshTokenDone();
    }

    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;

    private NexIDConnector nexIDConnector;
    private UserConnector userConnector;

    public SignupPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        nexIDConnector = new NexIDConnector();
        userConnector = new UserConnector();
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * All six values are passed to the connector unchanged; no field is checked or formatted here.
     */
    public void signupNexID(String fullname, String email, String phone, String gender, String password, long dateOfBirth) {
        nexIDConnector.requestNexIDSignup(fullname, email, phone, gender, password, dateOfBirth, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if(listener != null) {
                    // A successful reply with no data is still reported as success with null login
                    // data, and the cached NexID user is left as it was.
                    if(result!= null && ((NexIDLoginResponse) result).data != null) {
                        // The listener is notified before the NexID user is cached, so inside
                        // onSignupNexIDDone, NSSGlobalStorage still holds the previous user.
                        listener.onSignupNexIDDone(true, "", 0, ((NexIDLoginResponse) result).data);
                        NSSGlobalStorage.getInstance().setNexIDUserInfo(((NexIDLoginResponse) result).data.nexIDUser);

                    } else {
                        listener.onSignupNexIDDone(true, "", 0, null);

                    }
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null) {
                    // Only the first error's message and code reach the view.
                    listener.onSignupNexIDDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    // The signup is not re-sent; after this notice the view decides whether to
                    // call signupNexID again.
                    listener.onRefreshTokenDone();
                }
            }
        });
    }

    public void getProfile() {
        userConnector.requestUserProfile(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if(listener != null) {

                    // The profile is cached before the listener runs, so the listener can already
                    // read it from NSSGlobalStorage.
                    if (result != null && ((ProfileResponse) result).data != null) {
                        NSSGlobalStorage.getInstance().setProfile(((ProfileResponse) result).data);
                        listener.onGetProfileDone(true, "", 0, ((ProfileResponse) result).data);
                    } else {
                        // Missing profile data still counts as success; the listener gets a null
                        // profile and the cache is untouched.
                        listener.onGetProfileDone(true, "", 0, null);
                    }
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if(listener != null) {
                    // Failure passes the first error's message and code with a null profile.
                    listener.onGetProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    // This is the same notice that signupNexID forwards, so the listener cannot
                    // tell which of the two requests to repeat.
                    listener.onRefreshTokenDone();
                }
            }
        });
    }
}
