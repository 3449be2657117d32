package com.tallelor.uut030418;

import android.app.WallpaperManager;

/**
 * Features that depend on what the device allows.
 */
public class FeatureFlags {

    /**
     * @return true where this device can't set a wallpaper, or doesn't let this app set one.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
