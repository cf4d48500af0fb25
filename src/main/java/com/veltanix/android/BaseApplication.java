package com.veltanix.android;

import android.app.Application;

/**
 * The app's Application class, named by android:name in the manifest. It keeps itself in a static
 * field so that helpers without a Context of their own (SharedPrefs, UiUtils) can reach one.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static BaseApplication instance;

    /**
     * Null until onCreate has run, so callers reached before the application is created get null.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate; any code running before this point still sees null from
        // getInstance.
        instance = this;
    }
}
