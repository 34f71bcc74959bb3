/*
 * Builds a three-wheel popup of day, hour and minute items on top of WheelPopup. Callers fill the
 * three lists and the starting indexes before show, which calls makeCenterView to build the wheels
 * from each item's String.valueOf text. Each wheel then writes its current index back into a
 * field, and the getters return the items at those indexes. Only the day wheel notifies the
 * listener, and only the hour wheel is kept, so setHoursItems can refresh it while the popup is
 * open.
 */
package com.sh.sc.friend.ui.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Three wheels: day, hour and minute of a service time. Turning the day wheel tells the listener,
 * which may swap the hours for that day.
 */
public class DataPicker<T> extends WheelPopup {

    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }

    /**
     * Each setter copies into these lists, so later changes to the caller's list do not reach the
     * picker.
     */
    private final List<T> dayItems = new ArrayList<>();
    private final List<T> hourItems = new ArrayList<>();
    private final List<T> minuteItems = new ArrayList<>();
    private int selectedDayItemIndex;
    private int selectedHourItemIndex;
    private int selectedMinuteItemIndex;
    private OnWheelListener<T> onWheelListener;
    /**
     * Null until makeCenterView runs. It is kept so that setHoursItems can replace the hours on
     * screen.
     */
    private NumberPicker hourWheel;

    public DataPicker(Activity activity) {
        super(activity);
    }

    public void setDayItems(List<T> items) {
        replace(dayItems, items);
    }

    public void setHoursItems(List<T> items) {
        replace(hourItems, items);
        // Keeps the hour index inside the new list. For example, if index 20 of 24 hours was
        // selected and the new day offers 10 hours, the selection falls back to 0.
        if (selectedHourItemIndex >= hourItems.size()) {
            selectedHourItemIndex = 0;
        }
        if (hourWheel != null) {
            setItems(hourWheel, texts(hourItems), selectedHourItemIndex);
        }
    }

    public void setMinuteItems(List<T> items) {
        replace(minuteItems, items);
    }

    /**
     * Only stores the indexes. The wheels read them when makeCenterView builds them, so this must
     * be called before show.
     */
    public void setSelectedIndex(int day, int hour, int minute) {
        selectedDayItemIndex = day;
        selectedHourItemIndex = hour;
        selectedMinuteItemIndex = minute;
    }

    public void setOnWheelListener(OnWheelListener<T> listener) {
        this.onWheelListener = listener;
    }

    public int getSelectedDayItemIndex() {
        return selectedDayItemIndex;
    }

    /**
     * Returns null when the index falls outside the list, for instance when no items were set.
     */
    public T getSelectedItem1() {
        return itemAt(dayItems, selectedDayItemIndex);
    }

    public T getSelectedItem2() {
        return itemAt(hourItems, selectedHourItemIndex);
    }

    public T getSelectedItem3() {
        return itemAt(minuteItems, selectedMinuteItemIndex);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        // A day change reports the new index and its item, so the listener can call setHoursItems
        // with that day's hours.
        layout.addView(newWheel(texts(dayItems), selectedDayItemIndex, (picker, oldVal, newVal) -> {
            selectedDayItemIndex = newVal;
            if (onWheelListener != null) {
                onWheelListener.onWheeled(newVal, itemAt(dayItems, newVal));
            }
        }));
        hourWheel = newWheel(texts(hourItems), selectedHourItemIndex, (picker, oldVal, newVal) -> selectedHourItemIndex = newVal);
        layout.addView(hourWheel);
        layout.addView(newWheel(texts(minuteItems), selectedMinuteItemIndex, (picker, oldVal, newVal) -> selectedMinuteItemIndex = newVal));
        return layout;
    }

    private void replace(List<T> target, List<T> items) {
        target.clear();
        if (items != null) {
            target.addAll(items);
        }
    }

    private T itemAt(List<T> items, int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Each wheel text is String.valueOf of the item, so a null item shows the text "null".
     */
    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }
}
