/*
 * Overlay for a game live room that turns touches into player actions. A double tap goes to the
 * listener, a single tap toggles the floating controls, and mostly vertical drags set the media
 * volume on the right half or the window brightness on the left half. Touches reach a
 * GestureDetector through the inner touch layout's listener, but only while gestureEnabled is
 * true. The single tap, down, fling and scroll callbacks return false unless setIsFullScreen(true)
 * has been called, and the lock flag blocks volume, brightness and double tap. onDown snapshots
 * the starting volume and brightness, so each drag adjusts from where it began. A shared Handler
 * hides the level indicator two seconds after the last change.
 */
package com.cydezo.module.live_room.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;

/**
 * <pre>
 * GameGestureDetectorView.java
 *
 * 游戏直播间手势控制亮度和声音的View
 *
 *
 * </pre>
 */
public class GameGestureDetectorView extends FrameLayout implements View.OnTouchListener {
    private Activity activity;
    /**
     * Set from outside. isFullScreen gates every gesture except double tap, and isLocked blocks
     * volume, brightness and double tap.
     */
    private boolean isLocked, isFullScreen;

    private AudioManager audioManager;
    private Handler handler;
    /**
     * maxVolume is the music stream's top index, screenWidth in pixels scales drag distances, and
     * initialVolume is captured on each down event.
     */
    private int maxVolume, screenWidth, initialVolume;
    /**
     * initialBrightness is on the 0..255 scale read from the light preference, and brightness is
     * the last applied window value on a 0..1 scale.
     */
    private float initialBrightness, brightness;

    /**
     * Whether the floating controls count as shown; each single tap flips it.
     */
    private boolean showFloat = true;
    private FrameLayout touchLayout;
    private View soundLayout;
    private ImageView soundIcon;
    private TextView soundText;
    /**
     * Splits drags into halves at videoWidth / 2. It stays 0 until setVideoWidth is called, which
     * sends every drag starting right of x = 0 to volume.
     */
    private int videoWidth;
    private GestureDetector gestureDetector;
    private ControllerListener controllerListener;
    private boolean gestureEnabled = true;

    public GameGestureDetectorView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GameGestureDetectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameGestureDetectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Skips system services and inflation in the layout editor preview.
        if (isInEditMode()) return;

        // Created on the constructing thread's Looper, and used only to delay hiding the
        // indicator.
        handler = new Handler();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        // Inflated without a parent and then added as a child of this FrameLayout.
        View containerView = View.inflate(context, R.layout.layout_game_gesture_detector, null);
        touchLayout = containerView.findViewById(R.id.fl_touch);
        soundLayout = containerView.findViewById(R.id.ll_sound);
        soundIcon = containerView.findViewById(R.id.iv_sound);
        soundText = containerView.findViewById(R.id.tv_sound);
        addView(containerView);

