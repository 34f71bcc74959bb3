/*
 * Base for pickers shown at the bottom of the screen. Subclasses supply the wheels in
 * makeCenterView and react in onSubmit or onCancel. This class builds a header with cancel and
 * submit buttons, an optional separator line, and the dialog around them. The first show builds
 * the content and the dialog, and later shows reuse them, so style setters and subclass state that
 * shape the views must be set before that first show. newWheel gives each subclass wheel the
 * shared text and line styling.
 */
package com.cydezo.lib.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.lib.util.DensityUtils2;

/**
 * A picker shown at the bottom of the screen: a header with cancel and submit, an optional line,
 * and the wheels that subclasses make. Submit and cancel close it and call onSubmit / onCancel.
 */
public abstract class WheelPicker {

    /**
     * Context for every view and for the dialog.
     */
    protected final Activity activity;
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF333333;
    protected boolean lineVisible = true;
    protected int lineColor = 0xFF83CDE6;
    /**
     * Items visible above and below the centre item on each wheel. WheelView raises it to at least
     * 1.
     */
    protected int offset = 2;
    protected boolean topLineVisible = true;
    protected int topLineColor = 0xFFDDDDDD;
    protected boolean cancelVisible = true;
    protected CharSequence cancelText = "取消";
    protected int cancelTextColor = Color.BLACK;
    protected CharSequence submitText = "确定";
    protected int submitTextColor = Color.BLACK;
    /**
     * Created on the first show and kept, so the views it holds are built only once.
     */
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
        this.textColorNormal = normalColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    @NonNull
    protected abstract View makeCenterView();

    protected void onSubmit() {
    }

    protected void onCancel() {
    }

    /**
     * Stacks the header, an optional one-pixel top line, the centre wheels and an optional footer.
     * Subclasses may override makeHeaderView or makeFooterView, and a null from either leaves that
     * slot out.
     */
    protected View makeContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        View header = makeHeaderView();
        if (header != null) {
            layout.addView(header);
        }
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        layout.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View footer = makeFooterView();
        if (footer != null) {
            layout.addView(footer);
        }
        return layout;
    }

    @Nullable
    protected View makeHeaderView() {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(44)));
        Button cancel = headerButton(cancelText, cancelTextColor, RelativeLayout.ALIGN_PARENT_LEFT);
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        // The dialog is dismissed before onCancel runs, so the callback sees the picker already
        // closing.
        cancel.setOnClickListener(v -> {
            dismiss();
            onCancel();
        });
        layout.addView(cancel);
        Button submit = headerButton(submitText, submitTextColor, RelativeLayout.ALIGN_PARENT_RIGHT);
        // Submit also closes first, then onSubmit reads the choice held in the subclass fields.
        submit.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
        layout.addView(submit);
        return layout;
    }

    private Button headerButton(CharSequence text, int color, int rule) {
        Button button = new Button(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule, RelativeLayout.TRUE);
        button.setLayoutParams(lp);
        // Colour 0 is fully transparent, so the buttons show as text only.
        button.setBackgroundColor(0);
        button.setTextSize(14);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    @Nullable
    protected View makeFooterView() {
        return null;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touching outside closes the dialog without calling onCancel, which runs only from
            // the cancel button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the white content visible; the
                // window is pinned to the bottom and stretched to full width.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        // False before the first show, when no dialog exists yet.
        return dialog != null && dialog.isShowing();
    }

    protected WheelView newWheel() {
        WheelView wheel = new WheelView(activity);
        // Zero width with weight 1 shares the row equally, so three wheels each take a third.
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheel.setTextSize(textSize);
        wheel.setTextColor(textColorNormal, textColorFocus);
        wheel.setLineVisible(lineVisible);
        wheel.setLineColor(lineColor);
        // Set here, before the subclass calls setItems, because setItems adds blank rows using the
        // offset in force at that time.
        wheel.setOffset(offset);
        return wheel;
    }
}
