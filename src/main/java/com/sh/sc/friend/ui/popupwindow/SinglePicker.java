/*
 * Builds a single-wheel popup over a copy of the given items. A SkillItemInfo is labelled by its
 * name and any other item by String.valueOf. The wheel writes the chosen index back, and
 * getSelectedItem returns that item, or null when the index is out of range.
 */
package com.sh.sc.friend.ui.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sh.sc.friend.model.SkillItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel over the given items (a skill shows its name).
 */
public class SinglePicker<T> extends WheelPopup {
    private final List<T> items = new ArrayList<>();
    private int selectedIndex;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Read when show builds the wheel. An out-of-range value is clamped on the wheel there, but
     * the stored index stays as given until the wheel turns.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public T getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    @Override
    protected View makeCenterView() {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(item instanceof SkillItemInfo ? ((SkillItemInfo) item).name : String.valueOf(item));
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(newWheel(names, selectedIndex, (picker, oldVal, newVal) -> selectedIndex = newVal));
        return layout;
    }
}
