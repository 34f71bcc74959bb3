/*
 * Streamer-side voice bottom menu that wires the sound-effect, voice-link and close buttons. Sound
 * and link taps open panels from controllers looked up with getController, and they do nothing if
 * no such controller is registered. Close is handed to the activity's back handling. The
 * presenter's buses are registered once the menu is inflated.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuPresenter2;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.feature.voiceeffect.VoiceEffectContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 语音推流端 底部菜单
 */
@Presenter(VoicePushBottomMenuP.class)
public class VoicePushBottomMenuView extends BottomMenuPresenter2<VoicePushBottomMenuContract.Presenter2> implements VoicePushBottomMenuContract.View2,
        View.OnClickListener {

    public VoicePushBottomMenuView(ControllerActivity activity) {
        super(activity);
    }


    @Override
    public void inflateBottomMenu() {
        super.inflateBottomMenu();
        // 音效
        ImageView imgSound = findView(R.id.iv_bottom_menu_sound);
        // 关闭/后退
        ImageButton ibtnLiveClose = findView(R.id.ib_live_close);
        ImageView ivCallClick = findView(R.id.iv_link);
        ivCallClick.setOnClickListener(this);
        imgSound.setOnClickListener(this);
        ibtnLiveClose.setOnClickListener(this);
        // The presenter subscribes here, at the end of inflation, rather than in initialize.
        presenter.registerBus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_bottom_menu_sound) {
            //声音弹窗
            VoiceEffectContract.VoiceEffectView effectView = getController(VoiceEffectContract.VoiceEffectView.class);
            if (effectView != null) {
                effectView.showSoundEffectPanel();
            }
        } else if (view.getId() == R.id.iv_link) {// 连麦
            // Unlike the viewer menu, this path has no login check before the voice-link panel
            // opens.
            VoiceLinkContract.VoiceLinkView linkView = getController(VoiceLinkContract.VoiceLinkView.class);
            if (linkView != null) {
                linkView.show();
            }
        } else if (view.getId() == R.id.ib_live_close) {// 关闭
            // Closing goes through onBackPressed, so the activity's own back handling decides how
            // the screen exits.
            getActivity2().onBackPressed();
        }
    }
}
