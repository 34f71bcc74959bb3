package com.cores;

import android.content.ComponentName;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * NIM's connection to its IM service. Robolectric answers every bind with no service and, on
 * unbind, calls onServiceDisconnected with no component, which Android never does; that call is
 * dropped here.
 */
@Implements(className = "com.netease.nimlib.h.c", isInAndroidSdk = false)
public class ShadowNimServiceConnection {
    @RealObject
    private Object realConnection;

    @Implementation
    protected void onServiceDisconnected(ComponentName name) {
        if (name != null) {
            Shadow.directlyOn(realConnection, "com.netease.nimlib.h.c", "onServiceDisconnected",
                    ClassParameter.from(ComponentName.class, name));
        }
    }
}
