/*
 * Highlights the view under the finger and, on release, shows a dialog with that view's event id.
 * While WatchDog reports touch mode, each down or move finds the view under the raw coordinates,
 * gives it a translucent red foreground and clears the previous view's. lastView carries that
 * target between events. On up, the id from EventUtil.generateEventId and its MD5 are passed to
 * WindowCat.showDialog.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import tv.fennevel.analytics.cat.WindowCat;
import tv.fennevel.analytics.dog.WatchDog;
import tv.fennevel.analytics.util.DigestUtil;
import tv.fennevel.analytics.util.ViewUtil;

/**
 * touch 事件分发代理器
 */
public class TouchEventDelegate {

    private Window window;

    private String name;

    private View lastView;


    /**
     * The activity's canonical class name becomes the wrapName part of every event id.
     */
    public TouchEventDelegate(Activity activity) {
       this(activity.getWindow(),activity.getClass().getCanonicalName());
    }

    public TouchEventDelegate(Window window,String name) {
        this.window = window;
        this.name = name;
    }


    public void dispatchTouch(MotionEvent ev) {
        if (!WatchDog.getInstance().isTouchMode())return;
        if (null != window) {
            // View.setForeground is available on all views only from API 23, so below that touches
            // are ignored.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                View rootView = window.getDecorView();
                float rawX = ev.getRawX();
                float rawY = ev.getRawY();
                View targetView;
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are matched against the decor view's hierarchy by
                        // ViewUtil.
                        targetView = ViewUtil.findChildViewUnder(rootView, rawX, rawY);
                        if (targetView != null) {
                            //上一次View与本次相同
                            if (targetView.equals(lastView)) {
                                //设置红色
                                targetView.setForeground(new ColorDrawable(Color.parseColor("#66ff0000")));
                            } else {
                                //清除旧View的红色
                                if (null != lastView) {
                                    lastView.setForeground(null);//清除红色
                                }
                                //设置新View的红色
                                targetView.setForeground(new ColorDrawable(Color.parseColor("#66ff0000")));
                            }
                        } else {
                            //清除旧View的红色
                            if (null != lastView) {
                                lastView.setForeground(null);//清除红色
                            }
                        }
                        // Becomes null when nothing is under the finger, so the next up shows no
                        // dialog.
                        lastView = targetView;
                        break;
                    case MotionEvent.ACTION_UP:
                        if(lastView!=null){
                            // An empty ColorDrawable replaces the highlight; lastView is not reset
                            // here.
                            lastView.setForeground(new ColorDrawable());//清除红色
                            String eventId = EventUtil.generateEventId(lastView, name);
                            // The MD5 of the id is passed alongside the id itself.
                            WindowCat.showDialog(DigestUtil.getMD5(eventId),eventId);
                        }
                        break;
                }
            }
        }
    }

}
