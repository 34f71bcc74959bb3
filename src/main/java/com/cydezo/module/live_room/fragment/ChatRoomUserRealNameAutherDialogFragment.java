/*
 * A centered, fixed-size dialog with cancel and confirm buttons that forwards each click to a
 * RealNameAutherListener set by the caller. onClick does not dismiss the dialog, so the listener
 * decides what happens next.
 */
package com.cydezo.module.live_room.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

public class ChatRoomUserRealNameAutherDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout cancelLayout;
    private LinearLayout confirmLayout;
    private RealNameAutherListener listener;
    public static ChatRoomUserRealNameAutherDialogFragment newInstance() {
        return new ChatRoomUserRealNameAutherDialogFragment();
    }

    public void setListener(RealNameAutherListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_user_real_name_auther;
    }

    @Override
    protected void initializeView(View view) {
        // Both buttons send their clicks to onClick below, which tells them apart by view id.
        cancelLayout = view.findViewById(R.id.ll_cancel);
        confirmLayout = view.findViewById(R.id.ll_confirm);
        cancelLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
    }

    /**
     * Cancel calls the listener only if one is set, but confirm calls it directly, so setListener
     * must come before the dialog can be confirmed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cancel) {
            if (listener!=null){
                listener.onCancel();
            }
        } else if (id == R.id.ll_confirm) {
            listener.onConfirm();
        }
    }

    /**
     * Applied to the window after super.onStart: 270 by 170 dp, converted to pixels by
     * DensityUtils2, taller than the camera dialog of the same width.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int width = DensityUtils2.dp2px(270.0F);
        int height = DensityUtils2.dp2px(170.0F);
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Implemented by the caller; both methods are invoked from onClick on the UI thread.
     */
    public interface RealNameAutherListener{
        void onConfirm();
        void onCancel();
    }
}
