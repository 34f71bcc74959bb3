package com.cydezo.lib.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with the app's reports.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /** The MAC address of the Wi-Fi interface (wlan0), "AA:BB:..." form; "" when it can't be read. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null && mac.length == 6) {
                    return String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception ignored) {
            // no permission or no interfaces
        }
        return "";
    }
}
