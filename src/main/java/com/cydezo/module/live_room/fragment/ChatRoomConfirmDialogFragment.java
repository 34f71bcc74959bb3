/*
 * Base for the room's yes/no dialogs: a subclass supplies the message string resource and the
 * confirm action, and may replace the cancel action, which by default dismisses. The base inflates
 * the shared confirm layout, fills in the message, sends both button areas to one click handler
 * and, on start, centres the window at a fixed 270 by 150 dp.
 */
package com.cydezo.module.live_room.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

/**
 * A centred chat-room question with cancel and confirm.
 */
abstract class ChatRoomConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @StringRes
    protected abstract int getMessage();

    protected abstract void onConfirm();

    protected void onCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_confirm;
    }

    @Override
    protected void initializeView(View view) {
        ((TextView) view.findViewById(R.id.tv_confirm_message)).setText(getMessage());
        view.findViewById(R.id.ll_cancel).setOnClickListener(this);
        view.findViewById(R.id.ll_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two button areas get this listener, so any id other than confirm is the cancel
        // area and goes to onCancel.
        if (v.getId() == R.id.ll_confirm) {
            onConfirm();
        } else {
            onCancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(DensityUtils2.dp2px(270.0F), DensityUtils2.dp2px(150.0F));
    }
}
