/*
 * Handles the server reply to a link request made for a UserRankEvent. On failure it logs the
 * error, shows a message and reports it under code 9019. Response code 2035 opens the activity's
 * forbid dialog instead of the default check. On success it clears hasRandom, attaches the event's
 * user to the data and updates any open applicants dialog. It then puts the stream list in a fixed
 * order and hands the data and the event count to handleLinkRoom.
 */
package com.cydezo.module.stream.activity;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.UserRankEvent;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.lib.util.Logger;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

class CreateLinkObserver extends ApiCallback<GeneralResponse<LinkRoomData>> {

    final TakeActivity activity;
    final UserRankEvent event;

    CreateLinkObserver(TakeActivity activity, BaseViewModel viewModel, UserRankEvent event) {
        super(viewModel);
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onFail(Throwable t) {
        Logger.error(TakeActivity.TAG, t);
        ErrorHandler.showErrorMessage(t, "连麦开启失败");
        ErrorReporter.getInstance().log(9019, "竖屏拉流 连麦开启失败",
                "TakeActivity $ createLink() " + t);
    }

    @Override
    public boolean onAssert(@NonNull GeneralResponse<LinkRoomData> response) {
        // For code 2035 the server message goes to the forbid dialog, and the method returns true
        // without calling super.onAssert.
        if (2035 == response.code) {
            activity.showLinkForbidDialog(response.message);
            return true;
        }
        return super.onAssert(response);
    }

    @Override
    public void onSuccess(@NonNull GeneralResponse<LinkRoomData> response) {
        activity.hasRandom = false;
        response.data.user = event.user;
        if (activity.applicantsDialog != null) {
            User linkUser = event.user;
            activity.applicantsDialog.onLinkStarted(linkUser);
            activity.applicantsDialog.removeApplicant(linkUser);
        }
        /*
         * 判断正确的顺序
         */
        List<LinkRoomData.LinkSteamInfo> list = new ArrayList<>();
        // Two slots are made: index 0 takes the entry whose uid matches the current user, and
        // index 1 takes any other entry. If several entries are not the user's, the last one wins.
        // Example: with own uid 5, the list [{uid 7}, {uid 5}] becomes [{5}, {7}].
        list.add(new LinkRoomData.LinkSteamInfo());
        list.add(new LinkRoomData.LinkSteamInfo());
        List<LinkRoomData.LinkSteamInfo> streamSids = response.data.streamSids;
        for (LinkRoomData.LinkSteamInfo info : streamSids) {
            if (info.uid == UserInfoCache.getUid()) {
                list.get(0).uid = info.uid;
                list.get(0).streamSid = info.streamSid;
            } else {
                list.get(1).uid = info.uid;
                list.get(1).streamSid = info.streamSid;
            }
        }
        // The list is refilled in place, so response.data always carries exactly two entries to
        // handleLinkRoom. A slot with no matching server entry keeps the default values of a new
        // LinkSteamInfo.
        streamSids.clear();
        streamSids.addAll(list);
        activity.handleLinkRoom(response.data, true, event.count);
    }
}
