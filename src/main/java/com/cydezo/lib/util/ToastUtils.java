/*
 * Shows custom-layout toasts in two styles, normal and error, and drops a repeat of the same text
 * within two seconds of the last toast of that style. Every overload ends in showNormal, showError
 * or showNormalAtPosition taking a Context. These check the repeat rule on the calling thread,
 * then hand inflation and display to ThreadUtils.runOnUiThread. The last text and time per style
 * are static state shared by all callers, written only inside that task. Overloads without a
 * Context use AppContextHolder's context, and string ids are resolved through it.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ToastUtils {

    /**
     * Repeat window in milliseconds, measured with SystemClock.elapsedRealtime().
     */
    private static final long DUPLICATE_INTERVAL_MS = 2000;
    public static int TYPE_NORMAL = 1;
    public static int TYPE_ERROR = 2;
    /**
     * showNormalAtPosition only acts on this value; any other position keeps the toast's default
     * placement.
     */
    public static int POSITION_BOTTOM = 1;

    /**
     * 上次显示的toast文字
     */
    private static CharSequence lastNormalText;
    /**
     * The error counterpart of lastNormalText. It starts null, and cs.equals(null) is false, so
     * the first error toast always passes.
     */
    private static CharSequence lastErrorText;

    /**
     * Starts one past the window below zero, so even at elapsedRealtime 0 the difference is 2001
     * and the first toast of each style is never suppressed.
     */
    private static long lastNormalTime = -(DUPLICATE_INTERVAL_MS + 1);
    private static long lastErrorTime = -(DUPLICATE_INTERVAL_MS + 1);

    private ToastUtils() {
    }

    public static final void showNormal(@NonNull CharSequence cs, int duration) {
        showNormal(AppContextHolder.getContext(), cs, duration);
    }

    public static final void showError(@NonNull CharSequence cs, int duration) {
        showError(AppContextHolder.getContext(), cs, duration);
    }

    public static void showNormal(@StringRes int strId, int duration) {
        showNormal(AppContextHolder.getContext(), strId, duration);
    }

    public static void showError(@NonNull CharSequence cs) {
        showError(AppContextHolder.getContext(), cs, Toast.LENGTH_SHORT);
    }

    public static void showNormal(@NonNull CharSequence cs) {
        showNormal(AppContextHolder.getContext(), cs, Toast.LENGTH_SHORT);
    }

    public static void showError(@StringRes int strId) {
        showError(AppContextHolder.getContext(), strId, Toast.LENGTH_SHORT);
    }

    public static void showNormal(@StringRes int strId) {
        showNormal(AppContextHolder.getContext(), strId, Toast.LENGTH_SHORT);
    }

    public static void showError(@StringRes int strId, int duration) {
        showError(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(strId), duration);
    }

    public static void showNormal(@NonNull Context context, @NonNull CharSequence cs, int duration) {
        if (TextUtils.isEmpty(cs)) {
            return;
        }
        // Suppresses only the same text within the window. "Saved" shown at 10000 ms and requested
        // again at 11500 ms is dropped, but at 12000 ms it shows. The stored time is set when the
        // task runs, so the window counts from display.
        if (cs.equals(lastNormalText) && SystemClock.elapsedRealtime() - lastNormalTime < DUPLICATE_INTERVAL_MS) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {
            Context mContext = AppContextHolder.getContext();
            AppContextHolder.getContext().getResources();
            // Recording happens inside the task, on the UI thread, before the view is built.
            lastNormalText = cs;
            lastNormalTime = SystemClock.elapsedRealtime();
            // The layout is inflated with the application context and no parent, and its root is
            // cast directly, so toast_normal's root must be a TextView.
            TextView v = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.toast_normal, null, false);  // 未传parent，toast_normal根节点的lp不会生效
            v.setText(cs);
            // The Toast is built with the caller's context, while its view comes from the
            // application context.
            Toast toast = new Toast(context);
            int hcenter = Gravity.CENTER_HORIZONTAL;
            // Gravity.CENTER already includes horizontal centering. The 72dp vertical offset is
            // converted to pixels by DensityUtil.
            toast.setGravity(Gravity.CENTER|hcenter, 0, DensityUtil.dp2px(72.0F));
            toast.setDuration(duration);
            toast.setView(v);
            toast.show();
        });
    }

    public static void showError(@NonNull Context context, @NonNull CharSequence cs, int duration) {
        // Uses error-only state, so a normal and an error toast with the same text never suppress
        // each other.
        if (cs.equals(lastErrorText) && SystemClock.elapsedRealtime() - lastErrorTime < DUPLICATE_INTERVAL_MS) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {
            Context mContext = AppContextHolder.getContext();
            AppContextHolder.getContext().getResources();
            lastErrorText = cs;
            lastErrorTime = SystemClock.elapsedRealtime();
            TextView v = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.toast_error, null, false);  // 未传parent，toast_error根节点的lp不会生效
            v.setText(cs);
            Toast toast = new Toast(context);
            int hcenter = Gravity.CENTER_HORIZONTAL;
            toast.setGravity(Gravity.CENTER|hcenter, 0, DensityUtil.dp2px(72.0F));
            toast.setDuration(duration);
            toast.setView(v);
            toast.show();
        });
    }

    /**
     * y is passed straight to setGravity as a pixel offset from the bottom, and it is ignored
     * unless position is POSITION_BOTTOM.
     */
    public static void showNormalAtPosition(@NonNull Context context, int position, int y, @NonNull CharSequence cs, int duration) {
        if (TextUtils.isEmpty(cs)) {
            return;
        }
        if (cs.equals(lastNormalText) && SystemClock.elapsedRealtime() - lastNormalTime < DUPLICATE_INTERVAL_MS) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {
            Context mContext = AppContextHolder.getContext();
            lastNormalText = cs;
            lastNormalTime = SystemClock.elapsedRealtime();
            TextView v = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.toast_normal, null, false);  // 未传parent，toast_normal根节点的lp不会生效
            v.setText(cs);
            Toast toast = new Toast(context);

            if(position == POSITION_BOTTOM){
                toast.setGravity(Gravity.BOTTOM, 0, y);
            }
            toast.setDuration(duration);
            toast.setView(v);
            toast.show();
        });
    }



    public static void showError(@NonNull Context context, @NonNull CharSequence cs) {
        showError(context, cs, Toast.LENGTH_SHORT);
    }

    public static void showError(@NonNull Context context, @StringRes int strId) {
        showError(context, strId, Toast.LENGTH_SHORT);
    }

    public static void showError(@NonNull Context context, @StringRes int strId, int duration) {
        // The string id is resolved with AppContextHolder's resources on the calling thread, not
        // with the context passed in.
        showError(context, AppContextHolder.getContext().getResources().getString(strId), duration);
    }

    public static void showNormal(@NonNull Context context, @StringRes int strId, int duration) {
        showNormal(context, AppContextHolder.getContext().getResources().getString(strId), duration);
    }

    public static void showNormal(@NonNull Context context, @NonNull CharSequence cs) {
        showNormal(context, cs, Toast.LENGTH_SHORT);
    }

    public static void showNormalAtPosition(@NonNull Context context,int positon, int y,@NonNull CharSequence cs) {
        showNormalAtPosition(context,positon, y,cs, Toast.LENGTH_SHORT);
    }
    public static void showNormal(@NonNull Context context, @StringRes int strId) {
        showNormal(context, strId, Toast.LENGTH_SHORT);
    }

    /**
     * Shorthand for a short normal toast using the application context.
     */
    public static void show(@NonNull CharSequence cs) {
        showNormal(cs);
    }
}
