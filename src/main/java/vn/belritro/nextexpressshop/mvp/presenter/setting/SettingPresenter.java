/*
 * Loads and saves the user's settings through the user connector and reports each outcome to a
 * PresenterListener. getSetting and setSetting share one callback shape: success unwraps
 * data.userSettings from a UserSettingResponse, failure reports the first server error with a null
 * setting, and a renewed token is forwarded without a retry. Because the callbacks read the
 * listener field when they fire, a listener swapped in with setListener after a call still
 * receives that call's result.
 */
package vn.belritro.nextexpressshop.mvp.presenter.setting;

import android.content.Context;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.setting.UserSettingResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSetting;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class SettingPresenter extends BasePresenter {
    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;
    private UserConnector userConnector;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public SettingPresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        userConnector = new UserConnector();
    }

    public interface PresenterListener {
        void onGetSetting(boolean isSuccess, String errorMessage, int errorCode, UserSetting userSetting);
        void onGetSettingRefreshTokenDone();
        /**
         * setSetting also hands back a UserSetting, taken from the server's reply rather than from
         * the object passed to setSetting.
         */
        void onSetSetting(boolean isSuccess, String errorMessage, int errorCode, UserSetting userSetting);
        void onSetSettingRefreshTokenDone();
    }


    public void getSetting() {
        userConnector.getSettings(new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if (result != null && listener != null) {
                    // The cast requires the connector to deliver a UserSettingResponse for this
                    // request; any other subtype throws ClassCastException here.
                    UserSettingResponse settingResponse = (UserSettingResponse) result;
                    listener.onGetSetting(true, "", 0, settingResponse.data.userSettings);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onGetSetting(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }
            @Override
            public void onRefreshTokenDone() {
                // No retry happens here; after this callback the view must call getSetting again.
                if (listener != null) {
                    listener.onGetSettingRefreshTokenDone();
                }
            }
        });
    }

    public void setSetting(UserSetting userSetting) {
        userConnector.setSettings(userSetting, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result gives no callback, so a view waiting on the save receives no
                // answer.
                if (result != null && listener != null) {
                    UserSettingResponse settingResponse = (UserSettingResponse) result;
                    listener.onSetSetting(true, "", 0, settingResponse.data.userSettings);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    listener.onSetSetting(false, netErrorResponse.errors.get(0).uiMessage,
                            netErrorResponse.errors.get(0).code, null);
                }
            }
            @Override
            public void onRefreshTokenDone() {
                if (listener != null) {
                    // The UserSetting argument is not kept, so the view must pass it to setSetting
                    // again to retry.
                    listener.onSetSettingRefreshTokenDone();
                }
            }
        });
    }
}
