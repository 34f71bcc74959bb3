/*
 * Sets up the mmdns library and holds a global on/off switch for it: init installs a native
 * library loader, registers the app info, turns on debug output when MedialogConfig is in debug
 * mode and whitelists three hosts, while setEnabled stores the flag read by MmdnsDnsResolver and
 * forwards it to the library.
 */
package com.talvetra.medialog.dns;

import android.content.Context;

import com.talvetra.medialog.Logger;
import com.talvetra.medialog.api.MedialogConfig;
import com.talvetra.mmdns.DNSManager;
import com.talvetra.mmdns.MDDNSEntrance;

import java.util.HashSet;
import java.util.Set;

public class DnsConfig {
    private static final String TAG = "DefaultDNSConfig";

    /**
     * Starts false, so resolvers stay inactive until setEnabled(true); assigning it directly skips
     * the openDNS call.
     */
    public static boolean enabled;

    public static void init(Context context) {
        MDDNSEntrance.setLibraryLoader(new MDDNSEntrance.LibraryLoader() {
            @Override
            public void loadLibrary(String libName) throws UnsatisfiedLinkError {
                try {
                    System.loadLibrary(libName);
                    Logger.a(TAG, "System.loadLibrary success: " + libName);
                } catch (Throwable e) {
                    try {
                        Logger.b(TAG, "System.loadLibrary failed: " + libName);
                    } catch (Throwable e1) {
                    }
                }
            }
        });
        Set<String> whiteHostList = new HashSet<>();
        whiteHostList.add("live-api.service.example");
        whiteHostList.add("sla-media.service.example");
        whiteHostList.add("schedule-media.service.example");
        DNSManager.init(context, new DnsAppInfo("123", "122"), "medialog.sdk");
        if (MedialogConfig.getInstance().isDebug()) {
            DNSManager.getInstance(DnsAppInfo.getAppId()).openStackDebug(true);
            DNSManager.getInstance(DnsAppInfo.getAppId()).openDebug("/sdcard/mydns");
        }
        DNSManager.getInstance(DnsAppInfo.getAppId()).addWhiteHostList(whiteHostList);
        Logger.b(TAG, (Object) "");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 业务层控制dns
     */
    public static void setEnabled(boolean flag) {
        enabled = flag;
        // Uses the instance keyed by the same app id that init registered.
        DNSManager.getInstance(DnsAppInfo.getAppId()).openDNS(enabled);
    }
}
