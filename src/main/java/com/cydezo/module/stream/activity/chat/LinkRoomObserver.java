/*
 * Handles the server reply to starting a mic link with the user in roomInfo. Failures are logged,
 * shown to the user and reported under code 9019. On success the stream list is reordered and
 * handed to the activity's onLinkRoomChanged.
 */
package com.cydezo.module.stream.activity.chat;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.UserRankEvent;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.lib.util.LogUtil;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

class LinkRoomObserver extends ApiCallback<GeneralResponse<LinkRoomData>> {
    final ChatTakeActivity activity;
    final UserRankEvent roomInfo;

    LinkRoomObserver(ChatTakeActivity activity, BaseViewModel viewModel, UserRankEvent roomInfo) {
        super(viewModel);
        this.activity = activity;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onFail(Throwable throwable) {
        LogUtil.Logger.error(ChatTakeActivity.TAG, throwable);
        ErrorHandler.showErrorMessage(throwable, "连麦开启失败");
        ErrorReporter.getInstance().log(9019, "竖屏拉流 连麦开启失败", "TakeActivity $ createLink() " + throwable);
    }

    @Override
    public boolean onAssert(@NonNull GeneralResponse<LinkRoomData> response) {
        // Code 2035 shows the server's message in the forbid dialog and returns true without
        // calling the base check.
        if (2035 == response.code) {
            this.activity.showForbidDialog(response.message);
            return true;
        }
        return super.onAssert(response);
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<LinkRoomData> response) {
        this.activity.isKeyboardShown = false;
        // Attaches the linked user from roomInfo to the response data before that data is passed
        // on.
        response.data.user = roomInfo.user;
        if (this.activity.applicantsDialog != null) {
            User user = roomInfo.user;
            this.activity.applicantsDialog.onLinkStarted(user);
            this.activity.applicantsDialog.removeApplicant(user);
        }
        // own stream goes first, the other side second
        List<LinkRoomData.LinkSteamInfo> sortedSteamSids = new ArrayList<>();
        // The two placeholders make the list hold exactly two entries, and a slot with no matching
        // stream keeps default fields. Example: with current uid 3 and streams [{7,B},{3,A}], the
        // result is [{3,A},{7,B}]; if several other uids arrive, the last one fills slot 1.
        sortedSteamSids.add(new LinkRoomData.LinkSteamInfo());
        sortedSteamSids.add(new LinkRoomData.LinkSteamInfo());
        List<LinkRoomData.LinkSteamInfo> steamSids = response.data.streamSids;
        for (LinkRoomData.LinkSteamInfo info : steamSids) {
            if (info.uid == UserInfoCache.getUid()) {
                sortedSteamSids.get(0).uid = info.uid;
                sortedSteamSids.get(0).streamSid = info.streamSid;
            } else {
                sortedSteamSids.get(1).uid = info.uid;
                sortedSteamSids.get(1).streamSid = info.streamSid;
            }
        }
        // The list is refilled in place, so response.data keeps the same list object.
        steamSids.clear();
        steamSids.addAll(sortedSteamSids);
        this.activity.onLinkRoomChanged(response.data, true, this.roomInfo.count);
    }
}
