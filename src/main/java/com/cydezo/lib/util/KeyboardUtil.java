/*
 * Shows and hides the soft keyboard through the InputMethodManager of the view's own context.
 * Showing first makes the view focusable and focused, because the input method serves the focused
 * view. Hiding needs only a window token, so any view of the window will do; the Activity overload
 * relies on this and falls back to the decor view. The remaining methods forward to these two
 * paths.
 */
package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void show(View view) {
        showKeyboard(view);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    /**
     * Runs later through the view's message queue, and the view is held until then. A null view
     * does nothing.
     */
    public static void showSoftInput(final View view, long delayMillis) {
        if (view != null) {
            view.postDelayed(() -> showKeyboard(view), delayMillis);
        }
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    /**
     * context is not used; the view's own context is.
     */
    public static void hideKeyboard(Context context, View view) {
        hideKeyboard(view);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** The keyboard counts as shown when it covers more than a quarter of the root view. */
    public static boolean isSoftInputVisible(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        // Example: a root height of 2000 with a visible bottom of 1400 leaves 600 px covered,
        // which is above 2000/4 = 500, so the result is true. A 100 px bar alone stays under the
        // threshold.
        return height - visible.bottom > height / 4;
    }

    public static boolean isKeyboardShown(View rootView) {
        return isSoftInputVisible(rootView);
    }

    /** Lets the window resize for the keyboard. */
    public static void attach(Activity activity) {
        activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
