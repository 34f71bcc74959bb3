/*
 * Quadratic Bezier evaluator for PointF animations: with the control point fixed at construction,
 * each call returns (1-f)²·start + 2f(1-f)·control + f²·end as a new PointF; at f = 0.5 the
 * weights are 0.25, 0.5 and 0.25.
 */
package com.cydezo.biz.widget.giftanimateview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint;

    public PointFEvaluator(PointF controlPoint) {
        super();
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float t = 1 - fraction;
        PointF pointF = new PointF();//结果
        pointF.x = t * t * (startValue.x) + (2 * t * fraction) * (controlPoint.x) + fraction * fraction * (endValue.x);//贝塞尔公式
        pointF.y = t * t * (startValue.y) + (2 * t * fraction) * (controlPoint.y) + fraction * fraction * (endValue.y);
        return pointF;
    }
}
