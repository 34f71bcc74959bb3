package com.sh.sc.session.model;

/**
 * @Description: 播放请求超时配置
 */
public class PlayerLostFrameConfigBean {
    /**
     * Both ids are held as strings, not numbers.
     */
    public String category_id;  //栏目编号
    public String room_id;      //	不同栏目对应的房间号
}
