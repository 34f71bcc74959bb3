/*
 * Deprecated DialogFragment base that, on each start, styles its window as a full-width,
 * bottom-anchored panel with a white background, no dimming and the BottomToTopAnim animation.
 * Each of these values comes from an overridable getter. It also collects Rx subscriptions so they
 * end with the view.
 */
package com.cydezo.biz.core.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.ThreadUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 弹出窗口DialogFragment基类
 */
@Deprecated
public class BaseDialogFragment extends AppCompatDialogFragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Created once per fragment and cleared, not disposed, in onDestroyView, so subscriptions
     * added after the view is recreated are still accepted.
     */
    protected CompositeDisposable mDisposable;

    public BaseDialogFragment() {
        mDisposable = new CompositeDisposable();
    }

    protected void add(Disposable disposable) {
        mDisposable.add(disposable);
    }

    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.WHITE);
    }

    protected final Window getWindow() {
        return getDialog().getWindow();
    }

    protected int getWindowAnimationId() {
        return R.style.BottomToTopAnim;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDisposable.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        settingWindow();
    }

    protected final void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs inline; from any other thread it is handed to
        // ThreadUtils.runOnUiThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Reapplied on every onStart, so an overridden getter takes effect on the next start; the
     * dialog and its window must exist by then.
     */
    protected void settingWindow() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(getBackgroundDrawable());
        window.setWindowAnimations(getWindowAnimationId());
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.width = getLayoutParamsWidth();
        params.height = getLayoutParamsHeight();
        params.gravity = getLayoutGravity();
        window.setAttributes(params);


    }

    protected int getLayoutGravity() {
        // CENTER is CENTER_VERTICAL|CENTER_HORIZONTAL (0x11); OR-ing in BOTTOM (0x50) gives 0x51,
        // which places the window at the bottom, centered horizontally.
        return Gravity.CENTER | Gravity.BOTTOM;
    }

    protected int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
