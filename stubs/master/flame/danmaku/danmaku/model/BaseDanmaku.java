// Stand-in for DanmakuFlameMaster (com.github.ctiao:dfm, not served): one danmaku item.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    public int priority;
    public boolean isLive;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Object tag;

    private final int type;
    private long time;
    /** Position on the view, set while it is shown. */
    public float x;
    public float y;
    /** Line it is shown on, -1 before it is placed. */
    public int line = -1;
    public boolean shown;

    /**
     * Here this one concrete class serves every type; the library's BaseDanmaku is abstract, and
     * DanmakuFactory makes a subclass per type.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }

    public float getLeft() {
        return x;
    }

    public float getRight() {
        return x + paintWidth;
    }

    public float getTop() {
        return y;
    }

    public float getBottom() {
        return y + paintHeight;
    }
}
