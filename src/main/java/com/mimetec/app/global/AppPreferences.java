package com.mimetec.app.global;

import android.preference.PreferenceManager;

/**
 * The app's settings, read from its default shared preferences.
 */
public class AppPreferences {

    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        // Needs AppContext.onCreate to have run; the preferences are looked up again on every
        // call.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getInt(key, def);
    }
}
