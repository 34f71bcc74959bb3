/*
 * Shows the claim result for one red packet in a dialog. getInstance stores the message info
 * string in the arguments Bundle and onCreate reads it back. onViewCreated passes the string to an
 * RPReceiveResultFragment placed in root_frame, flags it as live-room mode and sets its top click
 * to close the dialog.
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
import com.sh.sc.luckyredpacket.fragments.RPReceiveResultFragment;
import com.dravavik.live.luckyredpacket.R;

/**
 * 幸运红包领取结果页
 */

public class RedPacketReceiveResultDialog extends BaseDialogFragment {

    /**
     * Argument key shared by getInstance and onCreate; both must use it for the string to arrive.
     */
    public static final String S_RP_MESSAGE_INFO = "s_rp_message_info";
    private String sRpMessageInfo;

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutParamsHeight() {
        // Uses the same width-based height as the message dialog: 1.38 times the screen width.
        return (int) (ScreenUtils.getScreenWidth() * 1.38);
    }

    public static RedPacketReceiveResultDialog getInstance(String messageInfoJson) {
        Bundle bundle = new Bundle();
        // Kept in the arguments rather than a field so the string survives the system recreating
        // the fragment.
        bundle.putString(S_RP_MESSAGE_INFO, messageInfoJson);
        RedPacketReceiveResultDialog dialog = new RedPacketReceiveResultDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, sRpMessageInfo stays null and is still passed to the fragment.
        if (getArguments() != null) {
            this.sRpMessageInfo = getArguments().getString(S_RP_MESSAGE_INFO);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_rp_receive_result_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RPReceiveResultFragment rpReceiveResultFragment = RPReceiveResultFragment.getInstance(sRpMessageInfo);
        rpReceiveResultFragment.isLiveRoom(true);
        rpReceiveResultFragment.setOnTopClickListener(() -> dismissAllowingStateLoss());
        // commitAllowingStateLoss lets the child commit go through even after state is saved,
        // though the change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.root_frame, rpReceiveResultFragment).commitAllowingStateLoss();
    }
}
