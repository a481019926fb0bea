/*
 * Calls the shop account endpoints to read and update the user profile and shop info, read and
 * write settings, and list and delete notifications. Each method sends an authenticated request
 * through the inherited _getWithAuth, _postWithAuth or _deleteWithAuth helper, parses the JSON
 * reply with Gson into the matching response type, and passes it to the caller's onSuccess. Every
 * VolleyError goes to the inherited handleRequestError along with the same callback. Update bodies
 * wrap the Gson form of the model under a named key inside a "data" object.
 */
package vn.belritro.nextexpressshop.network.connector;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.mvp.model.api.notification.ListNotificationResponse;
import vn.belritro.nextexpressshop.mvp.model.api.setting.UserSettingResponse;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSetting;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.mvp.model.usual.user.User;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.ApiConstants;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class UserConnector extends NexIDConnector {


    /**
     * getUserProfile
     *
     * @param callback
     */
    public void requestUserProfile(final BaseService.OnRequestCallback callback) {
        // GETs the profile and converts the reply to a string so that Gson can map it onto
        // ProfileResponse.
        _getWithAuth(ApiConstants.SHOP_PROFILE, new BaseService.CallBackSuccess()

        {
            @Override
            public void doAction(JSONObject response) {
                ProfileResponse profileResponse = gson.fromJson(response.toString(), ProfileResponse.class);
                //save user config setting to global storage.
                if (profileResponse != null && profileResponse.metaData.setting != null) {
                    NSSGlobalStorage.getInstance().setConfigSetting(profileResponse.metaData.setting);
                }
                callback.onSuccess(profileResponse);
            }
        }, new BaseService.CallBackFail()

        {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }

        }
        )
        ;
    }

    /**
     * updateUserProfile
     *
     * @param user
     * @param callback
     */
    public void updateUserProfile(User user, final BaseService.OnRequestCallback callback) {
        JSONObject data = new JSONObject();
        JSONObject dataValue = new JSONObject();

        try {
            // Round-trips the user through Gson into a JSONObject, giving the body {"data":
            // {"profile": {...}}}. If the conversion throws, the error is only printed and the
            // request is still sent with whatever was put so far.
            JSONObject jsonObject = new JSONObject(gson.toJson(user));

            dataValue.put("profile", jsonObject);
            data.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _postWithAuth(ApiConstants.SHOP_PROFILE, data, new BaseService.
                CallBackSuccess() {
            @Override
            public void doAction(JSONObject response) {
                ProfileResponse profileResponse = gson.fromJson(response.toString(), ProfileResponse.class);
                callback.onSuccess(profileResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    /**
     * updateShopProfile
     *
     * @param shop
     * @param callback
     */
    public void updateShopProfile(Shop shop, final BaseService.OnRequestCallback callback) {
        JSONObject jsProfile = new JSONObject();
        JSONObject dataValue = new JSONObject();

        try {
            // Builds the same nesting as the profile update, but under "shop": {"data": {"shop":
            // {...}}}.
            JSONObject jsonObject = new JSONObject(gson.toJson(shop));

            dataValue.put("shop", jsonObject);
            jsProfile.put("data", dataValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _postWithAuth(ApiConstants.SHOP_INFO, jsProfile, new BaseService.
                CallBackSuccess() {
            @Override
            public void doAction(JSONObject response) {
                ProfileResponse profileResponse = gson.fromJson(response.toString(), ProfileResponse.class);
                callback.onSuccess(profileResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    public void getNotifications(final int page, final int pageSize, final BaseService.OnRequestCallback callback) {
        // Fills the format slots of SHOP_NOTIFICATION with page and then pageSize, in that order.
        // The values are used exactly as given.
        String url = String.format(ApiConstants.SHOP_NOTIFICATION, page, pageSize);

        // The reply is parsed as a ListNotificationResponse, which holds the requested page of
        // notifications.
        _getWithAuth(url, new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        ListNotificationResponse listNotificationResponse = gson.fromJson(response.toString(), ListNotificationResponse.class);
                        callback.onSuccess(listNotificationResponse);
                    }
                }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    /**
     * get user's settings
     */
    public void getSettings(final BaseService.OnRequestCallback callback) {
        // Reads settings from the same SHOP_SETTING path that setSettings posts to; only the HTTP
        // method differs.
        _getWithAuth(ApiConstants.SHOP_SETTING, new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        UserSettingResponse settingResponse = gson.fromJson(response.toString(), UserSettingResponse.class);
                        callback.onSuccess(settingResponse);
                    }
                }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }

    /**
     * set user's setting
     */
    public void setSettings(UserSetting userSetting, final BaseService.OnRequestCallback callback) {
        JSONObject jSetting = new JSONObject();
        JSONObject jParams = new JSONObject();
        try {
            // The settings go under "userSettings", giving the body {"data": {"userSettings":
            // {...}}}. The reply is parsed as a UserSettingResponse, just like the read.
            JSONObject jsonObject = new JSONObject(gson.toJson(userSetting));
            jParams.put("userSettings", jsonObject);
            jSetting.put("data", jParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _postWithAuth(ApiConstants.SHOP_SETTING, jSetting, new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        UserSettingResponse settingResponse = gson.fromJson(response.toString(), UserSettingResponse.class);
                        callback.onSuccess(settingResponse);
                    }
                }, new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError error) {
                        handleRequestError(error, callback);
                    }
                }
        );
    }

    /**
     * delete notification
     */
    public void deleteNotification(String notificationId, final BaseService.OnRequestCallback callback) {
        // The notification id is appended directly to the delete path, and the request carries an
        // empty JSON body. The reply is only parsed as a generic NetSuccessResponse.
        _deleteWithAuth(ApiConstants.SHOP_DELETE_NOTIFICATION + notificationId, new JSONObject(), new BaseService.CallBackSuccess() {
            @Override
            public void doAction(JSONObject response) {
                NetSuccessResponse successResponse = gson.fromJson(response.toString(), NetSuccessResponse.class);
                callback.onSuccess(successResponse);
            }
        }, new BaseService.CallBackFail() {
            @Override
            public void doAction(VolleyError error) {
                handleRequestError(error, callback);
            }
        });
    }


}
