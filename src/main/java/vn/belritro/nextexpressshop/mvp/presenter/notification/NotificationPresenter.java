/*
 * Connects the notification screen to the user connector: getNotifications and deleteNotification
 * each start one request and turn its three callback outcomes into calls on a PresenterListener.
 * Success passes an empty message and code 0. Failure passes the first server error. A token
 * renewal is only forwarded, so the listener decides whether to retry. The listener field is read
 * when each callback fires, not when the request starts, so setListener redirects or silences
 * results that are already in flight.
 */
package vn.belritro.nextexpressshop.mvp.presenter.notification;

import android.content.Context;

import java.util.ArrayList;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.notification.ListNotificationResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.notification.Notification;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class NotificationPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;
    private UserConnector userConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public NotificationPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        userConnector = new UserConnector();
    }

    /**
     * Every result method takes isSuccess plus an error message and code, which are empty and 0 on
     * success; the RefreshTokenDone methods carry no data and only signal that the token was
     * renewed.
     */
    public interface PresenterListener {
        void onGetNotifications(boolean isSuccess, String errorMessage, int errorCode, ArrayList<Notification> notifications);

        void onGetNotificationRefreshTokenDone();

        void onDeleteNotification(boolean isSuccess, String errorMessage, int errorCode);

        void onDeleteNotificationRefreshTokenDone();
    }


    public void getNotifications(int page, int pageSize) {
        userConnector.getNotifications(page, pageSize, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    ListNotificationResponse listNotificationsResponse = (ListNotificationResponse) result;
                    // The page's notifications are read from the response's data wrapper; a null
                    // result skips the listener entirely, so the view gets no callback at all.
                    ArrayList<Notification> notifications = listNotificationsResponse.data.notifications;
                    listener.onGetNotifications(true, "", 0, notifications);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // Only the first entry of errors is reported; its uiMessage and code become
                    // the listener's message and code, with a null list.
                    listener.onGetNotifications(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    // Unlike ShipmentHomePresenter, the request is not repeated here; the listener
                    // must call getNotifications again with its own page and pageSize.
                    listener.onGetNotificationRefreshTokenDone();
                }
            }
        });
    }

    public void deleteNotification(String notificationId) {
        userConnector.deleteNotification(notificationId, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    // Deletion success carries no data, so the response is only checked for null
                    // before reporting.
                    listener.onDeleteNotification(true,"",0);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onDeleteNotification(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code);
                }
            }
            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    listener.onDeleteNotificationRefreshTokenDone();
                }
            }
        });
    }
}
