/*
 * CoordinatorLayout behavior that shows or hides every child of the parent when the user touches
 * empty space, with a fade transition and optional listeners. applyVisibility applies the visible
 * flag and then inverts it, so the flag holds the state the next toggle will set. With autoHide,
 * showing the children schedules a 5 second timer that toggles them hidden again. The timer, the
 * hide flag and the stored parent are shared between the touch, layout and public entry points.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.cydezo.lib.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 点击空白处切换子view的可见性，可自动隐藏
 */
public class TouchVisibilityBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Set by the first layout or touch; setVisible refuses to run until then.
     */
    private CoordinatorLayout parent;

    private Disposable timer;

    /**
     * Set to true by cancelTimer or by the first auto-hide firing, and never set back to false in
     * this class. It stops onLayoutChild from starting its initial timer.
     */
    private boolean hide;

    private List<VisibilityListener> listeners;

    //默认渐变动画
    private Transition transition = new Fade();

    private boolean visible;

    //是否自动隐藏
    private boolean autoHide;

    /**
     * 取消自动隐藏计时
     */
    private void cancelTimer() {
        //标志为已隐藏
        if (!hide) {
            // Marks the initial layout-time hide as done, so later layout passes do not start it
            // again.
            hide = true;
        }
        if (timer!=null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    /**
     * 主动设置可见性
     */
    public void setVisible(boolean visible) {
        if (parent == null) {
            Logger.warn("Ops~ do not invoke it before layout children, fuck you~ gay~");
            return;
        }
        // The flag is set to the requested state before applyVisibility applies it and then
        // inverts it.
        this.visible = visible;
        cancelTimer();
        applyVisibility(parent);
    }


    @Override
    public void onDetachedFromLayoutParams() {
        cancelTimer();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        this.parent = parent;
        if (autoHide && !hide) {
            // While hide is false, each layout pass starts a 5 second timer that hides the
            // children if nothing has toggled them meanwhile.
            timer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong->{
                    if (!visible && !hide) {
                        hide = true;
                        applyVisibility(parent);
                    }
                });
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        this.parent = parent;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        //本次触摸点击子控件，不作处理
        boolean handled = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // isPointInChildBounds uses each child's laid-out bounds, so gone children do not
            // count as hit.
            if (parent.isPointInChildBounds(view, x, y)) {
                handled = true;
                break;
            }
        }
        //按在空白处时切换可见性
        if (!handled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelTimer();
            applyVisibility(parent);
        }

        return super.onTouchEvent(parent, child, ev);
    }

    public TouchVisibilityBehavior() {

    }

    public TouchVisibilityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TouchVisibilityBehavior setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public TouchVisibilityBehavior addListener(VisibilityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public void restartHideTimer() {
        cancelTimer();
        // Uses the stored parent, so it expects a layout or touch to have happened first.
        scheduleHide(parent);
    }

    /**
     * 切换子view的可见性
     */
    private void applyVisibility(CoordinatorLayout parent) {
        if (listeners != null && listeners.size() > 0) {
            for (VisibilityListener listener : listeners) {
                listener.onVisibilityChanged(visible);
            }
        }
        // Must come before the visibility changes so the transition captures the start state and
        // animates to the new one.
        TransitionManager.beginDelayedTransition(parent, transition);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (visible) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
        //反置
        visible = !visible;
        // After the inversion, !visible means the children were just shown, so the hide timer is
        // restarted. Hiding schedules nothing.
        if (autoHide && !visible) {
            cancelTimer();
            scheduleHide(parent);
        }
    }

    /**
     * 设置切换动画
     */
    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 5秒后隐藏
     */
    private void scheduleHide(CoordinatorLayout parent) {
        timer = Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong->{
                // The toggle only runs if the children are still shown, so a manual hide before
                // the 5 seconds elapse is not reversed.
                if (!visible) {
                    applyVisibility(parent);
                }
            });
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
