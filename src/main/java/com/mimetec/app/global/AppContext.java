package com.mimetec.app.global;

import android.app.Application;
import android.content.Context;

import app.admanager.AdManager;

/**
 * The application: it keeps its context for code that has no other way to one, and starts the ad
 * module, which registers the ad channels.
 */
public class AppContext extends Application {

    private static Context context;

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the ad module starts, so code run while it starts can already read
        // getContext.
        context = getApplicationContext();
        AdManager.getInstance();
    }
}
