package com.sh.sc.session.model.bean;

/**
 * Posted when a landscape noble panel closes; tag names the panel.
 */
public class HorEntireNobleBean {
    public String tag;

    public HorEntireNobleBean(String tag) {
        this.tag = tag;
    }
}
