/*
 * Declares the callbacks a live-streaming page host receives. They cover loading and network
 * errors, stream start, stop and data updates, room info, and closing and close details. They also
 * cover room events: gifts, lotteries, noble lists and members, trumpets, notices, user entries,
 * follows, fan counts, rank changes and the danmu level. The interface fixes no order among these
 * calls.
 */
package com.cydezo.module.stream.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.trumpet.TrumpetModel;
import com.sh.sc.session.model.LiveCloseInfo;
import com.sh.sc.session.model.NobleBean;
import com.sh.sc.session.model.PushStreamModel;
import com.sh.sc.session.model.RoomInfoModel;

import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomLotStart;

public interface StreamView extends PageHost {

    void hideLoading();

    void onNetworkError();

    void updateStreamData(LiveStreamData data);

    void showCloseDialog(LiveCloseInfo liveEndInfoModel);

    /**
     * 房间抽奖
     */
    void showRoomLot(RoomLotStart roomLotStart);

    /**
     * 贵族列表
     */
    void showNobleList(NobleListNotifyNew nobleListNotify);

    /**
     * A notice arrives as its type, sender, uid and text, plus an x and y location passed as ints.
     */
    void showNotice(int type, String sender, String uid, String content, int xLoc, int yLoc);

    /**
     * 礼物通知
     */
    void showGiftNotify(GiftNotify giftNotify);

    void showUserEnter(int enterType, String nickname, int level);

    void showPushStream(PushStreamModel pushStreamModel);

    void showRoomInfo(RoomInfoModel roomInfoModel);

    void showCloseInfo(LiveCloseInfo liveEndInfoModel);

    void onRoomClosed();
    /**
     * 关注
     */
    void updateUserFollow(User user, boolean follow);

    /**
     * 礼物板
     */
    void showSlidGift(SlidGiftModel giftModel);

    /**
     * 喇叭
     */
    void showTrumpet(TrumpetModel notifyEntity);

    void updateFans(int ccount);

    void setDanmuLevel(int level);

    void showToast2(String msg);

    void onStreamStart();

    void onStreamStop();

    /**
     * Both the previous rank and the new rank are passed, so the implementer can show the change
     * between them.
     */
    void showRankChange(int beforeRank, int afterRank);

    /**
     * Turns gift handling on the page on or off.
     */
    void setGiftEnabled(boolean b);

    void showNobleMembers(List<NobleBean.ListBean> members);

}
