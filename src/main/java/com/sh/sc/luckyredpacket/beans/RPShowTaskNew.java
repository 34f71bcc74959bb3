/*
 * Response body saying whether to show the new-user task entry, held as an int flag.
 */
package com.sh.sc.luckyredpacket.beans;

/**
 * 判断是否显示新手任务入口
 */

public class RPShowTaskNew {

    private int task_new_show;//是否显示新手任务入口



    public int getTask_new_show() {
        return task_new_show;
    }


    public void setTask_new_show(int task_new_show) {
        this.task_new_show = task_new_show;
    }


}
