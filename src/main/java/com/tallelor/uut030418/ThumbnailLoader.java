/*
 * Decodes asset images into drawables on one background thread and hands them back on the main
 * thread. A caller asks loadDrawable for a path. A cached drawable comes back at once; otherwise
 * the method returns null and queues the decode. The decoded result is then stored in the cache
 * and passed to the ThumbnailCallback through the main-thread handler. The single shared instance
 * holds the resources, the cache and the executor, so every caller shares one queue and one cache.
 */
package com.tallelor.uut030418;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset photos off the main thread and keeps them for the app's lifetime.
 */
public class ThumbnailLoader {
    private static ThumbnailLoader instance;

    private final Resources resources;
    /**
     * Callers on any thread read this map and the worker writes it, so every access holds its
     * lock. Entries are never removed.
     */
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public static synchronized ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader(context);
        }
        return instance;
    }

    /**
     * @return the cached drawable, or null when it is being loaded; the callback then receives it
     * on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailCallback callback) {
        synchronized (cache) {
            BitmapDrawable cached = cache.get(assetPath);
            if (cached != null) {
                return cached;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    Log.w("ThumbnailLoader", "Unable to load " + assetPath, e);
                    // A failed open stores nothing and never calls the callback, so the view keeps
                    // whatever it had.
                    return;
                }
                synchronized (cache) {
                    cache.put(assetPath, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
