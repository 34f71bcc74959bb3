/*
 * Shows a two-item list and passes the tap to the listener given through setOnPicChoiceListener:
 * the first item goes to onAlbumClick, the second to onPhotographClick. Cancel only closes the
 * dialog. The listener lives only in this instance, so after the system recreates the fragment a
 * tap does nothing until the listener is set again.
 */
package com.cydezo.biz.anchor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether the cover picture comes from the album or from the camera.
 */
public class PicChoiceTypeDialog extends DialogFragment {

    public interface OnPicChoiceListener {
        void onAlbumClick();

        void onPhotographClick();
    }

    private OnPicChoiceListener choiceListener;

    public static PicChoiceTypeDialog newInstance() {
        return new PicChoiceTypeDialog();
    }

    public void setOnPicChoiceListener(OnPicChoiceListener listener) {
        this.choiceListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{"从相册选择", "拍照"}, (dialog, which) -> {
                    if (choiceListener == null) {
                        return;
                    }
                    // Index 0 is the album item; any other index, here only 1, is the camera.
                    if (which == 0) {
                        choiceListener.onAlbumClick();
                    } else {
                        choiceListener.onPhotographClick();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
