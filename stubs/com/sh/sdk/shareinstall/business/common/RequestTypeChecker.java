// Stand-in for the ShareInstall SDK's request type comparison.
package com.sh.sdk.shareinstall.business.common;

public class RequestTypeChecker {
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
