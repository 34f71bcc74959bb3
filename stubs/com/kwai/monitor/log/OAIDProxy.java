/*
 * Stand-in for the Kuaishou ad-conversion SDK's OAID source handed in by the app (com.kwai.monitor.log.OAIDProxy).
 */
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
