/*
 * Carries whether something finished; the field is final, so an instance never changes after
 * construction.
 */
package com.cydezo.biz.core.bean;

/***********************************************************************
 * 完成事件
 ***********************************************************************/
public class FinishEvent {
    /**
     * 是否完成
     */
    public final boolean finished;

    /**
     * 构造
     *
     * @param finished 是否完成
     */
    public FinishEvent(boolean finished) {
        this.finished = finished;
    }
}
