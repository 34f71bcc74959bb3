/*
 * Wraps a QMVideoView, inflated from a layout, with overlays: a recommendation card, an
 * anchor-away panel, buffering indicators, a dimming layer and a volume or brightness readout. In
 * full screen a touch layer feeds a GestureDetector. A vertical scroll on the right half changes
 * the music-stream volume and one on the left half changes window brightness, both scaled by
 * screen width and shown for two seconds. A single tap toggles the floating controls. The locked
 * flag stops gesture changes and EventBus posts and makes back presses consumed. The Activity and
 * both listeners are used without null checks, so they must be set first.
 */
package com.cydezo.module.live_room.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.AnchorVodList;

import org.greenrobot.eventbus.EventBus;

public class RecreationVideoView extends FrameLayout implements View.OnTouchListener {
    /**
     * Starts true, so the first single tap hides the floating controls.
     */
    private boolean floatShown = true;
    private boolean fullScreen;
    private boolean locked;
    private Activity activity;
    /**
     * A recommend type equal to this value is shown as a live recommendation; any other type is
     * read as a video.
     */
    private int recommendType = 1;
    private AnchorVodList.DataBean.RecommendBean recommend;

    /**
     * Fraction 0..1 of the last brightness set by a scroll, saved as 255 * brightness on a fling.
     */
    private float brightness;
    private int screenWidth; // 屏幕宽度
    private int maxVolume;

    public QMVideoView getQMVideoView() {
        return videoView;
    }

    public void setContext(Activity activity) {
        this.activity =activity;
    }

    /**
     * The touch layer receives touches only in full screen, and onTouch checks the flag again.
     */
    public void setIsFullScreen(boolean fullScreen){
        this.fullScreen =fullScreen;
        if(!this.fullScreen){
            touchLayer.setVisibility(GONE);
        }else {
            touchLayer.setVisibility(VISIBLE);
            touchLayer.setOnTouchListener(this);
        }
    }
    /**
     * 设置是否锁定
     */
    public void setLockStatus(boolean lockStatus){
        this.locked =lockStatus;
    }

    public void setShowFloatStatus(boolean floatShown) {
        this.floatShown = floatShown;
    }

