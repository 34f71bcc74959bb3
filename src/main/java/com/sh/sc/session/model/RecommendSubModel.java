package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * A recommended live room: the anchor (uid, nick, avatar), the stream, the room's title, cover
 * and viewer count (view, as text).
 */
public class RecommendSubModel implements Serializable {
    public int uid;
    public String nick;
    public String avatar;
    public String stream;
    public String position;
    public String view;
    public String thumb;
    public String title;
}
