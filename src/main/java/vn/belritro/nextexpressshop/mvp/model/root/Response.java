/*
 * Model with an integer error code and a message, which Gson reads from error_code and ui_message.
 */
package vn.belritro.nextexpressshop.mvp.model.root;

import com.google.gson.annotations.SerializedName;

public class Response extends BaseModel {
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("ui_message")
    public String message;
}
