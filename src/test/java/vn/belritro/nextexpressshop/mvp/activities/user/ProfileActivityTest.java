/*
 * Drives the profile screen, opened from home's avatar, against the server. Personal fields, phone
 * and shop info are edited, saved and read back from a newly opened profile. The shop avatar is
 * set from the camera and from the gallery: these cases grant camera and storage rights and
 * register Media as the media-store provider. They write JPEG files where the screen reads them
 * and feed results back as if returned by the camera or gallery app. Uploads are checked by
 * fetching the served avatar and reading its size, and the failure cases cover an undecodable file
 * and a non-JSON 502 reply.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import vn.belritro.nextexpressshop.R;
import vn.belritro.nextexpressshop.TestSupport;
import vn.belritro.nextexpressshop.application.NSSGlobalStorage;
import vn.belritro.nextexpressshop.mvp.activities.general.HomeActivity;
import vn.belritro.nextexpressshop.mvp.activities.general.ViewImageActivity;
import vn.belritro.nextexpressshop.mvp.fragment.location.SearchLocationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8–J10: the profile screen, opened from the left menu, against the replacement server. */
public class ProfileActivityTest extends TestSupport {

    /** J8: personal edits (one bad email first) are saved and shown again after a restart. */
    @Test
    public void personalProfileIsSavedAndShownAfterRestart() {
        signUp();
        ProfileActivity profile = openProfile();
        type(profile, R.id.etName, "Lan Nguyen");
        type(profile, R.id.etEmail, "lan@example");
        click(profile, R.id.ivCheck);
        assertTrue(dialogText().contains(profile.getString(R.string.register_email_invalid)));
        // The invalid-email dialog is closed so the later success dialog is the one that gets
        // read.
        profile.dismissDialog();

        type(profile, R.id.etEmail, "lan@example.com");
        click(profile, R.id.ivFemale);
        click(profile, R.id.tvBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is zero-based May, so the saved birthday reads back as 20/05/1991.
        picker.updateDate(1991, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(profile, R.id.lnAddress);
        // Index 1 picks the second result for this query.
        pickPlace(profile, "công xã paris", 1);
        assertTrue(text(profile, R.id.etAddress).startsWith("02 Công xã Paris"));
        click(profile, R.id.ivCheck);
        waitForDialog(profile, R.string.dialog_update_user_profile_success);

        // A newly opened profile shows what was saved, not what was left in the edited screen.
        profile = openProfile();
        assertEquals("Lan Nguyen", text(profile, R.id.etName));
        assertEquals("lan@example.com", text(profile, R.id.etEmail));
        assertEquals("20/05/1991", text(profile, R.id.tvBirthday));
        assertTrue(text(profile, R.id.etAddress).startsWith("02 Công xã Paris"));
        assertTrue(profile.findViewById(R.id.ivFemale).isSelected());
        assertFalse(profile.findViewById(R.id.ivMale).isSelected());
    }

    /** J8: a changed phone number is saved and shown after a restart. */
    @Test
    public void changedPhoneIsSavedAndShownAfterRestart() {
        signUp();
        ProfileActivity profile = openProfile();
        type(profile, R.id.etPhone, "0987654321");
        click(profile, R.id.ivCheck);
        waitForDialog(profile, R.string.dialog_update_user_profile_success);
        assertEquals("0987654321", text(openProfile(), R.id.etPhone));
    }

    /** J9: shop info (blank name once, back from the picker) is saved and shown after a restart. */
    @Test
    public void shopInfoIsSavedAndShownAfterRestart() {
        signUp();
        ProfileActivity profile = openProfile();
        // Tab 1 is the shop tab, whose address row opens the location picker inside flDialog.
        showTab(profile, 1);
        click(profile, R.id.lnAddressShop);
        // Going back from the picker without choosing anything hides the picker panel again.
        picker(profile).getView().findViewById(R.id.ivBack).performClick();
        idleFor(100);
        assertEquals(View.GONE, profile.findViewById(R.id.flDialog).getVisibility());
        click(profile, R.id.ivCheck);
        assertTrue(dialogText().contains(profile.getString(R.string.profile_shop_name_blank)));
        profile.dismissDialog();

        click(profile, R.id.llName);
        type(profile, R.id.etNameShop, "Lan Flowers");
        type(profile, R.id.etAddressFB, "facebook.com/lanflowers");
        click(profile, R.id.lnAddressShop);
        pickPlace(profile, "bến thành", 0);
        click(profile, R.id.ivCheck);
        waitForDialog(profile, R.string.dialog_update_shop_profile_success);

        profile = openProfile();
        assertEquals("Lan Flowers", text(profile, R.id.etNameShop));
        assertEquals("facebook.com/lanflowers", text(profile, R.id.etAddressFB));
        assertTrue(text(profile, R.id.etAddressShop).startsWith("Lê Lợi, Phường Bến Thành"));
    }

    /** J10: camera photo (resized) and gallery picture are uploaded, shown in the menu and viewer. */
    @Test
    public void shopAvatarFromCameraAndGalleryIsUploadedAndShown() throws Exception {
        ProfileActivity profile = openShopTabWithPhotoRights();
        chooseFromAvatarMenu(profile, R.string.profile_menu_camera);
        Intent camera = nextIntent(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the screen reads the photo from temp.jpg in
        // external storage, written here before the result arrives.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 4000, 3000);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        waitForDialog(profile, R.string.dialog_upload_avatar_success);
        // The 4000x3000 photo is scaled down to 1108x831 before upload, keeping its 4:3 ratio.
        assertEquals("1108x831", uploadedSize());

        chooseFromAvatarMenu(profile, R.string.profile_menu_gallery);
        Intent gallery = nextIntent(profile);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/shop.jpg");
        // The gallery result points at a media-store row whose DATA path is this file, which does
        // not exist yet.
        Uri row = Media.add(picture.getPath());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(row));
        // With no file at that path the screen shows image-not-found, and once the file is written
        // the second button reads it again.
        waitForDialog(profile, R.string.general_image_not_found);
        writeJpeg(picture, 600, 800);
        tapDialog(R.id.llButton2);
        waitForDialog(profile, R.string.dialog_upload_avatar_success);
        // The 600x800 gallery picture is uploaded at its own size.
        assertEquals("600x800", uploadedSize());
        String url = NSSGlobalStorage.getInstance().getShop().avatar;

        chooseFromAvatarMenu(profile, R.string.profile_menu_view_image);
        ViewImageActivity viewer = next(profile, ViewImageActivity.class);
        waitFor(() -> showsPortrait(viewer.findViewById(R.id.ivPhoto)));
        HomeActivity home = openHome();
        // After the upload, the shop's thumbnail in home equals the avatar URL just stored.
        assertEquals(url, NSSGlobalStorage.getInstance().getShop().avatarThumbnail);
        // The portrait check tells the 600x800 gallery picture apart from the wide camera photo
        // uploaded first.
        waitFor(() -> showsPortrait(home.findViewById(R.id.ivAvatar)));
    }

    /** J10: a photo that can't be decoded, then a reply that is no JSON (a gateway's error page), each show a failure. */
    @Test
    public void shopAvatarUnreadablePhotoAndNonJsonReplyShowFailures() throws Exception {
        ProfileActivity profile = openShopTabWithPhotoRights();
        chooseFromAvatarMenu(profile, R.string.profile_menu_camera);
        Intent camera = nextIntent(profile);
        File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "not a picture".getBytes());
        // Robolectric otherwise decodes any bytes into a bitmap; turning that off makes the text
        // file fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        waitForDialog(profile, R.string.general_image_not_found);

        writeJpeg(photo, 600, 800);
        // The gateway binds the server's port after the server stops, so the app's next request
        // reaches the 502 page.
        int port = server.port();
        server.stop();
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        gateway.createContext("/", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        try {
            // The retry now gets an HTML body that is not JSON and must show the generic server
            // error.
            tapDialog(R.id.llButton2);
            waitForDialog(profile, R.string.dialog_message_server_error);
        } finally {
            // Stopping the gateway in finally frees the port even when the wait fails.
            gateway.stop(0);
        }
    }

    /** The view shows a loaded picture taller than wide, as the gallery one (the camera's is wide). */
    private static boolean showsPortrait(ImageView view) {
        // No bitmap loaded yet counts as false, so the waiting caller keeps polling.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getHeight() > shown.getWidth();
    }

    /** Size of the shop avatar the server now serves. */
    private static String uploadedSize() throws Exception {
        // Downloads the avatar URL stored after the upload and decodes it to read its real pixel
        // size.
        BufferedImage image = ImageIO.read(new URL(NSSGlobalStorage.getInstance().getShop().avatar));
        return image.getWidth() + "x" + image.getHeight();
    }

    /** The device's media store: a row per scanned or listed file, its DATA column the path. */
    public static class Media extends ContentProvider {
        /**
         * The list is static, so add and query share it across provider instances, and row ids are
         * 1-based positions in it.
         */
        static final List<String> paths = new ArrayList<>();

        static Uri add(String path) {
            paths.add(path);
            // The id is the list size after adding, so the first path gets id 1 and the second id
            // 2.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
        }

        /**
         * Adds the passed path as a new row and returns that row's uri under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return out;
        }

        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Each query returns one row holding the path for the uri's id minus one, so the id
            // must come from add.
            rows.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Signs up, grants camera and storage, and opens the profile's shop tab. */
    private static ProfileActivity openShopTabWithPhotoRights() {
        signUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity profile = openProfile();
        showTab(profile, 1);
        // Registers Media under the media store's authority, so the screen's lookups of picked
        // images are answered from paths.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return profile;
    }

    private static void chooseFromAvatarMenu(ProfileActivity profile, int title) {
        click(profile, R.id.ivAvatar);
        // The avatar menu is an AlertDialog list, and its items are matched by their string
        // against the given title resource.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(profile.getString(title))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        idleFor(100);
    }

    private static void writeJpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        // Writes an all-black RGB image of the given size, which is enough for the size and
        // orientation checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** The profile, opened from the left menu's avatar. */
    private static ProfileActivity openProfile() {
        HomeActivity home = openHome();
        click(home, R.id.ivAvatar);
        return next(home, ProfileActivity.class);
    }

    /** Types into the search-location screen, picks the given row of several, then Done. */
    private static void pickPlace(ProfileActivity profile, String query, int row) {
        View v = picker(profile).getView();
        ((TextView) v.findViewById(R.id.etSearch)).setText(query);
        final ListView list = v.findViewById(R.id.lvSearch);
        // Waits for more than one result because callers pick index 0 or 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // A picked place fills the search box with its full address, and the comma shows it has
        // arrived.
        waitFor(() -> ((TextView) v.findViewById(R.id.etSearch)).getText().toString().contains(", "));
        v.findViewById(R.id.tvDone).performClick();
        idleFor(100);
    }

    private static void waitForDialog(ProfileActivity profile, int message) {
        waitFor(() -> dialogText().contains(profile.getString(message)));
    }

    private static SearchLocationFragment picker(ProfileActivity profile) {
        // The picker lives in the flDialog container, so it is found by that container's id.
        return (SearchLocationFragment) profile.getSupportFragmentManager().findFragmentById(R.id.flDialog);
    }
}
