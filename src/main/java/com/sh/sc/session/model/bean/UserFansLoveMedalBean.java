/*
 * Holds whether a fan medal is owned, the current medal id and the list of medal records.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;
import java.util.List;

public class UserFansLoveMedalBean implements Serializable {
    public boolean own;// 是否已经拥有粉丝牌
    public String currentOwId;// 当前的粉丝牌id
    public List<UserFansMedalBean> list;

}
