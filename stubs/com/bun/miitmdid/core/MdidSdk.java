// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core): a device-id service that is not rebuilt.
// This machine has no OAID provider, so every call answers "device not supported" (1008612), the
// code on which callers fall back to their own id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdk {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
