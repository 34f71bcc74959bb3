/*
 * Renders custom danmaku for the flame danmaku library by taking over measuring and drawing for
 * entries whose tag is a HashMap. measure reads the tag's name, txt and atUser strings and its
 * danmuType, then sets paintWidth and paintHeight from the measured text widths plus fixed dp
 * sizes. drawBackground repeats that sizing and paints the whole entry: the gradient pill, round
 * avatar, white ring, optional noble image, nickname, @ mention and content. drawStroke and
 * drawText therefore defer to the superclass only when the tag is null. Type 2 uses the taller
 * noble layout and type 1 the colour layout; for any other type nothing is drawn here.
 */
package com.cydezo.module.live_room.widget.danmu_view;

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
import com.cydezo.lib.util.LogUtil.Logger;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

public class DanmuCacheStuffer extends SpannedCacheStuffer {
    private static final String LOG_TAG = LiveDanmuView.class.getSimpleName();
    /**
     * Overwritten from the current danmaku's tag at the start of measure, drawStroke and drawText.
     */
    private HashMap danmuTag;
    private final int COLOR_TEXT_LIGHT = 0xffeeeeee;
    private final int COLOR_AT_USER = 0xfff77311;
    private final int COLOR_NICK_DEFAULT = 0xffdddddd;
    /**
     * These sizes are converted from dp once, at construction. The noble layout is built on
     * nobleHeight and the colour layout on colorRowHeight.
     */
    private final int nameTextSize = DensityUtils2.dp2px(11);
    private final int contentTextSize = DensityUtils2.dp2px(13);
    private final int colorRowHeight = DensityUtils2.dp2px(18);
    private final int nobleHeight = DensityUtils2.dp2px(26);
    private final int innerPadding = DensityUtils2.dp2px(2);
    private final int headGap = DensityUtils2.dp2px(12);
    private final int sideMargin = DensityUtils2.dp2px(6);
    private int trailingPadding = DensityUtils2.dp2px(16);

    /**
     * The paints and bounds rects are reused across entries, so any attribute a later step depends
     * on must be set again before it is used.
     */
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint textPaint = new Paint();
    private Rect nameBounds = new Rect();
    private Rect contentBounds = new Rect();
    private Rect atUserBounds = new Rect();

    private Path nobleRoundPath = new Path();
    private Path colorRoundPath = new Path();


    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        // Clears the cached canvas first so pixels from an earlier entry do not show through the
        // transparent parts.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // A null tag means a plain danmaku, which the superclass draws in drawStroke and drawText.
        HashMap tag = (HashMap) danmaku.tag;
        if (tag == null) {
            return;
        }
        String atUserStr = (String) tag.get("atUser");
        String nameStr = (String) tag.get("name");
        String txtStr = (String) tag.get("txt");
        String nickColor = (String) tag.get("nickColor");
        // Missing strings become empty, so the measuring and drawing below never receive null.
        atUserStr = TextUtils.isEmpty(atUserStr) ? "" : atUserStr;
        nameStr = nameStr == null ? "" : nameStr;
        txtStr = txtStr == null ? "" : txtStr;
        //头像
        Bitmap headBitmap = (Bitmap) tag.get("headBitmap");
        //贵族图片
        Bitmap nobleBitmap = (Bitmap) tag.get("nobleBitmap");
        //贵族背景颜色
        String nobleColor = (String) tag.get("nobleColor");


