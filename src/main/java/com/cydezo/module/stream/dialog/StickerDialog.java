package com.cydezo.module.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cydezo.module.stream.R;

/**
 * Bottom picker of the anchor's stickers. A tap marks the picked sticker and hands its view to the
 * listener, which reads the choice from the view id.
 */
public class StickerDialog extends Dialog {
    private static final int[] STICKER_IDS = {R.id.ll_sticker_rabbit, R.id.ll_sticker_blue, R.id.ll_sticker_school};
    private final int layoutId;
    private View.OnClickListener stickerClickListener;

    public StickerDialog(Context context, int layoutId) {
        super(context, R.style.dialog_base_bottom);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        for (int id : STICKER_IDS) {
            findViewById(id).setOnClickListener(v -> {
                hideAllSelected();
                v.setSelected(true);
                if (stickerClickListener != null) {
                    stickerClickListener.onClick(v);
                }
            });
        }
    }

    public void setOnStickerClickListener(View.OnClickListener listener) {
        this.stickerClickListener = listener;
    }

    /** Clears the mark of the picked sticker, e.g. once the sticker is taken off the screen. */
    public void hideAllSelected() {
        for (int id : STICKER_IDS) {
            View item = findViewById(id);
            if (item != null) {
                item.setSelected(false);
            }
        }
    }
}
