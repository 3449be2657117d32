/*
 * Robolectric tests of the Set as wallpaper entry in the gallery's long-press menu. Each test sets
 * up some mix of the storage permission, the rationale flag, activity checking and a resolvable
 * ACTION_SET_WALLPAPER handler. It then checks which path the app takes: copying the photo to the
 * public pictures folder and offering its media row to a chooser, asking for the permission with
 * request code 2, showing a rationale first, setting the wallpaper directly and confirming it with
 * one toast, or opening the device's wallpaper handler.
 */
package com.tallelor.uut030418;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Set as wallpaper and its confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Where the app is expected to write its copy: a named subfolder of the shared Pictures
     * directory.
     */
    private static File exported(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, "Jeep Wrangler Wallpapers/" + name);
    }

    @Test
    public void grantedCopiesThePhotoAndOffersItsMediaRowToTheChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery128942 gallery = GalleryTest.launchGallery();
        GalleryTest.pickFromContextMenu(gallery, 1, "Set as wallpaper");

        assertArrayEquals(GalleryTest.assetBytes("photo_2.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        // The copy is announced to the media scanner, and the attach intent carries a MediaStore
        // images URI for it.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second export of the same photo must not overwrite the first, so the test expects the
        // next file name to end in 1.
        GalleryTest.pickFromContextMenu(gallery, 1, "Set as wallpaper");
        assertTrue(exported("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionAsksWithCode2() {
        Gallery128942 gallery = GalleryTest.launchGallery();
        GalleryTest.pickFromContextMenu(gallery, 0, "Set as wallpaper");

        // Without the grant, no file is written and the request goes out with code 2; the
        // rationale test later feeds the grant back with that same code.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertFalse(exported("wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogAsksAndTheGrantSetsTheWallpaper() throws Exception {
        // With the rationale flag set, the app must explain first, and the request is sent only
        // after the dialog's positive button is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Gallery128942 gallery = GalleryTest.launchGallery();
        GalleryTest.pickFromContextMenu(gallery, 2, "Set as wallpaper");

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = rationale.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.file_save_permission_request), message.getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The test delivers the grant itself by calling the result handler with code 2 and a
        // granted result. That completes the export of the pending photo: position 2, which is
        // photo_3.jpg.
        gallery.onRequestPermissionsResult(2, new String[] {WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(GalleryTest.assetBytes("photo_3.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutChooserTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // checkActivities makes startActivity fail for intents that nothing resolves, so with no
        // attach-data handler the app must take another path.
        shadowOf(app).checkActivities(true);
        Gallery128942 gallery = GalleryTest.launchGallery();
        // A change made by another app is not confirmed.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        GalleryTest.pickFromContextMenu(gallery, 0, "Set as wallpaper");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        assertTrue(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)
                .sameAs(GalleryTest.decodeAsset("photo_1.jpg")));
        // Two change broadcasts after one set still give a single toast, so the confirmation fires
        // once for each set the app makes.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutChooserTheDevicesWallpaperHandlerOpens() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.wallpaper";
        handler.activityInfo.name = "com.example.wallpaper.Picker";
        // Registering a handler for ACTION_SET_WALLPAPER makes DeviceSupport.hasWallpaperHandler
        // return true. The app is then expected to open that handler rather than set the bitmap
        // itself.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), handler);
        Gallery128942 gallery = GalleryTest.launchGallery();
        GalleryTest.pickFromContextMenu(gallery, 0, "Set as wallpaper");

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
