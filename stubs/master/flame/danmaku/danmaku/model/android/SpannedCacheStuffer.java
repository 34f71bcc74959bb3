// Stand-in for DanmakuFlameMaster (not served): lays out a danmaku's text, spans included, and
// draws background, stroke, text and border in that order.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.Map;
import java.util.WeakHashMap;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    private final Map<BaseDanmaku, StaticLayout> layouts = new WeakHashMap<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        StaticLayout layout = new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        synchronized (layouts) {
            layouts.put(danmaku, layout);
        }
        danmaku.paintWidth = layout.getWidth() + 2 * danmaku.padding;
        danmaku.paintHeight = layout.getHeight() + 2 * danmaku.padding;
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws lineText with the stroke paint, top being the text's baseline. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        }
    }

    /** Draws the laid out text with its top left corner at left, top. */
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        StaticLayout layout;
        synchronized (layouts) {
            layout = layouts.get(danmaku);
        }
        // A danmaku with no stored layout, whether unmeasured or released, is skipped here; the
        // library's stuffer instead draws lineText or lays the text out again.
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                            TextPaint textPaint, Paint strokePaint, boolean stroke) {
        drawBackground(danmaku, canvas, left, top);
        float textLeft = left + danmaku.padding;
        float textTop = top + danmaku.padding;
        if (stroke && danmaku.textShadowColor != 0 && danmaku.text != null && !(danmaku.text instanceof Spanned)) {
            strokePaint.setTextSize(textPaint.getTextSize());
            strokePaint.setColor(danmaku.textShadowColor);
            drawStroke(danmaku, danmaku.text.toString(), canvas, textLeft, textTop - textPaint.ascent(), strokePaint);
        }
        drawText(danmaku, null, canvas, textLeft, textTop, textPaint, false);
        if (danmaku.borderColor != 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(4);
            borderPaint.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, borderPaint);
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        synchronized (layouts) {
            layouts.remove(danmaku);
        }
        super.releaseResource(danmaku);
    }
}
