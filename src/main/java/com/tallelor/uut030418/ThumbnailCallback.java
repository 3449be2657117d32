package com.tallelor.uut030418;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded thumbnail on its view, unless the view was recycled for another photo meanwhile.
 */
public class ThumbnailCallback {
    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
