package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * @description: 一键登录的开关
 */
public class OneKeyLoginSwitchBean implements Serializable {


    /**
     * 0为关 1为开
     */
    public String oneclick;
}
