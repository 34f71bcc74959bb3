/*
 * Groups a list of quality presets with a screen type string, reached through plain getters and
 * setters.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

public class PushRateList implements Serializable {

    /**
     * Starts null with no empty default, so read it only after setList has run.
     */
    private List<PushRateBean> list;
    private String screen_type;

    public List<PushRateBean> getList() {
        return list;
    }

    public String getScreen_type() {
        return screen_type;
    }

    public void setList(List<PushRateBean> list) {
        this.list = list;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }
}
