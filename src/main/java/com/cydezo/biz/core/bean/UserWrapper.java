/*
 * Wraps a model User with a hidden flag; the convenience constructors first build the User from
 * raw fields.
 */
package com.cydezo.biz.core.bean;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.VipInfo;

public class UserWrapper {

    public boolean hidden = false;

    public User user;

    public UserWrapper(User user) {
        this.user = user;
    }

    public UserWrapper(int noAt, String name, VipInfo vipInfo) {
        this(new User(noAt, name, vipInfo));
    }

    public UserWrapper(int noAt, String name, NoblemanExt noblemanExt, VipInfo vipInfo) {
        this(new User(noAt, name, noblemanExt, vipInfo));
    }

    /**
     * Only this constructor can set hidden; the others keep it false.
     */
    public UserWrapper(User user, boolean hidden) {
        this.user = user;
        this.hidden = hidden;
    }
}
