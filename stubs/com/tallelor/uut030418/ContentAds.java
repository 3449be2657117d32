/*
 * Stand-in for the content-ad service, which is not rebuilt here: it loads no ad and leaves the ad
 * area empty.
 */
package com.tallelor.uut030418;

import android.app.Activity;
import android.widget.LinearLayout;

public class ContentAds {

    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
