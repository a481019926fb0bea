/*
 * Wraps one private SharedPreferences file for small persisted values: access token, intro flag,
 * profile and purse strings, public key, sound setting and user id. One editor is created in the
 * constructor and shared by every save method. Each save method puts its value and commits at
 * once. Each load method reads straight from the preferences with a fixed default.
 */
package vn.belritro.nextexpressshop.application;

import android.content.Context;
import android.content.SharedPreferences;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.manager.Constants;

public class NSSPreferences {

    /**
     * These key names are instance fields, not static, so reading one needs an NSSPreferences
     * object; each key string equals its field name.
     */
    public final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    public final String KEY_INTRO_SHOULD_SHOW = "KEY_INTRO_SHOULD_SHOW";
    public final String KEY_PASSWORD = "KEY_PASSWORD";
    public final String KEY_USER_PROFILE = "KEY_USER_PROFILE";
    public final String KEY_USER_ID = "KEY_USER_ID";
    public final String KEY_USER_PURSE = "KEY_USER_PURSE";
    public final String KEY_PUBLIC_KEY = "KEY_PUBLIC_KEY";
    public final String KEY_TURN_ON_SOUND = "KEY_TURN_ON_SOUND";

    private Context mContext;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public NSSPreferences(Context context) {
        mContext = context;

        // The file name comes from the app_name string resource, so changing that resource points
        // to a new, empty file.
        pref = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Commits whatever the shared editor holds; the save methods below already commit on their
     * own.
     */
    public void commit() {
        editor.commit();
    }

    // ======= SAVE/GET ACCESS TOKEN ==========
    public void saveAccessToken(String accessToken) {
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        // commit() writes synchronously, and its boolean result is ignored here and in every save
        // below, so a failed write goes unreported.
        editor.commit();
    }

    public String loadAccessToken() {
        // An empty string, not null, means no token has been saved; the other string loads follow
        // the same rule.
        return pref.getString(KEY_ACCESS_TOKEN, "");
    }

    public void saveShouldShowIntro(boolean shouldShow) {
        editor.putBoolean(KEY_INTRO_SHOULD_SHOW, shouldShow);
        editor.commit();
    }

    public boolean shouldShowIntro() {
        // Defaults to true, so the intro shows until saveShouldShowIntro(false) is stored.
        return pref.getBoolean(KEY_INTRO_SHOULD_SHOW, true);
    }

    // ======= SAVE/GET USER PROFILE ==========
    public void saveUserProfile(String userProfile) {
        editor.putString(KEY_USER_PROFILE, userProfile);
        editor.commit();
    }

    public String loadUserProfile() {
        return pref.getString(KEY_USER_PROFILE, "");
    }

    // ======= SAVE/GET USER PURSE ==========
    public void saveUserPurse(String userPurse) {
        editor.putString(KEY_USER_PURSE, userPurse);
        editor.commit();
    }

    public String loadUserPurse() {
        return pref.getString(KEY_USER_PURSE, "");
    }

    // ======= SAVE/GET PUBLIC KEY ==========
    public void savePublicKey(String publicKey) {
        editor.putString(KEY_PUBLIC_KEY, publicKey);
        editor.commit();
    }

    public String loadPublicKey() {
        return pref.getString(KEY_PUBLIC_KEY, "");
    }

    // ======= SAVE/GET TURN ON SOUND ==========
    public void saveTurnOnSound(int turnOn) {
        // Stores any int as given; Constants.SETTING uses 0 for off and 1 for on, so an unset key
        // reads back as 1.
        editor.putInt(KEY_TURN_ON_SOUND, turnOn);
        editor.commit();
    }

    public int loadTurnOnSound() {
        // Defaults to SETTING_ON when unset.
        return pref.getInt(KEY_TURN_ON_SOUND, Constants.SETTING.SETTING_ON.getValue());
    }

    // ======= SAVE/GET USER ID ==========
    public void saveUserId(String userId) {
        editor.putString(KEY_USER_ID, userId);
        editor.commit();
    }

    public String loadUserId() {
        return pref.getString(KEY_USER_ID, "");
    }
}
