/*
 * Host screen for an anchor's voice live stream. It registers many controllers, each under a
 * contract interface, and links controllers to one another by passing contract classes rather than
 * instances. Before any controller is added, the room view model is seeded from the signed-in
 * user's cached data and stream loading is flagged on. Back presses are held while publishing,
 * where a confirm dialog stops the stream, hides the layout and shows the end view, and while a
 * countdown is visible. Activity results go to the share library and, for a successful request
 * code 1, to the action controller as a recharge notice.
 */
package com.cydezo.module.live_room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.feature.noble.NobleContract;
import com.cydezo.module.live_room.feature.noble.NobleViewImpl;
import com.cydezo.module.live_room.feature.voiceeffect.VoiceEffectContract;
import com.cydezo.module.live_room.feature.voiceeffect.VoiceEffectViewImpl;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionUIC;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuPresenter2;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuView;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuView;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter2;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuList;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomView;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimView;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController2;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController2;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayContract;
import com.cydezo.module.live_room.controller.voicedisplay.VoiceDisplayView;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListController;
import com.cydezo.module.live_room.controller.voicepushend.VoiceStreamEndContract;
import com.cydezo.module.live_room.controller.voicepushend.VoiceStreamEndController;
import com.cydezo.module.live_room.controller.voicepushstart.VoicePushStartController;
import com.cydezo.module.live_room.controller.voicepushstart.VoiceStreamStartContract;
import com.cydezo.module.live_room.util.ScreenHelper;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;

import app.user.cache.UserInfoCache;

import tv.fennevel.arch.ControllerActivity;

/**
 * 语音推流
 */
@Route(path = "/liveroom/push/voice")
public class VoicePushStreamActivity extends ControllerActivity {

    public final int mode = 1;
    private ActionUIC actionController;
    private CountdownView countdownView;
    private CoordinatorLayout wholeLayout;

    public static final String TAG = VoicePushStreamActivity.class.getSimpleName();


