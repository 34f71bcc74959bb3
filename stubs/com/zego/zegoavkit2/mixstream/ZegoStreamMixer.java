/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): the stream mixing service; tasks are answered as on success.
 */
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

public class ZegoStreamMixer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoMixStreamExCallback callback;

    public void setMixStreamExCallback(IZegoMixStreamExCallback callback) {
        this.callback = callback;
    }

    /** Accepts the task; the callback then reports success, as the service does. */
    public boolean mixStreamEx(final ZegoMixStreamConfig config, final String mixStreamID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    ZegoMixStreamResultEx result = new ZegoMixStreamResultEx();
                    result.outputList = config.outputList;
                    callback.onMixStreamExConfigUpdate(0, mixStreamID, result);
                }
            }
        });
        return true;
    }
}
