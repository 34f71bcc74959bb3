/*
 * A small centred dialog that shows a rotating loading icon. Each constructor keeps the activity,
 * inflates the layout and loads the rotation animation before the dialog is created. startLoading
 * starts the rotation and shows the dialog, and dismiss stops the rotation before closing.
 * onCreate sizes the window as a square at 10% of the screen's longer side.
 */
package com.cydezo.module.login.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.cydezo.module.login.R;

public class LoadingDialog2 extends Dialog {
    private Activity mActivity;
    private ImageView mLoadingIcon;
    private Animation mAnimation;
    private Window mWindow;

    public LoadingDialog2(@NonNull Activity context) {
        super(context);
        mActivity = context;
        initView();
    }

    public LoadingDialog2(@NonNull Activity context, boolean cancelable,
                          @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = context;
        initView();
    }

    public LoadingDialog2(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        mActivity = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent, so the layout's root size attributes are not applied; the
        // window size is set in onCreate instead.
        View view = inflater.inflate(R.layout.dialog_loading_layout, null);
        mLoadingIcon = view.findViewById(R.id.icon_loading);
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.loading_rotate);
        setContentView(view);
    }

    /**
     * Any exception thrown while starting the animation or showing the dialog is swallowed, so the
     * caller gets no signal if show fails.
     */
    public void startLoading() {
        try {
            if (mLoadingIcon != null) {
                mLoadingIcon.startAnimation(mAnimation);
            }
            show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        // Stops the rotation on the hidden icon; the next startLoading restarts it.
        if (mLoadingIcon != null) {
            mLoadingIcon.clearAnimation();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        mWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams params = mWindow.getAttributes();
        // The longer side is used so the size is the same in portrait and landscape. Example: a
        // 1080×2340 screen gives 2340 × 0.10 = 234 px for both width and height.
        params.width = (int) (Math.max(metrics.heightPixels, metrics.widthPixels) * 0.10F);
        params.height = (int) (Math.max(metrics.heightPixels, metrics.widthPixels) * 0.10F);

        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(params);
        mWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_loading);

        // The back key can cancel the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
