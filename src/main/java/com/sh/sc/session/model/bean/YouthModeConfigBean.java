package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 描述: 青少年模式配置项
 * 整体数据结构
 * youth_mode	青少年模型	int	0为无开关状态，1为有开关状态	生产配置有对应的字段，但是全部配置成0代表无青少年模式(默认)
 * first_startup	第一次启动开关	int	0为无开关状态，1为有开关状态
 */
public class YouthModeConfigBean implements Serializable {
    public int youth_mode;// 0为无开关状态，1为有开关状态
    /**
     * first_startup uses the same 0/1 switch meaning as youth_mode.
     */
    public int first_startup;
}
