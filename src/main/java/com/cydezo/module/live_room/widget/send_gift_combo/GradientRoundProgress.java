/*
 * Draws a circular progress ring: a full background circle, a gradient arc whose length follows
 * progress out of max, and an optional caption with a percentage in the centre. All styling comes
 * from XML attributes read once in the constructor. At runtime only max and progress change,
 * through setMax and setProgress, and setProgress requests a redraw through postInvalidate, which
 * works from any thread. The centre is at half the width on both axes, so the drawing assumes a
 * height equal to the width.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 渐变圆形进度条
 */
public class GradientRoundProgress extends View {

    private Paint paint;

    private int roundColor;
    private int progressColor;
    private float roundWidth;
    private float progressWidth;
    private float textSize;
    private int textColor;
    private int max;
    private int progress;
    /**
     * In degrees, clockwise from the positive x axis, so the default 90 starts the arc at the
     * bottom of the circle.
     */
    private int startAngle;
    private boolean textShow;
    //是否使用用户自定义字体
    private boolean userCustomFont;
    private String text;

    private int startColor;
    private int midColor;
    private int endColor;

    private float  numSize;

    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientRoundProgress);

        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.GradientRoundProgress_grp_roundColor, Color.RED);
        // Defaults passed to getDimension are taken as raw pixels, so 5 here means 5 px rather
        // than 5 dp.
        roundWidth = mTypedArray.getDimension(R.styleable.GradientRoundProgress_grp_roundWidth, 5);

        progressColor = mTypedArray.getColor(R.styleable.GradientRoundProgress_grp_progressColor, Color.GREEN);
        // Falls back to the background stroke width, so both rings match unless the attribute is
        // set.
        progressWidth = mTypedArray.getDimension(R.styleable.GradientRoundProgress_grp_progressWidth, roundWidth);

        text = mTypedArray.getString(R.styleable.GradientRoundProgress_grp_text);
        textColor = mTypedArray.getColor(R.styleable.GradientRoundProgress_grp_textColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.GradientRoundProgress_grp_textSize, 11);
        numSize = mTypedArray.getDimension(R.styleable.GradientRoundProgress_grp_numSize, 14);

        max = mTypedArray.getInteger(R.styleable.GradientRoundProgress_grp_max, 100);
        startAngle = mTypedArray.getInt(R.styleable.GradientRoundProgress_grp_startAngle, 90);
        textShow = mTypedArray.getBoolean(R.styleable.GradientRoundProgress_grp_textShow, true);
        userCustomFont = mTypedArray.getBoolean(R.styleable.GradientRoundProgress_grp_userCustomFont, false);

        startColor = mTypedArray.getColor(R.styleable.GradientRoundProgress_grp_startColor, Color.GREEN);
        midColor = mTypedArray.getColor(R.styleable.GradientRoundProgress_grp_midColor, Color.GREEN);
        endColor = mTypedArray.getColor(R.styleable.GradientRoundProgress_grp_endColor, Color.GREEN);

        mTypedArray.recycle();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int mCircleXY = getWidth() / 2;
        // Pulls the radius in by half the stroke so the stroke stays inside the view. For example,
        // width 100 with roundWidth 10 gives centre 50 and radius 45, so the stroke spans 40 to 50
        // from the centre.
        int radius = (int) (mCircleXY - roundWidth / 2);

        //画大圆
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCircleXY, mCircleXY, (int) radius, paint); // 大圆

        //渐变圆弧
        canvas.save();
        // Rotating the canvas instead of passing startAngle to drawArc also turns the gradient, so
        // its first colour lines up with the start of the arc.
        canvas.rotate(startAngle, mCircleXY, mCircleXY);
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF rectF = new RectF(mCircleXY - radius, mCircleXY - radius, mCircleXY + radius, mCircleXY + radius);

        // Multiplying before dividing keeps integer precision: progress 300 of max 600 gives
        // 300*360/600 = 180 degrees.
        int sweepAngle = progress * 360 / max; // 根据进度计算圆弧扫过的角度
        // With null positions the three colours are spread over the whole circle, at 0, 180 and
        // 360 degrees. A 90-degree arc therefore shows only the shift from startColor toward
        // midColor.
        paint.setShader(new SweepGradient(mCircleXY, mCircleXY, new int[]{startColor, midColor, endColor}, null));
        canvas.drawArc(rectF, 0, sweepAngle, false, paint);
        paint.setShader(null);
        canvas.rotate(-startAngle, mCircleXY, mCircleXY);
        canvas.restore();

        //百分比
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // For example, 300 of 600 gives 50. The cast truncates, so 599 of 600 shows 99, not 100.
        int percent = (int) (((float) progress / (float) max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        // The percentage is drawn only when a caption is set; without text the centre stays empty.
        if (textShow && text != null && text.length() > 0 && percent >= 0) {

            paint.setTypeface(Typeface.DEFAULT);

            float textWidth = paint.measureText(text);
            // The caption's baseline sits textSize plus 5 px below the centre. The percentage's
            // baseline is at the centre, so the number sits above the caption.
            canvas.drawText(text, mCircleXY - textWidth / 2, mCircleXY + textSize + 5, paint);
            paint.setTextSize(numSize);
            float textWidth2 = paint.measureText(percent + "%");
            canvas.drawText(percent + "%", mCircleXY - textWidth2 / 2, mCircleXY, paint);
        }
    }

    /**
     * Does not redraw or re-clamp the stored progress; a smaller max takes effect on the next draw
     * or setProgress.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Negative values throw, and values above max are clamped: with max 100, a call with 150
     * stores 100.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        postInvalidate();
    }
}
