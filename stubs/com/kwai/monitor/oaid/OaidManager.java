/*
 * Stand-in for the Kuaishou ad-conversion SDK's OAID reader (com.kwai.monitor.oaid.OaidManager): no device
 * identifier service here, so the OAID is empty.
 */
package com.kwai.monitor.oaid;

public class OaidManager {
    public static String getOAID() {
        return "";
    }
}
