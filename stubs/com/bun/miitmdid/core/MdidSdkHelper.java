// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core): see MdidSdk.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetIds, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
