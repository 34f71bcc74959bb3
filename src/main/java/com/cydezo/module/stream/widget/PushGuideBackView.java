/*
 * Covers its area with a translucent black layer and cuts a clear window over the shadow view, so
 * only that view stays undimmed. Meanwhile this view takes every touch. The first touch that lifts
 * hides the guide and stores the hidden flag in secure preferences.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.stream.activity.PushSettingActivity;

/**
 * First-time guide over the landscape setup screen: dims the screen except the shadow view (the
 * mode switch). A tap closes it for good ("GUIDE_VIEW" = "1", which PushSettingActivity reads).
 */
public class PushGuideBackView extends FrameLayout {
    private final Paint dimPaint = new Paint();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View shadowView;

    public PushGuideBackView(Context context) {
        this(context, null);
    }

    public PushGuideBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the dim layer would never be drawn.
        setWillNotDraw(false);
        // A software layer gives the view its own buffer, so the CLEAR paint erases only this
        // view's dim pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Alpha 0x99 is 153 of 255, about 60% black.
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public PushGuideBackView getGuildeView() {
        return this;
    }

    public void setShadowView(View view) {
        shadowView = view;
        // Redraws so the clear window moves to the new view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        // While the shadow view is null or not shown, no window is cut and the whole area stays
        // dimmed.
        if (shadowView != null && shadowView.isShown()) {
            Rect target = new Rect();
            Rect self = new Rect();
            shadowView.getGlobalVisibleRect(target);
            getGlobalVisibleRect(self);
            // Both rects are in screen coordinates, and subtracting this view's origin moves the
            // target into canvas coordinates. For example, a target at top 200 with this view at
            // top 80 is cleared at top 120.
            target.offset(-self.left, -self.top);
            canvas.drawRect(target, clearPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setVisibility(GONE);
            PreferenceUtils.getSecure().putEncrypted("GUIDE_VIEW", PushSettingActivity.GUIDE_VIEW_HIDDEN_VALUE);
        }
        // Returning true for every event, down included, keeps the rest of the gesture here and
        // away from the views below; only the up event closes the guide.
        return true;
    }
}
