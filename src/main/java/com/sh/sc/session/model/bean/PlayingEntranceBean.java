/*
 * Holds one entrance entry with picture, id, link, name and kaiguan text, and orders entries by
 * id, numerically when both ids parse as integers.
 */
package com.sh.sc.session.model.bean;

import androidx.annotation.NonNull;

public class PlayingEntranceBean implements Comparable<PlayingEntranceBean> {

    /**
     * id : 1
     * link : jump://recreation
     * name : 玩门户
     * kaiguan : 1
     */

    public String pic;
    public String id;
    public String link;
    public String name;
    public String kaiguan;

    @Override
    public int compareTo(@NonNull PlayingEntranceBean playingEntranceBean) {
        try {
            int w1 = Integer.parseInt(this.id);
            int w2 = Integer.parseInt(playingEntranceBean.id);
            // Subtraction puts smaller ids first: ids 1 and 4 give -3.
            return w1 - w2;
        } catch (Exception e) {
            // If either id is not an integer, string order is used, so "10" sorts before "2".
            return this.id.compareTo(playingEntranceBean.id);
        }
    }
}
