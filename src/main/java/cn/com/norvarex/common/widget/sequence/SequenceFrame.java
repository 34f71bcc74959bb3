/*
 * Plain holder for one frame of a sequence: the image URL, how long the frame stays on screen, and
 * an optional jump that SequenceImage's runner applies after showing it.
 */
package cn.com.norvarex.common.widget.sequence;

public class SequenceFrame {

    private String url;
    private int index;
    private int jumpToIndex;

    public int getIndex() {
        return index;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    /**
     * Milliseconds per frame, counted from the start of loading, so the load time is subtracted
     * from it.
     */
    private long intervalTime;

    public int getJumpCount() {
        return jumpCount;
    }

    /**
     * Jumps still to make; the runner decrements this value and writes it back after each jump.
     */
    private int jumpCount;

    public int getJumpToIndex() {
        return jumpToIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setJumpCount(int jumpCount) {
        this.jumpCount = jumpCount;
    }

    public void setJumpToIndex(int jumpToIndex) {
        this.jumpToIndex = jumpToIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
