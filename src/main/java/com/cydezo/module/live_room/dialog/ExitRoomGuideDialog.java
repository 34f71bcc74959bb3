/*
 * Shows a full-screen, transparent guide over the room that neither the back key nor an outside
 * tap can close. A looping animation moves a finger image up and down, and touching that image or
 * tapping the text dismisses the guide and calls the exit listener.
 */
package com.cydezo.module.live_room.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.module_live_room.R;

public class ExitRoomGuideDialog extends DialogFragment implements View.OnClickListener {
    private TextView closeTextView;
    private OnExitListener dismissListener;
    private ImageView finderImage;
    private ObjectAnimator mObjectAnimator;

    @Override
    public void onClick(View v) {
        // Dismisses before notifying. If no listener is set, only the callback is skipped.
        if (v.getId() == R.id.ikonw_tv) {
            dismiss();
            if (dismissListener != null){
                dismissListener.onExit();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made title-less, edge to edge, undimmed and transparent, so only the
        // inflated layout shows over the room.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.0f;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key, both its down and up events, means the guide can
                    // only be left through its own views.
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        View rootView = inflater.inflate(R.layout.dialog_exitroom_guid, container, false);
        finderImage = (ImageView) rootView.findViewById(R.id.finder);
        // Translation in pixels runs through -80, 0, 80, 0, -80, with keyframes evenly spaced over
        // each 2000 ms cycle. Ending where it starts lets RESTART loop without a jump.
        mObjectAnimator = ObjectAnimator.ofFloat(finderImage,"translationY",new float[]{-80f,0,80f,0,-80f});
        mObjectAnimator.setDuration(2000);
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimator.start();
        // Any touch event on the finger closes the guide, not only a full click, and the event is
        // consumed.
        finderImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                dismissListener.onExit();
                return true;
            }
        });

        closeTextView = (TextView) rootView.findViewById(R.id.ikonw_tv);
        closeTextView.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public void setDismissListener(OnExitListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnExitListener {
        void onExit();
    }
}
