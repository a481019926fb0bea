/*
 * Gson-mapped notification record. For most fields the Java name matches the JSON key, but for the
 * created time and the read flag only the annotations set the mapping.
 */
package vn.belritro.nextexpressshop.mvp.model.usual.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class Notification extends BaseModel implements Serializable {

    @SerializedName("uid") public String uid ;
    @SerializedName("userId") public String userId ;
    @SerializedName("subjectId") public String subjectId ;
    @SerializedName("subjectType") public String subjectType ;
    @SerializedName("title") public String title ;
    @SerializedName("message") public String message ;
    /**
     * Read from the JSON key "created"; a missing key leaves 0.
     */
    @SerializedName("created") public long created_at ;
    /**
     * Read from the JSON key "isRead"; false when absent.
     */
    @SerializedName("isRead") public boolean is_read ;
    @SerializedName("status") public int status ;

    public Notification() {}
}
