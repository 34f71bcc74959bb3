/*
 * Immutable request body for opening a box, holding the envelope id, owid and key, and serialised
 * to JSON through JsonUtil2.
 */
package com.cydezo.biz.widget.box;

import androidx.annotation.Keep;

import com.cydezo.lib.util.JsonUtil2;

@Keep
public class BaoxiangData {
    @Keep
    public final int id;// 红包id
    @Keep
    public final int owid;
    @Keep
    public final int key;

    public BaoxiangData(int id, int owid, int key) {
        this.id = id;
        this.owid = owid;
        this.key = key;
    }

    public String toJson() {
        return JsonUtil2.toJson(this);
    }
}
