/*
 * Writes verbose logcat messages under one fixed tag, substituting a placeholder for null, while
 * IS_ENABLE is true.
 */
package vn.belritro.nextexpressshop.utils;

import android.util.Log;

public class LogUtils {
    public final static boolean IS_ENABLE =true;

    public final static String TAG = "KARDIO_FIT_LOG";

    public static void log(String message){
        if(IS_ENABLE){

            Log.v(TAG,message==null?"LOG IS NULL":message);
        }
    }
}
