/*
 * Figures for a closed live session: duration as a long, counts as ints, and time texts and a key
 * as strings.
 */
package com.sh.sc.session.model;

public class LiveCloseInfo {

    public long duration;
    public int income;
    public int views;
    public int incFans;
    public String liveTime;
    public int incFight;
    public int monthDuration;
    public String monthLiveTime;
    public boolean isPrivate;
    public String liveKey;
    public String msg;
}
