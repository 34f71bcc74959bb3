/*
 * Call-information message passed between Android components as a Parcelable. It carries both
 * parties' ids, names and portraits, the call timing, cost and star totals, and the prompts shown
 * while a call is not connected. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because a Parcel stores values without names. CREATOR is the entry
 * point Android uses to rebuild instances.
 */
package com.cydezo.biz.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话信息消息实体
 */
public class AudioCallInfoMessage implements Parcelable {
    public String uuid;
    public String call_uuid;
    public int sender;//发送者
    public int receiver;//接收者
    public String sender_nickname;
    public String sender_portrait;
    public String receiver_nickname;
    public String receiver_portrait;
    public String startTime;
    public String endTime;
    public int minute;
    public String reason; // 失败的原因
    public String toastMsg;
    public int diamond_cost;
    public int ratio_starmove; //金额转星数比例
    public int starmove_incr; //单次通话星数增收
    public int diamond_left;
    public int diamond_origin;
    /**
     * diamondCost and starmoveIncr are separate fields from diamond_cost and starmove_incr.
     * Nothing here keeps either pair in sync, and all four are parcelled.
     */
    public int diamondCost;
    public int starmoveIncr;
    public int consumeSecond;// 已经消费的秒数

    public int diamond_cost_total;
    public int starmove_incr_total;
    public int seconds_total;
    public int now_unix; // 服务器时间

    public String msg; //未接通状态下的提示语
    public int alertMinute;//未接通状态下的提示分钟数

    /**
     * Empty constructor for filling the fields by hand; every field starts as null or 0.
     */
    public AudioCallInfoMessage() {

    }

    /**
     * Reads the 27 fields in exactly the order writeToParcel writes them. Inserting, dropping or
     * reordering a field on only one side shifts every later read onto the wrong value or type.
     */
    protected AudioCallInfoMessage(Parcel in) {
        uuid = in.readString();
        call_uuid = in.readString();
        sender = in.readInt();
        receiver = in.readInt();
        sender_nickname = in.readString();
        sender_portrait = in.readString();
        receiver_nickname = in.readString();
        receiver_portrait = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        minute = in.readInt();
        reason = in.readString();
        toastMsg = in.readString();
        diamond_cost = in.readInt();
        ratio_starmove = in.readInt();
        starmove_incr = in.readInt();
        diamond_left = in.readInt();
        diamond_origin = in.readInt();
        diamondCost = in.readInt();
        starmoveIncr = in.readInt();
        consumeSecond = in.readInt();
        diamond_cost_total = in.readInt();
        starmove_incr_total = in.readInt();
        seconds_total = in.readInt();
        now_unix = in.readInt();
        msg = in.readString();
        alertMinute = in.readInt();
    }

    public static final Creator<AudioCallInfoMessage> CREATOR = new Creator<AudioCallInfoMessage>() {
        @Override
        public AudioCallInfoMessage createFromParcel(Parcel in) {
            return new AudioCallInfoMessage(in);
        }

        @Override
        public AudioCallInfoMessage[] newArray(int size) {
            return new AudioCallInfoMessage[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(call_uuid);
        dest.writeInt(sender);
        dest.writeInt(receiver);
        dest.writeString(sender_nickname);
        dest.writeString(sender_portrait);
        dest.writeString(receiver_nickname);
        dest.writeString(receiver_portrait);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(minute);
        dest.writeString(reason);
        dest.writeString(toastMsg);
        dest.writeInt(diamond_cost);
        dest.writeInt(ratio_starmove);
        dest.writeInt(starmove_incr);
        dest.writeInt(diamond_left);
        dest.writeInt(diamond_origin);
        dest.writeInt(diamondCost);
        dest.writeInt(starmoveIncr);
        dest.writeInt(consumeSecond);
        dest.writeInt(diamond_cost_total);
        dest.writeInt(starmove_incr_total);
        dest.writeInt(seconds_total);
        dest.writeInt(now_unix);
        dest.writeString(msg);
        dest.writeInt(alertMinute);
    }
}
