/*
 * SDK init hook that starts the QbSdk X5 web environment with the given Context.
 */
package cn.com.norvarex.keep;

import android.content.Context;

import cn.com.norvarex.common.interf.ISdkInit;
import cn.com.norvarex.common.utils.NorvarexLog;

import com.tencent.smtt.sdk.QbSdk;

public class MallSDKImpl implements ISdkInit {
    @Override
    public void init(Context context) {
        NorvarexLog.i("--预加载x5内核");
        // A null callback is passed, so the caller is not told when or whether setup finished.
        QbSdk.initX5Environment(context, null);
    }
}
