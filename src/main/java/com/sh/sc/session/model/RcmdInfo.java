package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * Recommendation entry with a user id, message, nickname, weight, expiry value and hide flag.
 */
public class RcmdInfo implements Serializable {
    public int uid;
    public String msg;
    public String nickname;
    public int weight;
    public long expire;
    public int hide;
}
