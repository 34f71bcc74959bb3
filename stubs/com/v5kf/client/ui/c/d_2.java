// Stand-in for the V5KF SDK's link click listener (obfuscated name d_2 in the code).
package com.v5kf.client.ui.c;

import android.content.Context;

import com.v5kf.client.lib.V5ClientAgent;

public interface d_2 {
    boolean a(Context context, V5ClientAgent.ClientLinkType type, String url);
}
