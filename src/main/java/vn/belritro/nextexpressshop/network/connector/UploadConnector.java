/*
 * Uploads a local image as the profile avatar or the shop avatar. Each upload first runs
 * ResizeImageTask in the background, then posts the resulting file as multipart form data with Ion
 * and turns the reply into a ProfileResponse or a NetErrorResponse for the caller's callback.
 * Images over 921,600 pixels are downscaled, rotated by their EXIF orientation and written as a
 * JPEG to one fixed file in external storage; smaller images are sent from their original path.
 * Only one resize is pending at a time, and both upload methods reapply the connector's trust
 * managers and SSL context to Ion's default client before resizing. Server errors go through
 * handleRequestError, which may refresh the access token or broadcast an unauthorized state
 * instead of failing the callback.
 */
package vn.belritro.nextexpressshop.network.connector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.application.NSSApplication;
import vn.belritro.nextexpressshop.mvp.model.api.user.ProfileResponse;
import vn.belritro.nextexpressshop.network.model.root.NetError;
import vn.belritro.nextexpressshop.network.model.root.NetErrorResponse;
import vn.belritro.nextexpressshop.network.model.root.NetSuccessResponse;
import vn.belritro.nextexpressshop.network.net.ApiConstants;
import vn.belritro.nextexpressshop.network.net.BaseService;
import vn.belritro.nextexpressshop.utils.BitmapProcessUtils;

public class UploadConnector extends NexIDConnector {
    /**
     * Only the most recent resize is kept, so that a new upload can cancel it and a stale resize
     * cannot deliver its result.
     */
    private ResizeImageTask resizeImageTask;
    private Context context;
    /**
     * Both upload methods share this field and overwrite it on every failure, so it only ever
     * holds the latest error built.
     */
    private NetErrorResponse netErrorResponse;

    /**
     * Field initialisers run before the constructor body, so the array is already set when the
     * constructor passes it to sslContext.init.
     */
    private TrustManager[] trustManagers=defaultTrustManagers();

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store. If the algorithm or the key store is unavailable, the stack trace is printed and null
     * is returned.
     */
    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    private SSLContext sslContext=null;

