/*
 * Delegates DNS decisions to the mmdns library, but only while DnsConfig is enabled; otherwise it
 * acts as a pass-through.
 */
package com.talvetra.medialog.dns;

import com.talvetra.mmdns.DNSManager;

public class MmdnsDnsResolver extends NoOpDnsResolver {

    @Override
    public boolean shouldUseDns(String host) {
        boolean useDns = false;
        if (DnsConfig.isEnabled()) {
            useDns = DNSManager.getInstance(DnsAppInfo.getAppId()).useDNS(host);
        }
        return useDns;
    }

    @Override
    public String getUsableHost(String host) {
        if (DnsConfig.isEnabled()) {
            return DNSManager.getInstance(DnsAppInfo.getAppId()).getUsableHost(host);
        }
        // Unlike the base class, returns the host unchanged rather than null when disabled.
        return host;
    }

    @Override
    public void reportResult(String host, String resolvedHost, int errorCode) {
        if (DnsConfig.isEnabled()) {
            // Code 0 counts as success; any other value reports a failure for that host pair.
            if (errorCode == 0) {
                DNSManager.getInstance(DnsAppInfo.getAppId()).requestSucceedForDomain(host, resolvedHost);
            } else {
                DNSManager.getInstance(DnsAppInfo.getAppId()).requestFailedForDomain(host, resolvedHost);
            }
        }
    }
}
