/*
 * Response body for the daily task list: the RPTaskBean entries and the unreceive_num count that
 * comes with them, exposed through plain getters and setters.
 */
package com.sh.sc.luckyredpacket.beans;

import com.sh.sc.session.model.RPTaskBean;

import java.util.List;

public class RPDailyTaskList {


    private List<RPTaskBean> list;
    private int unreceive_num;

    public List<RPTaskBean> getList() {
        return list;
    }

    public int getUnreceive_num() {
        return unreceive_num;
    }

    public void setList(List<RPTaskBean> list) {
        this.list = list;
    }

    public void setUnreceive_num(int unreceive_num) {
        this.unreceive_num = unreceive_num;
    }
}
