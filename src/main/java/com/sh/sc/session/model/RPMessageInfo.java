/*
 * Carries one task message: the poster, room, reward coins, status, invite count, creation and
 * expiry timestamps, task type and its condition.
 */
package com.sh.sc.session.model;

import java.util.List;

/**
 * describe:工会任务消息实体类
 */

public class RPMessageInfo {
    public String id;
    public String text;
    public MessageFrom from;
    public int roomId;//	房间ID
    public int coin;//赏金
    public int status;//任务状态 (1=已发布2=已取消3=已接单4=已完成5=已逾期)
    public String category;//栏目直播
    public int invite_left;//邀请个数
    public long created_at;//任务发布时间-时间戳
    public long expired_at;//任务操作时间-时间戳
    public int type;//任务类型(1=自定义发布2=系统发布)
    public RPCondition condition;//任务条件栏位
    public String name;//	任务策划

    /**
     * As a non-static inner class it needs an enclosing RPMessageInfo instance when created in
     * code, and the same holds for RPCondition.
     */
    public class MessageFrom {
        public String name;//	发布人
        public String avatar;//	发布人-头像
    }

    public class RPCondition {
        public int owid;
        public int playerType;
        public int type;
        public List<String> message;

    }

}
