/*
 * Test-only stand-in for an Android 16 class. Robolectric 4.18.1's WallpaperManager shadow names it in
 * its method signatures, and the SDK 35 jar that it runs on lacks it, so WallpaperManager would not
 * load without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
