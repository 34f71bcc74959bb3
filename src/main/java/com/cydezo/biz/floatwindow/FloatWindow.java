/*
 * Manages one overlay view added through the system WindowManager. Callers configure it with
 * chained setters (view, size, position, gravity, touchability, listener) and then call show(),
 * which either makes a hidden view visible again or attaches it by a route chosen from the API
 * level and FloatSupportChecker. Attaching that needs permission goes through FloatActivity or
 * FloatSupportChecker, and success or failure reaches the PermissionCallback listener. The shown
 * and hidden flags record whether the view is attached and visible, attached but invisible, or
 * neither; update, hide, dismiss and updatePosition act only when shown is set.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    private final Context context;
    private boolean hidden = false;
    private final WindowManager.LayoutParams layoutParams;
    private PermissionCallback listener;
    private boolean shown = false;
    private boolean touchable = false;
    private View view;
    private final WindowManager windowManager;
    /**
     * Timestamps in milliseconds of the last press and release, compared on release to tell a
     * click from a drag.
     */
    long downTime = 0;
    long upTime = 0;

    public FloatWindow(Context context2) {
        this.context = context2;
        this.windowManager = (WindowManager) context2.getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        // 81 is BOTTOM | CENTER_HORIZONTAL, -2 is WRAP_CONTENT, format 1 is RGBA_8888, and flags
        // 40 is FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL, so the overlay takes no key focus and
        // touches outside it reach the windows behind.
        layoutParams2.gravity = 81;
        layoutParams2.width = -2;
        layoutParams2.height = -2;
        layoutParams2.format = 1;
        layoutParams2.flags = 40;
        layoutParams2.windowAnimations = 0;
    }

    /**
     * Dragging works on raw screen coordinates: each move adds the change since the previous event
     * to the window offset. The last position is stored even when not touchable, so enabling touch
     * mid-gesture does not make the window jump.
     */
    private void bindTouchListener() {
        getView().setOnTouchListener(new View.OnTouchListener() {
            private float deltaX;
            private float deltaY;
            private float lastRawX;
            private float lastRawY;
            private float rawX;
            private float rawY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Actions 0, 1 and 2 are down, up and move.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            this.rawX = motionEvent.getRawX();
                            this.rawY = motionEvent.getRawY();
                            this.deltaX = this.rawX - this.lastRawX;
                            this.deltaY = this.rawY - this.lastRawY;
                            if (FloatWindow.this.isTouchable()) {
                                FloatWindow.this.updatePosition(this.deltaX, this.deltaY);
                            }
                            this.lastRawX = this.rawX;
                            this.lastRawY = this.rawY;
                        }
                    } else {
                        // Example: a press at 1000 ms and a release at 1080 ms give 80, under the
                        // 100 ms limit, so listener.onClick fires; a longer drag never counts as a
                        // click.
                        FloatWindow.this.upTime = System.currentTimeMillis();
                        String str = "endTime:" + FloatWindow.this.upTime + "##startTime:" + FloatWindow.this.downTime + "##endTime - startTime:" + (FloatWindow.this.upTime - FloatWindow.this.downTime);
                        // a short press counts as a click
                        if (FloatWindow.this.upTime - FloatWindow.this.downTime < 100.0d && FloatWindow.this.listener != null) {
                            FloatWindow.this.listener.onClick();
                        }
                    }
                } else {
                    FloatWindow.this.downTime = System.currentTimeMillis();
                    this.lastRawX = motionEvent.getRawX();
                    this.lastRawY = motionEvent.getRawY();
                }
                // Returning false leaves the event to the view's own touch handling as well.
                return false;
            }
        });
    }

    /**
     * 2038 is TYPE_APPLICATION_OVERLAY, required from API 26; older releases use 2002, TYPE_PHONE.
     * The view is added only once FloatActivity reports permission.
     */
    private void addViewWithActivity() {
        if (Build.VERSION.SDK_INT >= 26) {
            this.layoutParams.type = 2038;
        } else {
            this.layoutParams.type = 2002;
        }
        FloatActivity.startWithCallback(this.context, new PropTrackEvent() {
            @Override
            public void onFailure() {
                if (FloatWindow.this.listener != null) {
                    FloatWindow.this.listener.onFailure();
                }
            }

            @Override
            public void onSuccess() {
                FloatWindow.this.windowManager.addView(FloatWindow.this.view, FloatWindow.this.layoutParams);
                FloatWindow.this.shown = true;
                if (FloatWindow.this.listener != null) {
                    FloatWindow.this.listener.onSuccess();
                }
            }
        });
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isTouchable() {
        return this.touchable;
    }

    public boolean isShown() {
        return this.shown;
    }

    /**
     * setView must be called first, since the touch listener is bound through getView(). The
     * listener is bound as soon as the add is requested, even while permission is still pending.
     */
    public void show() {
        if (this.hidden) {
            getView().setVisibility(0);
            this.shown = true;
            this.hidden = false;
            return;
        }
        addToWindow();
        bindTouchListener();
    }

    /**
     * Applies changed layout params only while attached and visible; changes made while hidden
     * take effect at the next update after show.
     */
    public void update() {
        FloatLogger.log("update");
        if (isShown()) {
            this.windowManager.updateViewLayout(this.view, this.layoutParams);
            this.shown = true;
        }
    }

    public FloatWindow setY(int i) {
        this.layoutParams.y = i;
        return this;
    }

    public void hide() {
        if (isShown()) {
            // 4 is INVISIBLE: the view stays attached, so show() restores it with 0 (VISIBLE)
            // without re-adding it or asking for permission again.
            getView().setVisibility(4);
            this.shown = false;
            this.hidden = true;
        }
    }

    /**
     * API 25 and up always go through FloatActivity. Below that, supported devices use
     * FloatActivity on API 23 and 24 and FloatSupportChecker's own request with TYPE_PHONE on
     * older ones; otherwise TYPE_TOAST (2005) is tried directly, and if adding throws, the view is
     * removed and the FloatActivity route is used.
     */
    public void addToWindow() {
        if (Build.VERSION.SDK_INT >= 25) {
            addViewWithActivity();
        } else if (FloatSupportChecker.isSupported()) {
            if (Build.VERSION.SDK_INT >= 23) {
                addViewWithActivity();
            } else {
                this.layoutParams.type = 2002;
                FloatSupportChecker.requestPermission(this.context, new PropTrackEvent() {
                    @Override
                    public void onFailure() {
                        if (FloatWindow.this.listener != null) {
                            FloatWindow.this.listener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        FloatWindow.this.windowManager.addView(FloatWindow.this.view, FloatWindow.this.layoutParams);
                        FloatWindow.this.shown = true;
                        if (FloatWindow.this.listener != null) {
                            FloatWindow.this.listener.onSuccess();
                        }
                    }
                });
            }
        } else {
            try {
                this.layoutParams.type = 2005;
                this.windowManager.addView(this.view, this.layoutParams);
                this.shown = true;
            } catch (Exception unused) {
                this.windowManager.removeView(this.view);
                FloatLogger.error("TYPE_TOAST 失败");
                addViewWithActivity();
            }
        }
    }

    public FloatWindow setListener(PermissionCallback permissionCallback) {
        this.listener = permissionCallback;
        return this;
    }

    public FloatWindow setPosition(int i, int i2) {
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        layoutParams2.x = i;
        layoutParams2.y = i2;
        return this;
    }

    public FloatWindow setTouchable(boolean z) {
        this.touchable = z;
        return this;
    }

    public FloatWindow setSize(int i, int i2) {
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        layoutParams2.width = i;
        layoutParams2.height = i2;
        return this;
    }

    public View getView() {
        return this.view;
    }

    /**
     * Unlike update(), this skips the shown check, so the view must already be attached.
     */
    public void updateY(int i) {
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        layoutParams2.y = i;
        this.windowManager.updateViewLayout(this.view, layoutParams2);
    }

    public FloatWindow setGravity(int i) {
        this.layoutParams.gravity = i;
        return this;
    }

    public FloatWindow setView(View view2) {
        this.view = view2;
        return this;
    }

    /**
     * hide() clears shown, so a hidden view is not removed by this call.
     */
    public void dismiss() {
        View view2 = this.view;
        if (view2 != null && isShown()) {
            this.windowManager.removeView(this.view);
            FloatLogger.log("dismiss");
            this.shown = false;
            this.hidden = false;
        }
    }

    public void updatePosition(float f, float f2) {
        if (isShown()) {
            FloatLogger.log("updateXY x:" + f + " y:" + f2);
            WindowManager.LayoutParams layoutParams2 = this.layoutParams;
            // Offsets are truncated to int on each move: x of 10 plus a delta of 3.7 gives 13, and
            // the 0.7 is lost.
            layoutParams2.x = (int) (((float) layoutParams2.x) + f);
            layoutParams2.y = (int) (((float) layoutParams2.y) + f2);
            this.windowManager.updateViewLayout(this.view, layoutParams2);
        }
    }
}
