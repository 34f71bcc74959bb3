/*
 * Base for bottom picker dialogs built from NumberPicker wheels. Subclasses supply the wheel row
 * through makeCenterView and create each wheel with newWheel, which fills it through setItems. The
 * style setters only store values, which take effect the next time wheels are built or show runs.
 * show assembles the header, an optional one-pixel line and the wheel row into a vertical layout
 * and opens the dialog at the bottom of the screen. dismiss and isShowing pass through to that
 * same dialog.
 */
package com.sh.sc.friend.ui.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A bottom popup of wheels under the caller's header view, as the order page's pickers show it;
 * each wheel is a NumberPicker over the item texts.
 */
abstract class WheelPopup {
    protected final Activity activity;
    private final Dialog dialog;
    private View headerView;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int backgroundColor = Color.WHITE;
    private boolean topLineVisible = true;
    private int dividerColor = Color.LTGRAY;
    private int textSize;
    private int textColorFocus = Color.BLACK;
    protected boolean cycleDisable;

    WheelPopup(Activity activity) {
        this.activity = activity;
        // The single Dialog is created here, with its title bar removed, and reused by every call
        // to show.
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The row of wheels. */
    protected abstract View makeCenterView();

    protected NumberPicker newWheel(List<String> items, int index, NumberPicker.OnValueChangeListener listener) {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocks focus on the picker's inner edit field, so values are chosen by turning the wheel
        // rather than by typing.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setItems(wheel, items, index);
        wheel.setOnValueChangedListener(listener);
        // The text colour, text size and divider height setters exist only from Android 10 (API
        // 29). Older versions keep the platform look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorFocus);
            if (textSize > 0) {
                // textSize is stored in sp but setTextSize takes pixels, so it is scaled: 16sp at
                // a scaledDensity of 3 becomes 48px.
                wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
            }
            wheel.setSelectionDividerHeight(1);
        }
        return wheel;
    }

    protected void setItems(NumberPicker wheel, List<String> items, int index) {
        // NumberPicker needs at least one value, so an empty list shows one blank entry with a
        // range of 0 to 0.
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // The old displayed values are cleared before the range changes. This way the new range
        // and the new array are set without the previous array, which may be a different length,
        // still in place.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // Clamps the index into range: -1 selects the first value, and 9 over five values selects
        // the last.
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
        // Read on each setItems call, so setCycleDisable has to come before the wheels are built.
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setTopLineVisible(boolean visible) {
        this.topLineVisible = visible;
    }

    /** The wheels always show one item above and below the selection. */
    public void setOffset(int offset) {
    }

    public void setTextSizeAutoFit(boolean autoFit) {
    }

    public void setHasRadian(boolean hasRadian) {
    }

    /** Sizes in sp; the wheels draw every item at the selected size. */
    public void setTextSize(int normalSize, int focusSize) {
        this.textSize = focusSize;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
    }

    public void setTextBold(boolean normalBold, boolean focusBold) {
    }

    public void setDividerRatio(float ratio) {
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (headerView != null) {
            // A header reused across show calls is still attached to the previous layout, and a
            // view can have only one parent, so it is detached first.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            layout.addView(headerView);
        }
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(dividerColor);
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The wheel row takes whatever height is left after the header and the line.
        layout.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setGravity(Gravity.BOTTOM);
            // The height defaults to wrap content; a pixel value from setHeight fixes the sheet
            // height instead.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
