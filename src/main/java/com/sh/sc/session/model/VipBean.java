package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 用户会员信息: status 0 为会员, times as decimal text.
 */
public class VipBean implements Serializable {
    public int status;
    public String startTime;
    public String endTime;
}
