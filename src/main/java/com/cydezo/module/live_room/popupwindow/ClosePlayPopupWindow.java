/*
 * Shows a popup from the pop_chat_take_end_page layout with an avatar, three text stats and a back
 * button. The constructor inflates the content and looks up the views, so bindData can be called
 * any time after construction.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module_live_room.R;

import de.hdodenhof.circleimageview.CircleImageView;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播间关闭退出的弹窗
 */
public class ClosePlayPopupWindow extends BasePopupWindow {

    private CircleImageView avatarView;
    private TextView heatView;
    private TextView diamondView;
    private TextView liveTimeView;
    private Button backButton;


    public ClosePlayPopupWindow(Context context) {
        super(context);
        // Content must be set before initViews, because initViews looks its views up in this
        // content.
        setContentView(onCreateContentView());
        initViews();
    }

    private void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.anchor_avatar);
        heatView = (TextView) findViewById(R.id.heat);
        diamondView = (TextView) findViewById(R.id.get_diamond);
        liveTimeView = (TextView) findViewById(R.id.live_time);
        backButton = (Button) findViewById(R.id.back_main_page);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_chat_take_end_page);
    }

    public void bindData(String url, String heat, String diamond, String liveTime, View.OnClickListener listener) {
        ImageLoader3.loadImage(getContext(), url, R.drawable.img_default_avatar, avatarView);
        heatView.setText(heat);
        diamondView.setText(diamond);
        liveTimeView.setText(liveTime);

        // A null listener leaves any earlier click listener on the back button in place rather
        // than clearing it.
        if (listener != null)
            backButton.setOnClickListener(listener);
    }

}
