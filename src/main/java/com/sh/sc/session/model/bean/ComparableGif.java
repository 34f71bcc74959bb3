package com.sh.sc.session.model.bean;

/**
 * A history danmu to replay in time order: its timestamp, its index in its list (content) and
 * the list's name (msg, "chats" or "gif").
 */
public class ComparableGif implements Comparable<ComparableGif> {
    private final long ts;
    private final int content;
    private final String msg;

    public ComparableGif(long ts, int content, String msg) {
        this.ts = ts;
        this.content = content;
        this.msg = msg;
    }

    public int getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int compareTo(ComparableGif other) {
        return Long.compare(ts, other.ts);
    }
}
