/*
 * Describes one activity entry in a live room's "more" menu; compareTo orders entries by sort.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 直播间"更多"里的活动入口; kaiguan "1" 为开. Sorted by sort, ascending.
 */
public class AppMoreActivityBean implements Serializable, Comparable<AppMoreActivityBean> {
    public String id;
    public String name;
    public String link;
    public String pic;
    public String kaiguan;
    public int sort;

    @Override
    public int compareTo(AppMoreActivityBean other) {
        // Only sort is compared. Equal values give 0, so a stable sort such as Collections.sort
        // keeps those entries in their input order.
        return Integer.compare(sort, other.sort);
    }
}
