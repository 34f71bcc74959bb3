/*
 * Wraps an activity's content view in a FrameLayout to time drawing and observe touches. attachTo
 * moves the first child of android.R.id.content into this layout and puts this layout in its
 * place. Each dispatchDraw then reports the time elapsed since the first getDrawingTime call to a
 * DrawTimeListener, until finishTrack() switches it to a single finishDraw call. Touches go to a
 * lazily created TouchEventDelegate unless the activity itself implements ITouchEventDelegate.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.util.TimeUtil;

public class AnalyticsLayout extends FrameLayout implements ITouchEventDelegate {
    TouchEventDelegate mTouchEventDelegate; String activityName;
    DrawTimeListener mDrawTimeListener;
    public AnalyticsLayout(@NonNull Context context) {
        super(context);
    }

    Window window;

    /**
     * Set before any check in attachTo, so each instance attaches at most once; even a failed
     * attempt blocks later calls.
     */
    boolean isAttached;
    boolean disableDispatchTouch;
    public boolean attachTo(@NonNull Activity activity, DrawTimeListener listener){
        if (isAttached){
            DogCat.getInstance().wtf("attachTo: " + activityName + " failed!");
            return false;
        }
        isAttached= true;
        // For such activities, dispatchTouchEvent here stops forwarding to dispatchTouch.
        if (activity instanceof ITouchEventDelegate) {
            disableDispatchTouch= true;
        }
        this.window= activity.getWindow();
        this.activityName= activity.getClass().getCanonicalName();
        View decorView= this.window.getDecorView();
        ViewGroup view = decorView.findViewById(android.R.id.content);
        if (view == null) {
            DogCat.getInstance().wtf("attachTo: " + activityName + " failed!");
            return false;
        }
        View mContent= view.getChildAt(0);
        if (mContent == null) {
            DogCat.getInstance().wtf("attachTo: " + activityName + " failed!");
            return false;
        }
        // If the content is already wrapped, only the listener is handed to the existing layout
        // and this instance stays out of the hierarchy.
        if(mContent instanceof AnalyticsLayout){
            AnalyticsLayout mAnalyticsLayout= (AnalyticsLayout) mContent;
            mAnalyticsLayout.setDrawTimeListener(listener);
            DogCat.getInstance().wtf("attachTo: " + activityName + " AnalyticsLayout is exist");
            return true;
        }
        this.mDrawTimeListener= listener;
        this.setId(R.id.layout_analytics);
        // The content must be removed before it is re-added, because a view can have only one
        // parent. The wrapper then fills the content frame with -1 (MATCH_PARENT) in both
        // dimensions.
        view.removeView(mContent);
        this.addView(mContent);
        view.addView(this, new ViewGroup.LayoutParams(-1, -1));
        return true;
    }
    boolean finishTrack;
    /**
     * index counts reported draws. startTime is fixed by the first getDrawingTime call, and
     * endTime is refreshed after every draw.
     */
    int index; long startTime, endTime; boolean isFinish;
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        endTime= SystemClock.elapsedRealtime();
        if (mDrawTimeListener == null) return;
        // Reporting stops after 1000 draws. Example: startTime 5000 and a draw ending at 5120 give
        // time 120 and index 1 for afterDraw. After finishTrack(), the next draw calls finishDraw
        // once, and isFinish suppresses any repeat.
        if (index >= 1000) return;
        long time= endTime - startTime;
        ++index;
        if (finishTrack) {
            if (!isFinish) {
                DogCat.getInstance().debug("结束统计，总耗时：" + TimeUtil.getDesc(time) + ", 结束时间：" + endTime);
                // 完成渲染
                mDrawTimeListener.finishDraw(time, endTime);
            }
            this.isFinish= true;
        } else {
            DogCat.getInstance().debug("第" + index + "次绘制结束 , 已耗时 ：" + TimeUtil.getDesc(time));
            // 渲染
            mDrawTimeListener.afterDraw(time, index);
        }
    }

    @Override
    public void dispatchTouch(MotionEvent ev) {
        if (mTouchEventDelegate == null)
            mTouchEventDelegate = new TouchEventDelegate(window, activityName);
        mTouchEventDelegate.dispatchTouch(ev);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!disableDispatchTouch) dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void finishTrack() {
        this.finishTrack= true;
    }

    @Override
    public long getDrawingTime() {
        long drawingTime= super.getDrawingTime();
        // Zero means unset, so only the first call records startTime, which anchors every duration
        // reported in dispatchDraw.
        if (this.startTime == 0) {
            this.startTime= drawingTime;
        }
        return drawingTime;
    }
    /**
     * afterDraw receives the elapsed time and the 1-based draw count; finishDraw receives the
     * total and the end timestamp.
     */
    public interface DrawTimeListener{

        void afterDraw(long time, int index);

        void finishDraw(long time, long endTime);

    }

    public void setDrawTimeListener(DrawTimeListener listener){
        this.mDrawTimeListener= listener;
    }

    public AnalyticsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
