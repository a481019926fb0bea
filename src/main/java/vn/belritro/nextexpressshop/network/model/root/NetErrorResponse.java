package vn.belritro.nextexpressshop.network.model.root;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An error reply, {"errors":[{"code":N,"uiMessage":"..."}]}. Callers read errors.get(0).
 */
public class NetErrorResponse {
    @SerializedName("errors")
    public List<NetError> errors;
}
