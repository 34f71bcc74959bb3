/*
 * Pairs a numeric event type with the audio-call message it concerns.
 */
package com.cydezo.biz.core.bean;

import com.cydezo.biz.core.model.AudioCallInfoMessage;

/***********************************************************************
 * 语音连麦事件
 ***********************************************************************/
public class AudioCallEvent {
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1021 = 1021;
    public static final int CODE_1022 = 1022;
    public static final int CODE_1023 = 1023;
    public static final int CODE_1030 = 1030;
    public static final int CODE_1050 = 1050;
    /**
     * The constructor accepts any int; nothing checks it against the CODE_ constants above.
     */
    public int type;
    /**
     * Stored exactly as passed, so it can be null.
     */
    public AudioCallInfoMessage message;

    public AudioCallEvent(int type, AudioCallInfoMessage message) {
        this.type = type;
        this.message = message;
    }
}