        touchLayout.setVisibility(VISIBLE);
        // Touches are taken on the inner layout, not on this view itself.
        touchLayout.setOnTouchListener(this);

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returns true even when locked, so the tap is consumed without reaching the
                // listener.
                if (controllerListener != null && !isLocked) {
                    controllerListener.onDoubleTap2();
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                if (!isFullScreen){
                    return false;
                }
                if (!isLocked) {
                    // Stores the starting values, because scroll positions are measured from the
                    // first event of the drag.
                    initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    initialBrightness = PreferenceUtils.getInstance("Constant").getFloat("light");
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isFullScreen){
                    return false;
                }
                if (!showFloat) {
                    showControls();
                } else {
                    hideControls();
                }
                // Returns false, the value of the default listener.
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!isFullScreen){
                    return false;
                }
                if (!isLocked) {
                    // Turns the last applied 0..1 brightness back into the 0..255 scale before
                    // storing it; for example, 0.5 is stored as 127.5.
                    float flla = brightness * 255;
                    PreferenceUtils.getInstance("Constant").putFloat3("light", flla);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
                if (!isFullScreen){
                    return false;
                }
                if (!isLocked) {
                    // Both branches also need gesture_open, true when unset, and a mostly vertical
                    // move where |y| >= |x|. e1.getY() - e2.getY() is positive for an upward drag,
                    // which raises the level.
                    if (e1.getX() > videoWidth / 2) {
                        if (PreferenceUtils.getDefault().getBoolean2("gesture_open", true))
                            if (Math.abs(y) >= Math.abs(x)) {
                                setVolume(e1.getY() - e2.getY());
                            }
                    } else {
                        if (PreferenceUtils.getDefault().getBoolean2("gesture_open", true))
                            if (Math.abs(y) >= Math.abs(x)) {
                                adjustBrightness(activity, e1.getY() - e2.getY());
                            }
                    }
                }
                return true;
            }
        });
    }




    /**
     * Marks the controls hidden and passes true to onControllerVisibilityChanged, unless the view
     * is locked; onFloatChanged gets false even while locked.
     */
    private void hideControls() {
        showFloat = false;
        if (!isLocked && controllerListener != null) {
            controllerListener.onControllerVisibilityChanged(true);
        }
        if (controllerListener != null) {
            controllerListener.onFloatChanged(false);
        }
    }

    /**
     * Mirror of hideControls: passes false to onControllerVisibilityChanged unless locked, and
     * true to onFloatChanged.
     */
    private void showControls() {
        showFloat = true;
        if (!isLocked && controllerListener != null) {
            controllerListener.onControllerVisibilityChanged(false);
        }
        if (controllerListener != null) {
            controllerListener.onFloatChanged(true);
        }
    }

    /**
     * 调整亮度
     */
    private void adjustBrightness(Activity activity, float y) {
        // Removes every pending task on the handler, including the hide of the indicator, so the
        // indicator stays up while dragging.
        handler.removeCallbacksAndMessages(null);
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: with screenWidth 1080, a 540 px upward drag gives deltaV 127.5; from
        // initialBrightness 100 that is 227.5, which is kept inside 0..255.
        float deltaV = (y / screenWidth) * 255;
        float bgt = initialBrightness + deltaV;

        if (bgt >= 255) {
            bgt = 255;
        } else if (bgt < 0) {
            bgt = 0;
        }
        PreferenceUtils.getInstance("Constant").putFloat3("light", bgt);

        // Multiplying by 0.003921569, that is 1/255, maps 0..255 onto the 0..1 range of
        // screenBrightness. 227.5 gives about 0.89 and the text 89%.
        float rl = bgt * 0.003921569f;
        this.brightness = rl;
        lp.screenBrightness = rl;
        soundIcon.setImageResource(R.drawable.module_live_room_ic_hp_player_light);
        soundText.setText((int) (rl * 100) + "%");
        soundLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> soundLayout.setVisibility(View.GONE), 2000);

        // Brightness changes only once the edited attributes are set back, and only on this
        // activity's window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置声音大小
     */
    private void setVolume(float y) {
        handler.removeCallbacksAndMessages(null);
        // Example: with maxVolume 15 and screenWidth 1080, a 360 px upward drag gives deltaV 5;
        // from initialVolume 4 the index is 9 and the text reads 60%. The int cast drops any
        // fraction.
        float deltaV = (maxVolume * y) / screenWidth;
        int index = (int) (initialVolume + deltaV);
        // Keeps the index inside 0..maxVolume, and an index of 0 shows the mute icon.
        if (index <= 0) {
            index = 0;
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_silence);
        } else if (index >= maxVolume) {
            index = maxVolume;
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        } else {
            soundIcon.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        }
        int i = index * 100 / maxVolume;
        soundText.setText(i + "%");
        // 更新系统声音大小
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        soundLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> soundLayout.setVisibility(View.GONE), 2000);
    }

    /**
     * Must be set before any left-side drag, since adjustBrightness works on this activity's
     * window.
     */
    public void setContext(ControllerActivity activity){
        this.activity = activity;
    }

    /**
     * Turns all detector handling in onTouch on or off.
     */
    public void setGestureEffect(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public void setIsFullScreen(boolean fullScreen){
        isFullScreen = fullScreen;
    }

    public void setLockStatus(boolean locked) {
        isLocked = locked;
    }

    public void setOnShowControllerListener(ControllerListener listener){
        controllerListener = listener;
    }

    public void setShowFloatStatus(boolean show){
        showFloat = show;
    }

    public void setVideoWidth(int width){
        videoWidth = width;
    }

    /**
     * Host callbacks for float visibility, controller visibility, double tap and a touch while
     * locked.
     */
    public interface ControllerListener{
        void onFloatChanged(boolean isShowFloat);
        void onControllerVisibilityChanged(boolean show);
        void onDoubleTap2();
        void onLockedTouch();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureEnabled) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    // 判断是否有锁定屏幕触摸，如果有则提示需要解除屏幕锁定
    public boolean showUnlockTip() {
        // Acts only while the view is shown and locked. It then forces showFloat to true and
        // returns true; in every other case it returns false.
        if (isShown() && isLocked) {
            ToastUtils.showNormal("请先解除屏幕锁定");
            showFloat = true;
            if (controllerListener != null){
                controllerListener.onLockedTouch();
            }
            return true;
        }
        return false;
    }
}
