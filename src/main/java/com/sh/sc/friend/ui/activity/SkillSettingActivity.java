/*
 * Shows and edits an order-taking schedule made of a set of weekdays and a daily start–end time.
 * initView fetches the saved schedule, fills the shared state (weekList, myStartTime, myEndTime)
 * and renders both labels. The week dialog and the time picker then edit that state, and each
 * confirmed edit at once posts the whole schedule back through setTakeOrder. Weekdays are held as
 * keys 1–7 with Sunday as 7: the server's "0" is read as 7, and 7 is written back as "0". weekSort
 * turns the sorted keys into a label that collapses runs of three or more consecutive days.
 */
package com.sh.sc.friend.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.dialog.WeekSettingDialog;
import com.cydezo.lib.widget.picker.TimePicker;
import com.sh.sc.friend.R;
import com.sh.sc.friend.api.ApiServiceSY;
import com.sh.sc.friend.model.TakeOrderTimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Registered with ARouter under this path, so other modules open it by the path string rather than
 * by the class.
 */
@Route(path = "/friend/setting")
public class SkillSettingActivity extends BaseSkillActivity implements View.OnClickListener {
    private View backView;
    private TextView titleView;
    private TextView tvFinish;

    private LinearLayout skillSettingWeek;
    private LinearLayout skillSettingTime;
    private TextView tvSkillSettingWeek;
    private TextView tvSkillSettingTime;
    /**
     * Kept so that a later tap on the week row can dismiss the previous dialog first, and so the
     * select callback can close it.
     */
    private WeekSettingDialog weekSettingDialog;
    /**
     * Kept so that a later tap on the time row can dismiss the previous picker before a new one is
     * built.
     */
    private TimePicker picker;
    /**
     * Current range in "HH:mm". The defaults span the whole day and are replaced by the server's
     * values or by a confirmed pick. Every setTakeOrder call sends these with the weekdays, so a
     * weekday change keeps the current times.
     */
    private String myStartTime="00:00";
    private String myEndTime="24:00";
    //方便排序和获取里面的key和value
    HashMap<Integer, String> weekList =new HashMap<Integer, String>();
    /**
     * Copy of weekList given to the week dialog as its preselection and refilled on each open, so
     * weekList itself is replaced only when a non-empty choice is confirmed.
     */
    HashMap<Integer, String> weekListSelect =new HashMap<Integer, String>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_skill_setting;
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        tvFinish = findViewById(R.id.tv_finish);
        skillSettingWeek = findViewById(R.id.skill_setting_week);
        skillSettingTime = findViewById(R.id.skill_setting_time);
        tvSkillSettingWeek = findViewById(R.id.tv_skill_setting_week);
        tvSkillSettingTime = findViewById(R.id.tv_skill_setting_time);