    /**
     * Builds an SSLContext for the "SSL" protocol from the default trust managers and a fresh
     * SecureRandom. The context is kept for Ion requests and string lookups.
     */
    public UploadConnector(Context context) {
        this.context = context;
        try {
            sslContext = SSLContext.getInstance( "SSL" );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            sslContext.init( null, trustManagers, new SecureRandom() );
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload user avatar with local file
     */
    public void uploadProfileAvatar(String imagePath, final BaseService.OnRequestCallback callback) {
        // Ion.with(context) builds on the default Ion instance. The trust managers and SSL context
        // set on its SSL middleware therefore apply to the upload below and to any other request
        // made through that instance.
        Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setTrustManagers(trustManagers);
        Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setSSLContext(sslContext);
        //Cancel any pending resize
        if (resizeImageTask != null) {
            // cancel(true) also interrupts the background thread. A cancelled AsyncTask does not
            // call onPostExecute, so the earlier listener and its callback are never notified.
            resizeImageTask.cancel(true);
            resizeImageTask = null;
        }

        resizeImageTask = new ResizeImageTask(imagePath, new OnResizeImageListener() {
            @Override
            public void onResizeFail(String errorMsg) {
                // A resize failure becomes a NetErrorResponse with one error whose uiMessage is
                // the resize message. It goes straight to onFail, skipping handleRequestError,
                // because there is no server code to route.
                NetError error = new NetError();
                error.uiMessage = errorMsg;

                netErrorResponse = new NetErrorResponse();
                netErrorResponse.errors = new ArrayList<>();
                netErrorResponse.errors.add(error);

                callback.onFail(netErrorResponse);
            }

            @Override
            public void onResizeSuccess(String filePath) {

                // Posts the file as the multipart field "file", with a 30,000 ms (30 s) timeout, a
                // bearer token and device headers. The reply is read as a String so it can be
                // checked for an errors key before typed parsing.
                Ion.with(context)
                        .load("POST", ApiConstants.SHOP_PROFILE_AVATAR)
                        .uploadProgressHandler(new ProgressCallback() {
                            // Upload progress is received but ignored.
                            @Override
                            public void onProgress(long uploaded, long total) {

                            }
                        })
                        .setTimeout(30000)
                        .addHeader("authorization", "Bearer " + nexIDPreferences.loadAccessToken().accessToken)
                        .addHeader("Platform", "Android")
                        .addHeader("OS", NSSApplication.getInstance().OS)
                        .addHeader("DeviceToken", NSSApplication.getInstance().DeviceToken)
                        .addHeader("Version", NSSApplication.getInstance().Version)
                        .setMultipartFile("file", new File(filePath))
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String response) {
                                if (e != null) {
                                    // Gson returns null for a null string, and that case is
                                    // replaced by a single empty error below.
                                    netErrorResponse = gson.fromJson(response, NetErrorResponse.class);
                                    //No response body to parse, report a generic error
                                    if (netErrorResponse == null) {
                                        netErrorResponse = new NetErrorResponse();
                                        netErrorResponse.errors = new ArrayList<>();
                                        netErrorResponse.errors.add(new NetError());
                                    }
                                    // Only the first error is touched: a missing or empty
                                    // uiMessage is replaced by the generic server-error string, so
                                    // that error has text to show.
                                    if (netErrorResponse.errors != null
                                            && (netErrorResponse.errors.get(0).uiMessage == null
                                            || netErrorResponse.errors.get(0).uiMessage.isEmpty())) {
                                        netErrorResponse.errors.get(0).uiMessage = NSSApplication.getInstance()
                                                .getString(R.string.dialog_message_server_error);
                                    }
                                    handleRequestError(netErrorResponse, callback);
                                } else {
                                    try {
                                        //Check if response has error
                                        JSONObject responseJObject = new JSONObject(response);
                                        // isNull is true when "errors" is absent or JSON null. In
                                        // either case the whole body counts as success and is
                                        // parsed as a ProfileResponse.
                                        if (responseJObject.isNull("errors")) {
                                            ProfileResponse profileResponse = gson.fromJson(response, ProfileResponse.class);
                                            callback.onSuccess(profileResponse);
                                        } else {
                                            // An "errors" key is present, so the body is parsed as
                                            // an error response. The same first-error message
                                            // fallback applies, here with an extra check that
                                            // parsing did not give null.
                                            netErrorResponse = gson.fromJson(response, NetErrorResponse.class);
                                            if (netErrorResponse != null
                                                    && netErrorResponse.errors != null
                                                    && (netErrorResponse.errors.get(0).uiMessage == null
                                                    || netErrorResponse.errors.get(0).uiMessage.isEmpty())) {
                                                netErrorResponse.errors.get(0).uiMessage = NSSApplication.getInstance()
                                                        .getString(R.string.dialog_message_server_error);
                                            }
                                            handleRequestError(netErrorResponse, callback);
                                        }
                                    } catch (JSONException e1) {
                                        //Not JSON, such as an error page: report a generic error
                                        callback.onFail(handleServerError(null));
                                    }
                                }
                            }
                        });
            }
        });

