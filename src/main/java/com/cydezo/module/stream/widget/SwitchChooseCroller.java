/*
 * Two-option switch for the push settings screen that also hosts a SwitchLeftView and a
 * FaceShareView and coordinates them through app broadcasts. Tapping the left option, or any
 * push-model update, sends BROAD_ACTION_CLICK_LEFT. Handling that broadcast selects the left
 * option, persists the model with "0" and stores its isHor value under CURRENT_POSITION.
 * startListening registers the broadcasts and adds a layout listener that reports keyboard show or
 * hide, and both of these hide the switch row. Its Context must be a PushSettingActivity, since
 * initView and getSoftState cast to it.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;
import com.sh.sc.session.boradcast.BroadcastSender;

public class SwitchChooseCroller extends ReceiveBroadFrameLayout implements View.OnClickListener{

    public FaceShareView faceView;
    private RelativeLayout leftSwitch,rightSwitch;
    private ImageView horImage,verImage;
    private SwitchLeftView leftView;
    private LinearLayout switchLayout;

    public SwitchChooseCroller(Context context) {
        super(context);
        initView(context);
    }

    public SwitchChooseCroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchChooseCroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context)
    {
        // Inflated without a parent, so the tree only joins this layout through the addView call
        // at the end.
        View view = View.inflate(context, R.layout.layout_switch_choose,null);
        leftSwitch = view.findViewById(R.id.rl_switch_left);
        rightSwitch = view.findViewById(R.id.rl_switch_right);
        horImage = view.findViewById(R.id.img_hor);
        verImage = view.findViewById(R.id.img_ver);
        switchLayout = view.findViewById(R.id.ll_switch);
        leftView = view.findViewById(R.id.switch_leftview);
        faceView = view.findViewById(R.id.face_view);
        leftSwitch.setOnClickListener(this);
        rightSwitch.setOnClickListener(this);

        //开始监听 键盘收起状态
        leftView.startListening();
        PushSettingActivity activity = (PushSettingActivity) getContext();
        // The 100 ms post defers handing rightSwitch to the activity's guide view as its shadow
        // target until after this setup has finished.
        rightSwitch.postDelayed(() -> activity.guideBackView.getGuildeView().setShadowView(rightSwitch), 100);
        addView(view);
    }

    //注册广播并监听软键盘状态
    public void startListening()
    {
        // The constructors never call this, so the view ignores every broadcast until its owner
        // does.
        registerBroadcasts();
        getSoftState();
    }

    @Override
    public void onPushModelUpdated() {
        super.onPushModelUpdated();
        // A push-model update is turned into a left-click broadcast, so the left option is
        // reselected and persisted just as after a tap.
        BroadcastSender.send("BROAD_ACTION_CLICK_LEFT");
    }

    //注册广播
    public void registerBroadcasts()
    {
        // BROAD_ACTION_PUSH_MODEL has no case in this class's switch and is left to the super call
        // in onBroadcastReceived.
        addAction("BROAD_ACTION_CLICK_LEFT");
        addAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        addAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        addAction("BROAD_ACTION_PUSH_MODEL");

        registerActions();
    }

    //获取软键盘的状态
    public void getSoftState()
    {
        View decorView = ((PushSettingActivity)getContext()).getWindow().getDecorView();

        // Runs on every layout pass and sends show or hide each time, not only when the state
        // changes. For example, a root height of 2340 px with a visible bottom of 1400 px gives
        // 940 px, which is above 70 dp (210 px at density 3), so show is sent.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            //DecorView是window中的最顶层view，可以从window中通过getDecorView获取到DecorView。
            //通过DecorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
            decorView.getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = decorView.getRootView().getHeight();
            //计算差值
            int heightDiff = screenHeight - r.bottom;

            //当屏幕高度 大于当前应用区域高度时 判定为keyboard弹出
            if (heightDiff > DensityUtil.dpToPx(70)) {
                //键盘弹出
                BroadcastSender.send("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
            } else {
                //关闭弹出
                BroadcastSender.send("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
            }
        });
    }

    //选择左边的时候
    public void selectLeft()
    {
        leftSwitch.setSelected(true);
        // selectLeft and selectRight set horImage and verImage in opposite directions, so exactly
        // one of them is visible after either call.
        horImage.setVisibility(VISIBLE);
        verImage.setVisibility(GONE);
        rightSwitch.setSelected(false);
    }

    //选择到右边的时候
    public void selectRight()
    {
        horImage.setVisibility(GONE);
        verImage.setVisibility(VISIBLE);
        leftSwitch.setSelected(false);
        rightSwitch.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Only the left option sends a broadcast; a tap on the right option does nothing here.
        if (v.getId() == R.id.rl_switch_left) {
            //左边的时候 横屏入口
            BroadcastSender.send("BROAD_ACTION_CLICK_LEFT");
        }

    }


    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        switch (action)
        {
            //返回推流首页
            case "BROAD_ACTION_CLICK_LEFT":
                selectLeft();
                // If pushModel is null or storing throws, the error is swallowed after the left
                // option is already shown as selected.
                try {
                    pushModel.persistData("0");
                    PreferenceUtils.getSecure().putString2("CURRENT_POSITION", pushModel.isHor);
                } catch (Exception ignored) {

                }
                break;

            //当弹出键盘的时候隐藏初始UI
            case "BROAD_ACTION_SETTING_KEYBORAD_SHOW":
                switchLayout.setVisibility(GONE);

                break;
            //键盘隐藏的时候 同样隐藏切换控件
            case "BROAD_ACTION_SETTING_KEYBORAD_HIDE":
                // Both keyboard cases hide the row, and nothing in this class shows it again.
                switchLayout.setVisibility(GONE);
                break;
        }


    }
}
