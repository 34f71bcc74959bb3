/*
 * Pairs a boolean flag with an int state, both set together.
 */
package com.cydezo.biz.core.bean;

public class StateEvent {

    public boolean flag;
    public int state;

    public StateEvent(boolean flag, int state) {
        this.flag = flag;
        this.state = state;
    }
}
