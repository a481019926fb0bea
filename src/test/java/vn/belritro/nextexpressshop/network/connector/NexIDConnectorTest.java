/*
 * Checks how connectors handle a lost session and bodiless errors. The Calls recorder collects
 * whatever a connector hands its callback, in arrival order, so a test can count and inspect the
 * replies. One test expires access tokens, spoils the saved refresh token, then counts
 * UnauthorizeReceiver broadcasts and checks that a later request still succeeds. The other passes
 * a bodiless 503 straight to handleRequestError, with no request sent.
 */
package vn.belritro.nextexpressshop.network.connector;

import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.network.model.common.NexIDToken;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;
import vn.belritro.nextexpressshop.network.net.NexIDPreferences;
import vn.belritro.nextexpressshop.receiver.UnauthorizeReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session and error rules the screens' requests rest on (J24), against the replacement server. */
public class NexIDConnectorTest extends TestSupport {

    /** Records what a connector tells its caller. */
    private static class Calls implements BaseService.OnRequestCallback {
        /**
         * Successes, errors and the string "refreshed" all go into one list, so its size counts
         * every callback of any kind.
         */
        final List<Object> got = new ArrayList<>();
        @Override public void onSuccess(NetSuccessResponse result) { got.add(result); }
        @Override public void onFail(NetErrorResponse error) { got.add(error); }
        @Override public void onRefreshTokenDone() { got.add("refreshed"); }
    }

    /** J24: a refresh the server refuses ends the session by broadcast, tells the caller nothing, and later requests still go out. */
    @Test
    public void refusedRefreshEndsSessionWithoutBlockingLaterRequests() throws Exception {
        signUp();
        // With access tokens expired the profile request has to refresh, and replacing the saved
        // refresh token makes the server refuse that refresh.
        server.expireAccessTokens();
        NexIDPreferences prefs = new NexIDPreferences();
        NexIDToken token = prefs.loadAccessToken();
        token.refreshToken = "spent";
        prefs.saveAccessToken(token);
        Calls profile = new Calls();
        new UserConnector().requestUserProfile(profile);
        waitFor(() -> unauthorizeBroadcasts() == 1);
        // The pause and idle give any late callback time to arrive, so the empty check below would
        // see it.
        Thread.sleep(300);
        idleFor(0);
        assertTrue(profile.got.isEmpty());

        Calls login = new Calls();
        // A fresh login gets a new session; only the arrival of its reply is waited for, not its
        // kind.
        new NexIDConnector().requestNexIDLogin(PHONE, PASSWORD, login);
        waitFor(() -> login.got.size() == 1);
        Calls around = new Calls();
        // A request after the refused refresh must still go out and come back as a success.
        new ShipperConnector().getShipperArround(10.7769, 106.7009, around);
        waitFor(() -> around.got.size() == 1);
        assertTrue(around.got.get(0) instanceof NetSuccessResponse);
    }

    /** J24: an error reply with no body still gives the caller one error, with the server-error text. */
    @Test
    public void errorWithoutBodyGivesOneServerError() {
        Calls calls = new Calls();
        // The empty byte array is the missing body; the 503 status must come back as the one
        // error's code.
        new NexIDConnector().handleRequestError(new VolleyError(new NetworkResponse(503, new byte[0], false, 0,
                Collections.emptyList())), calls);
        NetErrorResponse error = (NetErrorResponse) calls.got.get(0);
        assertEquals(1, error.errors.size());
        assertEquals(503, error.errors.get(0).code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_message_server_error),
                error.errors.get(0).uiMessage);
    }

    /**
     * Counts every broadcast with the UnauthorizeReceiver action sent during the whole test, so a
     * second session end would show as 2.
     */
    private static int unauthorizeBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (UnauthorizeReceiver.ACTION.equals(i.getAction())) n++;
        }
        return n;
    }
}
