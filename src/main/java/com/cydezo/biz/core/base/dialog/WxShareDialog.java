/*
 * Full-screen transparent dialog fragment that offers one share action for a bitmap set by the
 * caller. setShareBitmap must be called before the share icon is tapped. The icon then dismisses
 * the dialog and passes a copy of the bitmap to WeChatShare, while the close button and the
 * background view only dismiss.
 */
package com.cydezo.biz.core.base.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.url.WeChatShare;

public class WxShareDialog extends DialogFragment implements View.OnClickListener {
    private ImageView wxShareIcon;
    private TextView closeButton;
    private View backgroundView;

    private Bitmap shareBitmap;

    public void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_wx_share) {
            // Taps are ignored, and the dialog stays open, when no bitmap is set or when it has
            // been recycled.
            if (shareBitmap == null || shareBitmap.isRecycled()) {
                return;
            }
            dismiss();
            // The share receives an immutable ARGB_8888 copy, so later changes to shareBitmap, or
            // recycling it, do not reach the shared image.
            Bitmap copy = shareBitmap.copy(Bitmap.Config.ARGB_8888, false);
            WeChatShare.shareBitmap(getActivity(), copy);
        } else if (v.getId() == R.id.tv_share_close) {
            this.dismiss();
        } else if (v.getId() == R.id.view_share_bg) {
            this.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_wx_share, container, false);
        wxShareIcon = (ImageView) root.findViewById(R.id.iv_wx_share);
        closeButton = (TextView) root.findViewById(R.id.tv_share_close);
        backgroundView = root.findViewById(R.id.view_share_bg);

        wxShareIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backgroundView.setOnClickListener(this);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // These window settings are applied in onStart, when the dialog window exists. The window
        // fills the screen with no dim and a transparent background, so only the inflated layout
        // is visible, including the background view that dismisses on tap.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomToTopAnim);  //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
    }
}
