/*
 * Holds one result string and nothing else from a link request.
 */
package com.cydezo.module.live_room.model;

public class ApplyLinkResult {
    // 目前就自动连麦一个状态,就是返回:auto;
    // 其他情况不需要返回result字段,直接接口报错,错误信息在error里面
    public String result;

}
