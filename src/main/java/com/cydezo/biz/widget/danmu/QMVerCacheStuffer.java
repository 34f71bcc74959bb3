/*
 * Measures and draws comment items for the danmaku library. An item with a tag map from
 * QMDanmuView is laid out as a rounded pill in the noble color, with a ringed circular avatar, a
 * medal bitmap and the text. Items without a tag use the inherited spanned drawing. measure sets
 * the size that drawBackground fills.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.DensityUtils2;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class QMVerCacheStuffer extends SpannedCacheStuffer {

    private Context context;
    private int textSize;
    private int iconSize;
    private int padding;
    private int gap;
    private int trailingGap;
    private int cornerRadius;
    private int margin;

    private int nameColor = 0xFFFF1874;  // 昵称文字颜色
    private int textColor = 0xFFEEEEEE;
    private int borderColor = 0xFFFF1874;
    private Drawable placeholderDrawable;

    /**
     * All sizes are converted from dp to pixels once, here.
     */
    public QMVerCacheStuffer(Context context) {
        this.context = context;
        this.iconSize =DensityUtils2.toPx(34.0F);
        this.padding = DensityUtils2.toPx(2.0F);
        this.gap = DensityUtils2.toPx(14.0F);
        this.trailingGap = DensityUtils2.toPx(14.0F);
        this.textSize = DensityUtils2.toPx(12.0F);
        this.cornerRadius = DensityUtils2.toPx(10.0F);
        this.margin = DensityUtils2.toPx(20.0F);
    }


    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        HashMap<String, Object> tagMap = (HashMap<String, Object>) danmaku.tag;
        // Untagged items have no custom background and are drawn by the parent's text and stroke
        // methods.
        if (tagMap == null) {
            return;
        }
        Bitmap headBitmap = (Bitmap) tagMap.get("headBitmap");
        Bitmap nobleBitmap = (Bitmap) tagMap.get("nobleBitmap");
        String nobleColor = (String) tagMap.get("nobleColor");
        Paint pTextPaint = new Paint();
        pTextPaint.setTextSize(textSize);
        Rect nicknameRect = new Rect();
        // The text bounds supply the pill width below.
        pTextPaint.getTextBounds(danmaku.text + "", 0, (danmaku.text).length(), nicknameRect);

        pTextPaint.setColor(Color.parseColor(nobleColor));
        pTextPaint.setAntiAlias(true);
        // The pill starts at the avatar's centre and ends after the text and trailing gap.
        // Vertically it spans 1/5 to 4/5 of iconSize + padding using integer division. With 34 and
        // 2 px, 36 / 5 = 7, so it runs from 7 to 28.
        canvas.drawRoundRect(new RectF(left + padding + iconSize/2, top + (iconSize + padding) / 5, left + iconSize + padding*2 +
                gap + nicknameRect.width() + trailingGap, top + (iconSize + padding) / 5 * 4), cornerRadius, cornerRadius, pTextPaint);
        pTextPaint.setColor(Color.parseColor(nobleColor));
        // A filled circle 'padding' wider than the avatar draws a colored ring behind it.
        canvas.drawCircle(left + iconSize/2+padding, top + iconSize/2+padding, iconSize/2 + padding, pTextPaint);
        canvas.drawBitmap(BitmapUtils.toCircleBitmap(headBitmap), null, new RectF(left + padding, top + padding, left  + padding+ iconSize, top +padding + iconSize), pTextPaint);

        // The medal is centred on the avatar's right edge, 40 px to each side. It spans from the
        // vertical middle to the avatar's bottom.
        canvas.drawBitmap(nobleBitmap, null, new RectF(left + iconSize + padding*2 - 40f, top + (iconSize + padding) / 2, left + iconSize  + padding*2 + 40f,
                top + padding + iconSize), pTextPaint);
        pTextPaint.setColor(textColor);
        // The baseline sits at 11/16 of iconSize + padding. With 36 px that is 36 / 16 = 2, then 2
        // * 11 = 22.
        canvas.drawText(danmaku.text + "", left + iconSize + padding*2 + gap, top + ((iconSize + padding) / 16 * 11), pTextPaint);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float bottom, Paint pTextPaint) {
        // Only untagged items get the inherited stroke and text. Tagged items already have their
        // text drawn in drawBackground.
        if (danmaku.tag == null) {
            super.drawStroke(danmaku, lineText, canvas, left, bottom, pTextPaint);
        }

    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paintPaint, boolean fromWorkerThread) {
        if (danmaku.tag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paintPaint, fromWorkerThread);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint pTextPaint, boolean fromWorkerThread) {
        HashMap<String, Object> tagMap = (HashMap<String, Object>) danmaku.tag;
        if (tagMap == null) {
            super.measure(danmaku, pTextPaint, fromWorkerThread);
            return;
        }
        String nickname = danmaku.text  + "";

        pTextPaint.setTextSize(textSize);
        float textWidth = pTextPaint.measureText(nickname);
        // With 1 px per dp, the width is 34 + 4 + 14 + textWidth + 14, that is 66 + textWidth. The
        // height is 38.
        danmaku.paintWidth =iconSize + padding*2 + gap  + textWidth + trailingGap;
        danmaku.paintHeight = iconSize+padding*2;
    }
}
