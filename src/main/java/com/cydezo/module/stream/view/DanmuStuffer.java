/*
 * Draws custom bubble danmaku for the danmaku library's cache stuffer. For a danmaku whose tag is
 * a HashMap, measure sizes it and drawBackground paints all of it: gradient bubble, round avatar
 * with a white ring, optional noble icon, nickname, @-user and message. For such danmaku
 * drawStroke and drawText do nothing. Untagged danmaku get the superclass stroke, text and
 * measure. The "danmuType" entry picks the layout, 1 for colored and 2 for noble, and width is
 * summed the same way in measure and drawBackground. Paints, rects and paths are fields reused on
 * every call, so settings left on them carry into the next draw.
 */
package com.cydezo.module.stream.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cydezo.biz.widget.danmu.LiveDanmuView;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorStringUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.Logger;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmuStuffer extends SpannedCacheStuffer {

    private static final String TAG = LiveDanmuView.class.getSimpleName();

    //默认颜色
    private final int lightGrayColor = 0xffeeeeee;
    //@用户昵称颜色
    private final int atColor = 0xfff77311;
    //默认昵称颜色
    private final int grayColor = 0xffdddddd;

    /**
     * Nicknames are measured and drawn at 11dp and every other piece of text at 13dp, in both
     * measure and drawBackground, so these sizes must change in both places together.
     */
    private final int nameTextSize = DensityUtils2.dp2px(11f);
    private final int contentTextSize = DensityUtils2.dp2px(13f);

    //彩色弹幕高度
    private final int colorHeight = DensityUtils2.dp2px(18f);
    //贵族弹幕高度
    private final int nobleHeight = DensityUtils2.dp2px(26f);

    /**
     * Added above and below the text band to get the bubble height: a 26dp noble band plus 2 × 2dp
     * makes a bubble about 30dp tall, and an 18dp colored band makes one about 22dp tall.
     */
    private final int padding = DensityUtils2.dp2px(2f);

    //贵族弹幕贵族icon宽度
    private final int nobleIconWidth = DensityUtils2.dp2px(12f);

    /**
     * Space between the avatar and the nickname; the noble layout adds it twice and the colored
     * layout once.
     */
    private final int gapSize = DensityUtils2.dp2px(6f);
    //右侧内容的预留空间
    private int extraGap = DensityUtils2.dp2px(16f);

    /**
     * Shared by every danmaku. Color, size and style are set before each use, but the typeface is
     * not reset before the nickname is drawn, so the nickname takes whatever typeface the previous
     * draw left on textPaint.
     */
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * Filled by getTextBounds and read later to place the following text; atUserBounds keeps its
     * last value when a danmaku has no @-user, which is why the x positions used in that case
     * leave it out.
     */
    private Rect nameBounds = new Rect();
    private Rect contentBounds = new Rect();
    private Rect atUserBounds = new Rect();

    /**
     * roundPath outlines noble bubbles and colorPath outlines colored ones.
     */
    private Path roundPath = new Path();
    private Path colorPath = new Path();

    /**
     * Holds the tag of the danmaku most recently passed to drawStroke, drawText or measure;
     * drawBackground reads the tag into a local instead.
     */
    private HashMap danmakuTag;

    public DanmuStuffer() {

    }

    /**
     * Tagged danmaku get no stroke here because drawBackground draws all of their content; only
     * untagged ones reach the superclass.
     */
    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint
            paint) {
        danmakuTag = (HashMap) danmaku.tag;

        if (danmakuTag == null)
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
    }

    /**
     * Same split as drawStroke: plain text drawing is left to the superclass only when the danmaku
     * carries no tag map.
     */
    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
        danmakuTag = (HashMap) danmaku.tag;

        if (danmakuTag == null)
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
    }

    /**
     * Reads every value from the tag map, measures the three pieces of text, then draws the layout
     * chosen by danmuType. A null atUser, name or txt becomes an empty string, so measuring and
     * drawing never see null. nickColor, nobleColor and the two bitmaps can still be null.
     */
    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        // Clears the canvas to fully transparent first, so nothing already on it shows through the
        // partly transparent gradient bubble.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Object o = danmaku.tag;
        if (o == null) return;
        HashMap hashMap = (HashMap) o;

        String atUserName = (String) hashMap.get("atUser");
        String name = (String) hashMap.get("name");
        String description = (String) hashMap.get("txt");
        String nickColor = (String) hashMap.get("nickColor");
        atUserName = TextUtils.isEmpty(atUserName) ? "" : atUserName;
        name = name == null ? "" : name;
        description = description == null ? "" : description;

        Bitmap headerBMP = (Bitmap) hashMap.get("headBitmap");
        Bitmap nobleBMP = (Bitmap) hashMap.get("nobleBitmap");
        String nobleColor = (String) hashMap.get("nobleColor");

        textPaint.setTextSize(nameTextSize);
        float measureNickName = textPaint.measureText(name);
        textPaint.setTextSize(contentTextSize);
        float measureContent = textPaint.measureText(description);
        float measureContent2 = textPaint.measureText(atUserName);
        // Nickname width at 11dp plus message and @-user widths at 13dp: the same sum measure
        // uses, so the size set below matches the measured one.
        float measureText = measureNickName + measureContent + measureContent2;

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        // A missing danmuType counts as 0, which matches neither branch, so only the cleared
        // canvas remains.
        int type = hashMap.get("danmuType") == null ? 0 : (int) hashMap.get("danmuType");
        if (type == 2) {//贵族弹幕

            Logger.log(TAG, (Object) "drawBackground__贵族弹幕");
            // Text width plus the avatar part (nobleHeight + 2 × padding), the noble icon width
            // and the right-side reserve; the height is the 26dp band plus padding on both sides.
            float bubbleWidth = measureText + nobleHeight + padding * 2 + nobleIconWidth + extraGap;
            float bubbleHeight = nobleHeight + padding * 2;

            danmaku.paintWidth = bubbleWidth;
            danmaku.paintHeight = bubbleHeight;

            RectF rectF = new RectF();
            // Keeps only the last six characters of nobleColor and puts a full alpha in front for
            // the start and zero alpha for the end. For example "#FF8800" fades from "#ffFF8800"
            // to "#00FF8800" across the bubble.
            LinearGradient LinearGra = new LinearGradient(left, top, left + bubbleWidth, top + bubbleHeight, Color
                    .parseColor("#ff" + nobleColor.substring(nobleColor.length() - 6, nobleColor.length())), Color
                    .parseColor("#00" + nobleColor.substring(nobleColor.length() - 6, nobleColor.length())), Shader
                    .TileMode.MIRROR); // 线性渐变
            fillPaint.setShader(LinearGra);
            rectF.set(left, top, left + bubbleWidth, top + bubbleHeight);

            // Half the height plus 0.5 makes the left end a full semicircle. rids holds x/y radius
            // pairs in top-left, top-right, bottom-right, bottom-left order, so only the left
            // corners are rounded and the right end stays square.
            float radius = bubbleHeight / 2 + 0.5f;
            float[] rids = {radius, radius, 0, 0, 0, 0, radius, radius};
            roundPath.addRoundRect(rectF, rids, Path.Direction.CW);

            canvas.drawPath(roundPath, fillPaint);

            if (headerBMP != null && !headerBMP.isRecycled()) {

                // The avatar fills a square as tall as the bubble at its left edge, the same area
                // the semicircle covers.
                rectF.set(left, top, left + bubbleHeight, top + bubbleHeight);
                canvas.drawBitmap(BitmapUtils.toRoundBitmap(headerBMP), null, rectF, fillPaint);
            }
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(padding / 2 + 0.5f);
            strokePaint.setStyle(Paint.Style.STROKE);
            // White ring centred on the left semicircle, 1.2px inside its edge; padding / 2 is
            // integer division, so at 6px padding the stroke is 3 + 0.5 = 3.5px.
            canvas.drawCircle(left + radius, top + radius, radius - 1.2f, strokePaint);

            if (nobleBMP != null && !nobleBMP.isRecycled()) {

                // Places the noble icon over the lower right of the avatar, scaled from padding +
                // nobleHeight: with 28dp that is x from about 20dp to 40dp, and y from about 10dp
                // to the bubble bottom.
                rectF.set(left + (padding + nobleHeight) * 0.72f, top + (padding + nobleHeight) * 0.36f, left + (padding + nobleHeight) * 1.44f, top + bubbleHeight);
                canvas.drawBitmap(nobleBMP, null, rectF, fillPaint);

            }

            textPaint.setColor(grayColor);
            // nickColor is parsed only after isColor accepts it; otherwise the gray default set
            // just above stays.
            if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isColor(nickColor)) {
                textPaint.setColor(Color.parseColor(nickColor));
            }

            //绘制文本阴影层
            textPaint.setShadowLayer(2, 0, 2, Color.parseColor("#11003B"));

            String nameStr = name;
            String str = nameStr;
            textPaint.setTextSize(nameTextSize);
            textPaint.getTextBounds(str, 0, str.length(), nameBounds);
            // Baseline at text height plus half of what the band leaves over, plus 2px;
            // (nobleHeight - height) / 2 is integer division. For example, text 30px high in a
            // 78px band gives top + 30 + 24 + 2 = top + 56.
            canvas.drawText(str, left + nobleHeight + padding * 2 + gapSize * 2, top + nameBounds.height() + (nobleHeight - nameBounds
                    .height()) / 2 + 2, textPaint);

            //绘制文本阴影
            textPaint.setShadowLayer(0, 0, 4, Color.BLACK);

            textPaint.setTextSize(contentTextSize);
            String descStr = description;

            // Bold covers the @-user and, in this branch, the message; the branch without an
            // @-user switches back to the default typeface.
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);//设置为粗体
            if (!TextUtils.isEmpty(atUserName)) {// @用户不为空，需要提前计算
                textPaint.getTextBounds(atUserName, 0, atUserName.length(), atUserBounds);

                float atUserHeight = top + atUserBounds.height() + (nobleHeight - atUserBounds.height()) / 2 + 2;
                // The @-user starts where the nickname ends: the nickname's x plus its measured
                // width plus 8px.
                float atUserWidth = left + nobleHeight + padding * 2 + gapSize * 2 + nameBounds.width() + 8 /*文本@左侧间隙*/;

                textPaint.setColor(atColor);
                canvas.drawText(atUserName, atUserWidth, atUserHeight, textPaint);

                textPaint.setColor(lightGrayColor);
                textPaint.getTextBounds(descStr, 0, descStr.length(), contentBounds);
                // The message follows the @-user: nickname end plus the @-user width plus 4px.
                float x = left + nobleHeight + padding * 2 + nameBounds.width() + atUserBounds.width() + gapSize * 2 + 4/*文本@与彩色内容间隙*/;
                canvas.drawText(descStr, TextUtils.isEmpty(atUserName)
                                ? left + nobleHeight + padding * 2 + nameBounds.width() + gapSize * 2 + 4
                                : x,
                        atUserHeight, textPaint);
            } else {

                textPaint.setColor(lightGrayColor);
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.getTextBounds(descStr, 0, descStr.length(), contentBounds);
                // Centres the message's own bounds in the band with the same formula the nickname
                // uses.
                float drawtextY = top + contentBounds.height() + (nobleHeight - contentBounds.height()) / 2 + 2;
                float descX = left + nobleHeight + padding * 2 + nameBounds.width() + atUserBounds.width() + gapSize * 2 + 4/*文本@与彩色内容间隙*/;
                canvas.drawText(descStr, TextUtils.isEmpty(atUserName) ? left + nobleHeight + padding * 2 + nameBounds.width() + gapSize * 2 + 4 : descX,
                        drawtextY, textPaint);
            }

        } else if (type == 1) {//彩色弹幕

            Logger.log(TAG, (Object) "drawBackground__彩色弹幕");
            // The colored layout reserves one gap instead of a noble icon, so it is narrower than
            // a noble bubble holding the same text.
            float bubbleWidth = measureText + colorHeight + padding * 2 + gapSize + extraGap;
            float bubbleHeight = colorHeight + padding * 2;

            danmaku.paintWidth = bubbleWidth;
            danmaku.paintHeight = bubbleHeight;

            RectF rectF = new RectF();

            // substring(1) expects nobleColor to start with '#' followed by six hex digits; for
            // example "#336699" fades from "#CC336699" (about 80% opaque) to "#00336699".
            String start = "CC" + nobleColor.substring(1);
            String end = "00" + nobleColor.substring(1);
            LinearGradient LinearGra = new LinearGradient(left, top, left + bubbleWidth, top + bubbleHeight, Color
                    .parseColor("#" + start), Color
                    .parseColor("#" + end), Shader
                    .TileMode.MIRROR); // 线性渐变
            fillPaint.setShader(LinearGra);

            rectF.set(left, top, left + bubbleWidth, top + bubbleHeight);
            float radius = bubbleHeight / 2 + 0.5f;

            float[] rids = {radius, radius, 0, 0, 0, 0, radius, radius};
            colorPath.addRoundRect(rectF, rids, Path.Direction.CW);

            canvas.drawPath(colorPath, fillPaint);

            if (headerBMP != null && !headerBMP.isRecycled()) {

                rectF.set(left, top, left + bubbleHeight, top + bubbleHeight);
                canvas.drawBitmap(BitmapUtils.toRoundBitmap(headerBMP), null, rectF, fillPaint);
            }
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(padding / 2 + 0.5f);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(left + radius, top + radius, radius - 1.2f, strokePaint);
            textPaint.setColor(grayColor);
            if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isColor(nickColor)) {
                textPaint.setColor(Color.parseColor(nickColor));
            }

            //绘制文本阴影层
            textPaint.setShadowLayer(2, 0, 2, Color.parseColor("#11003B"));

            // Only this layout adds a full-width colon after the nickname when drawing it.
            String nameStr = name + "：";
            String str = nameStr;
            textPaint.setTextSize(nameTextSize);
            textPaint.getTextBounds(str, 0, str.length(), nameBounds);

            float drawTextX = left + colorHeight + padding * 2 + gapSize;
            //垂直居中
            float drawTextY = top + nameBounds.height() + (colorHeight - nameBounds.height()) / 2 + 2;
            canvas.drawText(str, drawTextX, drawTextY, textPaint);

            //绘制文本阴影
            textPaint.setShadowLayer(0, 0, 4, Color.BLACK);

            textPaint.setTextSize(contentTextSize);
            String descStr = description;

            textPaint.setTypeface(Typeface.DEFAULT_BOLD);// 设置为粗体
            if (!TextUtils.isEmpty(atUserName)) {// @用户不为空，需要提前计算
                textPaint.setColor(atColor);
                textPaint.getTextBounds(atUserName, 0, atUserName.length(), atUserBounds);
                float drawTextX2 = left + nobleHeight + padding * 2 + nameBounds.width() + 8;
                canvas.drawText(atUserName, drawTextX2, drawTextY, textPaint);
            }
            textPaint.setColor(lightGrayColor);
            textPaint.getTextBounds(descStr, 0, descStr.length(), contentBounds);
            // The message x skips the nickname and @-user widths plus one gap and 4px; the no-@
            // case leaves out the stale atUserBounds width.
            float drawTextX2 = left + colorHeight + padding * 2 + nameBounds.width() + atUserBounds.width() + gapSize + 4; //用@时文本内容起点
            canvas.drawText(descStr, TextUtils.isEmpty(atUserName) ? left + colorHeight + padding * 2 + nameBounds.width() + gapSize + 4 : drawTextX2,
                    drawTextY, textPaint);
        }

    }

    /**
     * Sizes tagged danmaku with the same formulas drawBackground uses. A tagged danmaku whose type
     * is neither 1 nor 2 gets no size set here. This changes the text size on the paint the caller
     * passes in.
     */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        danmakuTag = (HashMap) danmaku.tag;

        if (danmakuTag == null)
            super.measure(danmaku, paint, fromWorkerThread);
        else {
            String atUserName = (String) danmakuTag.get("atUser");
            String name = (String) danmakuTag.get("name");
            String description = (String) danmakuTag.get("txt");
            atUserName = atUserName == null ? "" : atUserName;
            name = name == null ? "" : name;
            description = description == null ? "" : description;

            paint.setTextSize(nameTextSize);
            float measureNickName = paint.measureText(name);
            paint.setTextSize(contentTextSize);
            float measureText = measureNickName + paint.measureText(description) + paint.measureText(atUserName);
            int type = danmakuTag.get("danmuType") == null ? 0 : (int) danmakuTag.get("danmuType");
            if (type == 1) {//彩色弹幕
                Logger.log(TAG, (Object) "measure__彩色弹幕");
                danmaku.paintWidth = measureText + colorHeight + padding * 2 + gapSize + extraGap;
                danmaku.paintHeight = colorHeight + padding * 2;
            } else if (type == 2) {//贵族弹幕
                Logger.log(TAG, (Object) "measure__贵族弹幕");
                danmaku.paintWidth = measureText + nobleHeight + padding * 2 + nobleIconWidth + extraGap;
                danmaku.paintHeight = nobleHeight + padding * 2;
            }

        }
    }
}
