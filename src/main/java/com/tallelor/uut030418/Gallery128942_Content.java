/*
 * Shows one gallery photo full size on a detail screen. onCreate first lets the base class set the
 * layout and the Up button, then reads the index_position extra, looks up the file name in the
 * gallery's photo-file array and decodes that asset into the photo view. The parent screens come
 * from the activity_000_classes array, so Up is offered only when one of those names loads as a
 * class other than this one.
 */
package com.tallelor.uut030418;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one of the gallery's photos, chosen by the index_position extra.
 */
public class Gallery128942_Content extends AndromoActivity {

    private static AndromoActivity.ActivityHelper sharedHelper = new AndromoActivity.ActivityHelper();

    @Override
    protected boolean isParentReachable() {
        return sharedHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery128942_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery128942_activity_title);

        int position = getIntent().getIntExtra("index_position", -1);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery128942_photo_files);
        // An index outside the array or an empty name leaves the view with no drawable. For
        // example, a missing extra (-1) returns here, and so does position 3 with a three-entry
        // array.
        if (position < 0 || position >= photoFiles.length || photoFiles[position].isEmpty()) {
            return;
        }
        String path = "Gallery128942/gallery_747679_578290_128942/" + photoFiles[position];
        try (InputStream in = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, path));
        } catch (IOException e) {
            Log.w("Gallery128942_Content", "Unable to open " + path, e);
        }
    }
}
