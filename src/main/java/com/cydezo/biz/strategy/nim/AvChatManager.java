/*
 * Forwards voice-call actions to the AvChatService found by ARouter at
 * "/avchat/tujiAvChatService". It does so for setting the account, starting an outgoing audio call
 * and reporting in-call actions. The manager is a lazily created singleton published with
 * compare-and-set. Each method looks the service up again on every call and silently does nothing
 * when the route yields no service. The public inCall flag is not read or written by the methods
 * here.
 */
package com.cydezo.biz.strategy.nim;

import android.content.Context;

import com.cydezo.biz.core.base.service.AvChatService;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 语音通话管理
 *
 */
public class AvChatManager {

    private static final AtomicReference<AvChatManager> INSTANCE_REF = new AtomicReference<>();
    public boolean inCall = false;

    private AvChatManager() {

    }

    public static AvChatManager getInstance() {
        AvChatManager avChatManager;
        // Lock-free creation: if two threads race, compareAndSet lets only one instance be stored.
        // The loser's object is discarded and the loop runs again, returning the stored instance.
        do {
            avChatManager = INSTANCE_REF.get();
            if (avChatManager != null) {
                return avChatManager;
            }
            avChatManager = new AvChatManager();
        } while (!INSTANCE_REF.compareAndSet(null, avChatManager));
        return avChatManager;
    }

    public void setAccount(String account) {
        // The service is resolved per call rather than cached, so a service registered later is
        // still picked up.
        AvChatService avChatService = (AvChatService) ARouter.getInstance().build("/avchat/tujiAvChatService").navigation();
        if (avChatService != null) {
            avChatService.setAccount(account);
        }
    }

    public void startAudioCall(Context context, int uid, int source) {
        AvChatService avChatService = (AvChatService) ARouter.getInstance().build("/avchat/tujiAvChatService").navigation();
        if (avChatService != null) {
            avChatService.audioCallAccount(context, uid, source);
        }
    }

    public void notifyAudioInCall(int uid, String action) {
        AvChatService avChatService = (AvChatService) ARouter.getInstance().build("/avchat/tujiAvChatService").navigation();
        if (avChatService != null) {
            avChatService.audioInCall(uid, action);
        }
    }
}
