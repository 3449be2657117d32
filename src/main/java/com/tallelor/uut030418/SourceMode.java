package com.tallelor.uut030418;

import android.content.Context;

/**
 * Where the gallery's photos come from.
 */
public class SourceMode {
    /**
     * The photos ship in the app's assets.
     */
    public static final int ASSETS = 0;

    public static int get(Context context) {
        return ASSETS;
    }
}
