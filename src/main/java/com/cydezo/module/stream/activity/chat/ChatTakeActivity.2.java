package com.cydezo.module.stream.activity.chat;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.event.P2pSessionCloseByEndLiveEvent;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.bean.HidePanelEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftpk.GiftPkView;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.UdataApi;
import com.cydezo.module.stream.activity.RoomBridgeDispatcher;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.view.DoubleSingleDanmuView;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LiveRoomLunboInfo;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.RoomLiveStartConfig;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.IsBlockData;
import com.sh.sc.session.model.bean.RoomAdsBean;
import com.sh.sc.session.model.bean.BradaDexRankBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.SocketManager;

import live.anchor.share.ui.widget.dialog.ShareLoadingDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

import app.user.cache.UserInfoCache;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding>
        implements BroadcastListener, RemindNetworkListener {
    static final String TAG = ChatTakeActivity.class.getSimpleName();
    private ViewStub viewStub;
    private DanmuColorConfigModel danmuColorConfig;
    private int danmuColorAmount;
    private ViewStub liveStatusStub;
    private boolean isAnimating;
    private RoomLotStart roomLotStart;
    private RoomLotChargeValue lotChargeValue;
    private NoTypeSpan spanHelper;
    private LiveBottomPanelController chatController;

    private DrawableTextSpan chatSpanController;
    private int lotteryState;
    private GiftView giftView;
    private int pendingCount;
    private TrumpetCountModel trumpetCount;

    private ShareLoadingDialog adapterHelper;
    private MountView mountView;
    protected ImageView backgroundImage;
    private int firstTrumpetCount;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private QMHeader refreshHeader;

    private View contentView;
    private View contentView2;
    private ContactDialog contactDialog;
    private NewRoomInfoModel roomInfo;
    private ViewStub animStub;
    private SlidingGiftContainer slidingGiftContainer;
    private PkLinkController giftPkHelper;

    private final int maxCount;
    private DoubleSingleDanmuView doubleDanmuView;

    private ChatTakeStartPageController startPageController;
    private BeautyFacePopup bottomPanel;
    private boolean isAllowed;
    private boolean isStopLive;
    private LotteryVerifyModel lotteryVerify;
    private LotteryLightView lotteryLightView;
    private LotteryWordView lotteryWordView;
    private LotteryVerifyView lotteryVerifyView;

    private boolean chatReady;
    private RedPacketCountdownController redPacketHelper;
    private boolean banned;
    private int banType;
    private TextView emptyTipView;
    private Handler handler;
    private RoomAttr roomAttr;

    private RoomBridgeDispatcher bottomSheet;

    private RoomBridgeDispatcher cleanupTaskB;

    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    private Object lock2;

    protected final int contentLayoutId;
    private MagicIndicator magicIndicator;
    private List<String> topicNames;
    private List<ActionBean> actionBeans;
    private ViewPager contentPager;
    private LiveBottomPanelController.BeautySwitchListener liveStateListener;
    private LiveRectifyHelper rectifyHelper;
    private View chatRootView;

    CustomProgressDialog progressDialog;


    private String getChatCover() {
        if (binding != null && binding.startPage != null && binding.startPage.coverLayout != null
                && binding.startPage.coverLayout.coverInfo != null) {
            return binding.startPage.coverLayout.coverInfo.chat_cover;
        }
        return UserInfoCache.getPortrait2();
    }



    private void loadRoomAds() {
        Map<String, String> params = new UdataQueryBuilder().setCate("app_icon").getParams();

        ApiFactory.create(UdataApi.class).getRoomAds(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<List<RoomAdsBean>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<List<RoomAdsBean>> generalResponse) {
                        if (generalResponse != null && generalResponse.data != null && !generalResponse.data.isEmpty()) {
                            RoomAdsBean roomAdsBean = pickRoomAd(generalResponse.data);
                            if (roomAdsBean != null) showRoomAds(roomAdsBean);
                        }
                    }
                });
    }

    private void loadLiveStartConfig() {
        Map<String, String> map = new HashMap<>();
        String model = Build.MODEL;   // 如"MI 2S"
        map.put("mobileModel", model);
        ApiFactory.create(StreamApi.class).getLiveStartConfig(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RoomLiveStartConfig>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull final GeneralResponse<RoomLiveStartConfig> response) {
                        RoomLiveStartConfig config = response.data;
                        if(config != null) {
                            chatReady = config.multiTextures;
                        }
                    }
                });
    }

    private void loadLiveRoomLunbo() {
        ApiFactory.create(StreamApi.class).getLiveRoomLunbo(2, getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveRoomLunboInfo>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        Logger.error(throwable);
                    }

                    @Override
                    public void onSuccess(@NonNull final GeneralResponse<LiveRoomLunboInfo> response) {
                        Logger.debug(TAG, response.toString() + "");
                        LiveRoomLunboInfo data = response.data;
                        if (data != null) {
                            if (data.list != null && data.list.size() > 0) {
                                actionBeans = response.data.list;
                                updateRoomNameTopics(actionBeans);
                            }
                        }
                    }
                });
    }

    private void loadBradaDexRank() {
        if(!StrategyConfig.getInstance().bradaDexEnabled) {
            return;
        }
        ApiFactory.create(StreamApi.class).getBradaDexRankGap(getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BradaDexRankBean>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull final BradaDexRankBean response) {
                        BradaDexRankBean.DataBean data = response.data;
                        if (data != null) {
                            updateState(data.rankNum);
                        }
                    }
                });
    }

    private String formatUnreadCount() {
        StringBuilder countStr = new StringBuilder("");
        if (lotteryState > 99 || lotteryState == -1) {
            countStr.append("99+");
        } else {
            countStr.append(lotteryState);
        }
        return countStr.toString();
    }

    private void hideProgressDialog() {
        if (adapterHelper == null) {
            showShareWebView("");
            return;
        }
        adapterHelper.dismiss();
        adapterHelper = null;
        showShareWebView("");
    }

    private void closeSessionDialogs() {
        EventBus.getDefault().post(new P2pSessionCloseByEndLiveEvent());
        if (contactDialog != null && contactDialog.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }
    }

    private void hideStubs() {
        if (isFinishing())
            return;
        liveStatusStub.setVisibility(View.GONE);
        emptyTipView.setVisibility(View.GONE);
    }

    private void postLiveEndEvent() {
        EventBus.getDefault().post(new HidePanelEvent());
    }

    private void inflateDanmuStub() {
        // stub has already been inflated, return.
        if (animStub == null)
            return;
        animStub.inflate();
        doubleDanmuView = (DoubleSingleDanmuView) findViewById(R.id.scd_across_color_danmu);
        doubleDanmuView.setOnSingleDanmuClickListener((userId, isCrossDanmu) -> {
            if (isCrossDanmu) {
                DogCat.getInstance().trackById(3922, new ChatCodeTrackEvent(userId));
            } else {
                DogCat.getInstance().trackById(3921, new ChatIntTrackEvent(userId));
            }
            new UserCardDialog.Builder(this, new User(userId, ""))
                    .setRoomId(getUserId())
                    .build().show();
        });
        animStub = null;
    }

    private void scanBeautyItems(){
        ArrayList<ArrayList<BeautyItem>> beautyItems = BeautyConfig.getBeautyFace();
        if(beautyItems == null){
            return;
        }
        for (int i = 0; i < beautyItems.size(); i++) {
            if(beautyItems .get(i) == null){
                continue;
            }
            for (int j = 0; j < beautyItems.get(i).size(); j++) {
                if(beautyItems.get(i).get(j) == null){
                    continue;
                }
                BeautyItem beautyItem = beautyItems.get(i).get(j);
            }
        }
    }

    private void initGiftPk() {
        if (giftPkHelper == null) {
            giftPkHelper = new PkLinkController(binding.cameraPreview.giftPkView);
            giftPkHelper.setAnchor(UrlUtils.convertUser(roomInfo.user));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.cameraPreview.giftPkView
                    .getLayoutParams();
            lp.bottomMargin = DensityUtils2.dp2px(-4.0F);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            binding.cameraPreview.giftPkView.setPkViewChangeListener(new GiftPkView.PkViewChangeListener() {
                @Override
                public void onPkViewChanged(boolean coming, boolean enabled) {
                    setPkBackground(coming || enabled);
                }
            });
            binding.cameraPreview.giftPkView.setPkUserClickListener(new GiftPkView.PkUserClickListener() {
                @Override
                public void onUserCardClick(la.shanggou.live.proto.gateway.User user, boolean isFollow) {
                    new UserCardDialog.Builder(ChatTakeActivity.this, new User(user.uid.intValue(), ""))
                            .setRoomId(getUserId())
                            .build().show();
                }

                @Override
                public void onFollowClick(final la.shanggou.live.proto.gateway.User user) {
                    if (!UserInfoCache.isLoggedIn()) {
                        ARouter.getInstance().build("/login/phone/on").navigation();
                        return;
                    }
                    new ApiMigrater(this)
                            .retain(ApiFactory.create(ApiServiceSY.class).isblock("" + user.uid)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                        @Override
                                        public void accept(GeneralResponse<IsBlockData> response) throws Exception {
                                            try {
                                                IsBlockData blockData = response.getData();
                                                switch (blockData.isBlock) {
                                                    case 0:
                                                        ApiFactory.create(LiveStreamApi.class).follow(user.uid)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                                                    @Override
                                                                    public void onBefore() {
                                                                        super.onBefore();
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                                                        ToastUtils.showNormal("");
                                                                        UserInfoCache.addFollowedUser(UrlUtils.convertUser(user));
                                                                        EventBus.getDefault().post(new StateEvent(true, user.uid.intValue()));
                                                                        ChatTakeActivity.this.binding.cameraPreview.giftPkView.setFollowed(true, user);
                                                                    }

                                                                    @Override
                                                                    public void onFail(Throwable ex) {
                                                                        super.onFail(ex);
                                                                        ErrorHandler.showDefaultError(ex);
                                                                    }
                                                                });
                                                        break;
                                                    case 1:
                                                        ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                        break;
                                                    case 2:
                                                        ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                        break;
                                                    case 3:
                                                        ToastUtils.showNormal("");
                                                        break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, Throwable::printStackTrace));
                }

                @Override
                public void onUserClick(la.shanggou.live.proto.gateway.User user) {
                }
            });
        }
    }

    private void initLotteryViews() {
        lotteryVerifyView = (LotteryVerifyView) findViewById(R.id.ver_lottery_verify);
        lotteryWordView = (LotteryWordView) findViewById(R.id.ver_lottery_word);
        lotteryLightView = (LotteryLightView) findViewById(R.id.ver_lottery_light);
        lotteryVerifyView.setOnClickListener(view -> clearChatQueue());
        lotteryWordView.setOnClickListener(view -> {
            if (!isAllowed) {
                resetLotteryState();
                return;
            }
            lotteryWordView.setVisibility(View.VISIBLE);
            if (roomLotStart == null) {
                if (lotteryVerify == null || lotteryVerify.getLotId() == 0) {
                    lotteryWordView.setVisibility(View.GONE);
                    return;
                }
                lotteryWordView.setVisibility(View.GONE);
                updateDisplayCount(lotteryVerify.getLotId());
                return;
            }
            lotteryWordView.setVisibility(View.GONE);
            updateDisplayCount(roomLotStart.lotId);
        });
        lotteryLightView.setOnClickListener(view -> {
            if (!isAllowed) {
                resetLotteryState();
                return;
            }
            lotteryLightView.setVisibility(View.VISIBLE);
            if (roomLotStart == null) {
                if (lotChargeValue == null) {
                    if (lotteryVerify == null || lotteryVerify.getLotId() == 0) {
                        lotteryLightView.setVisibility(View.GONE);
                        return;
                    }
                    lotteryLightView.setVisibility(View.GONE);
                    updateDisplayCount(lotteryVerify.getLotId());
                    return;
                }
                lotteryLightView.setVisibility(View.GONE);
                updateDisplayCount(lotChargeValue.lotId);
                return;
            }
            lotteryLightView.setVisibility(View.GONE);
            updateDisplayCount(roomLotStart.lotId);
        });
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return topicNames == null ? 0 : topicNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(topicNames.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor(""));
                simplePagerTitleView.setSelectedColor(Color.parseColor(""));

                simplePagerTitleView.setTextSize(14);
                for (int i = 0; i < topicNames.size() ; i++) {
                    if(index == i){
                        simplePagerTitleView.getPaint().setFakeBoldText(true);
                    }else{
                        simplePagerTitleView.getPaint().setFakeBoldText(false);
                    }
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contentPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor(""));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, contentPager);
    }

    private void initWebBridges() {
        binding.takeContent.webView.setBackgroundColor(0);
        bottomSheet = new RoomBridgeDispatcher(binding.takeContent.webView.getBridgeInterface(), this);
        binding.takeContent.webView.setOnLoadListener(new LoadListener() {
            @Override
            public void onSuccess() {
                SocketManager.getInstance().register(lock2);
            }

            @Override
            public void onError(@Nonnull String message) {
            }
        });


        binding.takeContent.webView2.setBackgroundColor(0);
        cleanupTaskB = new RoomBridgeDispatcher(binding.takeContent.webView2.getBridgeInterface(), this);
        binding.takeContent.webView2.setOnLoadListener(new LoadListener() {
            @Override
            public void onSuccess() {
                SocketManager.getInstance().register(lock2);
            }

            @Override
            public void onError(@Nonnull String message) {
            }
        });
    }


}
