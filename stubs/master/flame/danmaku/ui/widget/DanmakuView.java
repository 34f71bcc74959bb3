// Stand-in for DanmakuFlameMaster (not served): a view that scrolls danmaku across itself on a
// play clock, placing each on a free line, and reports them through DrawHandler.Callback.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.List;

public class DanmakuView extends View implements IDanmakuView {
    /** Time a scrolling danmaku takes to cross the view at speed factor 1, and a fixed one stays. */
    private static final long BASE_DURATION = 3800;

    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private final Danmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private boolean paused;
    private long base;
    private boolean showFps;
    private long lastFrame;
    private boolean drawing;
    private boolean touchOnDanmaku;
    private boolean danmakusVisible = true;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        config.setDisplayer(new IDisplayer() {
            @Override
            public int getWidth() {
                return DanmakuView.this.getWidth();
            }

            @Override
            public int getHeight() {
                return DanmakuView.this.getHeight();
            }
        });
        IDanmakus initial = parser.getDanmakus();
        if (initial != null) {
            for (BaseDanmaku item : initial.snapshot()) {
                danmakus.addItem(item);
            }
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return config != null;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    /** Every frame is drawn afresh here; there is no drawing cache to turn on. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null || config == null) {
            return;
        }
        danmakus.addItem(item);
        postInvalidate();
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        base = SystemClock.uptimeMillis() - timer.currMillisecond;
        postInvalidate();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            timer.update(getCurrentTime());
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            base = SystemClock.uptimeMillis() - timer.currMillisecond;
            paused = false;
            postInvalidate();
        }
    }

    /** Draws the danmaku again; they keep moving on the clock while hidden. */
    public void show() {
        danmakusVisible = true;
        postInvalidate();
    }

    /** Stops drawing the danmaku without stopping the clock. */
    public void hide() {
        danmakusVisible = false;
        postInvalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void stop() {
        timer.update(getCurrentTime());
        started = false;
        paused = false;
    }

    @Override
    public void release() {
        stop();
        clear();
    }

    public void clear() {
        for (BaseDanmaku item : danmakus.snapshot()) {
            remove(item);
        }
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return started && !paused ? SystemClock.uptimeMillis() - base : timer.currMillisecond;
    }

    private void remove(BaseDanmaku item) {
        danmakus.removeItem(item);
        if (config != null) {
            config.cacheStuffer.releaseResource(item);
        }
    }

    private long duration() {
        return (long) (BASE_DURATION * config.scrollSpeedFactor);
    }

    private boolean isScroll(BaseDanmaku item) {
        return item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR;
    }

    private void applyPaint(BaseDanmaku item) {
        float size = item.textSize > 0 ? item.textSize : 25f;
        textPaint.setTextSize(size * config.scaleTextSize);
        textPaint.setColor(item.textColor);
        strokePaint.setStrokeWidth(config.styleValue);
    }

    /** Puts the item on the first line where it hits no shown item; false when none is free. */
    private boolean place(BaseDanmaku item, List<BaseDanmaku> shown, int width, int height) {
        Integer max = config.maximumLines.get(item.getType());
        float step = item.paintHeight + config.margin;
        int lines = step <= 0 ? 1 : Math.max(1, (int) (height / step));
        if (max != null && max > 0) {
            lines = Math.min(lines, max);
        }
        int best = -1;
        float bestRight = Float.MAX_VALUE;
        for (int line = 0; line < lines; line++) {
            float top = config.alignBottom ? height - item.paintHeight - line * step : line * step;
            float blocking = -Float.MAX_VALUE;
            for (BaseDanmaku other : shown) {
                if (other.getType() != item.getType() || other.getBottom() <= top || other.getTop() >= top + item.paintHeight) {
                    continue;
                }
                float edge = isScroll(item) ? other.getRight() : Float.MAX_VALUE;
                blocking = Math.max(blocking, edge);
            }
            boolean free = isScroll(item) ? blocking + config.margin < width : blocking == -Float.MAX_VALUE;
            if (free) {
                best = line;
                break;
            }
            if (blocking < bestRight) {
                bestRight = blocking;
                best = line;
            }
            if (line == lines - 1 && Boolean.TRUE.equals(config.overlappingPrevented.get(item.getType()))) {
                return false;
            }
        }
        item.line = best;
        item.y = config.alignBottom ? height - item.paintHeight - best * step : best * step;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        int height = getHeight();
        long duration = duration();
        List<BaseDanmaku> items = danmakus.snapshot();
        List<BaseDanmaku> shown = new java.util.ArrayList<>();
        if (config.transparency < 1f) {
            canvas.saveLayerAlpha(0, 0, width, height, (int) (255 * Math.max(0f, config.transparency)));
        } else {
            canvas.save();
        }
        for (BaseDanmaku item : items) {
            if (item.getTime() > now) {
                continue;
            }
            long elapsed = now - item.getTime();
            if (elapsed > duration) {
                remove(item);
                continue;
            }
            applyPaint(item);
            if (!item.isMeasured()) {
                config.cacheStuffer.measure(item, textPaint, false);
                applyPaint(item);
            }
            float progress = (float) elapsed / duration;
            if (item.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                item.x = width - (width + item.paintWidth) * progress;
            } else if (item.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
                item.x = -item.paintWidth + (width + item.paintWidth) * progress;
            } else {
                item.x = (width - item.paintWidth) / 2;
            }
            if (item.line < 0 && !place(item, shown, width, height)) {
                remove(item);
                continue;
            }
            shown.add(item);
            if (!danmakusVisible) {
                continue;
            }
            config.cacheStuffer.drawDanmaku(item, canvas, item.x, item.y, textPaint, strokePaint,
                    config.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN);
            if (!item.shown) {
                item.shown = true;
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
        }
        canvas.restore();
        long frame = SystemClock.uptimeMillis();
        if (showFps && lastFrame > 0 && frame > lastFrame) {
            textPaint.setTextSize(30);
            textPaint.setColor(Color.RED);
            canvas.drawText("fps " + (1000 / (frame - lastFrame)), 10, height - 10, textPaint);
        }
        lastFrame = frame;
        if (!danmakus.isEmpty()) {
            drawing = true;
            if (!paused) {
                postInvalidateOnAnimation();
            }
        } else if (drawing) {
            drawing = false;
            if (callback != null) {
                callback.drawingFinished();
            }
        }
    }

    private Danmakus hitsAt(float x, float y) {
        Danmakus hits = new Danmakus();
        for (BaseDanmaku item : danmakus.snapshot()) {
            if (item.shown && x >= item.getLeft() && x <= item.getRight() && y >= item.getTop() && y <= item.getBottom()) {
                hits.addItem(item);
            }
        }
        return hits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only a press that lands on a shown danmaku is taken here; once a listener is set, the
        // library's touch helper takes any press and calls onViewClick for a tap that misses every
        // danmaku.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOnDanmaku = !hitsAt(event.getX(), event.getY()).isEmpty();
            return touchOnDanmaku || super.onTouchEvent(event);
        }
        if (touchOnDanmaku && event.getAction() == MotionEvent.ACTION_UP) {
            touchOnDanmaku = false;
            Danmakus hits = hitsAt(event.getX(), event.getY());
            if (hits.isEmpty()) {
                clickListener.onViewClick(this);
            } else {
                // Here its return value is ignored and onDanmakuLongClick is never called; the
                // library falls back to onViewClick when onDanmakuClick returns false, and it
                // reports long presses.
                clickListener.onDanmakuClick(hits);
            }
            return true;
        }
        return touchOnDanmaku || super.onTouchEvent(event);
    }
}
