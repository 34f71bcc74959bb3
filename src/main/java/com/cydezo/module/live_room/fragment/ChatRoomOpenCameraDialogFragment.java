/*
 * A centered, fixed-size dialog with cancel and confirm buttons that forwards each click to an
 * OpenCameraListener set by the caller. onClick does not dismiss the dialog itself, so closing it
 * and acting on the choice are left to the listener.
 */
package com.cydezo.module.live_room.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

public class ChatRoomOpenCameraDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout cancelLayout;
    private LinearLayout confirmLayout;
    private OpenCameraListener listener;
    public static ChatRoomOpenCameraDialogFragment newInstance() {
        return new ChatRoomOpenCameraDialogFragment();
    }

    public void setListener(OpenCameraListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_open_camera;
    }

    @Override
    protected void initializeView(View view) {
        cancelLayout = view.findViewById(R.id.ll_cancel);
        confirmLayout = view.findViewById(R.id.ll_confirm);
        cancelLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
    }

    /**
     * Cancel calls the listener only if one is set, but confirm calls it directly, so setListener
     * must be called before the dialog can be confirmed.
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
     * Size and gravity are applied to the dialog's window in onStart, after super.onStart. This
     * gives a fixed 270 by 150 dp box, converted to pixels by DensityUtils2.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int width = DensityUtils2.dp2px(270.0F);
        int height = DensityUtils2.dp2px(150.0F);
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Implemented by the caller; both methods are invoked from onClick on the UI thread.
     */
    public interface OpenCameraListener{
        void onConfirm();
        void onCancel();
    }
}
