/*
 * Room settings: an ad toggle, a list of activity broadcast entries and a list of more-activity
 * entries.
 */
package com.cydezo.module.live_room.model;

import com.sh.sc.session.model.ActionBean;

import java.util.List;

public class RoomConfig {

    public boolean showGoogleAd;

    /**
     * 活动配置
     */
    public List<ActionBean> activityBroadcast;

    /*
    * 更多活动
    * */
    public List<MoreActivityBean> moreActivity;
}
