/*
 * A parsed activity entry whose numeric settings arrive as strings. The getters turn them into
 * ints, and compareTo orders entries by weight.
 */
package com.sh.sc.session.model;

import androidx.annotation.NonNull;

public class ActionBean  implements Comparable<ActionBean>{
    public final static int MUTEX = 2; //互斥
    public final static int CONCOMITANT = 1; //并行
    public final static int KIND_PULL = 2; //拉起活动
    public final static int KIND_INTENT = 1; //intent

    public String title;
    public String pic;
    public String link;
    public String weight;
    public String begin_time;//活动开始时间
    public String end_time;//活动结束时间
    public String display_location;//活动位置，1、首页；2、分类列表；3、直播间等
    public String activity_kind;// 分类，1为intent，2为拉起活动
    public String only_activity;// 页面是否显示其他活动，0为不显示，1为显示
    public int category;//是否可关闭 0 不可关闭 1 可关闭

    /**
     * A null or non-numeric value falls back to KIND_INTENT (1).
     */
    public int getActivity_kind() {
        try {
            return Integer.parseInt(activity_kind);
        } catch (Exception e) {
        }
        return KIND_INTENT;
    }

    /**
     * As in getActivity_kind, a failed parse returns 1.
     */
    public int getDispalay_location() {
        try {
            return Integer.parseInt(display_location);
        } catch (Exception e) {
        }
        return KIND_INTENT;
    }

    /**
     * A failed parse returns 1 here too.
     */
    public int getOnly_activity() {
        try {
            return Integer.parseInt(only_activity);
        } catch (Exception e) {
        }
        return KIND_INTENT;
    }

    /**
     * Numeric weights sort ascending by difference, so "3" vs "10" gives -7. If either weight
     * fails to parse, plain string order is used instead, where "10" sorts before "3". A null
     * weight in that fallback throws.
     */
    @Override
    public int compareTo(@NonNull ActionBean bean) {
        try {
            return Integer.parseInt(weight) - Integer.parseInt(bean.weight);
        } catch (Exception e) {
            return weight.compareTo(bean.weight);
        }
    }
}
