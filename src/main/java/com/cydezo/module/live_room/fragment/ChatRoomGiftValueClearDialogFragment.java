/*
 * Confirm dialog for clearing gift values, with its own layout rather than the shared confirm
 * base, but centred at the same fixed 270 by 150 dp. Confirm is passed to the listener when one is
 * set; cancel, or confirm with no listener, dismisses the dialog.
 */
package com.cydezo.module.live_room.fragment;

import android.view.Gravity;
import android.view.View;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

/**
 * Confirm dialog for clearing the gift values of the mic seats.
 */
public class ChatRoomGiftValueClearDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private GiftValueClearListener listener;

    public static ChatRoomGiftValueClearDialogFragment newInstance() {
        return new ChatRoomGiftValueClearDialogFragment();
    }

    public void setListener(GiftValueClearListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_gift_value_clear;
    }

    @Override
    protected void initializeView(View view) {
        // Nothing here sets the message, so the text comes from the layout itself.
        view.findViewById(R.id.ll_cancel).setOnClickListener(this);
        view.findViewById(R.id.ll_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A confirm tap with a listener set does not dismiss here, so the dialog stays shown
        // unless the listener closes it.
        if (v.getId() == R.id.ll_confirm && listener != null) {
            listener.onConfirm();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(DensityUtils2.dp2px(270.0F), DensityUtils2.dp2px(150.0F));
    }

    public interface GiftValueClearListener {
        void onConfirm();
    }
}
