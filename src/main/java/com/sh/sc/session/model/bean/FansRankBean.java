package com.sh.sc.session.model.bean;

import la.shanggou.live.models.User;

/**
 * 粉丝贡献榜上的一位用户, score 为贡献值.
 */
public class FansRankBean extends User {

    public FansRankBean(int uid) {
        super(uid);
    }

    public FansRankBean(int uid, String nickname) {
        super(uid, nickname);
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public int getVerified() {
        return verified;
    }

    public long getScore() {
        return score;
    }
}
