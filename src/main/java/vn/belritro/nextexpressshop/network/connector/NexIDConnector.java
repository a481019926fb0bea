/*
 * Builds JSON request bodies for sign-up, login, token refresh, password reset and change, and
 * logout, and sends them through inherited BaseService helpers. Replies are parsed with gson and
 * handed to an OnRequestCallback. Each body wraps its fields in an outer object under the key
 * "data". Login, sign-up and refresh store the returned token in nexIDPreferences, refresh later
 * reads its refresh token from there, and logout overwrites it with an empty NexIDToken.
 * handleRequestError is the shared failure path for authenticated calls here and in subclasses:
 * code 301 triggers one refresh attempt, codes 300, 302, 304 and 305 broadcast an unauthorized
 * event, and the rest reach the caller's onFail.
 */
package vn.belritro.nextexpressshop.network.connector;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belritro.nextexpressshop.network.model.common.NexIDToken;
import vn.belritro.nextexpressshop.network.model.common.login.NexIDLoginResponse;
import vn.belritro.nextexpressshop.network.model.common.refreshToken.NexIDRefreshTokenResponse;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.ApiConstants;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class NexIDConnector extends BaseService {


    /**
     * Static, so one flag is shared by every connector instance. It is raised while a refresh
     * request is outstanding and cleared in both refresh callbacks.
     * ShipperConnector.getShipperArround reads it to decide whether to send at all.
     */
    public static boolean isRefreshToken = false;

    /**
     * Signup request
     */
    public void requestNexIDSignup(String fullName, String email, String phoneNumber,
                                   String gender, String password, long dateOfBirth,
                                   final OnRequestCallback callback) {

        // The payload is nested: field values go into dataValue, which is stored under "data",
        // giving {"data":{"fullName":...,"dateOfBirth":...}}. dateOfBirth is sent as the raw long
        // it was given.
        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            dataValue.put("fullName", fullName);
            dataValue.put("email", email);
            dataValue.put("phoneNumber", phoneNumber);
            dataValue.put("gender", gender);
            dataValue.put("password", password);
            dataValue.put("dateOfBirth", dateOfBirth);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _post(ApiConstants.NEXID_SIGNUP, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                // The sign-up reply is parsed as a login response, so the new account's token is
                // saved before the caller's onSuccess runs.
                final NexIDLoginResponse response = gson.fromJson(object.toString(), NexIDLoginResponse.class);
                nexIDPreferences.saveAccessToken(response.nexIDToken);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                NetErrorResponse errorResponse = handleServerError(error);
                callback.onFail(errorResponse);
            }
        });

    }

    /**
     * Login request
     */
    public void requestNexIDLogin(String userName, String password, final OnRequestCallback callback) {

        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            dataValue.put("login", userName);
            dataValue.put("password", password);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _post(ApiConstants.NEXID_LOGIN, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                // The token is persisted before onSuccess, so code inside the callback already
                // sees the new token in nexIDPreferences.
                final NexIDLoginResponse response = gson.fromJson(object.toString(), NexIDLoginResponse.class);
                nexIDPreferences.saveAccessToken(response.nexIDToken);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                NetErrorResponse errorResponse = handleServerError(error);
                callback.onFail(errorResponse);
            }
        });
    }

    /**
     * Refresh token
     */
    public void requestNexIDRefreshToken(final OnRequestCallback callback) {

        // Both the inherited isRefresh and the static isRefreshToken are raised before sending,
        // and each completion path below lowers both again.
        isRefresh = true;
        isRefreshToken = true;

        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            // The refresh token comes from whatever token was last saved by login, sign-up or a
            // previous refresh. After requestLogout, that is the empty NexIDToken it stored.
            dataValue.put("refreshToken", nexIDPreferences.loadAccessToken().refreshToken);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // _postRefresh is used instead of _postWithAuth, and its failures are handled in the
        // callback below rather than going through handleRequestError.
        _postRefresh(ApiConstants.NEXID_REFRESH_TOKEN, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject result) {
                // The flags are cleared first, so they are already down while parsing runs and
                // while the caller's callback runs.
                isRefreshToken = false;
                isRefresh = false;
                final NexIDRefreshTokenResponse response = gson.fromJson(result.toString(), NexIDRefreshTokenResponse.class);
                nexIDPreferences.saveAccessToken(response.nexIDToken);
                callback.onSuccess(response);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                isRefreshToken = false;
                isRefresh = false;
                // A 401 on the first error ends the session through a broadcast, and the caller's
                // callback is never invoked. Any other code is rebuilt with a second
                // handleServerError call and passed to onFail.
                if (handleServerError(error).errors.get(0).code == 401) {
                    sendUnauthorizeBroadcast();
                } else {
                    callback.onFail(handleServerError(error));
                }
            }
        });
    }

    /**
     * Reset password
     */
    public void requestNexIDResetPassword(String userName, final OnRequestCallback callback) {

        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            dataValue.put("login", userName);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _post(ApiConstants.NEXID_FORGOT_PASSWORD, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                // A reset-password success yields nothing the caller needs, so onSuccess receives
                // null and callers must not dereference the result.
                callback.onSuccess(null);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                // Unlike the authenticated calls, failures here skip handleRequestError. Only 401
                // broadcasts unauthorized, and every other code reaches onFail.
                if (handleServerError(error).errors.get(0).code == 401) {
                    sendUnauthorizeBroadcast();
                } else {
                    callback.onFail(handleServerError(error));
                }
            }
        });
    }

    /**
     * Change password
     */
    public void requestNexIDChangePassword(String oldPassword, String newPassword, final OnRequestCallback callback) {

        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();
        try {
            dataValue.put("oldPassword", oldPassword);
            dataValue.put("newPassword", newPassword);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent with auth, so on failure a 301 may refresh the token and end in onRefreshTokenDone
        // instead of onFail. This method does not resend the password change itself.
        _postWithAuth(ApiConstants.NEXID_CHANGE_PASSWORD, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                callback.onSuccess(null);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    /**
     * Logout request
     */
    public void requestLogout(final OnRequestCallback callback) {

        // The body is an empty object; the request carries no fields.
        JSONObject data = new JSONObject();

        _postWithAuth(ApiConstants.NEXID_LOGOUT, data, new CallBackSuccess() {
            @Override
            public void doAction(JSONObject object) {
                // Saving a fresh NexIDToken replaces the stored credentials, so any later refresh
                // request reads from this empty token.
                nexIDPreferences.saveAccessToken(new NexIDToken());
                callback.onSuccess(null);
            }
        }, new CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    /**
     * Handle request error reponse
     */
    protected void handleRequestError(VolleyError error, final OnRequestCallback callback) {
        // Each branch calls handleServerError(error) again to read the first error's code. For
        // example, code 301 starts a refresh. If the refresh succeeds, the caller gets
        // onRefreshTokenDone and must retry on its own. If it fails with 302, 304 or 305, an
        // unauthorized broadcast is sent; any other failure goes to onFail with the refresh error.
        try {
            if (handleServerError(error).errors.get(0).code == 301) {
                requestNexIDRefreshToken(new OnRequestCallback() {
                    @Override
                    public void onSuccess(NetSuccessResponse result) {
                        callback.onRefreshTokenDone();
                    }

                    @Override
                    public void onFail(NetErrorResponse error) {
                        // These codes come from the refresh failure, not the original request.
                        // Code 401 never arrives here, because requestNexIDRefreshToken broadcasts
                        // on its own in that case.
                        if (error.errors.get(0).code == 302) {
                            sendUnauthorizeBroadcast();
                        } else if (error.errors.get(0).code == 304){
                            sendUnauthorizeBroadcast();
                        } else if (error.errors.get(0).code == 305) {
                            sendUnauthorizeBroadcast();
                        } else {
                            callback.onFail(error);
                        }
                    }

                    // Left empty because requestNexIDRefreshToken only ever calls onSuccess or
                    // onFail on this inner callback.
                    @Override
                    public void onRefreshTokenDone() {
                    }
                });
            } else if (handleServerError(error).errors.get(0).code == 302) {
                sendUnauthorizeBroadcast();
            } else if (handleServerError(error).errors.get(0).code == 304) {
                sendUnauthorizeBroadcast();
            } else if (handleServerError(error).errors.get(0).code == 300) {
                sendUnauthorizeBroadcast();
            } else if (handleServerError(error).errors.get(0).code == 305) {
                sendUnauthorizeBroadcast();
            } else {
                NetErrorResponse errorResponse = handleServerError(error);
                callback.onFail(errorResponse);
            }
        } catch (Exception e) {
            // Any exception thrown while classifying ends as an unauthorized broadcast. That
            // includes an IndexOutOfBoundsException from an empty errors list and anything thrown
            // by the caller's onFail.
            e.printStackTrace();
            sendUnauthorizeBroadcast();
        }
    }
}
