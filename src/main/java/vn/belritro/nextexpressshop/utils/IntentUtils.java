package vn.belritro.nextexpressshop.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class IntentUtils {
    /**
     * Opens the camera app, which saves the photo as temp.jpg at the root of external storage;
     * the caller's onActivityResult looks for that file there.
     */
    public static void callCameraIntent(Activity activity, int requestCode) {
        File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Lets the user pick an image from the gallery; the result's data is its MediaStore Uri.
     */
    public static void callGalleryIntent(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
