/*
 * Shows a title-less dialog at the bottom of the screen, with one checkbox for each weekday and a
 * confirm button under them. The caller seeds the chosen days with setSelectedWeek and then calls
 * build before showing, since build creates the views from that state. Each checkbox edits the
 * shared selected map as it is toggled. Confirm hands a copy of the map to the listener, or asks
 * the listener to warn when nothing is chosen. It dismisses the dialog itself only when no
 * listener is set.
 */
package com.cydezo.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks days of the week at the bottom of the screen. Days are keyed 1 (Monday) to 7 (Sunday),
 * with their names ("周一" ... "周日") as values; confirm hands the chosen days to the listener.
 */
public class WeekSettingDialog extends Dialog {

    public interface OnWeekSelectListener {
        void onClick(HashMap<Integer, String> map);

        /** Told instead of onClick when confirm is pressed with no day chosen. */
        void showToast();
    }

    private static final String[] NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Chosen days, keyed 1 to 7. After build the checkboxes write straight into this map, so it
     * matches whatever is ticked.
     */
    private final HashMap<Integer, String> selected = new HashMap<>();
    private OnWeekSelectListener listener;

    public WeekSettingDialog(Context context) {
        super(context);
    }

    /**
     * Copies the given days in rather than keeping the caller's map, and null just clears the
     * choice. Boxes read this only in build to set their first checked state, so call it before
     * build.
     */
    public WeekSettingDialog setSelectedWeek(Map<Integer, String> week) {
        selected.clear();
        if (week != null) {
            selected.putAll(week);
        }
        return this;
    }

    /** Lays out one checkable row a day, then the confirm button. */
    public WeekSettingDialog build() {
        // requestWindowFeature must run before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels. At density 3 this is 48 px at the sides, halved to 24 px above and
        // below.
        int pad = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        for (int i = 0; i < NAMES.length; i++) {
            // Day number for this row: index 0 gives 1 (Monday), through index 6 giving 7
            // (Sunday).
            final int day = i + 1;
            CheckBox box = new CheckBox(getContext());
            box.setText(NAMES[i]);
            box.setChecked(selected.containsKey(day));
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    selected.put(day, NAMES[day - 1]);
                } else {
                    selected.remove(day);
                }
            });
            root.addView(box);
        }
        Button ok = new Button(getContext());
        ok.setText("确定");
        // When a listener is set, confirm never dismisses the dialog, so the listener decides when
        // to close it.
        ok.setOnClickListener(v -> {
            if (listener != null && selected.isEmpty()) {
                listener.showToast();
            } else if (listener != null) {
                // Passes a copy, so later ticks in the still-open dialog do not change the map the
                // listener received.
                listener.onClick(new HashMap<>(selected));
            } else {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        this.listener = listener;
    }
}
