/*
 * Maps an activity id to its cover icon picture; both fields have getters only.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 活动封面角标: id 对应的封面图片.
 */
public class ActivityCoverIconBean implements Serializable {
    private String id;
    private String pic;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
