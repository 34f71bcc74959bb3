/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the licence check; there is no licence here, so it always refuses.
 */
package com.sensetime.stmobile;

import android.content.Context;

public class STLicenseUtils {
    public static boolean checkLicense(Context context) {
        return false;
    }
}
