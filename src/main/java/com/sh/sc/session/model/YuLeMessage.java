package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 娱乐消息 (IM custom message): title, and the content it opens (jumpInfo: type and id).
 */
public class YuLeMessage implements Serializable {
    public String title;
    public JumpInfo jumpInfo;

    public static class JumpInfo implements Serializable {
        public int type;
        public int id;
    }
}