        // The name is measured at the name size and the content and @ text at the content size,
        // the same way measure does it, so the two passes produce the same widths.
        textPaint.setTextSize(nameTextSize);
        float nameLength = textPaint.measureText(nameStr);
        textPaint.setTextSize(contentTextSize);
        float contentLength = textPaint.measureText(txtStr);
        float atUserLength = textPaint.measureText(atUserStr);
        float textLength = nameLength + contentLength + atUserLength;

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        //弹幕类型 1彩色弹幕，2贵族弹幕 普通弹幕0
        int danmuType = tag.get("danmuType") == null ? 0 : ((int) tag.get("danmuType"));
        if (danmuType == 2) {
            //贵族弹幕
            Logger.debug(LOG_TAG, (Object) "drawBackground__贵族弹幕");
            // Example: with nobleHeight 52, innerPadding 4, headGap 24, trailingPadding 32 and
            // text width 200, the width is 52 + 8 + 200 + 24 + 32 = 316 and the height is 52 + 8 =
            // 60.
            float width = nobleHeight + innerPadding * 2 + textLength + headGap + trailingPadding;
            float height = nobleHeight + innerPadding * 2;
            danmaku.paintWidth = width;
            danmaku.paintHeight = height;
            /*
             * 背景
             */
            RectF bgRectF = new RectF();
            // The fill fades diagonally from the last six hex digits of nobleColor at full alpha
            // to the same colour at zero alpha, so nobleColor must have at least six characters.
            LinearGradient linearGradient = new LinearGradient(left, top, left + width, top + height,
                    Color.parseColor("#ff" + nobleColor.substring(nobleColor.length() - 6, nobleColor.length())),
                    Color.parseColor("#00" + nobleColor.substring(nobleColor.length() - 6, nobleColor.length())),
                    Shader.TileMode.MIRROR);
            fillPaint.setShader(linearGradient);
            bgRectF.set(left, top, left + width, top + height);
            // A radius just over half the height makes the left end a semicircle; the radii array
            // rounds only the top-left and bottom-left corners and leaves the right corners
            // square.
            float round = height / 2 + 0.5f;
            float[] mRadius = {round, round, 0, 0, 0, 0, round,
                    round};
            nobleRoundPath.addRoundRect(bgRectF, mRadius, Path.Direction.CW);
            canvas.drawPath(nobleRoundPath, fillPaint);

            // The avatar fills a height-by-height square at the left end, so it fits the
            // semicircle.
            if (headBitmap != null && !headBitmap.isRecycled()) {
                bgRectF.set(left, top, left + height, top + height);
                canvas.drawBitmap(BitmapUtils.toRoundBitmap(headBitmap), null, bgRectF, fillPaint);
            }
            /*
             * 白圈
             */
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(innerPadding / 2 + 0.5f);
            strokePaint.setStyle(Paint.Style.STROKE);
            // The white ring is centred on the semicircle and inset by 1.2 px so the stroke stays
            // inside the pill.
            canvas.drawCircle(left + round, top + round, round - 1.2f, strokePaint);

            /*
             * 贵族图片
             */
            if (nobleBitmap != null && !nobleBitmap.isRecycled()) {
                RectF nobleRect = new RectF();
                // The noble image overlaps the lower right of the avatar: horizontally from 0.72
                // to 1.44 times (nobleHeight + innerPadding), and vertically from 0.36 times that
                // value down to the bottom edge.
                nobleRect.set(left + ((nobleHeight + innerPadding) * 0.72f), top + ((nobleHeight + innerPadding) * 0.36f),
                        left + ((nobleHeight + innerPadding) * 1.44f), top + height);
                canvas.drawBitmap(nobleBitmap, null, nobleRect, fillPaint);
            }

            /*
             * 昵称
             */
            textPaint.setColor(COLOR_NICK_DEFAULT);
            // Uses COLOR_NICK_DEFAULT unless nickColor is non-empty and ColorStringUtils.isColor
            // accepts it.
            if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isColor(nickColor)) {
                textPaint.setColor(Color.parseColor(nickColor));
            }
            textPaint.setShadowLayer(2, 0, 2, Color.parseColor("#11003B"));
            nameStr = nameStr + "";
            textPaint.setTextSize(nameTextSize);
            textPaint.getTextBounds(nameStr, 0, nameStr.length(), nameBounds);
            // The name starts to the right of the avatar at nobleHeight + 2·innerPadding +
            // 2·sideMargin; its baseline centres the measured name height within nobleHeight, plus
            // 2 px.
            canvas.drawText(nameStr, left + nobleHeight + innerPadding * 2 + sideMargin * 2, top + nameBounds.height() + (nobleHeight - nameBounds.height()) / 2 + 2, textPaint);
            /*
             * @
             */
            textPaint.setShadowLayer(0, 0, 4, 0xff000000);
            textPaint.setTextSize(contentTextSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // When there is a mention, it is drawn in COLOR_AT_USER 8 px past the name, and the
            // content follows it in bold on the same baseline.
            if (!TextUtils.isEmpty(atUserStr)) {
                textPaint.getTextBounds(atUserStr, 0, atUserStr.length(), atUserBounds);
                float textY = top + atUserBounds.height() + (nobleHeight - atUserBounds.height()) / 2 + 2;
                float atX = left + nobleHeight + innerPadding * 2 + sideMargin * 2 + nameBounds.width() + 8;
                textPaint.setColor(COLOR_AT_USER);
                canvas.drawText(atUserStr, atX, textY, textPaint);
                /*
                 * 内容
                 */
                textPaint.setColor(COLOR_TEXT_LIGHT);
                textPaint.getTextBounds(txtStr, 0, txtStr.length(), contentBounds);
                float contentX = left + nobleHeight + innerPadding * 2 + nameBounds.width() + atUserBounds.width() + sideMargin * 2 + 4;
                if (!TextUtils.isEmpty(atUserStr)) {
                    canvas.drawText(txtStr, contentX, textY, textPaint);
                } else {
                    canvas.drawText(txtStr, left + nobleHeight + innerPadding * 2 + nameBounds.width() + sideMargin * 2 + 4, textY, textPaint);
                }
            } else {
                /*
                 * 内容
                 */
                textPaint.setColor(COLOR_TEXT_LIGHT);
                // With no mention, the content uses the regular typeface and is placed directly
                // after the name.
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.getTextBounds(txtStr, 0, txtStr.length(), contentBounds);
                // The baseline centres the content's measured height within nobleHeight, plus 2
                // px.
                float textY = top + contentBounds.height() + (nobleHeight - contentBounds.height()) / 2 + 2;
                float contentX = left + nobleHeight + innerPadding * 2 + nameBounds.width() + atUserBounds.width() + sideMargin * 2 + 4;
                if (!TextUtils.isEmpty(atUserStr)) {
                    canvas.drawText(txtStr, contentX, textY, textPaint);
                } else {
                    canvas.drawText(txtStr, left + nobleHeight + innerPadding * 2 + nameBounds.width() + sideMargin * 2 + 4, textY, textPaint);
                }
            }
        } else if (danmuType == 1) {
            //彩色弹幕
            Logger.debug(LOG_TAG, (Object) "drawBackground__彩色弹幕");
            // Same sizing as the noble case, but built on colorRowHeight and with a single
            // sideMargin in place of headGap.
            float width = colorRowHeight + innerPadding * 2 + textLength + sideMargin + trailingPadding;
            float height = colorRowHeight + innerPadding * 2;
            danmaku.paintWidth = width;
            danmaku.paintHeight = height;
            RectF rectF = new RectF();

            // Here nobleColor is read from index 1 onward, so it must be a leading character
            // followed by hex digits that parseColor accepts; the gradient starts at CC alpha
            // instead of full alpha.
            LinearGradient linearGradient = new LinearGradient(left, top, left + width, top + height,
                    Color.parseColor("#CC" + nobleColor.substring(1)),
                    Color.parseColor("#00" + nobleColor.substring(1)),
                    Shader.TileMode.MIRROR);
            fillPaint.setShader(linearGradient);
            rectF.set(left, top, left + width, top + height);
            float round = height / 2 + 0.5f;
            float[] mRadius = {round, round, 0, 0, 0, 0, round, round};
            colorRoundPath.addRoundRect(rectF, mRadius, Path.Direction.CW);
            canvas.drawPath(colorRoundPath, fillPaint);

            /*
             * 头像
             */
            if (headBitmap != null && !headBitmap.isRecycled()) {
                rectF.set(left, top, left + height, top + height);
                canvas.drawBitmap(BitmapUtils.toRoundBitmap(headBitmap), null, rectF, fillPaint);
            }
            /*
             * 白圈
             */
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(innerPadding / 2 + 0.5f);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(left + round, top + round, round - 1.2f, strokePaint);
            /*
             * 昵称
             */
            textPaint.setColor(COLOR_NICK_DEFAULT);
            if (!TextUtils.isEmpty(nickColor) && ColorStringUtils.isColor(nickColor)) {
                textPaint.setColor(Color.parseColor(nickColor));
            }
            textPaint.setShadowLayer(2, 0, 2, Color.parseColor("#11003B"));
            // The colour layout appends a full-width colon to the name, and the name's bounds
            // include it, so the text after it is shifted by its width.
            nameStr = nameStr + "：";
            textPaint.setTextSize(nameTextSize);
            textPaint.getTextBounds(nameStr, 0, nameStr.length(), nameBounds);
            // The name's x is colorRowHeight + 2·innerPadding + sideMargin, one sideMargin less
            // than in the noble layout.
            canvas.drawText(nameStr, left + colorRowHeight + innerPadding * 2 + sideMargin, top + nameBounds.height() + (colorRowHeight - nameBounds.height()) / 2 + 2, textPaint);

            /*
             * @
             */
            textPaint.setShadowLayer(0, 0, 4, 0xff000000);
            textPaint.setTextSize(contentTextSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            if (!TextUtils.isEmpty(atUserStr)) {
                textPaint.setColor(COLOR_AT_USER);
                textPaint.getTextBounds(atUserStr, 0, atUserStr.length(), atUserBounds);
                // The @ text's x is measured from nobleHeight, and its baseline comes from the
                // name's bounds within colorRowHeight.
                canvas.drawText(atUserStr, left + nobleHeight + innerPadding * 2 + nameBounds.width() + 8, top + nameBounds.height() + (colorRowHeight - nameBounds.height()) / 2 + 2, textPaint);
            }
            /*
             * 内容
             */
            textPaint.setColor(COLOR_TEXT_LIGHT);
            // The content is drawn in bold, because the typeface set for the @ step is not reset
            // in this branch.
            textPaint.getTextBounds(txtStr, 0, txtStr.length(), contentBounds);
            // With a mention, the content follows both the name bounds and the @ bounds plus 4 px;
            // without one, it follows only the name.
            float contentX = left + colorRowHeight + innerPadding * 2 + nameBounds.width() + atUserBounds.width() + sideMargin + 4;
            if (!TextUtils.isEmpty(atUserStr)) {
                canvas.drawText(txtStr, contentX, top + nameBounds.height() + (colorRowHeight - nameBounds.height()) / 2 + 2, textPaint);
            } else {
                canvas.drawText(txtStr, left + colorRowHeight + innerPadding * 2 + nameBounds.width() + sideMargin + 4, top + nameBounds.height() + (colorRowHeight - nameBounds.height()) / 2 + 2, textPaint);
            }
        }
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        // Entries with a map tag were fully painted in drawBackground, so this stroke pass draws
        // nothing for them.
        danmuTag = (HashMap) danmaku.tag;
        if (danmuTag == null) {
            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }
    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // For the same reason, text is drawn here only for entries without a tag.
        danmuTag = (HashMap) danmaku.tag;
        if (danmuTag == null) {
            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
        }
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        danmuTag = (HashMap) danmaku.tag;
        // Plain danmaku are measured by the superclass.
        if (danmuTag == null) {
            super.measure(danmaku, paint, fromWorkerThread);
            return;
        }
        String atUserStr = (String) danmuTag.get("atUser");
        String nameStr = (String) danmuTag.get("name");
        String txtStr = (String) danmuTag.get("txt");
        atUserStr = TextUtils.isEmpty(atUserStr) ? "" : atUserStr;
        nameStr = nameStr == null ? "" : nameStr;
        txtStr = txtStr == null ? "" : txtStr;

        // This changes the text size of the paint passed in and leaves it at contentTextSize when
        // the method returns.
        paint.setTextSize(nameTextSize);
        float nameLength = paint.measureText(nameStr);
        paint.setTextSize(contentTextSize);
        float contentLength = paint.measureText(txtStr);
        float atUserLength = paint.measureText(atUserStr);

        //弹幕类型 1彩色弹幕，2贵族弹幕 普通弹幕0
        int danmuType = danmuTag.get("danmuType") == null ? 0 : ((int) danmuTag.get("danmuType"));
        float textLength = nameLength + contentLength + atUserLength;
        // These widths match those in drawBackground. For any other danmuType, paintWidth and
        // paintHeight keep their previous values.
        if (danmuType == 1) {
            Logger.debug(LOG_TAG, (Object) "measure__彩色弹幕");
            danmaku.paintWidth = textLength + colorRowHeight + innerPadding * 2 + sideMargin + trailingPadding;
            danmaku.paintHeight = colorRowHeight + innerPadding * 2;
        } else if (danmuType == 2) {
            Logger.debug(LOG_TAG, (Object) "measure__贵族弹幕");
            danmaku.paintWidth = textLength + nobleHeight + innerPadding * 2 + headGap + trailingPadding;
            danmaku.paintHeight = nobleHeight + innerPadding * 2;
        }
    }
}
