package com.sh.sc.session.model.bean;

/**
 * isBlock holds one of the reason codes 1 to 5 listed below.
 */
public class IsBlockData {

    /**
     * 1.被封号(包括和谐)，
     * 2.网络ip被封禁,
     * 3.闪停后台推送的IP入侵，
     * 4.被踢和断网重连，
     * 5.直播间被关闭
     **/
    public int isBlock;

}
