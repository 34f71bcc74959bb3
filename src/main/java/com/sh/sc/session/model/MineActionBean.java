/*
 * Pairs a type with a name, both strings. isShow stays false unless the three-argument constructor
 * sets it.
 */
package com.sh.sc.session.model;

public class MineActionBean {

    public String name;
    public String type;

    //头部分享 是否显示
    public boolean isShow;

    /**
     * Takes type before name, the reverse of the field order.
     */
    public MineActionBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public MineActionBean(String type, String name, boolean isShow) {
        this.type = type;
        this.name = name;
        this.isShow = isShow;
    }
}
