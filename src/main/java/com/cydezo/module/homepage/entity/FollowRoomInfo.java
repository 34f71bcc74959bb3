/*
 * Room info model extended with a leftSub tag of type HornSubBean.
 */
package com.cydezo.module.homepage.entity;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import java.io.Serializable;

public class FollowRoomInfo extends NewRoomInfoModel implements Serializable {
    public HornSubBean leftSub;
}
