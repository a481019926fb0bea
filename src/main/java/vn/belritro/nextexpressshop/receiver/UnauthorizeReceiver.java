/*
 * Defines a BroadcastReceiver subclass and the ACTION string that intent filters and broadcasts
 * for it can match.
 */
package vn.belritro.nextexpressshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnauthorizeReceiver extends BroadcastReceiver {
    public final static String ACTION ="vn.nexx.zodi.UnauthorizeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
