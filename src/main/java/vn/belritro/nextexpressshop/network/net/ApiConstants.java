package vn.belritro.nextexpressshop.network.net;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSApplication;

/**
 * Full server URLs: the server_base_url string resource (ends with '/') plus each path. %s marks
 * a value the connectors fill in with String.format.
 */
public class ApiConstants {

    private static final String BASE_URL = NSSApplication.getInstance().getString(R.string.server_base_url);

    public static final String NEXID_SIGNUP = BASE_URL + "nexid/signup";
    public static final String NEXID_LOGIN = BASE_URL + "nexid/login";
    public static final String NEXID_REFRESH_TOKEN = BASE_URL + "nexid/token/refresh";
    public static final String NEXID_FORGOT_PASSWORD = BASE_URL + "nexid/password/forgot";
    public static final String NEXID_CHANGE_PASSWORD = BASE_URL + "nexid/password/change";
    public static final String NEXID_LOGOUT = BASE_URL + "nexid/logout";

    public static final String SHOP_PROFILE = BASE_URL + "shop/profile";
    public static final String SHOP_INFO = BASE_URL + "shop/info";
    public static final String SHOP_PROFILE_AVATAR = BASE_URL + "shop/profile/avatar";
    public static final String SHOP_INFO_AVATAR = BASE_URL + "shop/info/avatar";
    public static final String SHOP_SETTING = BASE_URL + "shop/setting";
    // page, pageSize
    public static final String SHOP_NOTIFICATION = BASE_URL + "shop/notifications?page=%s&pageSize=%s";
    // the notification id is appended
    public static final String SHOP_DELETE_NOTIFICATION = BASE_URL + "shop/notifications/";
    // PUT creates; GET with "/" + uid reads one
    public static final String SHOP_SHIPMENT = BASE_URL + "shop/shipments";
    // status, keys, pageNO, pageSize
    public static final String SHOP_SHIPMENT_FILTER = BASE_URL + "shop/shipments?status=%s&keys=%s&pageNO=%s&pageSize=%s";
    // pageNO, pageSize
    public static final String SHOP_SHIPMENT_ALL = BASE_URL + "shop/shipments?pageNO=%s&pageSize=%s";
    // shipment uid
    public static final String SHOP_SHIPMENT_UPDATE_STATUS = BASE_URL + "shop/shipments/%s/status";
    // longitude, latitude
    public static final String SHOP_SHIPPER_AROUND_FILTER = BASE_URL + "shop/shippers/around?lng=%s&lat=%s";
    public static final String SHOP_SHIPPER_TOP = BASE_URL + "shop/shippers/top";
    // shipment uid
    public static final String SHOP_SHIPPER_RATE = BASE_URL + "shop/shipments/%s/rate";
}
