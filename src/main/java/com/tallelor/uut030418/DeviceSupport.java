package com.tallelor.uut030418;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the device offers for setting a wallpaper.
 */
public class DeviceSupport {

    /**
     * @return true where an activity sets wallpapers.
     */
    public static boolean hasWallpaperHandler() {
        return canHandle(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * @return true where an activity takes images through ACTION_ATTACH_DATA.
     */
    public static boolean prefersAttachData() {
        return canHandle(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    private static boolean canHandle(Intent intent) {
        PackageManager packageManager = AndromoApplication.getInstance().getPackageManager();
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
