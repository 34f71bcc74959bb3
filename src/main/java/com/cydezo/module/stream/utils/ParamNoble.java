/*
 * Serializable holder for the values that NobleUrlBuilder turns into query parameters: anchor
 * identity strings, endTime, status, weight and an optional list of extra key/value pairs. The
 * string fields start non-null, but both full constructors assign whatever is passed to them.
 */
package com.cydezo.module.stream.utils;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

public class ParamNoble implements Serializable {
    public int anchorID;
    public String anchorNo = "";
    public String anchorName = "";
    public String anchorAvatar = "";
    public long endTime;
    public int status;
    public int weight;
    /**
     * Null unless it is set by the eight-argument constructor or directly; NobleUrlBuilder skips a
     * null or empty list.
     */
    public List<Pair<String, String>> otherParam;

    public ParamNoble() {
    }

    /**
     * Leaves otherParam null, so no extra query pairs are added.
     */
    public ParamNoble(int anchorID, String anchorNo, String anchorName, String anchorAvatar, long endTime, int status, int weight) {
        this.anchorID = anchorID;
        this.anchorNo = anchorNo;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.endTime = endTime;
        this.status = status;
        this.weight = weight;
    }



    public ParamNoble(int anchorID, String anchorNo, String anchorName, String anchorAvatar, long endTime, int status,int weight,  List<Pair<String, String>> otherParam) {
        this.anchorID = anchorID;
        this.anchorNo = anchorNo;
        this.anchorName = anchorName;
        this.anchorAvatar = anchorAvatar;
        this.endTime = endTime;
        this.status = status;
        this.weight = weight;
        this.otherParam = otherParam;
    }

}
