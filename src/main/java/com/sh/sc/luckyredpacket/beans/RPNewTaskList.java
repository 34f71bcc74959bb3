/*
 * Response body for the new-user task list: the task entries, a show flag for the entry point and
 * task_unreceive_num. Each field has a plain getter and setter and no logic.
 */
package com.sh.sc.luckyredpacket.beans;

import com.sh.sc.session.model.RPTaskBean;

import java.util.List;

public class RPNewTaskList {


    private List<RPTaskBean> task_new_list;
    /**
     * Stored as an int rather than a boolean, so callers compare values; RPShowTaskNew carries the
     * same field on its own.
     */
    private int task_new_show;//是否显示新手任务入口
    private int task_unreceive_num;

    public List<RPTaskBean> getTask_new_list() {
        return task_new_list;
    }

    public int getTask_new_show() {
        return task_new_show;
    }

    public int getTask_unreceive_num() {
        return task_unreceive_num;
    }

    public void setTask_new_list(List<RPTaskBean> task_new_list) {
        this.task_new_list = task_new_list;
    }

    public void setTask_new_show(int task_new_show) {
        this.task_new_show = task_new_show;
    }

    public void setTask_unreceive_num(int task_unreceive_num) {
        this.task_unreceive_num = task_unreceive_num;
    }
}
