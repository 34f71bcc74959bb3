/*
 * Extra room info that holds only the follow flag, as an int.
 */
package com.cydezo.biz.core.model;

public class NewRoomInfoExtendModel {

    /**
     * 用户是否关注主播
     */
    public int isFollow;
}
