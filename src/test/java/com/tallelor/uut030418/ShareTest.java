/*
 * Robolectric tests of the Share entry in the gallery's long-press menu and of the content
 * provider that serves asset photos to other apps. The share test checks the menu, then unwraps
 * the chooser to reach the send intent and its stream URI. The provider tests read that same URI
 * through the ContentResolver and compare the bytes, the type and the OpenableColumns row with the
 * asset. They also check how a path with no asset fails.
 */
package com.tallelor.uut030418;

import static com.tallelor.uut030418.GalleryTest.FOLDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Context menu, share and the provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider URI for the second photo: the authority followed by the photo's path inside the
     * assets.
     */
    static final String PHOTO_URI =
            "content://com.tallelor.uut030418.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg";

    @Test
    public void shareHandsOutTheProviderUriOfThatPhoto() {
        Gallery128942 gallery = GalleryTest.launchGallery();
        GalleryTest.pickFromContextMenu(gallery, 1, "Share");

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo", shadowOf(menu).getTitle());
        // The menu holds two entries here; with wallpapers turned off, the next test expects Share
        // alone.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real request, so the test reads the send intent back from
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PHOTO_URI), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void menuHoldsShareAloneWhereWallpaperIsOff() {
        // Marking wallpapers unsupported makes FeatureFlags.isWallpaperDisabled return true, which
        // should drop the wallpaper entry from the menu.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
        Gallery128942 gallery = GalleryTest.launchGallery();
        GalleryTest.item(gallery, 0).performLongClick();

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("Share", menu.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void providerServesTheAssetToOtherApps() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] asset = GalleryTest.assetBytes("photo_2.jpg");
        // Reads through the resolver as another app would, so the provider registered for this
        // authority is the one that answers.
        try (InputStream in = resolver.openInputStream(Uri.parse(PHOTO_URI))) {
            assertArrayEquals(asset, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(Uri.parse(PHOTO_URI)));
        try (Cursor row = resolver.query(Uri.parse(PHOTO_URI), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The display name is the last path segment, without the folder.
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void providerFailsForAPathWithNoAsset() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri missing = Uri.parse("content://com.tallelor.uut030418.provider.FileAssetProvider/" + FOLDER + "none.jpg");
        try {
            resolver.openInputStream(missing);
            // fail() is reached only if opening a missing asset returns normally.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        // No size column rather than a size of 0.
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
