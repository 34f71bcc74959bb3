/*
 * Overlay for a live video player that shows one of four panels chosen by a numeric state: a
 * loading animation or text, a message with one action button, a mobile-data notice with two
 * buttons, or a pause image. setState hides every panel, then reveals and fills the one for the
 * new state. Button taps go to a StatusListener. Each constructor runs init, which ends by
 * entering STATE_LOADING, so a new view starts with the loading animation running.
 */
package com.cydezo.module.live_room.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.lib.widget.FrameAnimImageView;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播部分视图
 *
 */
public class GameLiveVideoStatusView extends FrameLayout implements View.OnClickListener {

    /**
     * onStateChanged fires on every setState call. The other three callbacks fire on taps of their
     * matching buttons.
     */
    public interface StatusListener {
        void onRetryClick();

        void onContinueClick();

        void onFreeFlowClick();

        void onStateChanged();
    }

    private StatusListener listener;

    /**
     * STATE_UNKNOWN has no case in setState, so switching to it leaves every panel hidden.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_LEAVE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NETWORK_WEAK = 3;
    public static final int STATE_TIMEOUT = 4;
    public static final int STATE_MOBILE_DATA = 5;
    public static final int STATE_PAUSED = 6;
    /**
     * Holds the last state applied, which setState compares against so it can skip repeated
     * requests.
     */
    public int state;

    /**
     * The four panels are alternatives: hideAll sets all of them GONE, so at most one is visible
     * after setState.
     */
    private View type1Layout;
    private View type2Layout;
    private View type3Layout;
    private View type4Layout;

    private FrameAnimImageView loadingAnim;
    private TextView type1BottomText;
    private TextView type2TopText;
    private TextView type2BottomText;
    private TextView type3TopText;
    private TextView type3MiddleText;
    private TextView type3BottomText;
    private ImageView type4Image;

    /**
     * Frame drawables for the loading animation. loadAnimFrames fills the list once, and it is
     * handed to loadingAnim each time the loading state is entered.
     */
    private List<Integer> animFrames;

    public GameLiveVideoStatusView(@NonNull Context context) {
        super(context);
        animFrames = new ArrayList<>();
        // Starting at -2, which matches no state constant, keeps the equality check in setState
        // from skipping the first setState(STATE_LOADING) call made by init.
        state = -2;
        init(context);
    }

    public GameLiveVideoStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animFrames = new ArrayList<>();
        state = -2;
        init(context);
    }

    public GameLiveVideoStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animFrames = new ArrayList<>();
        state = -2;
        init(context);
    }

    private void init(Context context) {
        View root = View.inflate(context, R.layout.layout_game_live_video_status, null);

        type1Layout = root.findViewById(R.id.rl_type1);
        type2Layout = root.findViewById(R.id.rl_type2);
        type3Layout = root.findViewById(R.id.rl_type3);
        type4Layout = root.findViewById(R.id.rl_type4);
        loadingAnim = root.findViewById(R.id.iv_top_type1);
        type1BottomText = root.findViewById(R.id.tv_bottom_type1);
        type2TopText = root.findViewById(R.id.tv_top_type2);
        type2BottomText = root.findViewById(R.id.tv_bottom_type2);
        type3TopText = root.findViewById(R.id.tv_top_type3);
        type3MiddleText = root.findViewById(R.id.tv_middle_type3);
        type3BottomText = root.findViewById(R.id.tv_bottom_type3);
        type4Image = root.findViewById(R.id.iv_top_type4);

        // Only these views get click handling, and onClick then picks the listener callback by
        // view id.
        type2BottomText.setOnClickListener(this);
        type3MiddleText.setOnClickListener(this);
        type3BottomText.setOnClickListener(this);
        type4Image.setOnClickListener(this);

        // The inflated tree must be attached, and loadAnimFrames must fill the frame list, before
        // setState(STATE_LOADING) passes that list to loadingAnim.
        addView(root);

        loadAnimFrames();
        setState(STATE_LOADING);
    }

    private void hideAll() {
        type1Layout.setVisibility(GONE);
        type2Layout.setVisibility(GONE);
        type3Layout.setVisibility(GONE);
        type4Layout.setVisibility(GONE);
        // Stopping the animation here halts it on any move away from STATE_LOADING, since every
        // state change goes through hideAll.
        loadingAnim.stop();
    }

    private void loadAnimFrames() {
        animFrames.add(R.drawable.ic_dropdown_anim_001);
        animFrames.add(R.drawable.ic_dropdown_anim_002);
        animFrames.add(R.drawable.ic_dropdown_anim_003);
        animFrames.add(R.drawable.ic_dropdown_anim_004);
        animFrames.add(R.drawable.ic_dropdown_anim_005);
        animFrames.add(R.drawable.ic_dropdown_anim_006);
        animFrames.add(R.drawable.ic_dropdown_anim_007);
    }

    public void setState(int state) {
        // The listener is notified before the equality check, so it also hears repeated calls for
        // the current state, even though the views are left untouched.
        if (listener != null) {
            listener.onStateChanged();
        }
        if (this.state == state) return;
        this.state = state;
        hideAll();
        switch (state) {
            case STATE_LOADING:
                type1Layout.setVisibility(VISIBLE);
                loadingAnim.setFrameResId(animFrames);
                loadingAnim.startAnimation(false, 84);
                type1BottomText.setText("加载中...");
                break;
            case STATE_LEAVE:
                type1Layout.setVisibility(VISIBLE);
                type1BottomText.setText("主播暂时离开，马上回来~");
                break;
            case STATE_ERROR:
                type2Layout.setVisibility(VISIBLE);
                type2TopText.setText("加载失败，请重新加载");
                type2BottomText.setText("重新加载");
                break;
            // The timeout state reuses the type2 panel, so its continue button is the same
            // tv_bottom_type2 view and reports through onRetryClick.
            case STATE_TIMEOUT:
                type2Layout.setVisibility(VISIBLE);
                type2TopText.setText("预定时间已到");
                type2BottomText.setText("继续播放");
                break;
            case STATE_NETWORK_WEAK:
                type2Layout.setVisibility(VISIBLE);
                type2TopText.setText("当前网络不给力，请检查网络设置");
                type2BottomText.setText("重新加载");
                break;
            // Only this state shows the type3 panel, whose middle button maps to onContinueClick
            // and bottom button to onFreeFlowClick.
            case STATE_MOBILE_DATA:
                type3Layout.setVisibility(VISIBLE);
                type3TopText.setText("当前为非Wifi网络,继续观看会消耗手机流量");
                type3MiddleText.setText("继续观看");
                type3BottomText.setText("打开免流服务>");
                break;
            case STATE_PAUSED:
                type4Layout.setVisibility(VISIBLE);
                type4Image.setImageResource(R.drawable.module_live_img_player_pause);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bottom_type2) {
            if (listener != null) {
                listener.onRetryClick();
            }
        } else if (id == R.id.tv_middle_type3) {
            if (listener != null) {
                listener.onContinueClick();
            }
        } else if (id == R.id.tv_bottom_type3) {
            if (listener != null) {
                listener.onFreeFlowClick();
            }
        }
    }

    /**
     * Setting the listener does not replay the current state. onStateChanged only fires on later
     * setState calls.
     */
    public void setOnEventClickListener(StatusListener listener) {
        this.listener = listener;

    }

    /**
     * Stops the frame animation without changing state or hiding the loading panel. Because state
     * is unchanged, a later setState(STATE_LOADING) returns early and does not restart the
     * animation.
     */
    public void stopLoading() {
        loadingAnim.stop();
    }

}
