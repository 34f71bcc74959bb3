/*
 * Plain medal status fields for one uid. Score, level and times are kept as strings, and
 * owNickname starts as an empty string rather than null.
 */
package com.cydezo.biz.core.model;

public class MedalStatusBean {

    public int uid;
    public boolean gray;
    public boolean wear;
    public String currentOwType;
    public String currentOwScore;
    public String currentOwLevel;
    public String currentOwLastUpgradeTime;
    public String currentOwId;
    public String owNickname = "";
    public String currentOwLevelNew;
    public String number;
    public String owHonorName;
    public int seven;
    public int today;
}
