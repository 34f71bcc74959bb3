/*
 * Stand-in for the Kuaishou ad-conversion SDK's settings (com.kwai.monitor.log.TurboConfig, not served).
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    public Context mContext;
    public String mAppId;
    public String mAppName;
    public String mChannel;
    public OAIDProxy mOAIDProxy;
    public boolean mEnableDebug;
}
