package vn.belritro.nextexpressshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.belritro.nextexpressshop.manager.Constants;
import vn.belritro.nextexpressshop.notification.LocalNotificationReceiver;
import vn.belritro.nextexpressshop.notification.model.NotificationData;

/**
 * Receives a push from the push service (com.urbanairship.push.RECEIVED). Its payload extras are
 * strings named as NotificationData's fields; "created" is a number. The notification is passed
 * on as LocalNotificationReceiver.ACTION, which the screen in front shows as a popup.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationData notificationData = new NotificationData();
        notificationData.title = intent.getStringExtra("title");
        notificationData.message = intent.getStringExtra("message");
        notificationData.subjectId = intent.getStringExtra("subjectId");
        notificationData.subjectType = intent.getStringExtra("subjectType");
        String created = intent.getStringExtra("created");
        if (created != null) {
            notificationData.created = Long.parseLong(created);
        }

        Intent localIntent = new Intent(LocalNotificationReceiver.ACTION);
        localIntent.putExtra(Constants.TRANSIT_NOTIFICATION, notificationData);
        context.sendBroadcast(localIntent);
    }
}
