/*
 * Wraps one private SharedPreferences file behind a shared instance. Reads return the given
 * default when a key is missing, and each saveData writes one key.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in one SharedPreferences file.
 */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // The application context keeps the singleton from holding on to whichever activity first
        // asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; contexts passed in later calls are ignored.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void saveData(String key, int value) {
        // apply writes to disk in the background, yet a get made right after already sees the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveData(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
