/*
 * Holds a list of task entries, each with a task id and a display status string. Only the nested
 * Task is Serializable.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务红点model
 */

public class RedSpotModel {

    public List<Task> task;

    public static class Task implements Serializable {

        public String taskId;//任务ID(1=看播时间2=活跃度3=星光币)
        public String status;//(0=隐藏1=展示未完成2=完成待领取3=领完后)
    }
}
