/*
 * Robolectric tests of the gallery screen and the photo screen it opens. The static helpers launch
 * the gallery and drain the main looper, find a grid item's view or thumbnail by adapter position,
 * drive the long-press context menu by label, and read or decode a photo straight from the assets
 * so the test can compare it with what is shown. ShareTest and WallpaperTest reuse these helpers
 * and FOLDER. Native graphics mode is on so that decoded bitmaps hold real pixels for sameAs to
 * compare.
 */
package com.tallelor.uut030418;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;

/** Gallery and open photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Asset folder of the gallery's photos; it matches the prefix that Gallery128942_Content puts
     * before each file name.
     */
    static final String FOLDER = "Gallery128942/gallery_747679_578290_128942/";

    static Gallery128942 launchGallery() {
        Gallery128942 gallery = Robolectric.buildActivity(Gallery128942.class).setup().get();
        // Runs what setup posted to the main looper before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static View item(Gallery128942 gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Only positions the grid has bound have a view holder. An unbound position gives null
        // here, and the call then fails.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static ImageView thumbnail(Gallery128942 gallery, int position) {
        return item(gallery, position).findViewById(R.id.thumbnail);
    }

    /** Long-presses a thumbnail and picks the context menu's item with that label. */
    static void pickFromContextMenu(Gallery128942 gallery, int position, String label) {
        item(gallery, position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Every entry with that label is clicked. A label that is not in the menu clicks nothing,
        // so the test goes on without an error.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(label)) {
                shadowOf(menu.getListView()).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] assetBytes(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file)) {
            return in.readAllBytes();
        }
    }

    static Bitmap decodeAsset(String file) throws Exception {
        byte[] bytes = assetBytes(file);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void galleryShowsEachPhotoAsSquareThumbnailInComputedColumns() throws Exception {
        Gallery128942 gallery = launchGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);

        assertEquals("Photo Gallery", gallery.getActionBar().getTitle());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Robolectric's display is 320 x 470: min(106, 156) = 106, 320 / 106 rounds up to 4 columns of 80.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(80, thumbnail(gallery, 2).getLayoutParams().width);
        assertEquals(80, thumbnail(gallery, 2).getLayoutParams().height);
        // Adjacent items sit 4 px apart because each one adds its own half-spacing inset on the
        // facing side.
        assertEquals(4, item(gallery, 1).getLeft() - item(gallery, 0).getRight());

        // Thumbnails are decoded on the loader's own thread, so the test sleeps and idles the main
        // looper until the posted callback has set the drawable. It gives up after ten seconds.
        for (long end = System.currentTimeMillis() + 10000;
                thumbnail(gallery, 2).getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) thumbnail(gallery, 2).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(decodeAsset("photo_3.jpg")));
    }

    @Test
    public void lateThumbnailLeavesARecycledViewAlone() {
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        recycled.setTag(FOLDER + "photo_2.jpg");
        // The view's tag now names another photo, so the late result for photo_1 must not be set
        // and the tag must stay as it is.
        new ThumbnailCallback(recycled, FOLDER + "photo_1.jpg").onThumbnailLoaded(new BitmapDrawable());
        assertNull(recycled.getDrawable());
        assertEquals(FOLDER + "photo_2.jpg", recycled.getTag());
    }

    @Test
    public void tapOpensThatPhotoAndUpReturnsToGallery() throws Exception {
        Gallery128942 gallery = launchGallery();
        item(gallery, 1).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery128942_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Gallery128942_Content content = Robolectric.buildActivity(Gallery128942_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        // Position 1 is the second entry of the photo array, so the detail screen must show
        // photo_2.jpg.
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(decodeAsset("photo_2.jpg")));

        // Only the detail screen has a parent to go up to.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up goes through onOptionsItemSelected, which starts the parent found from the class
        // names with CLEAR_TOP and then finishes this screen.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Gallery128942.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());
    }

    @Test
    public void photoScreenWithoutValidPositionShowsNothing() {
        // -1 is below the range and 3 is one past the last of the three photos, so onCreate
        // returns before loading anything in both cases.
        for (int position : new int[] {-1, 3}) {
            Intent intent = new Intent().putExtra("index_position", position);
            Gallery128942_Content content = Robolectric.buildActivity(Gallery128942_Content.class, intent).setup().get();
            assertNull(((ImageView) content.findViewById(R.id.photo)).getDrawable());
        }
    }
}
