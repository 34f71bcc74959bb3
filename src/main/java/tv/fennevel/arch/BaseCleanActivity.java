/*
 * Base activity that inflates the layout from getLayoutId in onCreate and then runs init, which
 * sets a light status bar and calls initView. Every touch first goes to a lazily created
 * TouchEventDelegate. After that, a single registered view can get a one-shot callback for a tap
 * outside it, and that tap can optionally be swallowed. onStart hooks one pre-draw callback onto
 * the content root, and onStop calls onFinish only when the activity is finishing. isActive is
 * true from onResume until onStop.
 */
package tv.fennevel.arch;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.StatusBarUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.engine.ITouchEventDelegate;
import tv.fennevel.analytics.engine.TouchEventDelegate;

public abstract class BaseCleanActivity extends AppCompatActivity implements ITouchEventDelegate {
    private TouchEventDelegate mTouchEventDelegate;
    /**
     * One-shot callback for a tap outside mInsideView; both are cleared together after it fires.
     */
    private Executable mOnOutsideClickListener;
    private View mInsideView;
    /**
     * When set, the outside tap that fires the callback is consumed instead of reaching the views.
     */
    private boolean mNeedIntercept;
    private RxPermissions rxPermissions;
    /**
     * Set in onResume and cleared in onStop, so it stays true while the activity is only paused.
     */
    private boolean isActive;

    @Override
    public void dispatchTouch(MotionEvent event) {
        if (mTouchEventDelegate == null) {
            mTouchEventDelegate = new TouchEventDelegate(this);
        }
        mTouchEventDelegate.dispatchTouch(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        dispatchTouch(event);
        // Only ACTION_DOWN counts, and only while the watched view is shown; moves and ups pass
        // through untouched.
        if (mInsideView != null && mOnOutsideClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN && mInsideView.isShown()) {
            boolean isOutside;
            int left, top, right, bottom;
            int[] location = {0, 0};
            // The view's bounds are taken in window coordinates and compared with the event's x
            // and y.
            mInsideView.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            bottom = top + mInsideView.getHeight();
            right = left + mInsideView.getWidth();
            // Bounds are exclusive: with the view at (100, 200) sized 50 by 40, a tap at x 150 or
            // at y 200 counts as outside.
            isOutside = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
            if (isOutside) {
                mOnOutsideClickListener.execute();
                // Clearing both makes the callback fire at most once per setOnOutsideClickListener
                // call.
                mInsideView = null;
                mOnOutsideClickListener = null;
                if (mNeedIntercept) {
                    mNeedIntercept = false;
                    // Returning true here keeps this down event from reaching any view.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Creates the RxPermissions helper on first use, locking on the activity so concurrent first
     * calls share one instance.
     */
    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            synchronized (this) {
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
            }
        }
        return rxPermissions;
    }

    /**
     * 初始方法
     */
    protected void init() {
        // ControllerActivity replaces this method without calling it, so there the status bar step
        // does not run from here.
        setLightStatusBarForDevice();
        initView();
    }

    protected abstract int getLayoutId();

    /**
     * 获取activity引用上下文
     *
     * @param <T> Activity类型
     * @return 上下文
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity() {
        // Unchecked cast: the caller's inferred type must match the real class, or a
        // ClassCastException is thrown where the result is used.
        return (T) this;
    }

    /**
     * 获取BaseActivity引用
     *
     * @param <T> BaseActivity
     * @return BaseActivity
     */
    public <T extends BaseCleanActivity> T getBaseActivity() {
        return (T) this;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getContext() {
        return this;
    }

    protected abstract void initView();

    public boolean isActive() {
        return isActive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so initView can find its views.
        setContentView(getLayoutId());
        init();
    }

    /**
     * activity在设置完成布局后回调此方法
     */
    protected void onContentViewPreDraw() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu.size() > 0) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem != null) {
                    Drawable drawable = menuItem.getIcon();
                    if (drawable != null) {
                        // mutate gives this icon its own state, so the tint does not spread to
                        // other users of the same drawable.
                        drawable.mutate();
                        drawable.setColorFilter(ContextCompat.getColor(this, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Called from onStop only when the activity is finishing; the default does nothing.
     */
    protected void onFinish() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        DogCat.onActivityPause(this);
        com.ss.android.common.applog.AppLog.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.onActivityResume(this);
        com.ss.android.common.applog.AppLog.onResume(this);
        isActive = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Window window = getWindow();
        if (null != window) {
            View view = window.getDecorView();
            if (null != view) {
                view = view.findViewById(android.R.id.content);
                if (null != view) {
                    // When the layout is set through setContentView, this child is the root of
                    // that layout.
                    final View child = ((ViewGroup) view).getChildAt(0);
                    if (null != child) {
                        ViewTreeObserver viewTreeObserver = child.getViewTreeObserver();
                        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself, so onContentViewPreDraw runs once
                                // per onStart, at the next draw; returning true lets that draw go
                                // ahead.
                                child.getViewTreeObserver().removeOnPreDrawListener(this);
                                onContentViewPreDraw();
                                return true;
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            onFinish();
        }
        isActive = false;
    }

    /**
     * 将状态栏文字内容改成深色
     */
    protected void setLightStatusBarForDevice() {
        StatusBarUtil.setLightStatusBar(this);
    }

    /**
     * Registering again replaces any earlier view and callback; the callback fires on the next
     * outside ACTION_DOWN while the view is shown.
     */
    public void setOnOutsideClickListener(View view, boolean needIntercept, Executable executable) {
        mInsideView = view;
        mOnOutsideClickListener = executable;
        mNeedIntercept = needIntercept;
    }
}
