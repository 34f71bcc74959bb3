/*
 * Stand-in for skin-support (skin.support, not served):  the chosen skin's name and loading strategy, kept in
 * preferences ("" is the default skin).
 */
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Setters here write to preferences at once, while the library's SkinPreference holds edits until
 * commitEditor() is called.
 */
public class SkinPreference {
    private static final String FILE = "meta-data";
    private static SkinPreference instance;
    private final SharedPreferences pref;

    private SkinPreference(Context context) {
        pref = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SkinPreference(context);
        }
    }

    public static SkinPreference getInstance() {
        if (instance == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                throw new IllegalStateException("SkinPreference not initialised", e);
            }
        }
        return instance;
    }

    public String getSkinName() {
        return pref.getString("skin-name", "");
    }

    public int getSkinStrategy() {
        return pref.getInt("skin-strategy", -1);
    }

    public SkinPreference setSkinName(String name) {
        pref.edit().putString("skin-name", name).apply();
        return this;
    }

    public SkinPreference setSkinStrategy(int strategy) {
        pref.edit().putInt("skin-strategy", strategy).apply();
        return this;
    }
}
