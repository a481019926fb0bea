package vn.belritro.nextexpressshop.application;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.urbanairship.PushStandIn;

import vn.belritro.nextexpressshop.receiver.PushReceiver;

/**
 * The application object: a process-wide singleton holding the Volley queue and the client
 * values sent as request headers. It sets up the image loader and the push service on start.
 */
public class NSSApplication extends Application {

    private static NSSApplication instance;

    /**
     * Header values: the Android release, this device's id, and the app's version name.
     */
    public String OS = Build.VERSION.RELEASE;
    public String DeviceToken = "";
    public String Version = "";

    private RequestQueue requestQueue;

    public static NSSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            DeviceToken = androidId;
        }
        try {
            Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushStandIn.takeOff(this, PushReceiver.class);
    }

    /**
     * Created on first use and started at once. Built on HttpURLConnection without a cache
     * (BaseService caches no reply); Volley.newRequestQueue would also load the Apache HTTP
     * client classes, which newer Android versions lack.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * Cancels the queued and running requests with this tag; their callbacks are not called.
     */
    public void cancelPendingRequests(final String tag) {
        if (requestQueue != null) {
            // Compared by value: RequestQueue.cancelAll(Object) matches the tag by identity.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
        }
    }

    /**
     * Registers the logged-in user's id as this device's push alias, so pushes sent to that user
     * reach it.
     */
    public void setAliasForUrban() {
        PushStandIn.shared().setAlias(new NSSPreferences(this).loadUserId());
    }
}
