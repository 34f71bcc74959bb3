/*
 * Builds a fixed alert dialog that states the live-cover rules. Its upload button calls the
 * listener given through setOnConfirmListener, and cancel only closes the dialog. The listener is
 * a plain field of this instance, so a fragment the system recreates has none until it is set
 * again, and confirming then does nothing.
 */
package com.cydezo.biz.anchor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the anchor what a live cover must be like before one is chosen; confirming goes on to
 * the choice of picture.
 */
public class AnchorCoverStandardDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener confirmListener;

    public static AnchorCoverStandardDialog newInstance() {
        return new AnchorCoverStandardDialog();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("直播封面规范")
                .setMessage("请上传本人清晰的正面照片，不得使用他人照片、网络图片、带有文字或二维码的图片。")
                .setPositiveButton("上传封面", (dialog, which) -> {
                    // With no listener set, the button just closes the dialog.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
