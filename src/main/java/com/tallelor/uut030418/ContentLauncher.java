/*
 * Starts a content screen from the given activity, passing the caller's intent unchanged.
 */
package com.tallelor.uut030418;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a content screen.
 */
public class ContentLauncher {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
