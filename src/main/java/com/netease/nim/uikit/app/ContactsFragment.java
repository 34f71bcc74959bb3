/*
 * Hosts the recent-chats list. The fragment's own layout supplies a button that marks every
 * conversation as read and a frame that receives a child RecentContactsFragment. The child is
 * created and attached each time the view is created. Its avatar and item click callbacks are
 * installed but do nothing, so tapping a conversation has no effect from here. The back-press
 * listener is only stored.
 */
package com.netease.nim.uikit.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.cydezo.module.nim.R;

/**
 * 最近聊天列表
 */

public class ContactsFragment extends TFragment {

    /**
     * Created in onViewCreated. The click handlers below reach it through this field.
     */
    private RecentContactsFragment fragment;
    /**
     * Set by setOnBackPressedListener; nothing in this class reads it.
     */
    private OnBackPressedListener onBackPressedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new child instance is made for every view creation, so the list state does not carry
        // over when the view is rebuilt.
        fragment = new RecentContactsFragment();
        // Assumes the inflated layout contains this id. The click is forwarded to the child list,
        // which does the marking.
        findView(R.id.ignore_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.markAllReaded();
            }
        });
        // The listener must be set before the transaction below so the child has it once it is
        // attached; both callbacks are left empty on purpose.
        fragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            @Override
            public void onAvatarClick(RecentContact recent) {

            }

            @Override
            public void onItemClick(RecentContact item) {

            }
        });
        // replace rather than add, so a rebuilt view never stacks a second list in the frame.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * Callback type for the stored listener field.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
