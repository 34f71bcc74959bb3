/*
 * Pairs a RecommendContentBean with top and left int values, all set together by the constructor
 * and publicly writable.
 */
package com.cydezo.biz.core.bean;

import com.sh.sc.session.model.RecommendContentBean;

public class ItemEvent {

    public int top;
    public int left;
    public RecommendContentBean content;

    public ItemEvent(int top, int left, RecommendContentBean content) {
        this.top = top;
        this.left = left;
        this.content = content;
    }
}
