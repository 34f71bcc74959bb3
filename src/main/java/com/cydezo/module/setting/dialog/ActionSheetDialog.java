/*
 * Builds a bottom dialog in code. builder creates the dialog and its vertical white container, the
 * other calls add rows to that container, and show appends the cancel row and displays the dialog.
 * builder must run before any other method, since each of them uses the dialog or container it
 * creates. Items are numbered from 1 in the order they are added.
 */
package com.cydezo.module.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.lib.util.DensityUtils2;

/**
 * A sheet of choices at the bottom of the screen: an optional title, one row per item and a
 * cancel row. Tapping an item closes the sheet and tells that item's listener.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * Counts the items added so far and gives each item its 1-based number.
     */
    private int count;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height turns the window into a strip
            // along the lower edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        TextView view = row(title, Color.GRAY);
        // Inserting at index 0 keeps the title above the items, whether setTitle is called before
        // or after addSheetItem.
        content.addView(view, 0);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // The pre-increment numbers the first item 1 and the second 2; the title and cancel rows
        // get no number.
        final int which = ++count;
        // A null color falls back to Blue.
        TextView view = row(text, color == null ? SheetItemColor.Blue.color : color.color);
        view.setOnClickListener(v -> {
            // The dialog closes before the listener runs, and it still closes when the listener is
            // null.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        content.addView(view);
        return this;
    }

    public void show() {
        // The cancel row is added at show time so it comes last, after every item.
        TextView cancel = row("取消", SheetItemColor.Blue.color);
        cancel.setOnClickListener(v -> dialog.dismiss());
        content.addView(cancel);
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Each row fills the width and has a fixed height of DensityUtils2.dp2px(48).
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(48)));
        return view;
    }

    public enum SheetItemColor {
        Blue(0xFF037BFF), Red(0xFFFD4A2E);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
