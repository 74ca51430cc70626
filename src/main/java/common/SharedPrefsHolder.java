/*
 * One static instance writes each boolean to the app context's default preferences; apply()
 * updates memory at once, writes the file in the background, and reports no failure.
 */
package common;

import android.preference.PreferenceManager;

import com.mimetec.app.global.AppContext;

/**
 * The app's default shared preferences.
 */
public class SharedPrefsHolder {

    private static final SharedPrefsHolder INSTANCE = new SharedPrefsHolder();

    public static SharedPrefsHolder getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit().putBoolean(key, value).apply();
    }
}
