/*
 * Count-down that broadcasts the remaining time as mm:ss on every tick and also stores it in
 * SettingManager.pendingSettingKey. On finish it clears that key, turns sleepEnabled off and
 * broadcasts the finish action.
 */
package com.cydezo.biz.widget.timer;

import android.content.Context;
import android.content.Intent;

import com.cydezo.biz.strategy.setting.SettingManager;
import com.sh.sc.session.boradcast.BroadcastSender;

public class SettingCountDownTimer extends BroadcastCountDownTimer {

    public SettingCountDownTimer(Context context, long period, long delay) {
        super(context, period, delay);
    }

    /**
     * 格式化时间（分钟:秒）
     */
    public String formatTime(int str) {
        int minute = str / 60;
        // Equal to str % 60, because 3600 is a multiple of 60. Each later if overrides the one
        // before, so both parts end up padded to two digits: 65 gives "01:05" and 605 gives
        // "10:05".
        int subsec = ((str % 3600) % 60);
        String time = minute + ":" + subsec;
        if (minute < 10) {
            time = "0" + minute + ":" + subsec;
        }
        if (subsec < 10) {
            time = minute + ":0" + subsec;
        }
        if (minute < 10 && subsec < 10) {
            time = "0" + minute + ":0" + subsec;
        }

        return time;
    }

    @Override
    public void onFinish() {
        stopCountdown(false);
        SettingManager.pendingSettingKey = null;
        SettingManager.sleepEnabled = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Intent intent = new Intent("BROAD_START_COUNTDOWN");
        // The cast binds before the division, so the milliseconds are cast to int and then cut to
        // whole seconds: 899,500 ms becomes 899 s, shown as "14:59".
        intent.putExtra("intent_start_count_time", "" + formatTime((int) millisUntilFinished / 1000));
        String numStr = "" + formatTime((int) millisUntilFinished / 1000);
        SettingManager.pendingSettingKey = formatTime((int) millisUntilFinished / 1000);
        BroadcastSender.send(intent);
    }

    /**
     * Passing true, as cancelCountdown does, skips the finish broadcast; onFinish passes false.
     */
    public void stopCountdown(boolean isCancel) {
        cancel();
        unregisterReceiver();
        if (!isCancel) {
            BroadcastSender.sendAction("BROAD_FINISH_COUNTDOWN");
        }
    }

}