    public boolean isFloatShown() {
        return floatShown;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.log((Object) ("HorPlayView_onTouch:"+event.getAction()));
        if(fullScreen){
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }
    /**
     * 跳转推荐页点击事件
     */
    public void setOnFloatClick(RecommendClickListener r) {
        this.recommendClickListener = r;
    }

    public void setOnSetShow(PlayerControlListener playerControlListener){
        this.playerControlListener = playerControlListener;

    }
    public RecreationVideoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RecreationVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecreationVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Registers both the given view and the inflated indicator as buffering indicators; this must
     * run before setLoadingViewData, which uses loadingView.
     */
    public void setLoadingView(BlurImageView loadingView){
        this.loadingView=loadingView;
        videoView.setBufferingIndicator1(this.loadingView);
        videoView.setBufferingIndicator2(loadingIndicator);
    }
    public void setLoadingViewData(Uri ivPath){

        this.loadingView.setImageURI(ivPath);
    }
    private void initView(Context context) {
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode()){
            return;
        }
        handler = new Handler();
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The stream maximum scales the drag delta and bounds the clamp in setVolume.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        View view = View.inflate(context, R.layout.layout_vedio_recreation, null);
        touchLayer = view.findViewById(R.id.fl_touch);
        mongolianLayer = view.findViewById(R.id.fl_mongolian_layer);
        videoView = view.findViewById(R.id.qm_video_view);
        loadingIndicator = view.findViewById(R.id.loading_view_indicator);
        // 主播暂离
        anchorPauseLayout = view.findViewById(R.id.ll_anchor_pause);
        anchorPauseLayout.setVisibility(GONE);
        // 推荐
        recommendLayout = view.findViewById(R.id.ll_recommend);
        showText = view.findViewById(R.id.tv_show);
        bgRecImage = view.findViewById(R.id.iv_bg_rec);
        leftTopText = view.findViewById(R.id.tv_left_top);
        rightTopImage = view.findViewById(R.id.iv_right_top);
        titleText = view.findViewById(R.id.tv_title_rec);
        halfPlayImage = view.findViewById(R.id.ivHalfPlay);
        leftBottomText = view.findViewById(R.id.tv_left_bottom_rec);
        rightBottomText = view.findViewById(R.id.tv_right_bottom_rec);
        viewingView = view.findViewById(R.id.iv_viewing);
        recFrame = view.findViewById(R.id.fl_rec);
        // 手势
        soundLayout = view.findViewById(R.id.ll_sound);
        soundImage = view.findViewById(R.id.iv_sound);
        soundText = view.findViewById(R.id.tv_sound);

        addView(view);
        // Forwards whatever bean the last bindRecommend stored.
        recFrame.setOnClickListener(v->recommendClickListener.onRecommendClick(recommend));
        halfPlayImage.setOnClickListener(v->{
            halfPlayImage.setVisibility(GONE);
            recommendClickListener.onHalfPlayClick();
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The starting volume and the stored 0..255 brightness are captured here because
                // onScroll always measures from the down event e1, not from the previous move.
                if (!locked){
                    initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    initialBrightness = PreferenceUtils.getInstance("Constant").getFloat("light");
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!locked){
                    // Stores the same 0..255 scale that adjustBrightness writes.
                    PreferenceUtils.getInstance("Constant").putFloat3("light", 255.0f * brightness);
                }

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!locked){
                    int width = videoView.getWidth();
                    // The halves are split by the video view's width. Either adjustment needs the
                    // "gesture_open" preference on (default true) and a mostly vertical move.
                    if (e1.getX() > width / 2) {
                        if (PreferenceUtils.getDefault().getBoolean2("gesture_open", true)) {
                            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                                // e1.getY() - e2.getY() is positive when the finger has moved up,
                                // which raises the volume.
                                setVolume(e1.getY() - e2.getY());
                            }
                        }
                    } else {
                        if (PreferenceUtils.getDefault().getBoolean2("gesture_open", true)) {
                            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                                // 调节亮度
                                adjustBrightness(activity, e1.getY() - e2.getY());
                            }
                        }
                    }
                }
                return true;
            }

            /**
             * 单击切换悬浮控件的显示状态
             */
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Flips between showing and hiding the floating controls on each single tap.
                if (!floatShown){
                    showFloat();
                }else{
                    hideFloat();
                }
                return super.onSingleTapUp(e);
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are consumed and do nothing.
                return true;
            }

        });
    }
    // 半屏播放
    public void setHalfPlayVisible(boolean visible) {
        halfPlayImage.setVisibility(visible ? VISIBLE : GONE);
    }

    private void hideFloat() {
        floatShown = false;
        if (!locked) {
            // Hiding posts AllowEvent(true) and showing posts AllowEvent(false); the listener is
            // notified even when locked.
            EventBus.getDefault().post(new AllowEvent(true));
        }
        playerControlListener.onFloatShowChanged(false);
    }

    private void showFloat() {
        floatShown = true;
        if (!locked) {
            EventBus.getDefault().post(new AllowEvent(false));
        }
        playerControlListener.onFloatShowChanged(true);
    }

    private int initialVolume;   // 初始音量
    private float initialBrightness; // 初始亮度
    private GestureDetector gestureDetector;
    private AudioManager audioManager;  // 声音管理器
    private TextView showText;
    private TextView leftTopText;
    private ImageView rightTopImage;
    private TextView titleText;
    private TextView leftBottomText;
    private TextView rightBottomText;
    private ImageView bgRecImage;


    private LinearLayout anchorPauseLayout;
    private View recommendLayout;
    private View recFrame;
    private QMVideoView videoView;
    private FrameLayout mongolianLayer;
    private QMHeader loadingIndicator;
    private View soundLayout;
    private TextView soundText;
    private ImageView soundImage;
    private ImageView halfPlayImage;
    private FrameLayout touchLayer;
    private View viewingView;



    public void setmFlMongolianLayerVisible(boolean mFlMongolianLayer) {
        // Shows or hides the dimming overlay layer.
        mongolianLayer.setVisibility(mFlMongolianLayer?VISIBLE:GONE);
    }


    /**
     * data.recommend must be non-null; type 1 reads only the live fields, any other type reads the
     * vod fields and data.userInfo.
     */
    public void bindRecommend(AnchorVodList.DataBean data) {
        recommendLayout.setVisibility(VISIBLE);
        this.recommend = data.recommend;
        if (recommend.type == recommendType) { // 开播推荐
            showText.setText("直播推荐");
            // Uses the webp thumbnail when it is non-empty, otherwise the plain one, with 2dp
            // rounded corners.
            ImageLoader3.loadRoundImage(TextUtils.isEmpty(recommend.live.thumb_webp) ? recommend.live.thumb : recommend.live.thumb_webp, bgRecImage, DensityUtil.dpToPx(getContext(), 2.f));
            leftTopText.setBackground(getContext().getResources().getDrawable(R.drawable.img_videoplaying));
            rightTopImage.setVisibility(GONE);
            titleText.setText(recommend.live.title);
            leftBottomText.setText(recommend.live.username);
            rightBottomText.setText(recommend.live.cate);
            viewingView.setVisibility(GONE);
        } else { // 视频推荐
            showText.setText("上次直播时间:" + data.userInfo.lastPlay);
            ImageLoader3.loadImage(TextUtils.isEmpty(recommend.vod.thumb_webp) ? recommend.vod.thumb : recommend.vod.thumb_webp,  bgRecImage);
            leftTopText.setBackground(getContext().getResources().getDrawable(R.drawable.img_videoplaying));
            // The top-right badge shows only for sort 0.
            if(recommend.vod.sort == 0){
                rightTopImage.setVisibility(VISIBLE);
            }else {
                rightTopImage.setVisibility(GONE);
            }
            titleText.setText(recommend.vod.title);
            titleText.setText(recommend.vod.title);
            leftBottomText.setText(recommend.vod.datetime);
            // The view count is turned into a string before formatting.
            String s = NumberFormatUtils.formatTenThousandWan(recommend.vod.views + "");
            rightBottomText.setText(s);
            viewingView.setVisibility(VISIBLE);
        }
    }

    private Handler handler;
    /**
     * 设置音量
     *
     * @param detailV
     */
    private void setVolume(float detailV) {
        // Clearing every pending message restarts the two-second hide timer on each step, so the
        // readout stays up while the finger moves.
        handler.removeCallbacksAndMessages(null);
        // 在原有音量上加上音量的增量
        int current = (int) (initialVolume + (maxVolume * detailV / screenWidth));

        // Example: maxVolume 15, screenWidth 1080, initialVolume 5, finger up 360px gives 5 + 15 *
        // 360 / 1080 = 10, shown as 10 * 100 / 15 = 66%.
        if (current <= 0) {
            current = 0;
            soundImage.setImageResource(R.drawable.module_live_room_ic_hor_silence);
        } else if (current >= maxVolume) {
            current = maxVolume;
            soundImage.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        } else {
            soundImage.setImageResource(R.drawable.module_live_room_ic_hor_sound);
        }
        int volume = current * 100 / maxVolume;
        soundText.setText(volume + "%");
        // Flags 0 set the volume without the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        soundLayout.setVisibility(VISIBLE);
        handler.postDelayed(() -> soundLayout.setVisibility(GONE), 2 * 1000);
    }

    private void adjustBrightness(Activity activity, float detailB) {
        handler.removeCallbacksAndMessages(null);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // A drag the length of the screen width spans the full 0..255 range, e.g. start 100, up
        // 540px on 1080 gives 227.5, i.e. about 0.89 and 89%.
        float deltV = detailB / screenWidth * 255;
        float brightness = initialBrightness + deltV;

        if (brightness >= 255) {
            brightness = 255f;
        }
        if (brightness < 0) {
            brightness = 0f;
        }
        // Each step saves the clamped 0..255 value that the next onDown reads back.
        PreferenceUtils.getInstance("Constant").putFloat3("light", brightness);
        this.brightness = brightness * (1.0f / 255.0f);
        attributes.screenBrightness = this.brightness;
        soundImage.setImageResource(R.drawable.module_live_room_ic_hp_player_light);
        soundText.setText((int)(this.brightness*100) + "%");
        soundLayout.setVisibility(VISIBLE);
        handler.postDelayed(() -> soundLayout.setVisibility(GONE), 2 * 1000);
        // The window takes the new screenBrightness only once the attributes are set back.
        activity.getWindow().setAttributes(attributes);
    }

    public void hideRecommend() {
        recommendLayout.setVisibility(GONE);
    }

    /**
     * 设置主播暂离状态
     * @param show
     */
    public void setAnchorPauseVisible(boolean show) {
        // Showing the away panel releases the player; hiding it starts playback again.
        if (show) {
            anchorPauseLayout.setVisibility(VISIBLE);
            videoView.releasePlayer();
        } else {
            anchorPauseLayout.setVisibility(GONE);
            videoView.startPlayback();
        }
    }
    public RecommendClickListener recommendClickListener;

    private BlurImageView loadingView;
    public interface RecommendClickListener{
        void onRecommendClick(AnchorVodList.DataBean.RecommendBean recommend);
        void onHalfPlayClick();
    }
    public PlayerControlListener playerControlListener;
    public interface PlayerControlListener{
        void onFloatShowChanged(boolean show);
        void onBackWhileLocked();
    }

    /**
     * 处理按键
     */
    public boolean handleBackPressed(){
        // Back is consumed only when this view is shown and locked; the controls are then marked
        // shown and the listener is told. Otherwise false lets the caller handle back.
        if (isShown()){
            if (locked){
                ToastUtils.showNormal("请先解除屏幕锁定");
                floatShown = true;
                playerControlListener.onBackWhileLocked();
                return true;
            }
        }
        return false;
    }


}
