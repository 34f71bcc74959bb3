/*
 * Shows the red packet message list inside a dialog by hosting a RedPacketMessageFragment in its
 * root_frame. Before the view is built, callers set the room id, an optional pending message and a
 * popup window. onViewCreated passes the first two to the fragment and wires its back and settings
 * buttons. While the dialog is registered on the default EventBus, a JumpRoomLuckyRedPacketEvent
 * of type 0 hides the fragment's rank and rules, dismisses the popup and closes the dialog.
 */
package com.sh.sc.luckyredpacket.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.lib.util.ScreenUtils;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.sh.sc.luckyredpacket.events.JumpRoomLuckyRedPacketEvent;
import com.sh.sc.luckyredpacket.fragments.RedPacketMessageFragment;
import com.dravavik.live.luckyredpacket.R;

import app.bradadex.popup.BradaDexPopupWindow;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 幸运红包消息列表
 */

public class RedPacketMessageDialog extends BaseDialogFragment {

    private RedPacketMessageFragment redPacketMessageFragment;

    private BradaDexPopupWindow mBradaDexWindow;
    private LuckyRedPacketMessageInfo packetMessage;
    private int mRid;

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutParamsHeight() {
        // Height follows screen width: a 1080-pixel-wide screen gives 1490 pixels, after the cast
        // truncates 1490.4.
        return (int) (ScreenUtils.getScreenWidth() * 1.38);
    }

    public static RedPacketMessageDialog newInstance() {
        return new RedPacketMessageDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    /**
     * Must be called before the view is created, because the message is handed over only in
     * onViewCreated.
     */
    public void setLiveRoomLuckyRpMsg(LuckyRedPacketMessageInfo msg) {
        packetMessage = msg;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rp_message_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRid is read only here, so setRoomId must come before the view is created; a later call
        // never reaches this fragment.
        redPacketMessageFragment = RedPacketMessageFragment.getInstance(true, mRid);
        if (packetMessage != null) {
            redPacketMessageFragment.setLiveRoomLuckyRpMsg(packetMessage);
            // Cleared after hand-off so that a recreated view does not apply the same message
            // again.
            packetMessage = null;
        }
        redPacketMessageFragment.setOnTopClickListener(new RedPacketMessageFragment.OnTopClickListener() {
            @Override
            public void onBack() {
                dismissAllowingStateLoss();
            }

            @Override
            public void onSetting() {
                // Opens the push settings screen by its router path.
                ARouter.getInstance().build("/luckyredpacket/push").navigation();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.root_frame, redPacketMessageFragment).commitAllowingStateLoss();

    }

    public void setRoomId(int rid) {
        mRid = rid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, so the handler no longer acts on the
        // fragment or the dialog.
        EventBus.getDefault().unregister(this);
    }

    public void setMWeekStarWindow(BradaDexPopupWindow popupWindow) {
        mBradaDexWindow = popupWindow;
    }

    /**
     * 由于跳直播间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpRoomLuckyRedPacketEvent jumpRoomLuckyRedPacketEvent) {
        if (jumpRoomLuckyRedPacketEvent == null) {
            return;
        }

        // Only type 0 triggers hiding; events of any other type are ignored here.
        if (jumpRoomLuckyRedPacketEvent.mType == 0) {
            hideSomeThings();
        }
    }

    /**
     * The null checks cover a call before onViewCreated or with no popup set; the dialog is
     * dismissed in every case.
     */
    public void hideSomeThings() {
        if (redPacketMessageFragment != null) {
            redPacketMessageFragment.hideRnakAndRules();
        }
        if (mBradaDexWindow != null) {
            mBradaDexWindow.dismiss();
        }
        dismissAllowingStateLoss();
    }


}
