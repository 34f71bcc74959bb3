/*
 * Result of a link request: result text with ts and start values.
 */
package com.cydezo.biz.core.model;

//申请连麦返回的结果
public class ApplyLinkResult {
    public int ts;
    public String result;
    public long start;
}
