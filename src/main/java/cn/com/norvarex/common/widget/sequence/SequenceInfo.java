/*
 * Parsed form of a sequence: its ordered frames, a looper value that SequenceImage passes to its
 * runner, and a title and link.
 */
package cn.com.norvarex.common.widget.sequence;

import java.util.List;

public class SequenceInfo {
    public List<SequenceFrame> getFrameList() {
        return frameList;
    }

    public String getLink() {
        return link;
    }

    public int getLooper() {
        return looper;
    }

    public String getTitle() {
        return title;
    }

    private String link;
    /**
     * The frames' order defines the task indices that a frame's jumpToIndex targets; a null or
     * empty list makes startPlay do nothing.
     */
    private List<SequenceFrame> frameList;
    /**
     * Passed unchanged to the runner's looper call when playback starts.
     */
    private int looper;

    public void setFrameList(List<SequenceFrame> frameList) {
        this.frameList = frameList;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLooper(int looper) {
        this.looper = looper;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
