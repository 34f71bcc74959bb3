/*
 * Pairs a medal id with its picture; there are no setters, so only reflection-based parsing fills
 * these.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 活动勋章配置: id 对应的勋章图片.
 */
public class MedalConfigBean implements Serializable {
    private String id;
    private String pic;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
