/*
 * Serializable, Gson-mapped notification record whose fields bind to the JSON keys in their
 * SerializedName annotations. Because created and isRead are primitives, absent keys leave 0 and
 * false.
 */
package vn.belritro.nextexpressshop.notification.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationData implements Serializable {
    @SerializedName("message")
    public String message;
    
    @SerializedName("title")
    public String title;
    
    @SerializedName("created")
    public long created;
    
    @SerializedName("subjectId")
    public String subjectId;
    
    @SerializedName("isRead")
    public boolean isRead;
    
    @SerializedName("subjectType")
    public String subjectType;
}
