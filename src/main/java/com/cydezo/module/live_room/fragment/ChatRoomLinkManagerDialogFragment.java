/*
 * Full-width bottom sheet, sized to its content, that swaps its child container between a
 * mic-application list and an on-mic list. The three room ids are stored in the fragment
 * arguments, read back in initializeView and passed to each tab's new fragment; the apply tab
 * opens first. The close-mic button dismisses the sheet and then notifies the listener.
 */
package com.cydezo.module.live_room.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cydezo.module_live_room.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

/**
 * 连麦管理: the host's mic applications and the users on mic, in two tabs, and closing the mics.
 */
public class ChatRoomLinkManagerDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private CloseMicListener listener;
    private String roomId;
    private String roomUid;
    private String zegoRoomId;

    /**
     * The ids go into arguments rather than fields so they survive the fragment being recreated;
     * any of them may be null and is passed on unchanged.
     */
    public static ChatRoomLinkManagerDialogFragment newInstance(String roomId, String roomUid, String zegoRoomId) {
        ChatRoomLinkManagerDialogFragment fragment = new ChatRoomLinkManagerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("roomUid", roomUid);
        bundle.putString("zegoRoomId", zegoRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(CloseMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_link_manager;
    }

    @Override
    protected void initializeView(View view) {
        Bundle bundle = getArguments();
        // Without arguments the ids stay null, and both tabs are built with nulls.
        if (bundle != null) {
            roomId = bundle.getString("roomId");
            roomUid = bundle.getString("roomUid");
            zegoRoomId = bundle.getString("zegoRoomId");
        }
        view.findViewById(R.id.tv_tab_apply).setOnClickListener(this);
        view.findViewById(R.id.tv_tab_on_mic).setOnClickListener(this);
        view.findViewById(R.id.tv_close_mic).setOnClickListener(this);
        showTab(ChatRoomMicApplyFragment.newInstance(roomId, roomUid));
    }

    private void showTab(Fragment fragment) {
        // replace drops the previous tab's fragment, so every tab click builds a fresh list.
        // Allowing state loss keeps a switch made after the state is saved from throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_link_manager, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_apply) {
            showTab(ChatRoomMicApplyFragment.newInstance(roomId, roomUid));
        } else if (id == R.id.tv_tab_on_mic) {
            showTab(ChatRoomMicListFragment.newInstance(roomId, roomUid, zegoRoomId));
        } else if (id == R.id.tv_close_mic) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCloseMic();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface CloseMicListener {
        void onCloseMic();
    }
}
