/*
 * City with a code and a name, which Gson reads from matching JSON keys. It can be serialized as a
 * Java object and cloned through BaseModel.
 */
package vn.belritro.nextexpressshop.mvp.model.usual;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.belritro.nextexpressshop.mvp.model.root.BaseModel;

public class City extends BaseModel implements Serializable{
    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;
}
