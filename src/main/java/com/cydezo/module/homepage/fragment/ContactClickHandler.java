/*
 * Handles taps in the recent-contacts list of ImMessageFragment. An avatar tap opens the contact's
 * user page unless the id is one of ten fixed ids. A row tap logs the id under tracking id 621,
 * raises the fragment's contactClicked flag, then either opens the likes-and-comments page for two
 * pairs of fixed ids or opens a P2P chat for every other id. The fragment's onPause and onResume
 * consume the flag to log the contact screen's view and leave.
 */
package com.cydezo.module.homepage.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

class ContactClickHandler implements RecentContactsFragment.ContactClickListener {
    /**
     * Owning fragment: it supplies the uuid for click events and the activity for chats, and
     * receives the contactClicked flag.
     */
    final ImMessageFragment messageFragment;

    ContactClickHandler(ImMessageFragment fragment) {
        messageFragment = fragment;
    }

    @Override
    public void onAvatarClick(RecentContact recent) {
        // Any of these ten ids skips navigation; every other id must parse as an int, since
        // parseInt throws on non-numeric text.
        if (!"15000021".equals(recent.getContactId()) && !"15000020".equals(recent.getContactId()) && !"15000015".equals(recent.getContactId()) && !"15000016".equals(recent.getContactId()) && !"15000002".equals(recent.getContactId()) && !"15000003".equals(recent.getContactId()) && !"15000010".equals(recent.getContactId()) && !"15000011".equals(recent.getContactId()) && !"104563".equals(recent.getContactId()) && !"1387568".equals(recent.getContactId())) {
            ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", Integer.parseInt(recent.getContactId()))
                    .navigation();
        }
    }

    @Override
    public void onItemClick(RecentContact recent) {
        DogCat.getInstance().trackById(621, trackEventModel -> {
            trackEventModel.evtname = recent.getContactId();
            return trackEventModel;
        });

        // Set before navigating so the pause caused by the new screen already sees it;
        // ImMessageFragment clears it in onResume.
        messageFragment.contactClicked = true;
        // This pair opens liketype 1 and logs received_comment with verify 18000_083; the next
        // pair differs only in liketype 0, received_support and 18000_082.
        if ("15000021".equals(recent.getContactId()) || "15000016".equals(recent.getContactId())) {
            ARouter.getInstance().build("/userpage/user/likeandcomments")
                    .withInt("UserPageActivity:liketype", 1)
                    .navigation();
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.type = "s";
            logEventModel.evid = 18000;
            logEventModel.evname = "user_analysis";
            logEventModel.new_flag = 1;
            logEventModel.extra = null;
            logEventModel.block = "private_letter";
            logEventModel.zone = "message_list";
            logEventModel.carrier = "received_comment";
            logEventModel.action = "click";
            logEventModel.verify = "18000_083";
            logEventModel.uuid = messageFragment.uuid;
            DogCat.getInstance().trackByEvent(logEventModel);
            // Only these two branches clear the unread count; the chat branch leaves it as is.
            NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
        } else if ("15000020".equals(recent.getContactId()) || "15000015".equals(recent.getContactId())) {
            ARouter.getInstance().build("/userpage/user/likeandcomments")
                    .withInt("UserPageActivity:liketype", 0)
                    .navigation();
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.type = "s";
            logEventModel.evid = 18000;
            logEventModel.evname = "user_analysis";
            logEventModel.new_flag = 1;
            logEventModel.extra = null;
            logEventModel.block = "private_letter";
            logEventModel.zone = "message_list";
            logEventModel.carrier = "received_support";
            logEventModel.action = "click";
            logEventModel.verify = "18000_082";
            logEventModel.uuid = messageFragment.uuid;
            DogCat.getInstance().trackByEvent(logEventModel);
            NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
        } else {
            // The other six ids blocked in onAvatarClick also land here, so a row tap on them
            // opens a chat.
            P2PMessageActivity.start(messageFragment.getActivity(), recent.getContactId(), UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()), null);
        }
    }
}