        titleView.setText("接单设置");
        tvFinish.setVisibility(View.GONE);
        // Results are observed on the main thread because the callback writes to views. A null
        // data field leaves the defaults and both labels untouched.
        ApiFactory.create(ApiServiceSY.class).getTakeOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<TakeOrderTimeBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<TakeOrderTimeBean> response) {
                        if (response.data==null){
                            return;
                        }
                        // A missing or empty time falls back to the whole-day default.
                        if (!TextUtils.isEmpty(response.data.start_time)){
                            myStartTime=response.data.start_time;
                        }else{
                            myStartTime="00:00";
                        }
                        if (!TextUtils.isEmpty(response.data.end_time)){
                            myEndTime=response.data.end_time;
                        }else{
                            myEndTime="24:00";
                        }
                        tvSkillSettingTime.setText(myStartTime+"~"+myEndTime+" ");
                        // The cycle is comma-separated digits. Both "0" and "7" become key 7, so
                        // Sunday sorts after Saturday. Unknown tokens are ignored and repeated
                        // days collapse into one key. For example, "0,1,2,3" gives keys 1, 2, 3,
                        // 7.
                        if (!TextUtils.isEmpty(response.data.cycle)){
                            String[] weekStr=response.data.cycle.split(",");
                            for (int i=0;i<weekStr.length;i++){
                                switch (weekStr[i]){
                                    case "0":
                                    case "7":
                                        weekList.put(7,"周日");
                                        break;
                                    case "1":
                                        weekList.put(1,"周一");
                                        break;
                                    case "2":
                                        weekList.put(2,"周二");
                                        break;
                                    case "3":
                                        weekList.put(3,"周三");
                                        break;
                                    case "4":
                                        weekList.put(4,"周四");
                                        break;
                                    case "5":
                                        weekList.put(5,"周五");
                                        break;
                                    case "6":
                                        weekList.put(6,"周六");
                                        break;
                                }
                            }
                            if (weekList.size()>0){
                                // Keys are sorted so that consecutive days sit next to each other
                                // for weekSort. startIndex is a one-element array so weekSort can
                                // move the loop index to the end of a run it has already printed.
                                // For example, keys 1, 2, 3, 7 produce "周一至周三、周日、" before the
                                // trim.
                                Object[] objects = weekList.keySet().toArray();
                                Arrays.sort(objects);
                                StringBuilder targetWeekStr = new StringBuilder();
                                int[] startIndex = new int[]{0};
                                for (startIndex[0] = 0; startIndex[0] < objects.length; startIndex[0]++) {
                                    String value = "value=>" + weekList.get(objects[startIndex[0]]);
                                    weekSort(startIndex, startIndex[0], objects, weekList, targetWeekStr);
                                }
                                targetWeekStr.deleteCharAt(targetWeekStr.length() - 1).append(" ");//删除最后多余的一个顿号
                                tvSkillSettingWeek.setText(targetWeekStr.toString());
                            }else{
                                // Reached when the cycle held only tokens outside 0–7, so no key
                                // was added.
                                tvSkillSettingWeek.setText("");
                            }
                        }
                    }
                });


        backView.setOnClickListener(this);
        skillSettingWeek.setOnClickListener(this);
        skillSettingTime.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.skill_setting_week) {
             // Any earlier dialog is closed and dropped, so only one is on screen.
             if (weekSettingDialog!=null){
                 weekSettingDialog.dismiss();
                 weekSettingDialog=null;
             }

            //获取选中星期列表
            weekListSelect.clear();
            weekListSelect.putAll(weekList);
            weekSettingDialog=new WeekSettingDialog(this)
                    .setSelectedWeek(weekListSelect).build();
            weekSettingDialog.setOnWeekSelectListener(new WeekSettingDialog.OnWeekSelectListener() {
                @Override
                public void onClick(HashMap<Integer, String> map) {
                    // An empty map leaves weekList unchanged and sends nothing.
                    if(map.size()>0){
                        // weekList is replaced before the request, so later time picks send these
                        // days.
                        weekList.clear();
                        weekList.putAll(map);
                        Object[] objects = map.keySet().toArray();
                        Arrays.sort(objects);
                        StringBuilder targetWeekStr = new StringBuilder();
                        int[] startIndex = new int[]{0};
                        for (startIndex[0] = 0; startIndex[0] < objects.length; startIndex[0]++) {
                            String value = "value=>" + map.get(objects[startIndex[0]]);
                            weekSort(startIndex, startIndex[0], objects, map, targetWeekStr);
                        }
                        targetWeekStr.deleteCharAt(targetWeekStr.length() - 1).append(" ");//删除最后多余的一个顿号
                        tvSkillSettingWeek.setText(targetWeekStr.toString());
                        weekSettingDialog.dismiss();
                        // Builds the server cycle string from the sorted keys, writing 7 as "0".
                        // Keys 1, 6, 7 give "1,6,0". The final character is always a trailing
                        // comma here because map has at least one key.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < objects.length; i++) {
                            if (Integer.parseInt(objects[i].toString())==7) {//7等于0
                                stringBuffer.append("0");
                                stringBuffer.append(",");
                            } else {
                                stringBuffer.append(objects[i]);
                                stringBuffer.append(",");
                            }
                        }
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        // Sends the new days with the current times. Only success is acknowledged,
                        // and the dialog was already dismissed before the reply.
                        ApiFactory.create(ApiServiceSY.class).setTakeOrder(stringBuffer.toString(),myStartTime,myEndTime)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiCallback<GeneralResponse>() {
                                    @Override
                                    public void onSuccess(@NonNull GeneralResponse response) {
                                        ToastUtils.show("修改成功");
                                    }
                                });
                    }
                }

                // Called by the dialog to warn that at least one day must stay selected.
                @Override
                public void showToast() {
                    ToastUtils.show("接单周期至少选择一天");
                }
            });
            weekSettingDialog.show();
        } else if (id == R.id.skill_setting_time) {
            // Any earlier picker is closed and dropped before a new one opens on the current
            // range.
            if (picker!=null){
                picker.dismiss();
                picker=null;
            }
            picker=new TimePicker(this);
            picker.setSelectedItem(myStartTime,myEndTime);
            //配置选择器
            picker.setCancelTextColor(Color.parseColor("#999999"));
            picker.setSubmitTextColor(Color.parseColor("#FDB800"));
            picker.setTextColor(Color.parseColor("#333333"), Color.parseColor("#999999"));
            picker.setLineColor(Color.parseColor("#999999"));
            picker.setTopLineColor(Color.parseColor("#FFFFFF"));
            picker.setTextSize(18);
            picker.setOnDatePickListener(new TimePicker.OnStartEndTimePickListener() {
                @Override
                public void onDatePicked(String startTime, String endTime) {
                    // A lenient SimpleDateFormat reads "24:00" as 00:00 of the next day. So the
                    // default 00:00~24:00 passes the check: end is 86,400,000 ms after start. An
                    // end equal to or before the start only shows a toast and changes nothing.
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    try {
                        Date start = format.parse(startTime);
                        Date end = format.parse(endTime);
                        if (end.getTime() <= start.getTime()) {
                            ToastUtils.show("结束时间必须大于开始时间");
                        } else if (end.getTime() > start.getTime()) {
                            tvSkillSettingTime.setText(startTime + "~" + endTime+" ");
                            myStartTime=startTime;
                            myEndTime=endTime;
                            // Keys come from weekList's keySet unsorted, so their order follows
                            // HashMap iteration. weekList is empty when the server sent no cycle,
                            // hence the length guard; an empty cycle string is then sent.
                            Object[] objects = weekList.keySet().toArray();
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < objects.length; i++) {
                                if (Integer.parseInt(objects[i].toString())==7) {//7等于0
                                    stringBuffer.append("0");
                                    stringBuffer.append(",");
                                } else {
                                    stringBuffer.append(objects[i]);
                                    stringBuffer.append(",");
                                }
                            }
                            if (stringBuffer.length() > 0) {
                                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            }
                            ApiFactory.create(ApiServiceSY.class).setTakeOrder(stringBuffer.toString(),myStartTime,myEndTime)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiCallback<GeneralResponse>() {
                                        @Override
                                        public void onSuccess(@NonNull GeneralResponse response) {
                                            ToastUtils.show("修改成功");
                                        }
                                    });
                        }
                    } catch (ParseException e) {
                        // An unparseable time is only logged; no state changes and no request is
                        // made.
                        e.printStackTrace();
                    }
                }
            });
            picker.show();
        } else if (id == R.id.tv_finish) {
            // Sends the current state unchanged. The screen closes only in onSuccess, so any other
            // outcome leaves it open.
            Object[] objects = weekList.keySet().toArray();
             StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < objects.length; i++) {
                if (Integer.parseInt(objects[i].toString())==7) {//7等于0
                    stringBuffer.append("0");
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(objects[i]);
                    stringBuffer.append(",");
                }
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            ApiFactory.create(ApiServiceSY.class).setTakeOrder(stringBuffer.toString(),myStartTime,myEndTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Appends one label segment, starting at start[0] and extending end while the keys stay
     * consecutive. For keys 1, 2, 5, start 0 runs to end 1, which is too short, so it prints only
     * "周一、". The caller's loop then prints "周二、" and "周五、". Keys 1, 2, 3, 5 instead give "周一至周三、"
     * and then "周五、".
     */
    public void weekSort(int[] start, int end, Object[] objects, HashMap<Integer, String> map, StringBuilder targetStr) {
        if (end + 1 < objects.length) {
            Object start2 = objects[end];
            Object end2 = objects[end + 1];
            // The next key is exactly one more, so the run grows by recursing one position
            // further.
            if (Integer.parseInt(start2.toString()) + 1 == Integer.parseInt(end2.toString())) {
                weekSort(start, end + 1, objects, map, targetStr);
            } else if (end + 1 - start[0] > 2) {
                targetStr.append(map.get(objects[start[0]])).append("至").append(map.get(objects[end])).append("、");
                start[0] = end;
            } else {
                targetStr.append(map.get(objects[start[0]])).append("、");
            }

        } else {
            // The run reaches the last key, and the same rules as above apply to it.
            if (end + 1 - start[0] > 2) {
                targetStr.append(map.get(objects[start[0]])).append("至").append(map.get(objects[end])).append("、");
                start[0] = end;
            } else {
                targetStr.append(map.get(objects[start[0]])).append("、");
            }
        }
    }
}
