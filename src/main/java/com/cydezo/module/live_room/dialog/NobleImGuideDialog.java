/*
 * Guide dialog made of a single TextView inflated from the guide layout. A tap closes it first and
 * then calls the optional listener. Subclasses change the text by overriding getGuideText, as
 * RoomChatGuideDialog does.
 */
package com.cydezo.module.live_room.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.cydezo.module_live_room.R;

/**
 * 贵族私信引导: tells nobles they can message the anchor; a tap closes it and tells the listener.
 */
public class NobleImGuideDialog extends DialogFragment {

    public interface GuideListener {
        void onGuideClick();
    }

    private GuideListener guideListener;

    public void setOnGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Hook that subclasses override to show a different string in the same layout.
     */
    @StringRes
    protected int getGuideText() {
        return R.string.module_live_room_noble_im_guide;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view must be a TextView, because it is cast to one here.
        TextView guide = (TextView) inflater.inflate(R.layout.module_live_room_dialog_guide, container, false);
        guide.setText(getGuideText());
        guide.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved
            // its state; the listener is called after that.
            dismissAllowingStateLoss();
            if (guideListener != null) {
                guideListener.onGuideClick();
            }
        });
        return guide;
    }
}
