/*
 * Holds shared constants for the app: TRANSIT_ key strings, integer status codes, notification
 * type strings, two enums and request codes.
 */
package vn.belritro.nextexpressshop.manager;

public class Constants {

    public static final String TRANSIT_TYPE_HELP = "TRANSIT_TYPE_HELP";
    public static final String TRANSIT_SHIPMENT_ID = "TRANSIT_SHIPMENT_ID";
    public static final String TRANSIT_SHIPMENT = "TRANSIT_SHIPMENT";
    public static final String TRANSIT_USER_INFO = "TRANSIT_USER_INFO";
    public static final String TRANSIT_NOTIFICATION = "TRANSIT_NOTIFICATION";
    public static final String TRANSIT_PICKED_LOCATION = "TRANSIT_PICKED_LOCATION";
    public static final String TRANSIT_DATA_IMAGE_URL = "TRANSIT_DATA_IMAGE_URL";
    public static final String TRANSIT_SHIPPER = "TRANSIT_SHIPPER";

    /**
     * The codes run from 1 to 4, with AVAILABLE as 0, so a zero or default int matches AVAILABLE.
     */
    public static final int WAITING = 0x01;
    public static final int SHIPPING = 0x02;
    public static final int DELIVERED = 0x03;
    public static final int CANCEL = 0x04;
    public static final int AVAILABLE = 0x00;
    public static final String NOTI_TOPUP = "wm_user_topup_transaction";
    public static final String NOTI_WITHDRAW = "wm_user_withdraw_transaction";
    public static final String NOTI_TRANSFER = "wm_transfer_transaction";
    public static final String NOTI_PAYMENT = "wm_pay_transaction";
    public static final String NOTI_NEWS = "wm_news";

    public enum HELP {
        SETTING_ACCOUNT, SETTING_INVOICE
    }

    /**
     * Each constant carries a fixed int; NSSPreferences stores that int for the sound setting and
     * uses SETTING_ON's 1 as its default.
     */
    public enum SETTING {
        SETTING_OFF(0), SETTING_ON(1);
        private final int value;

        SETTING(int value) {
            this.value = value;
        }

        /**
         * Use this value, not ordinal(), when persisting; the two are equal now, but reordering
         * the constants would change only ordinal().
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * The three values are distinct, so a result callback can tell these requests apart by code.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_SETTING_LOCATION = 1002;
    // ==================================
    // PARSE.COM SETTING
    // =================================

    private static final String PARSE_APP_ID_TEST = "YOUR_PARSE_APP_ID_TEST";
    private static final String PARSE_KEY_TEST = "YOUR_PARSE_KEY_TEST";

    private static final String PARSE_APP_ID_STAGING = "YOUR_PARSE_APP_ID_STAGING";
    private static final String PARSE_KEY_STAGING = "YOUR_PARSE_KEY_STAGING";

    private static final String PARSE_APP_ID_DEVELOPMENT = "YOUR_PARSE_APP_ID_DEVELOPMENT";
    private static final String PARSE_KEY_DEVELOPMENT = "YOUR_PARSE_KEY_DEVELOPMENT";
}
