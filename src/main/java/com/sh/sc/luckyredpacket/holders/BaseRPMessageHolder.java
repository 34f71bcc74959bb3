/*
 * Base RecyclerView holder for lucky-red-packet chat rows; subclasses override onBind and call
 * setFormatTime to show or hide a time label. setFormatTime compares each message time with a
 * static timestamp shared by every holder instance, so which labels appear depends on the order
 * rows are bound. Shown times go through formatDateString, which clamps future times to now,
 * classifies the day gap with getDayStatus, and picks a Chinese label: bare HH:mm for today,
 * "yesterday" or "day before yesterday" prefixes, the weekday name within the week, and otherwise
 * the full year-month-day date.
 */
package com.sh.sc.luckyredpacket.holders;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseRPMessageHolder extends RecyclerView.ViewHolder {

    /**
     * Day-status codes; the YESTERDAY and BEFORE_YESTERDAY values double as the day gaps 1 and 2
     * they are compared with in getDayStatus, and WEEK (7) is the exclusive upper bound for the
     * weekday label.
     */
    private final int DAY_STATUS_SAMEDAY = 0;
    private final int DAY_STATUS_YESTERDAY = 1;
    private final int DAY_STATUS_BEFORE_YESTERDAY = 2;
    private final int DAY_STATUS_WEEK = 7;
    private final int DAY_STATUS_YEAR = -1;

    // time of the last message whose time label was shown, shared by all holders
    protected static long create_at;

    public BaseRPMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Empty hook; subclasses override it and call super first.
     */
    public void onBind(LuckyRedPacketMessageInfo content, int position) {
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDateString(long date) {
        long currentTime = System.currentTimeMillis();
        String result = "";
        try {
            // Clamping a future time to now keeps the day gap from going negative, so a time ahead
            // of the device clock is labelled as today.
            if (currentTime < date) {
                date = currentTime;
            }
            int currentDayStatus = getDayStatus(currentTime, date);
            Date creadeDate = new Date(date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            if (currentDayStatus == DAY_STATUS_SAMEDAY) {
                result = simpleDateFormat.format(creadeDate);
            } else if (currentDayStatus == DAY_STATUS_YESTERDAY) {
                result = String.format("昨天 %s", simpleDateFormat.format(creadeDate));
            } else if (currentDayStatus == DAY_STATUS_BEFORE_YESTERDAY) {
                result = String.format("前天 %s", simpleDateFormat.format(creadeDate));
            } else if (currentDayStatus == DAY_STATUS_WEEK) {
                result = String.format("%s %s", getWeek(date), simpleDateFormat.format(creadeDate));
            } else if (currentDayStatus == DAY_STATUS_YEAR) {
                result = String.format("%s %s",
                        (creadeDate.getYear() + 1900) + "年" + (creadeDate.getMonth() + 1) + "月" + creadeDate.getDate() + "日",
                        simpleDateFormat.format(creadeDate));
            } else{
                result = simpleDateFormat.format(creadeDate);
            }
        } catch (Exception e) {
            // Any exception during formatting yields an empty label instead of failing the bind.
            return "";
        }
        return result;
    }

    /**
     * diffDay is the day-of-year gap within one calendar year; for example, now on day 100 and the
     * message on day 96 gives 4, which is below 7 and returns WEEK. A message from an earlier
     * calendar year returns YEAR even if it is only one day old.
     */
    private int getDayStatus(long sendDate, long showDate) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(sendDate);
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = new Date(showDate);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = pre.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return DAY_STATUS_SAMEDAY;
            } else if (diffDay == DAY_STATUS_YESTERDAY) {
                return DAY_STATUS_YESTERDAY;
            } else if (diffDay == DAY_STATUS_BEFORE_YESTERDAY) {
                return DAY_STATUS_BEFORE_YESTERDAY;
            } else if (diffDay < DAY_STATUS_WEEK) {
                return DAY_STATUS_WEEK;
            } else {
                return DAY_STATUS_YEAR;
            }
        } else {
            return DAY_STATUS_YEAR;
        }
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); only one branch can match, appending that
     * day's Chinese name, and any other value leaves an empty string.
     */
    public static String getWeek(long date) {
        String week = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
        if (weekIndex == 1) {
            week = week + "星期日";
        }
        if (weekIndex == 2) {
            week = week + "星期一";
        }
        if (weekIndex == 3) {
            week = week + "星期二";
        }
        if (weekIndex == 4) {
            week = week + "星期三";
        }
        if (weekIndex == 5) {
            week = week + "星期四";
        }
        if (weekIndex == 6) {
            week = week + "星期五";
        }
        if (weekIndex == 7) {
            week = week + "星期六";
        }
        return week;
    }

    // shows the time label only when at least five minutes lie between this and the last shown time
    public void setFormatTime(TextView timeView, long createAt) {
        if (timeView == null) {
            return;
        }
        // create_at starts at 0, so the first bound message always shows its time. Math.abs lets
        // an earlier message trigger too: after 10:00 was shown, a 10:03 message is hidden, while
        // 10:06 or 9:54 is shown and becomes the new reference.
        if ((5 * 60 * 1000) <= Math.abs(createAt - create_at)) {
            create_at = createAt;
            timeView.setText(formatDateString(createAt));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
