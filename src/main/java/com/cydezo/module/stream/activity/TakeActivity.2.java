package com.cydezo.module.stream.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.event.P2pSessionCloseByEndLiveEvent;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.core.bean.HidePanelEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftpk.GiftPkView;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.UdataApi;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.view.DoubleSingleDanmuView;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LiveRoomLunboInfo;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.RoomLiveStartConfig;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.IsBlockData;
import com.sh.sc.session.model.bean.RoomAdsBean;
import com.sh.sc.session.model.bean.BradaDexRankBean;
import app.user.cache.UserInfoCache;
import app.bradadex.popup.BradaDexPopupWindow;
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
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding>
        implements BroadcastListener, RemindNetworkListener {

    static final String TAG = TakeActivity.class.getSimpleName();

    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    private int bannerCount;

    private int bannerType;

    NewRoomInfoModel roomInfo;
    private RoomAttr roomAttr;

    private void loadMedalStatus() {
        ApiFactory.create(LiveStreamApi.class).getMedalStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<MedalStatusModel>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull MedalStatusModel medalStatusModel) {
                        medalStatus = medalStatusModel;
                        liveController.getBarrageView().setMedalStatusModel(medalStatusModel);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        liveController.getBarrageView().setMedalStatusModel(null);
                    }
                });
    }

    /**
     * 根据cate获取直播间广告 cate=app_icon
     */
    private void loadRoomAds() {
        Map<String, String> params = new UdataQueryBuilder().setCate("app_icon").getParams();
        ApiFactory.create(UdataApi.class).getRoomAds(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<List<RoomAdsBean>>>(BaseViewModel.get(this)) {

                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<List<RoomAdsBean>> response) {
                        if (response != null && response.data != null && !response.data.isEmpty()) {
                            RoomAdsBean ad = findMatchingAd(response.data);
                            if (ad != null) {
                                showRoomAd(ad);
                            }
                        }
                    }
                });
    }

    /**
     * 获取直播开启页的配置信息
     */
    private void loadLiveStartConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("mobileModel", Build.MODEL);
        ApiFactory.create(StreamApi.class).getLiveStartConfig(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RoomLiveStartConfig>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomLiveStartConfig> response) {
                        if (response.data != null) {
                            multiTextures = response.data.multiTextures;
                        }
                    }
                });
    }

    /**
     * 主播活动轮播
     */
    private void loadLiveRoomLunbo() {
        ApiFactory.create(StreamApi.class).getLiveRoomLunbo(2, this.getIntRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveRoomLunboInfo>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        Logger.e(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveRoomLunboInfo> stringGeneralResponse) {
                        Logger.d(TAG, stringGeneralResponse.toString() + "");
                        if (stringGeneralResponse.data != null && stringGeneralResponse.data.list != null
                                && stringGeneralResponse.data.list.size() > 0) {
                            actionBeans = stringGeneralResponse.data.list;
                            showActionBanners(actionBeans);
                        }
                    }
                });
    }

    private void loadBradaDexRank() {
        if (!StrategyConfig.getInstance().bradaDexEnabled) {
            return;
        }
        ApiFactory.create(StreamApi.class).getBradaDexRankGap(this.getIntRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BradaDexRankBean>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull BradaDexRankBean stringGeneralResponse) {
                        BradaDexRankBean.DataBean data = stringGeneralResponse.data;
                        if (data != null) {
                            setBradaDexRank(data.rankNum);
                        }
                    }
                });
    }

    /**
     * 数量超过99或为-1时显示99+
     */
    private String formatGiftCount() {
        StringBuilder builder = new StringBuilder("");
        int count = giftCount;
        if (count <= 99 && count != -1) {
            builder.append(count);
        } else {
            builder.append("99+");
        }
        return builder.toString();
    }

    private void dismissPopup() {
        BasePopupWindow2 popupWindow = dialog;
        if (popupWindow == null) {
            showPopupView("");
        } else {
            popupWindow.dismiss();
            dialog = null;
            showPopupView("");
        }
    }

    private void closeContactDialog() {
        EventBus.getDefault().post(new P2pSessionCloseByEndLiveEvent());
        Fragment dialogFragment = contactDialog;
        if (dialogFragment != null && dialogFragment.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }
    }

    private void hideCardStub() {
        if (isFinishing()) {
            return;
        }
        cardStub.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
    }

    private void postHidePanelEvent() {
        EventBus.getDefault().post(new HidePanelEvent());
    }

    private void inflateAcrossColorDanmu() {
        ViewStub stub = acrossColorDanmuStub;
        if (stub == null) {
            return;
        }
        stub.inflate();
        danmuView = (DoubleSingleDanmuView) findViewById(R.id.scd_across_color_danmu);
        danmuView.setOnSingleDanmuClickListener((uid, isDouble) -> {
            if (isDouble) {
                DogCat.getInstance().trackById(3922, event -> event.carrier = String.valueOf(uid));
            } else {
                DogCat.getInstance().trackById(3921, event -> event.carrier = String.valueOf(uid));
            }
            new UserCardDialog.Builder(this, new User(uid, "")).setRoomId(getIntRoomId()).build().show();
        });
        acrossColorDanmuStub = null;
    }

    final int requestCode;
    private RoomLotStart roomLotStart;
    private RoomLotChargeValue roomLotChargeValue;

    protected final int defaultColor;
    protected final int bannerHeight;
    private NobleWelcomeAnimationView nobleWelcomeView;


    private EditText barrageInput;

    private List<ActionBean> actionBeans;
    private boolean firstLottoTip;

    private FrameLayout containerLayout;

    /**
     * 将保存的美颜参数和滤镜应用到预览
     */
    private void initEmojiImages() {
        ArrayList<ArrayList<BeautyItem>> beautyFace = BeautyConfig.getBeautyFace();
        if (beautyFace != null) {
            for (int i = 0; i < beautyFace.size(); i++) {
                if (beautyFace.get(i) == null) {
                    continue;
                }
                for (int j = 0; j < beautyFace.get(i).size(); j++) {
                    if (beautyFace.get(i).get(j) == null) {
                        continue;
                    }
                    BeautyItem item = beautyFace.get(i).get(j);
                    cameraPreviewController.setBeautyParam(item.index, getBeautyRatio(item));
                }
            }
        }
        cameraPreviewController.setBeautyFilter(BeautyConfig.getBeautyFilterType());
    }

    /** pk管理类 */
    private PkLinkController giftPkController;
    protected ImageView avatarImage;
    /**
     * 初始化pk视图
     */
    private void initGiftPkView() {
        if (giftPkController == null) {
            giftPkController = new PkLinkController(((ActivityTakeBinding) binding).cameraPreview.pkView);
            giftPkController.setAnchor(UrlUtils.convertUser(roomInfo.user));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ActivityTakeBinding) binding).cameraPreview.pkView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils2.dp2px(-4.0F);
            layoutParams.width = -1;
            ((ActivityTakeBinding) binding).cameraPreview.pkView.setPkViewChangeListener(new GiftPkView.PkViewChangeListener() {
                @Override
                public void onPkViewChange(boolean isInPK, boolean isPkAnimPlay) {
                    applyPkBackground(isInPK || isPkAnimPlay);
                }
            });
            ((ActivityTakeBinding) binding).cameraPreview.pkView.setPkUserClickListener(new GiftPkView.PkUserClickListener() {
                @Override
                public void onUserClick(la.shanggou.live.proto.gateway.User user, boolean uidPosition) {
                    new UserCardDialog.Builder(TakeActivity.this, new User(user.uid.intValue(), ""))
                            .setRoomId(TakeActivity.this.getIntRoomId())
                            .build().show();
                }

                @Override
                public void onFollowClick(final la.shanggou.live.proto.gateway.User user) {
                    if (!UserInfoCache.isLoggedIn()) {
                        ARouter.getInstance().build("/login/phone/on").navigation();
                        return;
                    }

                    ApiMigrater migrater = new ApiMigrater(this);
                    migrater.add(ApiFactory.create(ApiServiceSY.class).isblock(user.uid + "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {

                                @Override
                                public void accept(GeneralResponse<IsBlockData> p) throws Exception {
                                    try {
                                        int result = p.getData().isBlock;
                                        switch (result) {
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
                                                                ((ActivityTakeBinding) TakeActivity.this.binding).cameraPreview.pkView.setFollowed(true, user);
                                                            }

                                                            @Override
                                                            public void onFail(Throwable e) {
                                                                super.onFail(e);
                                                                ErrorHandler.handle(e);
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
                public void onAvatarClick(la.shanggou.live.proto.gateway.User user) {}
            });
        }
    }


    private MagicIndicator magicIndicator;
    private ViewPager contentViewPager;

    private SlidingGiftContainer slidingGiftContainer;


    private void initLotteryViews() {
        lotteryVerifyView = (LotteryVerifyView) findViewById(R.id.ver_lottery_verify);
        lotteryWordView = (LotteryWordView) findViewById(R.id.ver_lottery_word);
        lotteryLightView = (LotteryLightView) findViewById(R.id.ver_lottery_light);

        lotteryVerifyView.setOnClickListener(v -> resetTrumpetState());
        lotteryWordView.setOnClickListener(v -> {
            if (!isAuthorized) {
                clearBarrageInput();
                return;
            }
            lotteryWordView.setVisibility(View.VISIBLE);
            if (roomLotStart != null) {
                lotteryWordView.setVisibility(View.GONE);
                setOverlayVisibility(roomLotStart.lotId);
            } else if (lotteryVerifyModel != null && lotteryVerifyModel.getLotId() != 0) {
                lotteryWordView.setVisibility(View.GONE);
                setOverlayVisibility(lotteryVerifyModel.getLotId());
            } else {
                lotteryWordView.setVisibility(View.GONE);
            }
        });
        lotteryLightView.setOnClickListener((v) -> {
            if (!isAuthorized) {
                clearBarrageInput();
                return;
            }
            lotteryLightView.setVisibility(View.VISIBLE);
            if (roomLotStart != null) {
                lotteryLightView.setVisibility(View.GONE);
                setOverlayVisibility(roomLotStart.lotId);
            } else if (roomLotChargeValue != null) {
                lotteryLightView.setVisibility(View.GONE);
                setOverlayVisibility(roomLotChargeValue.lotId);
            } else if (lotteryVerifyModel != null && lotteryVerifyModel.getLotId() != 0) {
                lotteryLightView.setVisibility(View.GONE);
                setOverlayVisibility(lotteryVerifyModel.getLotId());
            } else {
                lotteryLightView.setVisibility(View.GONE);
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(tabTitleList.get(index));
                titleView.setNormalColor(Color.parseColor(""));
                titleView.setSelectedColor(Color.parseColor(""));
                titleView.setTextSize(14.0F);
                for (int i = 0; i < tabTitleList.size(); i++) {
                    if (index == i) {
                        titleView.getPaint().setFakeBoldText(true);
                    } else {
                        titleView.getPaint().setFakeBoldText(false);
                    }
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6F));
                indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor(""));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, contentViewPager);
    }

    private void initBridgeViews() {
        ((ActivityTakeBinding) binding).liveLayout.webViewTop.setBackgroundColor(0);
        bridgeViewTop = new RoomBridgeDispatcher(((ActivityTakeBinding) binding).liveLayout.webViewTop.getBridgeInterface(), this);
        ((ActivityTakeBinding) binding).liveLayout.webViewTop.setOnLoadListener(new LoadListener() {
            @Override
            public void onSuccess() {
                SocketManager.getInstance().post(pendingEvent);
            }

            @Override
            public void onError(@Nonnull String message) {}
        });
        ((ActivityTakeBinding) binding).liveLayout.webViewBottom.setBackgroundColor(0);
        bridgeViewBottom = new RoomBridgeDispatcher(((ActivityTakeBinding) binding).liveLayout.webViewBottom.getBridgeInterface(), this);
        ((ActivityTakeBinding) binding).liveLayout.webViewBottom.setOnLoadListener(new LoadListener() {
            @Override
            public void onSuccess() {
                SocketManager.getInstance().post(pendingEvent);
            }

            @Override
            public void onError(@Nonnull String message) {}
        });
    }

    private MedalStatusModel medalStatus;
    CustomProgressDialog progressDialog;
    private int heightPx;
    CameraPreviewController cameraPreviewController;
    boolean multiTextures;
    private ContactDialog contactDialog;
    private LotteryLightView lotteryLightView;

    private DoubleSingleDanmuView danmuView;
    private ViewStub acrossColorDanmuStub;

    private DrawerView drawerView;
    private View adsView;
    private View maskView;

    private TrumpetCountModel trumpetCount;
    private List<String> tabTitleList;
    private ViewStub cardStub;
    private GiftRecordAllFragment allRecordFragment;

    private DrawableTextSpan colorSpan;
    private NoTypeSpan nameSpan;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryVerifyModel lotteryVerifyModel;
    private LotteryWordView lotteryWordView;
    private int giftCount;

    private BradaDexPopupWindow dialog;
    private boolean isLiveControlsShown;
    private RoomEnterNotifyView enterNotifyView;
    private TextView hintText;
    private LiveBottomPanelController liveController;
    private LiveBottomPanelController.Callback bottomPanelCallback;
    private DanmuColorConfigModel danmuColorConfig;
    private boolean isAuthorized;

    private boolean banEnabled;
    private Object pendingEvent;

    private RoomBridgeDispatcher bridgeViewTop;
    private RoomBridgeDispatcher bridgeViewBottom;
    private LiveRectifyHelper rectifyHelper;
    private Object pendingData;
}
