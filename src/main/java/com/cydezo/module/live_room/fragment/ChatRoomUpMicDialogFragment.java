/*
 * A centered, fixed-size dialog with refuse and accept buttons that forwards the choice to an
 * UpMicListener: refuse maps to onCancel and accept to onConfirm. onClick does not dismiss the
 * dialog, so the listener is expected to close it.
 */
package com.cydezo.module.live_room.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;
import com.sh.sc.friend.ui.common.BaseDialogFragment;

public class ChatRoomUpMicDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout refuseLayout;
    private LinearLayout acceptLayout;
    private UpMicListener listener;
    public static ChatRoomUpMicDialogFragment newInstance() {
        return new ChatRoomUpMicDialogFragment();
    }

    public void setListener(UpMicListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_room_up_mic;
    }

    @Override
    protected void initializeView(View view) {
        // Touches outside the dialog do not dismiss it, so it stays open until the caller closes
        // it or it is cancelled some other way.
        getDialog().setCanceledOnTouchOutside(false);
        refuseLayout = view.findViewById(R.id.ll_refuse);
        acceptLayout = view.findViewById(R.id.ll_accept);
        refuseLayout.setOnClickListener(this);
        acceptLayout.setOnClickListener(this);
    }

    /**
     * Refuse calls the listener only if one is set, but accept calls it directly, so setListener
     * must come before the dialog can be accepted.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_refuse) {
            if (listener!=null){
                listener.onCancel();
            }
        } else if (id == R.id.ll_accept) {
            listener.onConfirm();
        }
    }

    /**
     * Applied to the window after super.onStart: 300 by 150 dp, converted to pixels by
     * DensityUtils2, which is wider than the other two-button dialogs here.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int width = DensityUtils2.dp2px(300.0F);
        int height = DensityUtils2.dp2px(150.0F);
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Implemented by the caller; onCancel stands for refuse and onConfirm for accept.
     */
    public interface UpMicListener{
        void onConfirm();
        void onCancel();
    }
}
