package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 配置开关: key_word 为开关名, value 为开关值.
 */
public class HekafeiGroupBean implements Serializable {
    public String key_word;
    public String value;
}
