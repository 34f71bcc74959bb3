/*
 * Lazily created singleton for SharedPreferences access. The getSP overloads open a named file, by
 * default in private mode and from AnalyticsApplication.get(). The typed getters, put, remove and
 * clear then work on the SharedPreferences passed in. Every write uses apply(), so it is visible
 * in memory at once and written to disk asynchronously.
 */
package tv.fennevel.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Set;

import tv.fennevel.analytics.engine.AnalyticsApplication;

public class SPUtil {
    private static SPUtil mInstance = null;

    private SPUtil() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner one stops two threads that
     * both saw null from each creating one.
     */
    public static SPUtil getInstance() {
        if (mInstance == null) {
            synchronized (SPUtil.class) {
                if (mInstance == null) {
                    mInstance = new SPUtil();
                }
            }
        }
        return mInstance;
    }

    public SharedPreferences getSP(@NonNull String name) {
        return getSP(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSP(@NonNull String name, int mode) {
        return getSP(AnalyticsApplication.get(), name, mode);
    }

    public SharedPreferences getSP(@NonNull Context context, @NonNull String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public void clear(@NonNull SharedPreferences sp) {
        // Removes every key in that file.
        sp.edit().clear().apply();
    }

    public boolean getBoolean(@NonNull SharedPreferences sp, @NonNull String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(@NonNull SharedPreferences sp, @NonNull String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(@NonNull SharedPreferences sp, @NonNull String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public String getString(@NonNull SharedPreferences sp, @NonNull String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public SPUtil put(@NonNull SharedPreferences sp, @NonNull String key, @NonNull Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Dispatches on runtime type; a value of any other type matches no branch, so an empty
        // edit is applied and nothing is stored. A Set is treated as a set of Strings.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Set)
            editor.putStringSet(key, (Set<String>) value);
        editor.apply();
        // Returns the singleton so calls can be chained.
        return mInstance;
    }

    public void remove(@NonNull SharedPreferences sp, @NonNull String key) {
        sp.edit().remove(key).apply();
    }
}
