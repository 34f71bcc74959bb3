/*
 * Play-entrance menu that lists PlayingEntranceBean items in the MenuListDialog grid and passes
 * taps to the listener. An extra button in the layout asks the listener to clear the gift value,
 * and that button is shown only while micOpen is true.
 */
package com.cydezo.module.live_room.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.bean.PlayingEntranceBean;

import java.util.List;

/**
 * The chat room's play entrances; while the user is on a mic it also offers clearing the gift
 * value.
 */
public class PlayingEntranceDialog extends MenuListDialog<PlayingEntranceBean> {

    public interface OnEntranceClickListener {
        void onEntranceClick(PlayingEntranceBean bean);

        void onClearGiftValue();
    }

    private OnEntranceClickListener listener;
    /**
     * Looked up after the base constructor has set the layout, so every layout passed in must
     * contain tv_clear_gift_value.
     */
    private final View clearGiftValue;

    public PlayingEntranceDialog(@NonNull Context context, @LayoutRes int layoutId, List<PlayingEntranceBean> entrances, boolean micOpen) {
        super(context, layoutId, entrances);
        clearGiftValue = findViewById(R.id.tv_clear_gift_value);
        // This button does not close the dialog; whether it closes after clearing is left to the
        // listener.
        clearGiftValue.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClearGiftValue();
            }
        });
        setMicOpen(micOpen);
    }

    public void setOnEntranceClickListener(OnEntranceClickListener listener) {
        this.listener = listener;
    }

    public void setMicOpen(boolean micOpen) {
        // Can be called again after construction to show or hide the button as the mic state
        // changes.
        clearGiftValue.setVisibility(micOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String nameOf(PlayingEntranceBean item) {
        return item.name;
    }

    @Override
    protected void onItemClick(PlayingEntranceBean item) {
        if (listener != null) {
            // Taps are ignored when no listener is set.
            listener.onEntranceClick(item);
        }
    }
}
