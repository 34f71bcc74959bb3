package com.sh.audiocall.model;

/**
 * A voice call as the server keeps it: the two parties and, once it has ended, how long it ran,
 * the diamonds the caller paid and the starmove the callee earned.
 */
public class AudioCallInfo {
    public String call_uuid;
    public int sender;
    public int receiver;
    public String sender_nickname;
    public String sender_portrait;
    public String receiver_nickname;
    public String receiver_portrait;
    public int consumeSecond;
    public int diamondCost;
    public int starmoveIncr;

    public int getConsumeSecond() {
        return consumeSecond;
    }

    public int getDiamondCost() {
        return diamondCost;
    }

    public int getStarmoveIncr() {
        return starmoveIncr;
    }
}
