/*
 * Wraps a User in a public field; the two shorter constructors build that User from a uid and a
 * name, optionally with nobleman extension data.
 */
package com.cydezo.biz.usercard.holder;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.NoblemanExt;

public class UserHolder {
    public User user;

    public UserHolder(User user) {
        this.user = user;
    }

    public UserHolder(int uid, String name) {
        this(new User(uid, name));
    }

    public UserHolder(int uid, String name, NoblemanExt noblemanExt) {
        this(new User(uid, name, noblemanExt));
    }
}
