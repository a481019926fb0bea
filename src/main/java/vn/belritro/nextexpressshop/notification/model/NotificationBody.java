/*
 * Gson-mapped notification payload in which each public field takes its value from the JSON key in
 * its SerializedName annotation. Java names therefore differ from wire keys where shown, as with
 * createdDate and notificationId.
 */
package vn.belritro.nextexpressshop.notification.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class NotificationBody extends BaseModel implements Serializable {
	@SerializedName("eid")
	public String eid;
	
	@SerializedName("message")
	public String message;
	
	@SerializedName("title")
	public String title;
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("created_date")
	public long createdDate;
	
	@SerializedName("notification_id")
	public String notificationId;
}
