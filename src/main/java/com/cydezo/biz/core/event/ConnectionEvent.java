package com.cydezo.biz.core.event;

/**
 * The live socket's connection state; 2 means connected.
 */
public class ConnectionEvent {

    public int state;

    public ConnectionEvent(int state) {
        this.state = state;
    }
}
