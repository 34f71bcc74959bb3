/*
 * Stand-in for skyline's ActionDialog (com.skyline.widget.dialog, not served): a bottom sheet with
 * an optional title, a list of actions and a cancel row; taps go to its OnEventListener.
 */
package com.skyline.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends Dialog {

    public interface OnEventListener {
        void onActionItemClick(ActionDialog dialog, ActionItem item, int position);

        void onCancelItemClick(ActionDialog dialog);
    }

    /** One action row; a warning action is shown in red. */
    public static class ActionItem {
        public final String text;
        public final boolean warning;

        public ActionItem(String text, boolean warning) {
            this.text = text;
            this.warning = warning;
        }
    }

    private final List<ActionItem> actions = new ArrayList<>();
    private CharSequence title;
    private OnEventListener listener;

    public ActionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void addAction(String text) {
        addAction(text, false);
    }

    public void addAction(String text, boolean warning) {
        actions.add(new ActionItem(text, warning));
    }

    public void setEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.topMargin = 1;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFEEEEEE);
        if (title != null) {
            TextView titleView = row(title.toString(), Color.GRAY);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(titleView);
        }
        for (int i = 0; i < actions.size(); i++) {
            final ActionItem item = actions.get(i);
            final int position = i;
            TextView view = row(item.text, item.warning ? Color.RED : 0xFF333333);
            view.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onActionItemClick(this, item, position);
                }
            });
            layout.addView(view);
        }
        TextView cancel = row("取消", 0xFF333333);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = 8;
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelItemClick(this);
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
