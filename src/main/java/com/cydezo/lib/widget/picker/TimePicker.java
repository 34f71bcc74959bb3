/*
 * Presents a dialog for choosing a start time and an end time from hourly labels "00:00" to
 * "24:00", on top of WheelPicker. The constructor fills two equal label lists, and makeContentView
 * stacks the header from makeHeaderView, an optional top line and the two wheels from
 * makeCenterView. Each wheel's listener stores its index in selectedYearIndex or
 * selectedMonthIndex, which hold the start and end choices. setSelectedItem presets those indexes
 * and must run before the wheels are built to position them. The OK button dismisses the dialog
 * and then calls onSubmit, which passes both labels to the listener.
 */
package com.cydezo.lib.widget.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.lib.widget.R;
import com.cydezo.lib.util.DensityUtils2;

import java.util.ArrayList;

public class TimePicker extends WheelPicker{

    /**
     * Two separate lists with the same 25 labels, one backing each wheel, so index i maps to the
     * same label in both.
     */
    private ArrayList<String> startTimes = new ArrayList<>();
    private ArrayList<String> endTimes = new ArrayList<>();
    private OnStartEndTimePickListener onDatePickListener;
    /**
     * Wheel positions of the start and end choices, where 0 is the first label; wheel scrolls and
     * setSelectedItem overwrite them.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;

    /**
     * Called on OK with the start label first and the end label second, for example "08:00" and
     * "18:00".
     */
    public interface OnStartEndTimePickListener {
        void onDatePicked(String year, String month);
    }


    public TimePicker(Activity activity) {
        super(activity);
        // 25 hourly labels, from index 0 "00:00" through index 24 "24:00", so the end of the day
        // is its own selectable entry.
        String[] title = new String[]
                {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00"
                        , "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00","16:00"
                        ,"17:00","18:00","19:00","20:00","21:00","22:00","23:00","24:00"};
        // Each label is added to both lists, so the two wheels get distinct list objects with
        // equal content.
        for (int i = 0; i < title.length; i++) {
            startTimes.add(title[i]);
            endTimes.add(title[i]);
        }

    }

    private int stringToYearMonthDay(String str) {
        if (str.startsWith("0"))
            str = str.substring(1);
        return Integer.parseInt(str);
    }

    /**
     * Reads the stored index rather than the live view, so it reflects the last onSelected
     * callback or setSelectedItem call.
     */
    public String getSelectedMonth() {
        return endTimes.get(selectedMonthIndex);
    }

    /**
     * Start-wheel counterpart of getSelectedMonth; index 8, for example, returns "08:00".
     */
    public String getSelectedYear() {
        return startTimes.get(selectedYearIndex);
    }

