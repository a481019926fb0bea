package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * STAND-IN for the Urban Airship push service, whose SDK is not served. It is not that SDK: it
 * only keeps the alias the app registers for this device and, when a push is sent to that alias,
 * hands its payload extras to the app's push receiver as an explicit broadcast Intent with
 * ACTION_PUSH_RECEIVED. Pushes to any other alias are dropped, as the real service would not
 * route them to this device. Nothing goes over the network.
 */
public class PushStandIn {

    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";

    private static PushStandIn instance;

    private final Context context;
    private final Class<? extends BroadcastReceiver> receiver;
    private String alias;

    private PushStandIn(Context context, Class<? extends BroadcastReceiver> receiver) {
        this.context = context.getApplicationContext();
        this.receiver = receiver;
    }

    /**
     * Starts the service for this process; pushes go to the given receiver class.
     */
    public static synchronized void takeOff(Context context, Class<? extends BroadcastReceiver> receiver) {
        instance = new PushStandIn(context, receiver);
    }

    public static synchronized PushStandIn shared() {
        return instance;
    }

    public synchronized void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Sends a push to an alias. Returns true when it was delivered, that is when the alias is the
     * one this device registered (an empty alias matches nothing).
     */
    public boolean send(String toAlias, Map<String, String> extras) {
        synchronized (this) {
            if (alias == null || alias.isEmpty() || !alias.equals(toAlias)) {
                return false;
            }
        }
        Intent intent = new Intent(context, receiver);
        intent.setAction(ACTION_PUSH_RECEIVED);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        context.sendBroadcast(intent);
        return true;
    }
}