        // Starts the resize. The HTTP request only begins after onPostExecute hands a path to the
        // listener.
        resizeImageTask.execute();
    }

    //Upload shop avatar
    public void uploadShopAvatar(String imagePath, final BaseService.OnRequestCallback callback) {
        // Same setup as the profile upload, so the shared Ion client ends up with the same trust
        // managers and SSL context whichever upload runs.
        Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setTrustManagers(trustManagers);
        Ion.getDefault(context).getHttpClient().getSSLSocketMiddleware().setSSLContext(sslContext);
        //Cancel any pending resize
        if (resizeImageTask != null) {
            resizeImageTask.cancel(true);
            resizeImageTask = null;
        }

        // Uses the same resizeImageTask field as the profile upload, so starting a shop upload
        // also cancels a pending profile resize, and the reverse.
        resizeImageTask = new ResizeImageTask(imagePath, new OnResizeImageListener() {
            @Override
            public void onResizeFail(String errorMsg) {
                NetError error = new NetError();
                error.uiMessage = errorMsg;

                netErrorResponse = new NetErrorResponse();
                netErrorResponse.errors = new ArrayList<>();
                netErrorResponse.errors.add(error);

                callback.onFail(netErrorResponse);
            }

            @Override
            public void onResizeSuccess(String filePath) {

                // Same request as the profile upload, but sent to SHOP_INFO_AVATAR with a timeout
                // of 30000 × 120 = 3,600,000 ms, which is one hour. The reply is still parsed as a
                // ProfileResponse.
                Ion.with(context)
                        .load("POST", ApiConstants.SHOP_INFO_AVATAR)
                        .uploadProgressHandler(new ProgressCallback() {
                            @Override
                            public void onProgress(long uploaded, long total) {

                            }
                        })
                        .setTimeout(30000 * 120)
                        .addHeader("authorization", "Bearer " + nexIDPreferences.loadAccessToken().accessToken)
                        .addHeader("Platform", "Android")
                        .addHeader("OS", NSSApplication.getInstance().OS)
                        .addHeader("DeviceToken", NSSApplication.getInstance().DeviceToken)
                        .addHeader("Version", NSSApplication.getInstance().Version)
                        .setMultipartFile("file", new File(filePath))
                        .asString()
                        .setCallback(new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String response) {
                                if (e != null) {
                                    netErrorResponse = gson.fromJson(response, NetErrorResponse.class);
                                    //No response body to parse, report a generic error
                                    if (netErrorResponse == null) {
                                        netErrorResponse = new NetErrorResponse();
                                        netErrorResponse.errors = new ArrayList<>();
                                        netErrorResponse.errors.add(new NetError());
                                    }
                                    if (netErrorResponse.errors != null
                                            && (netErrorResponse.errors.get(0).uiMessage == null
                                            || netErrorResponse.errors.get(0).uiMessage.isEmpty())) {
                                        netErrorResponse.errors.get(0).uiMessage = NSSApplication.getInstance()
                                                .getString(R.string.dialog_message_server_error);
                                    }
                                    handleRequestError(netErrorResponse, callback);
                                } else {
                                    try {
                                        //Check if response has error
                                        JSONObject responseJObject = new JSONObject(response);
                                        if (responseJObject.isNull("errors")) {
                                            ProfileResponse profileResponse = gson.fromJson(response, ProfileResponse.class);
                                            callback.onSuccess(profileResponse);
                                        } else {
                                            netErrorResponse = gson.fromJson(response, NetErrorResponse.class);
                                            if (netErrorResponse != null
                                                    && netErrorResponse.errors != null
                                                    && (netErrorResponse.errors.get(0).uiMessage == null
                                                    || netErrorResponse.errors.get(0).uiMessage.isEmpty())) {
                                                netErrorResponse.errors.get(0).uiMessage = NSSApplication.getInstance()
                                                        .getString(R.string.dialog_message_server_error);
                                            }
                                            handleRequestError(netErrorResponse, callback);
                                        }
                                    } catch (JSONException e1) {
                                        //Not JSON, such as an error page: report a generic error
                                        callback.onFail(handleServerError(null));
                                    }
                                }
                            }
                        });
            }
        });

        resizeImageTask.execute();
    }


    /**
     * Routes a server error by the code of its first entry, so it needs a non-null error with at
     * least one entry. Code 301 starts a token refresh; on success only onRefreshTokenDone is
     * called and the failed request is not repeated here. Codes 300, 302 and 304 call
     * sendUnauthorizeBroadcast without notifying the callback. Any other code goes to onFail.
     */
    protected void handleRequestError(NetErrorResponse error, final BaseService.OnRequestCallback callback) {
        if (error.errors.get(0).code == 301) {
            requestNexIDRefreshToken(new BaseService.OnRequestCallback() {
                @Override
                public void onSuccess(NetSuccessResponse data) {
                    callback.onRefreshTokenDone();
                }

                @Override
                public void onFail(NetErrorResponse error) {
                    // If the refresh itself fails with 300, 302 or 304, the same unauthorized
                    // broadcast is sent. Any other refresh failure reaches the original callback
                    // carrying the refresh error, not the upload error.
                    if (error.errors.get(0).code == 302) {
                        sendUnauthorizeBroadcast();
                    } else if (error.errors.get(0).code == 304) {
                        sendUnauthorizeBroadcast();
                    }else if (error.errors.get(0).code == 300) {
                        sendUnauthorizeBroadcast();
                    } else {
                        callback.onFail(error);
                    }
                }

                @Override
                public void onRefreshTokenDone() {
                    // Do nothing
                }
            });
        } else if (error.errors.get(0).code == 302) {
            sendUnauthorizeBroadcast();
        } else if (error.errors.get(0).code == 304) {
            sendUnauthorizeBroadcast();
        } else if (error.errors.get(0).code == 300) {
            sendUnauthorizeBroadcast();
        } else {
            callback.onFail(error);
        }
    }

    /**
     * Decodes the chosen file off the main thread and, if it is over 921,600 pixels, writes a
     * smaller rotated JPEG. onPostExecute then gives the listener either the scaled path, the
     * original path or an error message.
     */
    private class ResizeImageTask extends AsyncTask<Void, Void, Void> {

        /**
         * Becomes true only after the downscale branch runs, and makes onPostExecute report
         * scalePath instead of filePath.
         */
        private boolean shouldScale;
        private OnResizeImageListener listener;
        /**
         * Any non-empty value makes onPostExecute report failure, even when shouldScale is true.
         */
        private String errorMessage;
        private String filePath;
        private String scaleDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NexexShop";
        /**
         * Every task writes to this one fixed file, so each downscale overwrites the result of the
         * previous one.
         */
        private String scalePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NexexShop/scaleImage.jpg";

        public ResizeImageTask(String imagePath, OnResizeImageListener listener) {
            filePath = imagePath;
            this.listener = listener;
            shouldScale = false;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File file = new File(filePath);

            if (file.exists()) {
                // The whole image is decoded at full size, and its dimensions decide whether it
                // needs scaling.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                // A file that can't be decoded, such as a corrupt image, is reported as not found.
                if (bitmap == null) {
                    errorMessage = context.getString(R.string.general_image_not_found);
                } else if ((bitmap.getWidth() * bitmap.getHeight()) > 921600) {

                    // Each side is multiplied by the square root of the area ratio, so the pixel
                    // count drops to about 921,600. For 4000x3000, 12,000,000 pixels: ratio =
                    // 0.2771, giving 1108x831, about 920,700 pixels.
                    float ratio = (float) Math.sqrt(921600.0f / (bitmap.getHeight() * bitmap.getWidth()));

                    // Scaling happens before rotation, so the rotation works on the smaller
                    // bitmap. The int casts round each side down, and false turns off bilinear
                    // filtering.
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), false);

                    ExifInterface ei = null;
                    try {
                        // EXIF orientation is read from the original file, because the decoded
                        // bitmap carries none. Only scaled images are rotated; smaller ones are
                        // uploaded as stored.
                        ei = new ExifInterface(filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    // Only the 90, 180 and 270 degree orientations are handled. Any other value,
                    // including the mirrored ones, leaves the bitmap unchanged.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = BitmapProcessUtils.rotateImage(bitmap, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = BitmapProcessUtils.rotateImage(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = BitmapProcessUtils.rotateImage(bitmap, 270);
                            break;
                    }

                    try {
                        // Creates the folder if needed and replaces any earlier scaleImage.jpg
                        // with an empty file, so the appending stream below starts from zero
                        // length.
                        File directory = new File(scaleDirectory);

                        if (!directory.exists()) {
                            directory.mkdirs();
                        }

                        File scaleFile = new File(scalePath);
                        if (!scaleFile.exists()) {
                            scaleFile.createNewFile();
                        } else {
                            scaleFile.delete();
                            scaleFile.createNewFile();
                        }


                        FileOutputStream fos = new FileOutputStream(scaleFile, true);

                        // Writes a JPEG at quality 70. An exception while writing sets
                        // errorMessage, which makes the whole task fail even though shouldScale is
                        // still set afterwards.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }

                    shouldScale = true;
                }
            } else {
                // A missing file and an undecodable file report the same not-found message.
                errorMessage = context.getString(R.string.general_image_not_found);
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the listener, and the Ion request it
            // starts, begin there.
            if (errorMessage == null || errorMessage.isEmpty()) {
                if (shouldScale) {
                    listener.onResizeSuccess(scalePath);
                } else {
                    listener.onResizeSuccess(filePath);
                }
            } else {
                listener.onResizeFail(errorMessage);
            }
        }
    }

    /**
     * Receives the result of a resize: onResizeSuccess gets the path of the file to upload, and
     * onResizeFail gets a message to show.
     */
    public interface OnResizeImageListener {
        void onResizeSuccess(String path);

        void onResizeFail(String errorMsg);
    }

}
