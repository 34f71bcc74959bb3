package com.cydezo.module.live_room.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the activity's visible area and tells listeners when the soft keyboard opens or closes,
 * with its height.
 */
public class SoftKeyboardManager implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int height);
    }

    private final View rootView;
    private final boolean withStatusBar;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean visible;

    /**
     * @param withStatusBar true when the window shows the status bar, whose height is then not
     *                      counted as keyboard
     */
    public SoftKeyboardManager(FragmentActivity activity, boolean withStatusBar) {
        this.rootView = activity.getWindow().getDecorView();
        this.withStatusBar = withStatusBar;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listeners.clear();
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getHeight() - rect.bottom;
        if (!withStatusBar) {
            height += rect.top;
        }
        // Less than a fifth of the screen is taken as navigation or status bars, not a keyboard.
        boolean nowVisible = height > rootView.getHeight() / 5;
        if (nowVisible != visible) {
            visible = nowVisible;
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardChanged(visible, visible ? height : 0);
            }
        }
    }
}
