/*
 * Holds the app's in-memory session state in one lazily created shared instance. That state is a
 * temporary token, the unread notification count, image-loading options, the NexID user, the
 * config setting, and a profile with its user, shop and settings. Setters store the given
 * references as they are. Getters return the stored object's clone() result instead, or null when
 * nothing is stored or cloning throws. The user, shop, settings and avatar accessors all reach
 * through the stored profile, so setProfile must run before them.
 */
package vn.belritro.nextexpressshop.application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import vn.belritro.nextexpressshop.mvp.model.usual.setting.ConfigSetting;
import vn.belritro.nextexpressshop.mvp.model.usual.setting.UserSetting;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.mvp.model.usual.user.User;
import vn.belritro.nextexpressshop.network.model.common.NexIDUser;

public class NSSGlobalStorage {

    public String tempToken;
    /**
     * The avatar and bank-logo options cache images on disk only, not in memory, and leave the
     * view's old image in place while a new one loads.
     */
    public DisplayImageOptions avatarImageLoaderOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();
    public DisplayImageOptions bankLogoImageLoaderOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();
    /**
     * Unlike the two options above, this one clears the target view before loading starts.
     */
    public DisplayImageOptions imageLoaderOptionWithNoPlaceholder = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();
    /**
     * Public and starts at zero; nothing in this class changes it.
     */
    public int notificationUnread = 0;
    private static NSSGlobalStorage instance;
    private NSSPreferences appPreferences;
    private NexIDUser nexIDUserInfo;
    private ConfigSetting configSetting;
    private Profile profile;

    /**
     * Synchronized, so concurrent first calls build only one instance; the preferences helper is
     * created once at that moment, from the object NSSApplication.getInstance() returns.
     */
    public static synchronized NSSGlobalStorage getInstance() {
        if (instance == null) {
            instance = new NSSGlobalStorage();
            instance.appPreferences = new NSSPreferences(NSSApplication.getInstance());
        }
        return instance;
    }

    public void setNexIDUserInfo(NexIDUser nexIDUserInfo) {
        this.nexIDUserInfo = nexIDUserInfo;
    }

    public NexIDUser getNexIDUserInfo() {
        // Null stays the result when nothing is stored or when clone() throws
        // CloneNotSupportedException, which is only printed; the same pattern is used by every
        // getter below.
        NexIDUser _nexIDUserInfo = null;
        if (nexIDUserInfo != null) {
            try {
                _nexIDUserInfo = (NexIDUser) nexIDUserInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return _nexIDUserInfo;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        Profile _profile = null;
        if (this.profile != null) {
            try {
                _profile = (Profile) this.profile.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return _profile;
    }

    public void setUser(User user) {
        // Writes into the stored profile, so a non-null profile must have been set first;
        // setUserSetting and setShop have the same precondition.
        profile.user = user;
    }

    public User getUser() {
        User _user = null;
        if (profile != null && profile.user != null) {
            try {
                _user = (User) profile.user.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return _user;
    }

    public void setUserSetting(UserSetting userSetting) {
        profile.userSettings = userSetting;
    }

    public UserSetting getUserSetting() {
        UserSetting _userSettings = null;
        // Settings are returned only when the profile also has a user; with a null user this
        // yields null even if settings are stored.
        if (profile != null && profile.user != null && profile.userSettings != null) {
            try {
                _userSettings = (UserSetting) profile.userSettings.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return _userSettings;
    }

    public void setShop(Shop shop) {
        profile.shop = shop;
    }

    public Shop getShop() {
        Shop _shop = null;
        if (profile != null && profile.shop != null) {
            try {
                _shop = (Shop) profile.shop.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return _shop;
    }

    public String getAvatarUrl() {
        User _user = null;
        // Needs a stored profile with a non-null user, as setAvatarUrl does.
        try {
            _user = (User) profile.user.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Stays the empty string when cloning throws; otherwise the result is the clone's avatar
        // field, which may itself be null.
        String _avatarUrl = "";
        if (_user != null) {
            _avatarUrl = _user.avatar;
        }
        return _avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        profile.user.avatar = avatarUrl;
    }

    public void setConfigSetting(ConfigSetting configSetting) {
        this.configSetting = configSetting;
    }

    public ConfigSetting getConfigSetting() {
        ConfigSetting _configSetting = null;
        if (configSetting != null) {
            try {
                _configSetting = (ConfigSetting) configSetting.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return _configSetting;
    }
}
