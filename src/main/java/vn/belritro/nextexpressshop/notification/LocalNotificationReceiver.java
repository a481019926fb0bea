/*
 * Defines a BroadcastReceiver subclass together with the public ACTION string that intent filters
 * and broadcasts for it can match.
 */
package vn.belritro.nextexpressshop.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {
    public final static String ACTION = "vn.belritro.webmoney.notification.LocalNotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
