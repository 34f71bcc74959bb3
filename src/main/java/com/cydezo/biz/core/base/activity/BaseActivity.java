/*
 * Deprecated activity base that passes every touch event to an analytics touch delegate before
 * normal dispatch, reports resume and pause to DogCat, and tracks whether the page lies between
 * onResume and onStop. It also lazily creates one RxPermissions per activity and offers short
 * helpers for view lookup and toasts.
 */
package com.cydezo.biz.core.base.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.LogUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.engine.ITouchEventDelegate;
import tv.fennevel.analytics.engine.TouchEventDelegate;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity implements ITouchEventDelegate {

    protected String TAG;
    private boolean pageIsResume = false;

    private RxPermissions rxPermissions;

    TouchEventDelegate mTouchEventDelegate;

    @Override
    public void dispatchTouch(MotionEvent ev) {
        // The delegate is created on the first touch rather than in onCreate.
        if (mTouchEventDelegate == null) {
            mTouchEventDelegate = new TouchEventDelegate(this);
        }
        mTouchEventDelegate.dispatchTouch(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Analytics sees the event even when normal dispatch below throws.
        dispatchTouch(ev);
        // An exception thrown while dispatching is logged and the event reported as consumed, so a
        // failing view handler does not crash the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            LogUtil.error("BaseActivity", e);
            return true;
        }
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Double-checked so concurrent callers share a single RxPermissions instance.
            synchronized (this) {
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
            }
        }
        return rxPermissions;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Activity的Tag
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        //更新页面状态为前台
        pageIsResume = true;
        super.onResume();
        DogCat.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DogCat.onActivityPause(this);
    }

    @Override
    protected void onStop() {
        // The flag stays true through onPause and is cleared only here, so a paused but still
        // visible page still counts as visible.
        pageIsResume = false;
        super.onStop();
    }

    /**
     * 检查页面是否是前台
     */
    public boolean isVisible() {
        return pageIsResume;
    }

    protected final <T extends View> T $(int id) {
        return findViewById(id);
    }

    protected final void showToast(CharSequence text) {
        ToastUtils.showNormal(this, text);
    }
}
