package vn.belritro.nextexpressshop.network.net;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSApplication;
import vn.belritro.nextexpressshop.network.model.root.NetError;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.receiver.UnauthorizeReceiver;

/**
 * Sends JSON requests with Volley on the application's queue. Every request carries the client
 * headers; the *WithAuth ones add the stored access token. Each request is tagged with the
 * connector's simple class name, which NSSApplication.cancelPendingRequests takes. Callbacks run
 * on the main thread.
 */
public class BaseService {

    private static final int TIMEOUT_MS = 30000;

    protected Gson gson = new Gson();

    protected NexIDPreferences nexIDPreferences = new NexIDPreferences();

    /**
     * True while this connector's token refresh is running.
     */
    protected boolean isRefresh = false;

    /**
     * What a connector tells its presenter. onRefreshTokenDone means the token was renewed and
     * the caller should send its request again.
     */
    public interface OnRequestCallback {
        void onSuccess(NetSuccessResponse result);

        void onFail(NetErrorResponse error);

        void onRefreshTokenDone();
    }

    public interface CallBackSuccess {
        void doAction(JSONObject response);
    }

    public interface CallBackFail {
        void doAction(VolleyError error);
    }

    protected void _post(String url, JSONObject data, CallBackSuccess success, CallBackFail fail) {
        send(Request.Method.POST, url, data, false, success, fail);
    }

    /**
     * The token refresh: a plain POST, as the access token it would carry has expired.
     */
    protected void _postRefresh(String url, JSONObject data, CallBackSuccess success, CallBackFail fail) {
        send(Request.Method.POST, url, data, false, success, fail);
    }

    protected void _postWithAuth(String url, JSONObject data, CallBackSuccess success, CallBackFail fail) {
        send(Request.Method.POST, url, data, true, success, fail);
    }

    protected void _getWithAuth(String url, CallBackSuccess success, CallBackFail fail) {
        send(Request.Method.GET, url, null, true, success, fail);
    }

    protected void _putWithAuth(String url, JSONObject data, CallBackSuccess success, CallBackFail fail) {
        send(Request.Method.PUT, url, data, true, success, fail);
    }

    protected void _deleteWithAuth(String url, JSONObject data, CallBackSuccess success, CallBackFail fail) {
        send(Request.Method.DELETE, url, data, true, success, fail);
    }

    private void send(int method, String url, JSONObject data, final boolean withAuth,
                      final CallBackSuccess success, final CallBackFail fail) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        success.doAction(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fail.doAction(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (withAuth) {
                    // The token is read when the request is sent, so a resent request after a
                    // refresh carries the new one.
                    headers.put("authorization", "Bearer " + nexIDPreferences.loadAccessToken().accessToken);
                }
                headers.put("Platform", "Android");
                headers.put("OS", NSSApplication.getInstance().OS);
                headers.put("DeviceToken", NSSApplication.getInstance().DeviceToken);
                headers.put("Version", NSSApplication.getInstance().Version);
                return headers;
            }
        };
        // No retries: a resent POST or PUT would repeat its change on the server.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        NSSApplication.getInstance().addToRequestQueue(request, getClass().getSimpleName());
    }

    /**
     * Reads the {"errors":[...]} body of a failed request. Without one (no connection, a body that
     * is not an error list) it gives a single error whose code is the HTTP status, or 0 with no
     * response. An empty first message becomes the generic server error text.
     */
    protected NetErrorResponse handleServerError(VolleyError error) {
        NetErrorResponse errorResponse = null;
        int status = 0;
        if (error != null && error.networkResponse != null) {
            status = error.networkResponse.statusCode;
            if (error.networkResponse.data != null) {
                try {
                    errorResponse = gson.fromJson(new String(error.networkResponse.data, StandardCharsets.UTF_8),
                            NetErrorResponse.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (errorResponse == null || errorResponse.errors == null || errorResponse.errors.isEmpty()) {
            NetError netError = new NetError();
            netError.code = status;
            errorResponse = new NetErrorResponse();
            errorResponse.errors = new ArrayList<>();
            errorResponse.errors.add(netError);
        }
        if (errorResponse.errors.get(0).uiMessage == null || errorResponse.errors.get(0).uiMessage.isEmpty()) {
            errorResponse.errors.get(0).uiMessage = NSSApplication.getInstance()
                    .getString(R.string.dialog_message_server_error);
        }
        return errorResponse;
    }

    /**
     * Tells the screen in front (BaseActivity's UnauthorizeReceiver) that the session has ended,
     * so it clears the tokens and goes to login.
     */
    protected void sendUnauthorizeBroadcast() {
        NSSApplication.getInstance().sendBroadcast(new Intent(UnauthorizeReceiver.ACTION));
    }
}
