// Stand-in for DanmakuFlameMaster (not served): the play settings of a danmaku view.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int danmakuStyle = IDisplayer.DANMAKU_STYLE_DEFAULT;
    public float styleValue;
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public float transparency = 1f;
    public int margin;
    public boolean alignBottom;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    private IDisplayer displayer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        styleValue = values.length > 0 ? values[0] : 0;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DanmakuContext alignBottom(boolean alignBottom) {
        this.alignBottom = alignBottom;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevented) {
        overlappingPrevented.clear();
        if (prevented != null) {
            overlappingPrevented.putAll(prevented);
        }
        return this;
    }

    /**
     * This stays null until DanmakuView.prepare sets it; the library's context creates its own
     * displayer up front.
     */
    public IDisplayer getDisplayer() {
        return displayer;
    }

    public void setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
    }
}