    /**
     * Builds the start wheel, a separator text and the end wheel in one centred row, styled from
     * the inherited picker fields, and wires each wheel to update its own index field.
     */
    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);

        final WheelView startTimeView = new WheelView(activity.getBaseContext());
        startTimeView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        startTimeView.setTextSize(textSize);
        startTimeView.setTextColor(textColorNormal, textColorFocus);
        startTimeView.setLineVisible(lineVisible);
        startTimeView.setLineColor(lineColor);
        startTimeView.setOffset(offset);
        layout.addView(startTimeView);

        TextView textView1 = new TextView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 70dp margins on each side of the separator set the gap between the two wheel
        // columns.
        lp.leftMargin = DensityUtils2.dip2px(70);
        lp.rightMargin = DensityUtils2.dip2px(70);
        textView1.setLayoutParams(lp);
        textView1.setTextSize(textSize);
        textView1.setTextColor(textColorFocus);
        textView1.setText("至");
        layout.addView(textView1);

        final WheelView endTimeView = new WheelView(activity.getBaseContext());
        endTimeView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        endTimeView.setTextSize(textSize);
        endTimeView.setTextColor(textColorNormal, textColorFocus);
        endTimeView.setLineVisible(lineVisible);
        endTimeView.setLineColor(lineColor);
        endTimeView.setOffset(offset);
        layout.addView(endTimeView);


        // An index of 0 uses the plain setItems; any other value uses the overload that starts the
        // wheel at that index, e.g. 8 for "08:00".
        if (selectedYearIndex == 0) {
            startTimeView.setItems(startTimes);
        } else {
            startTimeView.setItems(startTimes, selectedYearIndex);
        }
        startTimeView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Only the index is stored; the label is looked up again from startTimes when it
                // is needed.
                selectedYearIndex = index;
            }
        });

        // Same preset logic as the start wheel, using the end index.
        if (selectedMonthIndex == 0) {
            endTimeView.setItems(endTimes);
        } else {
            endTimeView.setItems(endTimes, selectedMonthIndex);
        }
        endTimeView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedMonthIndex = index;
            }
        });

        return layout;
    }

    /**
     * Stacks the header, the optional top line, the centre wheels and the optional footer
     * vertically; the centre view is created here, so the stored indexes are read at this point.
     */
    @Override
    protected View makeContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, 0, 0, 0);
        layout.setClipToPadding(false);

        View headerView = makeHeaderView();
        if (headerView != null) {
            layout.addView(headerView);
        }
        // A 1px rule in topLineColor, drawn only when topLineVisible is set.
        if (topLineVisible) {
            View topLineView = new View(activity);
            topLineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1));
            topLineView.setBackgroundColor(topLineColor);
            layout.addView(topLineView);
        }

        View centerView = makeCenterView();
        // Height 0 with weight 1 lets the wheels take all the height left over after the header
        // and footer.
        LinearLayout.LayoutParams centerViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1.0f);
        layout.addView(centerView, centerViewLp);

        View footerView = makeFooterView();
        if (footerView != null) {
            layout.addView(footerView);
        }
        return layout;
    }

    @Override
    @Nullable
    protected View makeHeaderView() {
        // Header bar 50dp high, with cancel on the left, the title and hint centred, and OK on the
        // right.
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(50)));
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // cancel button
        Button cancelButton = new Button(activity);
        // GONE rather than INVISIBLE, so a hidden cancel button takes no space.
        cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelButton.setLayoutParams(cancelParams);
        // Colour 0 is fully transparent, so the header's background drawable shows through the
        // button.
        cancelButton.setBackgroundColor(0);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextSize(14);
        // An empty or null cancelText leaves the button's default text untouched.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setTextColor(cancelTextColor);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onCancel runs.
                dismiss();
                onCancel();
            }
        });
        layout.addView(cancelButton);

        // wrap text
        LinearLayout wrapLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapParams.rightMargin = wrapParams.leftMargin = DensityUtils2.dip2px(20);
        wrapParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        wrapParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        wrapLayout.setLayoutParams(wrapParams);
        wrapLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(activity);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        // The title and hint texts are fixed here rather than taken from a field, so changing them
        // means editing these lines.
        titleView.setText("选择接单时段");
        titleView.setTextSize(16);
        titleView.setTextColor(Color.parseColor("#000000"));

        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        wrapLayout.addView(titleView);

        TextView hintView = new TextView(activity);
        LinearLayout.LayoutParams hintViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hintViewParams.gravity = Gravity.CENTER;
        hintView.setLayoutParams(hintViewParams);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText("所设置时间内不接单将会降低推荐");
        hintView.setTextSize(11);
        hintView.setTextColor(Color.parseColor("#999999"));
        wrapLayout.addView(hintView);

        layout.addView(wrapLayout);

        // ok button
        Button okButton = new Button(activity);
        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same transparent, centred styling as cancel, but aligned to the right edge and always
        // visible.
        okParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        okParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        okButton.setLayoutParams(okParams);
        okButton.setBackgroundColor(0);
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextSize(14);
        if (!TextUtils.isEmpty(submitText)) {
            okButton.setText(submitText);
        }
        okButton.setTextColor(submitTextColor);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; onSubmit then reads the stored indexes, which
                // stay valid after the dialog closes.
                dismiss();
                onSubmit();
            }
        });
        layout.addView(okButton);

        layout.setBackgroundResource(R.drawable.date_selector_bg);
        return layout;
    }

    @Override
    protected void onSubmit() {
        // Without a listener the selection is discarded, since nothing else here uses it.
        if (onDatePickListener != null) {
            final String year = getSelectedYear();
            final String month = getSelectedMonth();

            onDatePickListener.onDatePicked(year, month);

        }
    }

    /**
     * Replaces any earlier listener; null turns off the callback in onSubmit.
     */
    public void setOnDatePickListener(OnStartEndTimePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    /**
     * Looks up each label in its own list, and a label not present, such as "08:30", yields -1.
     * The wheels read these indexes only in makeCenterView, so calling this after they are built
     * changes what the getters return but does not move the wheels.
     */
    public void setSelectedItem(String startTime, String endTime) {
        selectedYearIndex = startTimes.indexOf(startTime);
        selectedMonthIndex = endTimes.indexOf(endTime);
    }
}
