/*
 * Writes an encrypted string and an int through PreferenceUtils, reads the raw SharedPreferences
 * file to check that the string is not stored as given, and then reads both values back through
 * PreferenceUtils.
 */
package com.cydezo.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void encryptedValuesAreStoredUnreadableAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The context holder is initialised before getInstance is called.
        AppContextHolder.init(context);
        PreferenceUtils prefs = PreferenceUtils.getInstance("secure_test");
        prefs.putEncrypted("token", "abc123");
        // The value is written with putInt2 but read with plain getInt, so the two must agree on
        // the storage format.
        prefs.putInt2("count", 7);

        String stored = context.getSharedPreferences("secure_test", Context.MODE_PRIVATE).getString("token", null);
        assertNotEquals("abc123", stored);
        assertEquals("abc123", prefs.getEncrypted("token", ""));
        assertEquals(7, prefs.getInt("count", 0));
        // A missing key returns the caller's default.
        assertEquals("dflt", prefs.getEncrypted("missing", "dflt"));
    }
}
