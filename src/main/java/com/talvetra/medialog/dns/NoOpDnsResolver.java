/*
 * Default resolver that never uses DNS and ignores results.
 */
package com.talvetra.medialog.dns;

public class NoOpDnsResolver implements DnsResolver {

    @Override
    public void reportResult(String host, String usedHost, int code) {

    }

    @Override
    public boolean shouldUseDns(String host) {
        return false;
    }

    @Override
    public String getUsableHost(String host) {
        // Unreached by newCall, since shouldUseDns here is always false.
        return null;
    }
}
