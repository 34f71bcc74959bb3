/*
 * Obtains a device identifier for an OaidCallback. fetchOaid starts the MdidSdkHelper SDK with
 * this object as the listener. When the SDK reports through OnSupport, the OAID is passed on. For
 * certain init return codes, a fallback id from DeviceUtil2 is delivered at once instead.
 */
package com.cydezo.biz.core.url;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.cydezo.lib.util.DeviceUtil2;

/**
 * 获取OaidAPI
 */
public class OaidFetcher implements IIdentifierListener {


    /**
     * 回调
     */
    private OaidCallback callback;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }


    /**
     * 两种初始化方式（二选一）
     * <p>
     *  1 MdidSdkHelper;
     * <p>
     *  2 MdidSdk
     */
    private int initHelperSdk(Context context) {
        //核心初始化sdk
        // 方式1
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int initMdidSdk(Context context) {
        // 方式2
        return new MdidSdk().InitSdk(context, this);
    }

    /**
     * Delivers DeviceUtil2's fallback id; a null callback makes this a no-op.
     */
    private void deliverFallbackId() {
        String fallbackId = DeviceUtil2.getFallbackId();
        if (null != callback) {
            callback.onResult(fallbackId);
        }
    }


    /**
     * 获取oaid成功会返回在这里的回调
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier returns without calling back, so this path gives the caller no result.
        if (idSupplier == null) {
            return;
        }

        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        StringBuffer deviceIds = new StringBuffer();
        try {
            // StringBuffer.append turns a null oaid into the text "null", so the callback never
            // receives a null reference from here.
            deviceIds.append(oaid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ids = deviceIds.toString();
        if (null != callback) {
            callback.onResult(ids);
        }
    }

    /**
     * 获取OAID
     */
    public void fetchOaid(Context context) {
        long timeStart = System.currentTimeMillis();
        // The SDK result code decides the path. Four codes deliver the fallback id here, while
        // 1008614 and any unlisted code leave the result to OnSupport alone.
        int resultCode = initHelperSdk(context);
        long timeEnd = System.currentTimeMillis() - timeStart;
        // 以下返回码改用备用ID
        if (resultCode == 1008612) {
            deliverFallbackId();
        } else if (resultCode == 1008613) {
            deliverFallbackId();
        } else if (resultCode == 1008611) {
            deliverFallbackId();
        } else if (resultCode == 1008614) {
            // 不使用备用ID
        } else if (resultCode == 1008615) {
            deliverFallbackId();
        }

        String msg = "return value: " + String.valueOf(resultCode);
    }

    /**
     * Oaid获取回调
     */
    public interface OaidCallback {
        void onResult(@NonNull final String oaid);
    }
}
