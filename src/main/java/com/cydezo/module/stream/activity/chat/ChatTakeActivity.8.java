package com.cydezo.module.stream.activity.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.bean.CashPacketSendEvent;
import com.cydezo.biz.core.bean.LotteryEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.bean.UserEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.biz.strategy.H5Urls;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.service.DownloadResourceService;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareHelper;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.ApplyGiftPKDialog;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.GiftBannerModel;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.SendTrumpetModel;
import com.sh.sc.session.model.bean.RoomAdsBean;
import com.youth.banner.loader.ImageLoader;

import app.stream.helper.StreamHelper;
import app.user.cache.UserInfoCache;
import app.bradadex.popup.BradaDexPopupWindow;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import javax.annotation.Nullable;
import la.shanggou.live.proto.gateway.KickoutNotify;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.CallHandlerMethod;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements
        BroadcastListener, RemindNetworkListener {
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    CustomProgressDialog progressDialog;
    private ChatTakeStartPageController startPageController;
    private LiveMessageController bottomController;
    private LiveBottomPanelController chatController;
    protected FrameLayout acrossLayout;
    private final int maxCount;
    private NewRoomInfoModel roomInfo;
    private GiftView giftView;

    private int firstTrumpetCount;
    private int pendingCount;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private boolean isLoadingBanner;
    private DrawerView drawerView;
    private ShowingColorDanmuView colorDanmuView;
    protected volatile boolean active;
    protected final Object lock;
    protected LinkedList<NewDanmuSocketModel> danmuQueue;
    protected int animDuration;
    protected int baseHeight;
    protected final int gapStart;
    protected int currentOffset;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lotteryVerify;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private RoomLotChargeValue lotChargeValue;

    private String anchorNo;
    private String anchorName;
    private View contentView2;
    private boolean isAllowed;
    private MagicIndicator magicIndicator;
    private Handler handler2;
    private boolean lotteryPending;
    private BradaDexPopupWindow adapterHelper;
    private ApplyGiftPKDialog applyGiftPkDialog;
    private StreamHelper streamHelper;

    /**
     * An empty list hides the banner and returns before any loader or listener is set.
     */
    private void showBanner(@NonNull List<ActionBean> actionBeans) {

        if (actionBeans.isEmpty()) {
            binding.takeContent.bannerLayout.banner.setVisibility(View.GONE);
            return;
        }
        binding.takeContent.bannerLayout.banner.setVisibility(View.VISIBLE);
        binding.takeContent.bannerLayout.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                ImageLoader3.load(context, o.toString(), imageView);
            }
        });
        List<String> list = new ArrayList<>();
        for (ActionBean actionBean : actionBeans) {
            list.add(actionBean.pic);
        }
        binding.takeContent.bannerLayout.banner.setImages(list);
        //设置自动轮播
        binding.takeContent.bannerLayout.banner.isAutoPlay(true);
        //设置轮播时间10s
        binding.takeContent.bannerLayout.banner.setDelayTime(10 * 1000);
        // Kind 2 opens the share popup only when the link is non-empty. Every other kind opens the
        // common web view with the anchor extras.
        binding.takeContent.bannerLayout.banner.setOnBannerListener(position -> {
            ActionBean actionBean = actionBeans.get(position);
            DogCat.getInstance().trackById(3591, new ActionBeanTrackEvent(actionBean));
            String url = UrlUtils.appendTwoParamsWithFuid(actionBean.link, getUserId() + "", "29");
            if (2 == actionBean.getActivity_kind()) {
                if (!TextUtils.isEmpty(actionBean.link)) {
                    showShareWebView(url);
                }
            } else {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", actionBean.title).withString("web", url)
                        .withString("anchor_id", getUserId() + "")
                        .withString("OpenNobleActivity:noble_anchor_no", anchorNo + "")
                        .withString("OpenNobleActivity:noble_anchor_name", anchorName + "")
                        .navigation();
            }
        });

        binding.takeContent.bannerLayout.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 because the banner opens on the first image.
            int lastPage = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // The wrap-around checks must come before the plain index comparison. Otherwise
            // last-to-0 would be logged as a left swipe. With exactly two images the wrap branches
            // always decide the direction.
            @Override
            public void onPageSelected(int i) {
                if (i == 0 && lastPage == actionBeans.size() - 1) {
                    Logger.log("Banner", "right swipe", new Object[0]);
                } else if (lastPage == 0 && i == actionBeans.size() - 1) {
                    Logger.log("Banner", "left swipe", new Object[0]);
                } else if (lastPage < i) {
                    Logger.log("Banner", "right swipe", new Object[0]);
                } else if (lastPage > i) {
                    Logger.log("Banner", "left swipe", new Object[0]);
                }
                lastPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //开始轮播
        binding.takeContent.bannerLayout.banner.start();

        // The indicator is shown only when there is more than one image to page between.
        if (1 < actionBeans.size()) {
            binding.takeContent.bannerLayout.banner.setIndicatorVisibility(View.VISIBLE);
        } else {
            binding.takeContent.bannerLayout.banner.setIndicatorVisibility(View.GONE);
        }

    }

    /**
     * Responds 200 straight away; the ads view is shown later on the UI thread.
     */
    @HandlerRegister(value = "roomExpand")
    public void expandRoom(Payload payload) {
        ThreadUtils.runOnUiThread(() -> showAdsWebView());
        payload.callback.respond(null, 200, null);
    }

    @HandlerRegister(value = "shareApp")
    public void shareApp(Payload<ShareModel> payload) {
        ShareHelper.shareApp(this, payload);
    }

    @HandlerRegister(value = "shareTo")
    public void shareTo(Payload payload) {
        handleShare(payload.callback);
    }

    /**
     * Taking the lock makes this wait for any enqueueDanmu in progress. The volatile field still
     * lets readers check it without the lock.
     */
    public void setActive(boolean active) {
        synchronized (lock) {
            this.active = active;
        }
    }


    /**
     * An empty url falls back to the weekly room page. fuid stays empty until roomInfo is set.
     */
    private void showShareWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            url = H5Urls.WEEK_ROOM_ALT_URL + "?type=HPView";
        }
        String fuid = "";
        if (roomInfo != null)
            fuid = roomInfo.uid + "";
        // The popup height is 1.38 times the screen width, e.g. 1080 px gives 1490 after
        // truncation. Each call builds a new popup and replaces the previous reference.
        adapterHelper = new BradaDexPopupWindow(this, binding.getRoot(), (int) (ScreenUtils.getScreenWidth() * 1.38));
        adapterHelper.setAnchor(true);
        adapterHelper.setActionListener(it -> handleShare(it.callback));
        adapterHelper.loadPageFull(UrlUtils.appendFuidParams(url, fuid), fuid, getStatisticsPageId(), true);
    }

    @HandlerRegister(value = "roomClose")
    public void closeRoom(Payload payload) {
        hideAds();
        payload.callback.respond(null, 200, null);
    }

    public void setPkMode(boolean pkMode) {
        this.isLoadingBanner = pkMode;
    }

    @HandlerRegister(value = "jumpToPageWithActionURLString")
    public void jumpToUrl(final Payload<OpenUrl> payload) {
        // A missing payload or empty url is answered with status 300 and nothing is opened.
        if (payload.data == null || TextUtils.isEmpty(payload.data.url)) {
            payload.callback.respond(null, 300, null);
            return;
        }
        try {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "")
                    .withString("web", UrlUtils.appendFuidParams(payload.data.url, ServiceHelper.getServiceInfoSecondary(this)))
                    .withBoolean("shareable", true).withString("anchor_id", ServiceHelper.getServiceInfoSecondary(this)).navigation();
        } catch (Exception e) {

        }
    }

    public void updateState(int state) {
        updateStatusTag(state);
    }

    /**
     * Sorts the caller's list in place, highest weight first, and returns the first ad that is
     * inside its time window and matches. Returns null when no ad matches.
     */
    private RoomAdsBean pickRoomAd(List<RoomAdsBean> adsBeansList) {
        String roomId = getRoomId();
        String categoryId = getStatisticsPageId();
        // sort ad list by weight, highest first
        Collections.sort(adsBeansList, (o1, o2) -> -o1.weight.compareTo(o2.weight));
        // Category "3" targets rooms and "2" targets categories, each as a pipe-separated id list.
        // For example, room "12|34" matches room 34. Category "1" matches everywhere. Any other
        // category is skipped.
        for (RoomAdsBean adsBeans : adsBeansList) {
            //不在投放时间范围内的不展示
            if (!DateUtils.isNowInRange(adsBeans.begin, adsBeans.end)) continue;
            if ("3".equals(adsBeans.category)) {
                String room = adsBeans.room;
                if (!TextUtils.isEmpty(room)) {
                    String[] rooms = room.split("\\|");
                    for (String s1 : rooms) {
                        if (s1.equals(roomId + "")) {
                            return adsBeans;
                        }
                    }
                }
            } else if ("2".equals(adsBeans.category)) {
                String cate_id = adsBeans.cate_id;
                if (!TextUtils.isEmpty(cate_id)) {
                    String[] cates = cate_id.split("\\|");
                    for (String s1 : cates) {
                        if (s1.equals(categoryId + "")) {
                            return adsBeans;
                        }
                    }
                }
            } else if ("1".equals(adsBeans.category)) {
                return adsBeans;
            }
        }
        return null;
    }

    /**
     * Always answers 1, since this screen is only used by the anchor.
     */
    @HandlerRegister(value = "isAnchor")
    public void replyIsAnchor(Payload payload) {
        payload.callback.respond(1, 200, null);
    }

    /**
     * Appends under the same lock as setActive. When the new entry belongs to this room, a
     * backward scan swaps each other-room entry with the one after it. For example, [A, B, N] with
     * A and B from other rooms becomes [N, A, B]. Entries with none of the three notify fields
     * count as uid 0.
     */
    private void enqueueDanmu(NewDanmuSocketModel newDanmuSocketModel) {
        if (newDanmuSocketModel == null) return;
        synchronized (lock) {
            if (danmuQueue == null) {
                danmuQueue = new LinkedList<>();
            }
            danmuQueue.addLast(newDanmuSocketModel);

            int uid = 0;
            if (newDanmuSocketModel.bannerNotify != null) {
                uid = newDanmuSocketModel.bannerNotify.anchor.uid.intValue();
            } else if (newDanmuSocketModel.noblemanRecommendNotify != null) {
                uid = newDanmuSocketModel.noblemanRecommendNotify.owid.intValue();
            } else if (newDanmuSocketModel.horn != null) {
                uid = newDanmuSocketModel.horn.anchor.uid.intValue();
            }
            // The room id must parse as an int, or this throws NumberFormatException while holding
            // the lock.
            int currentUid = Integer.parseInt(getRoomId());
            int size = danmuQueue.size();
            if (uid == currentUid && size > 1) {
                // This starts at size - 2 so the just-added entry is never compared with itself.
                // The removes and inserts keep the list size constant, so index i stays valid.
                for (int i = size - 2; i >= 0; i--) {
                    NewDanmuSocketModel model = danmuQueue.get(i);
                    int mUid = 0;
                    if (model.bannerNotify != null) {
                        mUid = model.bannerNotify.anchor.uid.intValue();
                    } else if (model.noblemanRecommendNotify != null) {
                        mUid = model.noblemanRecommendNotify.owid.intValue();
                    } else if (model.horn != null) {
                        mUid = model.horn.anchor.uid.intValue();
                    }
                    if (mUid != currentUid) {
                        danmuQueue.remove(i);
                        danmuQueue.add(i + 1, model);
                    }
                }
            }
        }
    }

    /**
     * States 0 to 3 show at most one of the three lottery views. Any other value leaves visibility
     * unchanged.
     */
    private void updateLotteryViews(int lotteryState) {
        switch (lotteryState) {
            case 0:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            case 1:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.VISIBLE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            case 2:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.VISIBLE);
                break;
            case 3:
                lotteryVerifyView.setVisibility(View.VISIBLE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Uri.Builder encodes the appended rid and cid values. Existing query parameters are kept.
     */
    private String buildExpandUrl(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("expand", "true");
        builder.appendQueryParameter("rid", getRoomId());
        builder.appendQueryParameter("cid", getStatisticsPageId());
        return builder.build().toString();
    }

    /**
     * The category id is the same fixed "29" used in banner urls and trumpet requests.
     */
    @HandlerRegister(value = "getCategoryID")
    public void replyCategoryId(Payload payload) {
        payload.callback.respond("29", 200, null);
    }

    /**
     * A null value or lotId 0 is ignored. Otherwise the value is stored, and the light view shows
     * progress against roomLotStart's limit if present, else lotteryVerify's. If neither is set,
     * the value is only stored.
     */
    @CallHandlerMethod
    public void onMessage(final RoomLotChargeValue chargeValue) {
        if (chargeValue == null) return;
        if (chargeValue.lotId == 0) return;
        lotChargeValue = chargeValue;
        isAllowed = false;
        if (roomLotStart != null) {
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setProgress(chargeValue.chargeValue, roomLotStart.attrs.chargeLimit);
        } else if (lotteryVerify != null && lotteryVerify.getLotId() != 0) {
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setProgress(chargeValue.chargeValue, lotteryVerify.getChargeLimit());
        }
    }

    /**
     * Dismisses a dialog that is still showing before creating a new one, so only one PK dialog is
     * open at a time.
     */
    private void showGiftPkDialog(int uid) {
        if (applyGiftPkDialog != null && applyGiftPkDialog.isShowing()) {
            applyGiftPkDialog.dismiss();
            applyGiftPkDialog = null;
        }
        applyGiftPkDialog = new ApplyGiftPKDialog(this, uid);
        applyGiftPkDialog.show();
    }


    /**
     * The argument is only the start delay; the slide length is animDuration. The view moves from
     * baseHeight to -currentOffset.
     */
    private void animateSlide(int duration) {
        ObjectAnimator marqueeAnim = ObjectAnimator.ofFloat(acrossLayout, "translationX", baseHeight, -currentOffset);
        // Tension 0.6 pulls the view slightly backwards before it slides.
        marqueeAnim.setInterpolator(new AnticipateInterpolator(0.6f));
        marqueeAnim.setDuration(animDuration);
        marqueeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearMarquee();
                reloadLiveState();
            }

            // On cancel Android calls onAnimationCancel and then onAnimationEnd. So clearMarquee
            // and reloadLiveState run twice and must tolerate repeated calls.
            @Override
            public void onAnimationCancel(Animator animation) {
                clearMarquee();
                reloadLiveState();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        marqueeAnim.setStartDelay(duration);
        marqueeAnim.start();
    }

    private void broadcastBanner(NewDanmuSocketModel newDanmuSocketModel) {
        Intent intent = new Intent("BROAD_SPECAIL_BANNER");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    /**
     * 发送小喇叭
     *
     * @param content 小喇叭内容
     */
    private void sendTrumpet4(int type, String content) {
        if (roomInfo == null) return;
        ApiFactory.create(LiveStreamApi.class).sendTrumpet(getRoomId(), type, content, 29, "android", 2).observeOn
                (AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<SendTrumpetModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showNormal(e.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<SendTrumpetModel> sendTrumpetModelGeneralResponse) {
                        if (sendTrumpetModelGeneralResponse.data.code == 0) {
                            if (type == 1) {
                                firstTrumpetCount--;
                            } else {
                                pendingCount--;
                            }
                            fetchTrumpetCount();
                        }
                    }
                });
    }

    /**
     * A null or empty list starts no download service.
     */
    private void downloadGifts(List<GiftBannerModel> giftBannerModels) {
        if (giftBannerModels != null && !giftBannerModels.isEmpty()) {
            DownloadResourceService.start(this, giftBannerModels);
        }
    }


    /*****************
     * Event triggers *
     *****************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent event) {
        startLinkWith(event.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        // Nothing happens before chatController is set. The input panel opens 300 ms after the
        // reply target is set, posted on the root view.
        if (chatController != null) {
            chatController.replyToUser(holder.user);
            binding.getRoot().postDelayed(() -> {
                chatController.showInputPanel();
            }, 300);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ChatTakeActivity.class);
    }

    /**
     * The topic travels under the key "TakeActivity:KEY_TOPIC"; the reading side must use the same
     * key.
     */
    public static Intent newIntent(Context context, String topic) {
        Intent intent = new Intent(context, ChatTakeActivity.class);
        intent.putExtra("TakeActivity:KEY_TOPIC", topic);
        return intent;
    }

    /**
     * The same background resource is applied to the root, the preview container and the preview
     * root so they stay consistent.
     */
    private void setPkBackground(boolean pkMode) {
        findViewById(R.id.root_view).setBackgroundResource(pkMode ? R.drawable.module_stream_background_pk : R
                .color.take_activity_background);
        binding.cameraPreview.previewContainer.setBackgroundResource
                (pkMode ? R.drawable.module_stream_background_pk : R.color.take_activity_background);
        binding.cameraPreview.previewRoot.setBackgroundResource
                (pkMode ? R.drawable.module_stream_background_pk : R.color.take_activity_background);
    }

    private void showForbidDialog(@Nullable String tips) {
        if (TextUtils.isEmpty(tips)) {
            tips = getString(R.string.link_forbid_tip);
        }
        AwesomeDialog.confirm(this).message(tips).positiveButton(getString(R.string.get_on_appeal), (dialog, which) -> {
            ChatInitializer.init(this);
        }).build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CashPacketSendEvent event) {
        bottomController.showRedPacket(event.packet);
        sendChatMessage(event.packet.code, null, false, false, null, TextStyleConfig.modeDefault);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        // With scoring disabled the view is hidden, with a null check, and the score is ignored.
        // Otherwise it is visible only for a positive score.
        if (!AppConfigManager.getInstance().scoreEnabled) {
            if (contentView2 != null)
                contentView2.setVisibility(View.GONE);
            return;
        }
        contentView2.setVisibility(event.score > 0 ? View.VISIBLE : View.GONE);
    }

    @CallHandlerMethod
    public void onEvent(KickoutNotify notify) {
        ToastUtils.showError(this, TextUtils.isEmpty(notify.msg) ? "你的账号在其他设备登录" : notify
                .msg);
        finish();
    }

    @CallHandlerMethod
    public void onEvent(ZanNotify notify) {
        drawerView.animateItem(notify.color);
    }

    /**
     * Replies with the cached user uid, or 0 when none is cached, not with getRoomId().
     */
    @HandlerRegister(value = "currentRoomID")
    public void replyRoomId(Payload payload) {
        payload.callback.respond(String.valueOf(UserInfoCache.getUidOrZero()), 200, null);
    }

    private void postLotteryVerify(GeneralResponse<LotteryVerifyModel> responseModel) {
        EventBus.getDefault().post(new LotteryEvent(responseModel.data));
    }

    /**
     * A server-wide horn (type 2 with a cid) is shown only when its categoryId, compared as a
     * string, equals this page's id. All other horns are shown unconditionally.
     */
    private void handleHorn(NewDanmuSocketModel model) {
        Integer type = model.horn.type;
        // 全服小喇叭只在同分类下展示
        if (type != null && type.intValue() == 2 && model.horn.cid != null) {
            if (TextUtils.equals("" + getStatisticsPageId(), "" + model.horn.categoryId)) {
                if (model.horn.anchor != null && !TextUtils.isEmpty("" + model.horn.anchor.uid)) {
                    String.valueOf(getRoomId()).equals("" + model.horn.anchor.uid);
                }
                showDanmu(model, false);
            }
        } else {
            showDanmu(model, false);
        }
    }

}