    @Override
    public void initControllers() {
        // The room view model is scoped to this activity. The room id is the user's own uid, and
        // the nickname and portrait are stored through setSource and setSessionId.
        RoomViewModel roomViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(RoomViewModel.class);
        roomViewModel.setRoomId(UserInfoCache.getUid());
        roomViewModel.setSource(UserInfoCache.getNickname());
        roomViewModel.setSessionId(UserInfoCache.getPortrait());

        VoiceStreamViewModel voiceStreamViewModel = ViewModelProviders.of(this).get(VoiceStreamViewModel.class);
        // Loading is set to true before the controllers are registered, so whatever reads this
        // state starts in the loading phase.
        voiceStreamViewModel.getLoadingState().setValue(true);

        // Each controller is registered under a contract class. getController looks it up by that
        // same class later, for example in shouldInterceptBackPress.
        addController(new VoicePushStartController(this), VoiceStreamStartContract.View2.class);
        addController(new VoiceStreamEndController(this), VoiceStreamEndContract.View2.class);
        VoiceStreamController voiceStreamController = new VoiceStreamController(this);
        // Marks this stream controller as the anchor side. The link list below is set up the same
        // way.
        voiceStreamController.setAnchor(true);
        addController(voiceStreamController, VoiceStreamContract.VoiceStreamView.class);
        addController(new VoiceDisplayView(this), VoiceDisplayContract.View2.class);
        BottomMenuPresenter2<VoicePushBottomMenuContract.Presenter2> bottomMenu = new VoicePushBottomMenuView(this);
        addController(bottomMenu, VoicePushBottomMenuContract.View2.class);
        LiveTopController2 liveTop = new LiveTopController2(this);
        // The top bar is linked to the bottom menu by its contract class; the bottom menu was
        // registered just above.
        liveTop.openPage(VoicePushBottomMenuContract.View2.class);
        addController(liveTop, LiveTopContract.View2.class);
        addController(new HeartDrawerController(this), HeartDrawerContract.HeartDrawerContractView.class);
        addController(new RecreationGiftAcrossController(this), RecreationGiftAcrossContract.View2.class);
        addController(new ColorDanmuView(this), ColorDanmuContract.View2.class);
        BaseGiftCardController<RecreationGiftCardContract.Presenter2> giftCardPresenter = new RecreationGiftCardController(this);
        giftCardPresenter.bindBottomMenuListener(VoicePushBottomMenuContract.View2.class);
        addController(giftCardPresenter, RecreationGiftCardContract.View2.class);
        addController(new RecreationEnterRoomView(this), RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        MountsController2 mountsController = new MountsController2(this);
        mountsController.bindController(VoicePushBottomMenuContract.View2.class);
        addController(mountsController, MountsContract.MountsContractView.class);
        // The danmu list is linked to both the bottom menu and the gift card contract, which is
        // registered a few lines earlier, and it gets a fresh adapter.
        BaseDanmuListPresenter2<RecreationDanmuContract.RecreationDanmuPresenter> danmuController = new RecreationDanmuList(this);
        danmuController.bindBottomMenu(VoicePushBottomMenuContract.View2.class);
        danmuController.setAdapter(new DanmuAdapter(getContext()));
        danmuController.bindGiftCard(RecreationGiftCardContract.View2.class);
        addController(danmuController, RecreationDanmuContract.RecreationDanmuView.class);
        GiftAnimView giftAnimView = new GiftAnimView(this);
        giftAnimView.attachBottomMenu(VoicePushBottomMenuContract.View2.class);
        addController(giftAnimView, GiftAnimContract.View2.class);
        addController(new VoiceEffectViewImpl(this), VoiceEffectContract.VoiceEffectView.class);
        VoiceLinkListController voiceLinkListController = new VoiceLinkListController(this);
        voiceLinkListController.setAnchor(true);
        addController(voiceLinkListController, VoiceLinkContract.VoiceLinkView.class);
        // Kept in a field because onActivityResult calls showRechargeSuccess on it.
        actionController = new ActionUIC(this);
        actionController.bindBottomMenu(VoicePushBottomMenuContract.View2.class);
        addController(actionController, ActionContract.ActionViewContract.class);
        BigActionController bigActionController = new BigActionController(this);
        addController(bigActionController, BigActionContract.View2.class);
        addController(new NobleViewImpl(this), NobleContract.NobleView.class);

        // Runs after every addController call, so the danmu list contract it names is already
        // registered.
        bottomMenu.bindDanmuListView(RecreationDanmuContract.RecreationDanmuView.class);
    }

    @Override
    protected boolean shouldInterceptBackPress() {
        // Returning true consumes the back press. While the stream is publishing, leaving is
        // possible only through the dialog.
        VoiceStreamContract.VoiceStreamView streamView = getController(VoiceStreamContract.VoiceStreamView.class);
        if (streamView != null && streamView.isPublishing()) {
            AwesomeDialog.confirm(getContext()).
                    setMessage(getContext().getString(R.string.take_exit_confirm_tips)).
                    setPositiveListener((dialog, which) -> {
                        // The controller is fetched again when the button is clicked instead of
                        // reusing the earlier reference.
                        VoiceStreamContract.VoiceStreamView streamView1 = getController(VoiceStreamContract.VoiceStreamView.class);
                        if (streamView1 != null) {
                            streamView1.stopPublish();
                        }
                        VoiceStreamEndContract.View2 streamEndController = getController(VoiceStreamEndContract.View2.class);
                        if (streamEndController != null) {
                            // Each direct child of the root coordinator layout is set GONE before
                            // the end view is shown. wholeLayout is assigned in
                            // onFirstWindowFocus.
                            for (int i = 0; i < wholeLayout.getChildCount(); i++) {
                                wholeLayout.getChildAt(i).setVisibility(View.GONE);
                            }
                            streamEndController.showEndView();
                        }
                    })
                    .
                            build().show();
            // Returns true whether or not the user confirms, so cancelling the dialog leaves the
            // stream running and the screen open.
            return true;
        }
        // While the countdown is visible, back presses are swallowed with no dialog. countdownView
        // stays null until the first window focus, so the null check lets earlier presses through.
        if (countdownView != null && countdownView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.shouldInterceptBackPress();
    }

    @Override
    public void releaseControllers() {
        super.releaseControllers();
        // The share library is released after the base class has released the controllers.
        UShare.INSTANCE.release(this);
    }

    @Override
    public void onFirstWindowFocus() {
        super.onFirstWindowFocus();
        // On the first window focus the start controller resets its live state, and the two views
        // used by back handling are looked up.
        VoiceStreamStartContract.View2 voiceStreamStart = getController(VoiceStreamStartContract.View2.class);
        if (voiceStreamStart != null) {
            voiceStreamStart.resetLiveState();
        }
        wholeLayout = findViewById(R.id.cl_voice_push_stream_whole);
        countdownView = findViewById(R.id.live_countdown_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_push_stream;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent after the base onCreate has run.
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected void init() {
        // The screen is kept awake and immersive mode is set up before the base init runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenHelper.enterImmersive(this);
        ScreenHelper.setImmersive(this, false);
        super.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share library first, whatever its request code.
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a recharge. The amount comes from
        // "charge_money": extra 100 gives showRechargeSuccess(100), and missing data or a missing
        // extra gives 0.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int rechargeMoney = 0; // 充值金额
            if (data != null) {
                rechargeMoney = data.getIntExtra("charge_money", 0);
            }
            actionController.showRechargeSuccess(rechargeMoney);
        }
    }
}
