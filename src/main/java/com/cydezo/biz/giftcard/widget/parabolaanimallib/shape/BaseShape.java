/*
 * Gives shapes a shared draw step: it scales and rotates the canvas about pivots offset from the
 * draw position, lets the subclass paint at that position, then restores the canvas. Pivot offsets
 * default to zero, so transforms centre on (x, y) until a subclass sets them.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.Shape;

public abstract class BaseShape  implements Shape {
	protected float scalePivotX = 0;  // 缩放中心位置
	protected float scalePivotY = 0;
	protected float rotatePivotX = 0; // 旋转中心位置
	protected float rotatePivotY = 0;
	protected final Paint paint;  // 绘制用的Paint对象

	public BaseShape(Paint paint) {
		this.paint = paint; // 使用传入的Paint对象
	}

	protected void setRotatePivot(float x, float y) {
		this.rotatePivotX = x;
		this.rotatePivotY = y;
	}

	protected void setScalePivot(float x, float y) {
		this.scalePivotX = x;
		this.scalePivotY = y;
	}
	protected abstract void drawShape(Canvas canvas,  float x, float y, int alpha);

	@Override
	public void draw(Canvas canvas, float x, float y, int alpha, float scale, float scaleY, float rotation) {
		// Saving first and restoring afterwards keeps this shape's scale and rotation out of later
		// drawing on the same canvas.
		canvas.save();
		// Pivots are offsets from (x, y), not absolute coordinates.
		canvas.scale(scale, scaleY, x+scalePivotX, y+scalePivotY);
		canvas.rotate(rotation, x+rotatePivotX, y+rotatePivotY);
		drawShape(canvas, x, y, alpha);
		canvas.restore();
	}
}
