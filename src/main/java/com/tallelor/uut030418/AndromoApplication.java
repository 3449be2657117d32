package com.tallelor.uut030418;

import android.app.Application;

/**
 * The app's Application. Code without a context of its own reaches the running one here.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
