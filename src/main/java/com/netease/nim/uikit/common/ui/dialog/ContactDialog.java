/*
 * Dialog fragment listing recent conversations. It hosts a RecentContactsFragment in a frame sized
 * to about half the screen, sends taps on a few fixed contact ids to the likes-and-comments page,
 * and opens an ImMessageDialog for any other conversation. On view creation it also asks the NIM
 * SDK for recent contacts and fetches profiles for the P2P ones. On each resume it queries the
 * message hosting state, keeps it in open and shows it beside the title, whose tap opens the
 * message settings page. setLiveInfo has to run before the view is created, because the list
 * fragment receives liveInfo at that point.
 */
package com.netease.nim.uikit.common.ui.dialog;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.server.ApiServiceQM;
import com.netease.nim.uikit.contact.core.item.LiveInfo;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.nim.R;
import com.sh.sc.session.model.MessageHostingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class ContactDialog extends BaseDialogFragment {

    /**
     * Created anew in each onViewCreated with the current liveInfo; the ignore-unread button also
     * reads it to mark every conversation read.
     */
    private RecentContactsFragment fragment;
    /**
     * Null until setLiveInfo runs; while null, the list fragment gets null, the user-from type
     * becomes undef and the chat dialog receives no room id.
     */
    private LiveInfo liveInfo;
    private TextView messageTitle;
    private TextView mMsgSwtich;
    private LinearLayout mLLMsgTitle;

    /**
     * Last non-null hosting state string returned by the server, passed unchanged to the settings
     * page; null until a hosting call succeeds with a state.
     */
    private String open;

    /**
     * Sets the list frame's height to half of the screen height minus the status bar, then
     * subtracts 48dp. Example: a 2340px screen with a 100px status bar at density 3 gives (2340 -
     * 100) / 2 - 144 = 976px. The cast requires the frame's parent to be a LinearLayout.
     */
    private void adjustMsgPanelHeight(View layout) {
        if (layout == null) {
            return;
        }
        FrameLayout frameLayout = layout.findViewById(R.id.frameLayout);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParam.height = (ScreenUtils.getScreenHeight() - getStatusBarHeight(layout.getContext())) / 2 - DensityUtils2.dp2px(48.0F);
        frameLayout.setLayoutParams(layoutParam);
    }

    /**
     * Looks up the framework's status_bar_height dimension by name in the "android" package and
     * returns it in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls ensureLoggedIn before the view exists, ahead of the NIM queries made in
        // onViewCreated.
        NimLoginUtil.getInstance().ensureLoggedIn();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_dialog_room, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label picks up changes made on the settings page once the
        // user returns; results are observed on the main thread because the callback updates
        // views.
        ApiFactory.create(ApiServiceQM.class).hosting().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<MessageHostingBean>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<MessageHostingBean> baseEntity) {
                // A missing body or state leaves open and the label exactly as they were.
                if (baseEntity.data == null || baseEntity.data.open == null) return;
                open = baseEntity.data.open;
                Spannable.Builder builder = new Spannable.Builder(getActivity());
                // "0" and "1" make the title tappable with an off or on label; "-1" clears the
                // label and blocks taps; any other value only updates open.
                switch (baseEntity.data.open) {
                    case "0":
                        mLLMsgTitle.setClickable(true);
                        mMsgSwtich.setText("(关)");
                        break;
                    case "1":
                        mLLMsgTitle.setClickable(true);
                        mMsgSwtich.setText("(开)");
                        break;
                    case "-1":
                        mLLMsgTitle.setClickable(false);
                        mMsgSwtich.setText("");
                        break;
                }
            }

        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads recent sessions asynchronously and asks UserService to fetch profiles for P2P
        // contacts only, so their names and avatars can be shown; failure and exception callbacks
        // do nothing.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> param) {
                List<String> accounts = new ArrayList<>();
                for (RecentContact recentContact : param) {
                    if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                        accounts.add(recentContact.getContactId());
                    }
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

        // Built before the listeners below are attached, using whatever liveInfo holds at this
        // moment.
        fragment = RecentContactsFragment.newInstance(liveInfo);

        view.findViewById(R.id.ignore_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.markAllReaded();
                }
            }
        });
        fragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onItemClick(final RecentContact recent) {
                if (recent == null) {
                    return;
                }
                // These two ids open the likes-and-comments page with liketype 1, record a click
                // event and clear that session's unread count instead of opening a chat.
                if ("15000021".equals(recent.getContactId())
                        || "15000016".equals(recent.getContactId())) {
                    ARouter.getInstance().build("/userpage/user/likeandcomments")
                            .withInt("UserPageActivity:liketype", 1)
                            .navigation();
                    LogEventModel event = new LogEventModel();
                    event.type = "s";
                    event.evid = 18000;
                    event.evname = "user_analysis";
                    event.new_flag = 1;
                    event.extra = null;
                    event.block = "private_letter";
                    event.zone = "message_list";
                    event.carrier = "received_comment";
                    event.action = "click";
                    event.verify = "18000_083";
                    DogCat.getInstance().trackByEvent(event);
                    NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
                } else if ("15000020".equals(recent.getContactId())
                        || "15000015".equals(recent.getContactId())) {
                    ARouter.getInstance().build("/userpage/user/likeandcomments")
                            .withInt("UserPageActivity:liketype", 0)
                            .navigation();
                    LogEventModel event = new LogEventModel();
                    event.type = "s";
                    event.evid = 18000;
                    event.evname = "user_analysis";
                    event.new_flag = 1;
                    event.extra = null;
                    event.block = "private_letter";
                    event.zone = "message_list";
                    event.carrier = "received_support";
                    event.action = "click";
                    event.verify = "18000_082";
                    DogCat.getInstance().trackByEvent(event);
                    NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
                } else {
                    Logger.log("ContactDialog", "onItemClick:" + recent, new Object[0]);
                    // The live info's playerType sets where the chat was started from: 2 gives
                    // liveroom, 4 gives chatroom, and any other value or no live info gives undef.
                    if (liveInfo != null && liveInfo.playerType == 2) {
                        StrategyConfig.getInstance().userFromType = UserFromTypeEnum.liveroom;
                    } else if(liveInfo != null && liveInfo.playerType == 4) {
                        StrategyConfig.getInstance().userFromType = UserFromTypeEnum.chatroom;
                    }else {
                        StrategyConfig.getInstance().userFromType = UserFromTypeEnum.undef;
                    }
                    // 回话
                    ImMessageDialog imMessageDialog = ImMessageDialog.newInstance(recent.getContactId(), UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType())
                            , recent.getSessionType(),false);
                    // The chat receives a room id, taken from liveInfo.uid, only when live info
                    // was set.
                    if (liveInfo != null)
                        imMessageDialog.setRoomId(liveInfo.uid);
                    // Shown through the child fragment manager, which nests it under this dialog.
                    imMessageDialog.show(getChildFragmentManager(), "");
                }
            }

            @Override
            public void onAvatarClick(RecentContact recent) {
                // 头像，系统账号不打开个人主页
                    if (!"15000021".equals(recent.getContactId())
                        && !"15000020".equals(recent.getContactId())
                        && !"15000015".equals(recent.getContactId())
                        && !"15000016".equals(recent.getContactId())
                        && !"15000002".equals(recent.getContactId())
                        && !"15000003".equals(recent.getContactId())
                        && !"15000010".equals(recent.getContactId())
                        && !"15000011".equals(recent.getContactId())
                        && !"104563".equals(recent.getContactId())
                        && !"1387568".equals(recent.getContactId())) {
                    ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(recent.getContactId())).navigation();
                }
            }
        });

        // The frame is sized before the list fragment is placed into it.
        adjustMsgPanelHeight(view);

        // 开始时替换
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        }

        messageTitle = view.findViewById(R.id.message_title);
        mMsgSwtich = view.findViewById(R.id.txt_switch);
        mLLMsgTitle = view.findViewById(R.id.ll_msg_title);

        // Opens the message settings page with the last known open value and the top_side_in enter
        // animation.
        mLLMsgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/homepage/messageSetting")
                        .withString("message_setting_open", open)
                        .withTransition(R.anim.top_side_in, 0)
                        .navigation(getActivity());
            }
        });
        // setOnClickListener makes the view clickable, so this turns tapping off again until
        // onResume receives state "0" or "1".
        mLLMsgTitle.setClickable(false);
    }

    /**
     * Stores a fresh LiveInfo built from the arguments and replaces any earlier one; it reaches
     * the list and the click handling only if it is called before onViewCreated runs.
     */
    public void setLiveInfo(int uid, String nickname,String avator, int gender,int level,int playerType) {
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.uid = uid;
        liveInfo.nickname = nickname;
        liveInfo.avator = avator;
        liveInfo.gender = gender;
        liveInfo.level = level;
        liveInfo.playerType = playerType;
        this.liveInfo = liveInfo;
    }
}
