/*
 * Static wrappers over SharedPreferences. The string methods use the key both as the preferences
 * file name and as the entry name, so each string lives in its own file; the boolean methods take
 * a separate group for the file and type for the entry.
 */
package ndt.story.dgcuoi.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    public static String getString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // A key that was never stored reads as an empty string, not null.
        return preferences.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // commit writes synchronously and blocks until the file is saved.
        edit.commit();
    }

    public static void putBoolean(Context context, String group, String type, boolean on) {
        SharedPreferences preferences = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(type, on);
        edit.commit();
    }

    public static boolean getBoolean(Context context, String group, String type, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        return preferences.getBoolean(type, defaultValue);
    }
}
