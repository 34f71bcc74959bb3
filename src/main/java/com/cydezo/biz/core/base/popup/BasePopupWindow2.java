/*
 * Base popup window that inflates a subclass layout, sizes and styles itself through overridable
 * hooks, and can listen for broadcast actions while shown. Both constructors that take arguments
 * run setupPopup at once, ending by handing the content view to initViews; the no-argument
 * constructor skips all of that. Actions are added with registerAction, made live with
 * startReceiving, and unregistered on dismiss.
 */
package com.cydezo.biz.core.base.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;

/**
 * Base PopupWindow to show popup by a specified anchor view(client maybe needn't provide).
 */
public abstract class BasePopupWindow2 extends PopupWindow implements View.OnClickListener, BroadcastListener, PopupWindow.OnDismissListener {
    protected Context context;
    protected View contentView;
    protected View anchorView;
    protected int popupFlags;
    private ListBroadCastReceiver receiver;

    protected BasePopupWindow2(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        // Runs from the constructor, so subclass overrides called during setup see the subclass's
        // own fields still at their default values.
        setupPopup(context);
    }

    protected BasePopupWindow2(Context context, View anchorView, int popupFlags) {
        this.context = context;
        this.anchorView = anchorView;
        this.popupFlags = popupFlags;
        setupPopup(context);
    }

    protected BasePopupWindow2() {
    }

    private void initReceiver() {
        receiver = ListBroadCastReceiver.create(getContext2(), this);
    }


    /**
     * Order matters here: the content view is set before sizing and styling, and initViews runs
     * last, so subclasses find their views already inflated and in place.
     */
    protected void setupPopup(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(getLayoutId(), null);

        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;

        setContentView(contentView);

        // The default isFullScreen is true, so the popup matches its parent in both directions
        // unless a subclass returns false to wrap its content.
        if (isFullScreen()) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setFocusable(true);
        setOutsideTouchable(shouldDismissOnOutsideTouch());
        setOnDismissListener(this);
        update();
        if (isBackgroundEnabled()) {
            setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        }

        // The default of -1 fails this test, which keeps the platform's default popup animation.
        if (getAnimationStyleRes() > 0) {
            setAnimationStyle(getAnimationStyleRes());
        }

        initViews(contentView);

    }

    /**
     * 需要定制 PopupWindow 背景色的，重写此方法
     *
     * @return
     */
    protected int getBackgroundColor() {

        // ARGB colour for the ColorDrawable background: the alpha byte 0x50 is 80 of 255, giving
        // translucent black.
        return 0x50000000;
    }

    /**
     * 设置动画
     *
     * @return 动画风格资源id
     */
    protected int getAnimationStyleRes() {
        return -1;
    }

    /**
     * 是否需要点击弹窗外部自动消失，默认为可点
     *
     * @return
     */
    protected boolean shouldDismissOnOutsideTouch() {
        return true;
    }

    /**
     * 弹窗背景是否可用
     *
     * @return
     */
    protected boolean isBackgroundEnabled() {
        return true;
    }

    /**
     * 窗口是否剪切到屏幕之内
     *
     * @return
     */
    protected boolean shouldClipToScreen() {
        return false;
    }

    /**
     * 是否填充满屏幕
     *
     * @return
     */
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 获取布局xml
     *
     * @return
     */
    protected abstract int getLayoutId();


    /**
     * 初始化布局中的控件,以及事件绑定等
     *
     * @param contentView
     */
    protected abstract void initViews(View contentView);

    protected View getRootView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected Context getContext2() {
        return getContentView().getContext();
    }

    /**
     * Falls back to 0 when no content view exists, because the lookup needs that view's resources.
     */
    protected int getColor2(int colorResId) {
        if (getContentView() != null) {
            return getContentView().getResources().getColor(colorResId);
        } else {
            return 0;
        }
    }
    /**
     * 显示在屏幕中心
     */
    public void showAtCenter() {
        // Posting through the anchor runs the show on its UI thread once the anchor's queue
        // reaches it; an Activity context that is finishing is skipped, while any other context
        // shows.
        anchorView.post(() -> {
            if (anchorView != null) {
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                    }
                } else {
                    showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
            }
        });

    }

    /**
     * Empty by default; subclasses override it to react to registered actions.
     */
    @Override

    public void onReceive(String action, Intent intent) {

    }

    /**
     * Creates the receiver on first use from the content view's context, then adds each action
     * name to it.
     */
    public void registerAction(String actionName) {
        if (receiver == null) {
            initReceiver();
        }
        receiver.addAction(actionName);
    }

    public void releaseReceiver() {
        if (receiver != null) {
            receiver.unregister();
        }
    }

    /**
     * Expects registerAction to have run first, so that a receiver exists.
     */
    public void startReceiving() {
        receiver.register();
    }

    /**
     * Each dismissal unregisters the receiver, so receiving stops along with the popup.
     */
    @Override
    public void onDismiss() {
        releaseReceiver();
    }

}
