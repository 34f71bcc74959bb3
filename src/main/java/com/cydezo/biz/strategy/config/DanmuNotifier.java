/*
 * Builds danmu broadcast intents and sends them through BroadcastSender. The two cash packet
 * methods send a NewDanmuSocketModel under the "BROAD_NEW_DANMU_MODEL" action.
 * broadcastLiveComment sends comment text under "BROAD_LIVE_SEND_COMMENT" and also posts it on the
 * default EventBus.
 */
package com.cydezo.biz.strategy.config;

import android.content.Intent;

import com.cydezo.biz.core.bean.TextEvent;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.NewDanmuSocketModel;

import la.shanggou.live.proto.gateway.CashPacketSend;

import org.greenrobot.eventbus.EventBus;

public class DanmuNotifier {

    public static void broadcastCashPacket(CashPacketSend message) {
        Intent intent;
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        // The notify type 20 and the level turned into a string are passed to systemNotify along
        // with the nickname.
        newDanmuSocketModel.systemNotify(20, String.valueOf(message.level), message.nickname);
        intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra(IntentKeys.intentNewDanmuModel, newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    public static void notifyCashPacketCode(CashPacketSend message) {
        Intent intent;
        NewDanmuSocketModel modelText = new NewDanmuSocketModel();
        modelText.systemNotify(21, String.valueOf(message.level), message.nickname);
        // Same as broadcastCashPacket except for notify type 21 and the packet code carried in
        // txt.
        modelText.txt = message.code;
        intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra(IntentKeys.intentNewDanmuModel, modelText);
        BroadcastSender.send(intent);
    }

    /**
     * 发送弹幕广播并发出事件
     */
    public static void broadcastLiveComment(String message) {
        Intent intent;
        // Receivers read the text from IntentKeys.liveComment and the two type values from
        // intentDanmuType and intentPlayerDanmuType.
        intent = new Intent("BROAD_LIVE_SEND_COMMENT");
        intent.putExtra(IntentKeys.liveComment, message);
        intent.putExtra(IntentKeys.intentDanmuType, 0);
        intent.putExtra(IntentKeys.intentPlayerDanmuType, 2);
        BroadcastSender.send(intent);

        // Posted after the broadcast, so EventBus subscribers get the same text as a TextEvent.
        EventBus.getDefault().post(new TextEvent(message));
    }
}
