/*
 * Serializable holder for one fans medal's state; being Serializable lets it travel in an Intent
 * extra or Bundle without a custom Parcel format.
 */
package com.cydezo.module.live_room.model.bean;

import java.io.Serializable;

public class SingleFansMedalBean implements Serializable {
    public int owid;
    public boolean own; // 是否拥有
    public String owHonorName;
    public int type; // 勋章类型
    public int score;
    public boolean wear; // 是否佩戴
    public int level; // 等级
    public boolean gray; // 是否置灰
    public String nickname;
}
