/*
 * Edits the current user's data on the server. updateProfile sends a User, updateShop sends a
 * Shop, and uploadShopAvatar sends an image file for the shop through UploadConnector. All three
 * cast the reply to ProfileResponse and give its Profile to a matching listener method, or give
 * the first error's message and code on failure. None of these calls writes the returned profile
 * to NSSGlobalStorage. Token refreshes from the two edits share onRefreshTokenDone, while the
 * avatar upload has its own notice, so the view knows to retry the upload rather than an edit.
 */
package vn.belritro.nextexpressshop.mvp.presenter.user;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import vn.belritro.nextexpressshop.application.NSSPreferences;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Profile;
import vn.belritro.nextexpressshop.mvp.model.usual.user.Shop;
import vn.belritro.nextexpressshop.mvp.model.usual.user.User;
import vn.belritro.nextexpressshop.mvp.presenter.root.BasePresenter;
import vn.belritro.nextexpressshop.network.connector.UploadConnector;
import vn.belritro.nextexpressshop.network.connector.UserConnector;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.BaseService;

public class ProfilePresenter extends BasePresenter {

    public interface PresenterListener {
        void onUpdateProfileDone(boolean isSuccess, String message, int code, Profile profile);

        void onUpdateShopDone(boolean isSuccess, String message, int code, Profile profile);

        void onUploadAvatarDone(boolean isSuccess, String message, int code, Profile profile);

        void onUploadAvatarRefreshTokenDone(); //khi token expires
        void onRefreshTokenDone();
    }

    private Context context;
    private PresenterListener listener;
    private NSSPreferences nssPreferences;

    private UserConnector userConnector;
    private UploadConnector uploadConnector;

    public ProfilePresenter(PresenterListener listener, Context context) {
        this.listener = listener;
        this.context = context;
        nssPreferences = new NSSPreferences(context);
        userConnector = new UserConnector();
        // The upload connector is the only connector here that is built with the context.
        uploadConnector = new UploadConnector(context);
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public void updateProfile(User user) {
        userConnector.updateUserProfile(user, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // A null result produces no callback, so the view gets no answer for that update.
                if(listener != null && result != null) {
                    listener.onUpdateProfileDone(true, "", 0, ((ProfileResponse) result).data);

                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // Only the first entry of the error list is reported; the profile is null on
                    // failure.
                    listener.onUpdateProfileDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    listener.onRefreshTokenDone();
                }
            }
        });

    }

    public void updateShop(Shop shop) {
        userConnector.updateShopProfile(shop, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                // As with updateProfile, a null result leaves the view without any reply, and a
                // non-null one is read as a ProfileResponse.
                if(listener != null && result != null) {
                    listener.onUpdateShopDone(true, "", 0, ((ProfileResponse) result).data);

                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // Failure reports the first error's message and code and a null profile.
                    listener.onUpdateShopDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    listener.onRefreshTokenDone();
                }
            }
        });

    }

    /**
     * dataSource may be a String file path or a Uri. Any other type, including null, leaves path
     * as the empty string, and the upload is still sent with it.
     */
    public void uploadShopAvatar(Object dataSource) {
        String path = "";
        if (dataSource instanceof String)
            path = (String) dataSource;
        // A Uri is turned into a file path by querying MediaStore before the upload starts.
        if (dataSource instanceof Uri)
            path = getRealPathFromURI((Uri) dataSource);
        uploadConnector.uploadShopAvatar(path, new BaseService.OnRequestCallback() {
            @Override
            public void onSuccess(NetSuccessResponse result) {
                if(listener != null && result != null) {
                    listener.onUploadAvatarDone(true, "", 0, ((ProfileResponse) result).data);
                }
            }

            @Override
            public void onFail(NetErrorResponse netErrorResponse) {
                if (listener != null) {
                    // Upload failures report the first error only, with a null profile.
                    listener.onUploadAvatarDone(false, netErrorResponse.errors.get(0).uiMessage, netErrorResponse.errors.get(0).code, null);
                }
            }

            @Override
            public void onRefreshTokenDone() {
                if(listener != null) {
                    // This notice is kept apart from onRefreshTokenDone so the view can repeat
                    // uploadShopAvatar instead of an edit.
                    listener.onUploadAvatarRefreshTokenDone();
                }
            }
        });
    }

    /**
     * Resolves a content Uri to the file path held in the MediaStore DATA column. loadInBackground
     * runs the query on the calling thread, so this method blocks until the content provider
     * answers. The path is read from the first row, and the cursor is closed before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context,
                contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row of the result is read.
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

}
