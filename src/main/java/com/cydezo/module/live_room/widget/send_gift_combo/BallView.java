/*
 * Draws eight small filled circles in fixed colours around a central point. Every position is a
 * multiple of ballSize, which is 31 dp converted to pixels, and all circles share ballRadius. Both
 * fields are static, so each new instance recomputes ballSize from its own context's density, and
 * all instances share the last value written.
 */
package com.cydezo.module.live_room.widget.send_gift_combo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cydezo.module_live_room.R;

public class BallView extends View {

    private Paint paint;
    /**
     * Static and set by each constructor, so it holds the value of the most recently built view.
     */
    public static float ballSize ;
    public static float ballRadius  = 5;

    private void initBalls() {
        ballSize = dpToPx(31);
        paint = new Paint();
    }

    /**
     * Fetches each colour from resources on every draw and reuses one Paint, changing its colour
     * before each circle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //蓝色居上
        paint.setColor(getResources().getColor(R.color.color_31A8FF));
        // The top circle uses a fixed y of 5 px instead of a multiple of ballSize. At density 3,
        // ballSize is 93, so this circle sits at (93, 5) while the bottom one is at (93, 158.1).
        canvas.drawCircle(ballSize, 5.0f, ballRadius, paint);
        //黄色居下
        paint.setColor(getResources().getColor(R.color.color_FFD931));
        canvas.drawCircle(ballSize, 1.7f * ballSize, ballRadius, paint);
        //红色居左
        paint.setColor(getResources().getColor(R.color.color_FF3175));
        canvas.drawCircle(0.3f* ballSize, ballSize, ballRadius, paint);
        //紫色居右
        paint.setColor(getResources().getColor(R.color.color_9024FF));
        canvas.drawCircle(2 * ballSize, ballSize, ballRadius, paint);


        //紫色左上
        paint.setColor(getResources().getColor(R.color.color_9024FF));
        canvas.drawCircle(0.32f*ballSize, 0.32f*ballSize, ballRadius, paint);
        //黄色右上
        paint.setColor(getResources().getColor(R.color.color_FFD931));
        canvas.drawCircle(1.6f*ballSize, 0.3f* ballSize, ballRadius, paint);
        //蓝色左下
        paint.setColor(getResources().getColor(R.color.color_31A8FF));
        canvas.drawCircle(0.3f*ballSize, 1.6f * ballSize, ballRadius, paint);
        //红色右下
        paint.setColor(getResources().getColor(R.color.color_FF3175));
        canvas.drawCircle(1.6f* ballSize, 1.6f*ballSize, ballRadius, paint);
    }

    public BallView(Context context) {
        super(context);
        initBalls();
    }

    public BallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBalls();
    }

    public BallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBalls();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 31 dp at density
     * 2.75 gives 85.25, plus 0.5 is 85.75, which casts to 85.
     */
    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
