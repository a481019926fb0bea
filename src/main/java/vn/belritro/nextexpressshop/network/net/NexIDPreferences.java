/*
 * Stores one NexIDToken as JSON in a private SharedPreferences file named after this class, opened
 * through the NSSApplication instance. saveAccessToken serializes the token with Gson and commits
 * synchronously. loadAccessToken returns null when nothing is stored and otherwise parses the
 * saved JSON.
 */
package vn.belritro.nextexpressshop.network.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import vn.belritro.nextexpressshop.application.NSSApplication;
import vn.belritro.nextexpressshop.network.model.common.NexIDToken;

public class NexIDPreferences {

    private SharedPreferences pref;

    private Gson gson;

    private SharedPreferences.Editor editor;
    private Context mContext;

    public final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    public NexIDPreferences() {
        mContext = NSSApplication.getInstance();
        pref = mContext.getSharedPreferences(NexIDPreferences.class.getName(), Context.MODE_PRIVATE);
        // One editor is created per instance and reused by saveAccessToken and commit.
        editor = pref.edit();
        gson = new Gson();
    }

    public void commit() {
        editor.commit();
    }

    public void saveAccessToken (NexIDToken accessToken) {
        editor.putString(KEY_ACCESS_TOKEN, gson.toJson(accessToken, NexIDToken.class));
        editor.commit();
    }

    public NexIDToken loadAccessToken () {
        // An absent key and a stored empty string both give null.
        return pref.getString(KEY_ACCESS_TOKEN, "").isEmpty() ? null : gson.fromJson(pref.getString(KEY_ACCESS_TOKEN, ""), NexIDToken.class);
    }
}
