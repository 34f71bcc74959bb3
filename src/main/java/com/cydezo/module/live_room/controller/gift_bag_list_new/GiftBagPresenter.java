/*
 * Runs the live-room gift bag panel. It keeps a set of GiftBagView listeners, a current tab
 * number, and a GiftActionListener that holds the selected item for each tab, and it turns panel
 * actions into gift or prop sends. A send first passes login, socket and balance checks. It then
 * goes out as a GiftUp or BagUp socket message or as an HTTP request, after which cached balances
 * are lowered locally and the views are told to refresh. Most view work goes to the first listener
 * whose isShowing is true. Callers build the presenter through create and call initGiftControl
 * before any tab or send method; clear ends the EventBus registration taken in the constructor.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.DurationEvent;
import com.cydezo.biz.core.bean.KickEvent;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.recharge.fragment.QiongRechargeDialogFragment;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMessages;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.widget.gift.SpecialGiftTextEditDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.adapter.gift.GiftActionListener;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.popupwindow.gift_select_count.GiftSelectCountPopup;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.proto.gateway.BagUp;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GiftUp;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.ControllerActivity;

/**
 * Presenter behind GiftBagContract; it holds no views of its own and reaches the UI only through
 * registered GiftBagView listeners and through controllers looked up on the activity.
 */
public class GiftBagPresenter implements GiftBagContract {
    private ControllerActivity activity;
    /**
     * Registered views; as a HashSet it holds each view once however often it is added, and its
     * iteration order is not defined.
     */
    private Set<GiftBagView> listeners = new HashSet<>();
    /**
     * Holds the selected item model for each tab. Set by initGiftControl; refreshTab,
     * computeShowTime, setGiftCount and refreshSendState read it without a null check, so that
     * call must come first.
     */
    private GiftActionListener giftControl;
    private int roomId;
    private String anchorNickname;
    /**
     * Current tab: 1 for gifts (showGiftTab, switchToBagTab), 2 for noble (bindNobleState), 3 for
     * props (showPropTab). It is the key passed to giftControl.getPopModel.
     */
    private int tabType;

    private GiftBagPresenter(ControllerActivity activity, int roomId, String anchorNickname) {
        this.activity = activity;
        this.roomId = roomId;
        this.anchorNickname = anchorNickname;
        // Registered here so the KickEvent handler receives events; clear is the only place that
        // undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public GiftActionListener getGiftItemControl() {
        return giftControl;
    }

    /**
     * Replaces any earlier control, so the per-tab selections start over each time this runs.
     */
    @Override
    public void initGiftControl(Context context) {
        giftControl = new GiftItemControl(context);
        giftControl.setVisibilityListener(new GiftActionListener.VisibilityListener() {
            @Override
            public void onShow() {
                // When the control reports onShow, every listener hides its panel, the send
                // buttons take the current selection, and the combo counter of the current tab's
                // selection starts again at 1.
                notifyListenersHide();
                refreshSendState();
                GiftPopCurrentModel popModel = giftControl.getPopModel(tabType);
                if (popModel != null) {
                    popModel.combo = 1;
                }
            }

            @Override
            public void onHide() {
                // On hide, the send buttons go back to their idle state; on the noble tab the
                // showing view also reloads its list.
                LogUtil.Logger.info("UserInfo", "Helper, onPickedClear", new Object[0]);
                resetSendButtons();
                if (2 == tabType) {
                    GiftBagView giftBagView = getActiveListener();
                    if (giftBagView != null) {
                        giftBagView.refreshList();
                    }
                }
            }
        });
    }

    public void setAnchorNickname(String anchorNickname) {
        this.anchorNickname = anchorNickname;
    }

    @Override
    public void addListener(GiftBagView listener) {
        // Null is ignored; adding a view that is already present does nothing.
        if (listener == null) return;
        listeners.add(listener);
    }

    @Override
    public void removeListener(GiftBagView listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void bindNobleState(Context context) {
        // The tab switches to noble before refreshTab, so the send buttons reflect the noble tab's
        // selection.
        tabType = 2;

        refreshTab(tabType);

        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        TextView noblehint = giftBagView.getNobleTextView();
        Button noblebutton = giftBagView.getNobleButton();

        // There are three states. If noble is usable, the gift panel and tabs are shown. If the
        // status is pending, a renew hint and button are shown and the panel and tabs are hidden.
        // Otherwise an open hint in the tab colour is shown and the panel and tabs are hidden.
        if (UserInfoCache.canUseNoble()) {
            setNobleVisibility(giftBagView, View.GONE);
            setPanelVisibility(giftBagView, View.VISIBLE);
            setTabVisibility(giftBagView, View.VISIBLE);
        } else if (UserInfoCache.isNobleStatusPending()) {
            noblehint.setText("续费贵族，尊享贵族专属礼物 ！");
            noblebutton.setText("续费贵族");
            setNobleVisibility(giftBagView, View.VISIBLE);
            setPanelVisibility(giftBagView, View.GONE);
            setTabVisibility(giftBagView, View.GONE);
        } else {
            noblehint.setText(R.string.module_live_room_noble_recharge);
            noblehint.setTextColor(SkinCompatResources.getColor(context, R.color.color_tab_bg));
            noblebutton.setText("开通贵族");
            setNobleVisibility(giftBagView, View.VISIBLE);
            setPanelVisibility(giftBagView, View.GONE);
            setTabVisibility(giftBagView, View.GONE);
        }

        // Reached in all three states, but skipped when no view is showing because of the early
        // return above.
        giftBagView.onNobleStateBound();
    }

    /**
     * Builds the expired-noble label with the number of days left in the protection period.
     */
    private static CharSequence buildNobleExpiredText(Context context) {
        long now = System.currentTimeMillis() / 1000L;
        // 剩余天数，不足一天按一天计
        int days = (int) ((UserInfoCache.getNoble().endTime - now) / 60L / 60L / 24L + 1L);
        return new Spannable.Builder(context)
                .append("贵族已过期", SkinCompatResources.getColor(context, R.color.skin_noble_expire))
                .append(String.format(Locale.getDefault(), "(保护区剩余:%d天)", days),
                        SkinCompatResources.getColor(context, R.color.skin_noble_product_day))
                .build();
    }

    /**
     * With no selection on the given tab, the send buttons are reset to disabled with text 1;
     * otherwise they mirror the selection through refreshSendState.
     */
    private void refreshTab(int tabType) {
        if (giftControl.getPopModel(tabType) == null) {
            resetSendButtons();
        } else {
            refreshSendState();
        }
    }

    private void setPanelVisibility(GiftBagView giftBagView, int visibility) {
        if (giftBagView.getPanelView() != null) {
            giftBagView.getPanelView().setVisibility(visibility);
        }
    }

    /**
     * The held-count label and the tab strip always share one visibility; each is skipped when the
     * listener returns null for it.
     */
    private void setTabVisibility(GiftBagView giftBagView, int visibility) {
        if (giftBagView.getHeldCountView() != null) {
            giftBagView.getHeldCountView().setVisibility(visibility);
        }
        if (giftBagView.getTabContainer() != null) {
            giftBagView.getTabContainer().setVisibility(visibility);
        }
    }

    private void setNobleVisibility(GiftBagView giftBagView, int visibility) {
        if (giftBagView.getNobleButton() != null) {
            giftBagView.getNobleButton().setVisibility(visibility);
        }
        if (giftBagView.getNobleTextView() != null) {
            giftBagView.getNobleTextView().setVisibility(visibility);
        }
    }

    /**
     * Every registered view, showing or not, gets the diamond balance in short form from
     * formatCount, so 12345 becomes 1.2万.
     */
    @Override
    public void refreshHeldCount() {
        for (GiftBagView listener : listeners) {
            if (listener.getHeldCountView() != null) {
                listener.getHeldCountView().setText(formatCount(UserInfoCache.getDiamond() + "", false));
            }
        }
    }

    @Override
    public void showGiftTab() {
        // The click is tracked and the tab number changes even when no view is showing.
        DogCat.getInstance().trackById(631);
        tabType = 1;
        refreshTab(tabType);
        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        setNobleVisibility(giftBagView, View.GONE);
        setPanelVisibility(giftBagView, View.VISIBLE);
        setTabVisibility(giftBagView, View.VISIBLE);
        giftBagView.onShowGift();
    }

    @Override
    public void showPropTab() {
        // Unlike showGiftTab, the view's onShowProp runs before the visibilities are set.
        tabType = 3;
        refreshTab(tabType);
        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        giftBagView.onShowProp();
        setNobleVisibility(giftBagView, View.GONE);
        setPanelVisibility(giftBagView, View.VISIBLE);
        setTabVisibility(giftBagView, View.VISIBLE);
    }

    /**
     * Only the tab number changes; buttons and views stay as they are until the next refresh.
     */
    @Override
    public void switchToBagTab() {
        tabType = 1;
    }

    @Override
    public void setGiftCount(int count) {
        // The count is stored on the current tab's selection; with nothing selected the value is
        // dropped.
        if (giftControl.getPopModel(tabType) != null) {
            giftControl.getPopModel(tabType).count = count;
        }
    }

    @Override
    public int getTabType() {
        return tabType;
    }

    /**
     * Drops the selections and the views and ends the EventBus subscription; after this the
     * presenter receives no KickEvent.
     */
    @Override
    public void clear() {
        if (giftControl != null) {
            giftControl.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Socket send path. The checks run in order (login, self-gift, socket link, then balance), and
     * each failure returns before anything is sent.
     */
    @Override
    public void onSendGift(Context context, GiftConfig gift, int count, int combo, FragmentManager fragmentManager, int ownId, String anchorNickname) {
        if (gift == null) return;
        if (!UserInfoCache.isLoggedIn()) {
            // When the user is not logged in, the login route opens and the showing panel is
            // reset.
            ARouter.getInstance().build("/login/phone/on").navigation();
            resetPanel();
            return;
        }
        if (UserInfoCache.getUid() == ownId) {
            ToastUtils.showNormal("不能给自己送礼物!");
            return;
        }
        if (!SocketConnectionManager.getInstance().isConnected()) {//送出礼物需要检查Socket是否是连接
            // Reconnecting starts, but the gift is not queued; sending needs another press once
            // the link is up.
            SocketConnectionManager.getInstance().startKeepLink();
            ToastUtils.showNormal(context, "正在连接聊天服务，请稍候");
            return;
        }
        // A gift with a positive diamond price is paid in diamonds, or in coins for gold-coin
        // gifts at 1000 coins per diamond; any other gift is paid in seeds.
        if (gift.diamond > 0) {
            if (gift.isGoldCoinGift()) {
                // For example, diamond 2 and count 3 need 6000 coins. On a shortage, an alert
                // offers a button that opens the bottom menu and tells every view its bag changed.
                if (UserInfoCache.getCoin() < gift.diamond * 1000 * count) {
                    AwesomeDialog.alert(context)
                            .setLayout(R.layout.module_live_room_dialog_no_gift_coint_tip)
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                BottomMenuContract.View2 bottomMenuContract = activity.getController(BottomMenuContract.View2.class);
                                if (bottomMenuContract != null) {
                                    bottomMenuContract.showBottomMenuView();
                                    for (GiftBagView listener : listeners) {
                                        listener.onBagChanged();
                                    }
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false).create()
                            .show(activity.getSupportFragmentManager(), "");
                    // Panels hide while the alert is up, and the gift is not sent.
                    notifyListenersHide();
                    return;
                }
            } else {
                // For example, price 10 and count 5 need 50 diamonds; a smaller balance opens the
                // recharge dialog for that amount instead of sending.
                if (UserInfoCache.getDiamond() < gift.diamond * count) {
                    showRechargeDialog(gift.diamond, count, fragmentManager);
                    notifyListenersHide();
                    return;
                }
            }
        } else {
            // Seeds are taken before the gift is sent: seed 5 and count 10 need 50, so a balance
            // of 100 becomes 50 and is posted as a DurationEvent.
            long needCount = gift.seed * count;
            long seedCount = UserInfoCache.getSeed();
            if (seedCount < needCount) {
                notifyListenersHide();
                ToastUtils.showNormal("种子已经用完");
                return;
            } else {
                seedCount -= needCount;
                UserInfoCache.setSeed(seedCount);
                EventBus.getDefault().post(new DurationEvent(seedCount));
            }
        }

        // Uses the count from the current tab's selection, not the count argument.
        int showTime = computeShowTime(gift);
        // Gifts with attrId 225 or 380 open a text dialog first only when the stored switch equals
        // "1"; sending then waits for the dialog's send callback.
        if (gift.attrId == 225 || gift.attrId == 380) {
            if (!TextUtils.equals("1", PreferenceUtils.getDefault().getStringOrEmpty("SP_SPECIAL_GIFT_TEXT_SWITCH"))) {
                sendGift(gift, count, combo, showTime, ownId);
            } else {
                showSpecialGiftDialog(gift, count, combo, fragmentManager, ownId, anchorNickname, showTime);
            }
        } else {
            sendGift(gift, count, combo, showTime, ownId);
        }
    }

    /**
     * Variant that takes anchorId. After the login, socket and balance checks, it pays through
     * deductAndNotify instead of sendGift.
     */
    @Override
    public void onSendGift(Context context, GiftConfig gift, int count, int combo, FragmentManager fragmentManager, int ownId, String anchorNickname, int anchorId) {
        if (gift == null) return;
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            resetPanel();
            return;
        }
        if (!SocketConnectionManager.getInstance().isConnected()) {//送出礼物需要检查Socket是否是连接
            SocketConnectionManager.getInstance().startKeepLink();
            ToastUtils.showNormal(context, "正在连接聊天服务，请稍候");
            return;
        }
        if (gift.diamond > 0) {
            if (gift.isGoldCoinGift()) {
                if (UserInfoCache.getCoin() < gift.diamond * 1000 * count) {
                    AwesomeDialog.alert(context)
                            .setLayout(R.layout.module_live_room_dialog_no_gift_coint_tip)
                            .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setClickListener(R.id.tv_sure, (dialog, which) -> {
                                BottomMenuContract.View2 bottomMenuContract = activity.getController(BottomMenuContract.View2.class);
                                if (bottomMenuContract != null) {
                                    bottomMenuContract.showBottomMenuView();
                                    for (GiftBagView listener : listeners) {
                                        listener.onBagChanged();
                                    }
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false).create()
                            .show(activity.getSupportFragmentManager(), "");
                    notifyListenersHide();
                    return;
                }
            } else {
                if (UserInfoCache.getDiamond() < gift.diamond * count) {
                    showRechargeDialog(gift.diamond, count, fragmentManager);
                    notifyListenersHide();
                    return;
                }
            }
        } else {
            long needCount = gift.seed * count;
            long seedCount = UserInfoCache.getSeed();
            if (seedCount < needCount) {
                notifyListenersHide();
                ToastUtils.showNormal("种子已经用完");
                return;
            } else {
                seedCount -= needCount;
                UserInfoCache.setSeed(seedCount);
            }
        }


        int showTime = computeShowTime(gift);
        if (gift.attrId == 225 || gift.attrId == 380) {
            if (!TextUtils.equals("1", PreferenceUtils.getDefault().getStringOrEmpty("SP_SPECIAL_GIFT_TEXT_SWITCH"))) {
                deductAndNotify(gift, count, combo, showTime, ownId, anchorId);
            } else {
                showSpecialGiftDialog(gift, count, combo, fragmentManager, ownId, anchorNickname, showTime);
            }
        } else {
            deductAndNotify(gift, count, combo, showTime, ownId, anchorId);
        }
    }

    /**
     * Resets only the showing view, if there is one; the other listeners stay as they are.
     */
    private void resetPanel() {
        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        giftBagView.reset();
    }

    /**
     * Uses the selected bag prop toward the owner over the socket. The checks run in order: open
     * time, availability in this room, the user being the owner (silent return), the socket link,
     * and a nonzero selected count.
     */
    @Override
    public void usePropItem(PropBean prop, Context context, int ownerId) {
        if (prop == null) {
            return;
        }
        // 未到背包使用时间
        if (1 != prop.getIsOpen()) {
            GiftMessages.showBagError(prop.getOpenTips());
            return;
        }
        // 直播间无权使用 - 专享礼物-活动礼物
        if (prop.getIsAvailable() == 0) {
            GiftMessages.showExclusiveError(prop.getReason());
            return;
        }
        // 判断是不是主播的
        if (UserInfoCache.getUid() == ownerId) {
            return;
        }
        // socket 没连接
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
            ErrorReporter.getInstance().log(9020, "正在连接聊天服务", "LiveActivity $ LivePropController.OnClickPropUseListener $ onClickPropUse() ");
            ToastUtils.showNormal(context, "正在连接聊天服务，请稍候");
            return;
        }
        // 当前使用数量为0
        if (giftControl == null || giftControl.getPopModel(tabType) == null || giftControl.getPopModel(tabType).count == 0) {
            return;
        }
        GiftPopCurrentModel giftPopCurrentModel = giftControl.getPopModel(tabType);
        int count = giftPopCurrentModel.count;
        // Sends at most what the bag holds: num 3 with count 5 sends 3, and num 5 with count 2
        // sends 2.
        boolean useCount = count > prop.getNum();
        // 使用数量大于背包数量时按背包数量发送
        int sendCount = useCount ? prop.getNum() : count;
        // 发送消息
        BagUp bagUp = new BagUp.Builder()
                .setOwid(ownerId)
                .setPid(prop.getPid())
                .setCount(sendCount)
                .setPlatform(1)
                .build();
        SocketSender.send(bagUp);

        // With no views registered, the message is still sent but nothing else is updated.
        if (listeners.isEmpty()) {
            return;
        }

        // The remaining amount is pushed to every view and floored at 0, so num 3 with count 5
        // gives 0.
        int remindCount = prop.getNum() - count;
        if (remindCount < 0) {
            remindCount = 0;
        }

        for (GiftBagView listener : listeners) {
            listener.updatePropCount(remindCount, giftPopCurrentModel.mPosition);
        }

        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        // When the request exceeded the bag, the showing panel hides. Otherwise every view
        // refreshes and one view is told the send finished.
        if (useCount) {
            giftBagView.hidePanel();
        } else {
            // 使用完成通知
            notifyBagUpdate(true);
        }
    }

    /**
     * Same checks and amount rules as the three-argument form apart from the owner test. The BagUp
     * also carries toId, and after a partial use every view gets only onBagChanged.
     */
    @Override
    public void usePropItem(PropBean prop, Context context, int ownerId, int toId) {
        if (prop == null) {
            return;
        }

        // 未到背包使用时间
        if (1 != prop.getIsOpen()) {
            GiftMessages.showBagError(prop.getOpenTips());
            return;
        }
        // 直播间无权使用 - 专享礼物-活动礼物
        if (prop.getIsAvailable() == 0) {
            GiftMessages.showExclusiveError(prop.getReason());
            return;
        }
        // socket 没连接
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
            ErrorReporter.getInstance().log(9020, "正在连接聊天服务", "LiveActivity $ LivePropController.OnClickPropUseListener $ onClickPropUse() ");
            ToastUtils.showNormal(context, "正在连接聊天服务，请稍候");
            return;
        }
        // 当前使用数量为0
        if (giftControl == null || giftControl.getPopModel(tabType) == null || giftControl.getPopModel(tabType).count == 0) {
            return;
        }

        GiftPopCurrentModel comboData = giftControl.getPopModel(tabType);
        int count = comboData.count;
        boolean useCount = count > prop.getNum();
        int sendCount = useCount ? prop.getNum() : count;

        BagUp bagUp = new BagUp.Builder()
                .setOwid(ownerId)
                .setPid(prop.getPid())
                .setToUid(toId)
                .setCount(sendCount)
                .setPlatform(1)
                .build();
        SocketSender.send(bagUp);

        if (listeners.isEmpty()) {
            return;
        }

        int remindCount = prop.getNum() - count;
        if (remindCount < 0) {
            remindCount = 0;
        }
        for (GiftBagView listener : listeners) {
            listener.updatePropCount(remindCount, comboData.mPosition);
        }

        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        if (useCount) {
            giftBagView.hidePanel();
        } else {
            for (GiftBagView listener : listeners) {
                listener.onBagChanged();
            }
        }
    }

    /**
     * Text dialog for the two special attrIds; typeStyle is 1 for attrId 225 and 3 otherwise.
     */
    private void showSpecialGiftDialog(GiftConfig gift, int count, int combo, FragmentManager fragmentManager, int ownId, String anchorNickname, int showTime) {
        SpecialGiftTextEditDialog dialog = new SpecialGiftTextEditDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("anchorOwnId", ownId);
        bundle.putInt("typeStyle", gift.attrId == 225 ? 1 : 3);
        bundle.putString("anchorNickname", anchorNickname);
        dialog.setArguments(bundle);
        // Sending happens only in this callback, using the count, combo and show time fixed when
        // the dialog opened.
        dialog.setOnSendListener(() -> {
            sendGift(gift, count, combo, showTime, ownId);
        });
        dialog.show(fragmentManager, "");
        // Runs the show transaction now, so the dialog is attached before this method returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Display seconds are ceil(diamond × count × per-unit time) + base, capped by the max. The
     * defaults are 4 base, 0.003 per unit and 30 max when the gift's own value is not positive.
     */
    private int computeShowTime(GiftConfig gift) {
        int baseTime = gift.newShowTime > 0 ? gift.newShowTime : 4;
        double singleShowTime = gift.appSingleShowTime > 0 ? gift.appSingleShowTime : 0.003;
        int maxTime = gift.appMaxShowTime > 0 ? gift.appMaxShowTime : 30;
        GiftPopCurrentModel comboData = giftControl.getPopModel(tabType);
        int quantity = comboData != null ? comboData.count : 1;
        // For example, diamond 100 and count 10 give ceil(100×10×0.003) = 3, plus 4 makes 7, which
        // stays under the 30 cap. With no selection the count is taken as 1.
        int showTime = (int) Math.ceil(gift.diamond * quantity * singleShowTime) + baseTime;
        showTime = Math.min(showTime, maxTime);
        return showTime;
    }

    /**
     * Sends a GiftUp over the socket. For local gifts it then shows the effect on this client at
     * once, and finally lowers the cached balances and refreshes the views.
     */
    private void sendGift(GiftConfig gift, int count, int combo, int showTime, int ownId) {
        GiftUp giftUp = new GiftUp.GiftUpBuilder()
                .setGid(gift.id)
                .setAttrId(gift.attrId)
                .setOwid(ownId)
                .setCount(count)
                .build();
        SocketSender.send(giftUp);

        // Local gifts are mirrored here: the animation, gift card and danmu line are produced on
        // this client without waiting for a server notice.
        if (gift.isLocal()) {
            if (gift.type == 2 || 6 == gift.type || gift.type == 4 || gift.type == 7) {
                GiftAnimContract.View2 giftAnim = activity.getController(GiftAnimContract.View2.class);
                // The animation plays only for types 2, 4, 6 and 7, and only when the stored
                // SHIELD_GIFT_SPECIAL flag is not set.
                if (giftAnim != null && !PreferenceUtils.getDefault().getBoolean("SHIELD_GIFT_SPECIAL")) {
                    // 播放礼物动画
                    giftAnim.playGiftAnimation(gift, UserInfoCache.getNickname());
                }
            }

            if (listeners.size() == 0) return;
            // Takes the first view in set order, which need not be the showing one.
            GiftBagView giftBagView = (GiftBagView) listeners.toArray()[0];

            if (gift.type == 1 || gift.isARGift() || gift.type == 2 || 6 == gift.type || 8 == gift.type || 9 == gift.type || 7 == gift.type) {
                GiftCardContract.View2 giftCardView = giftBagView.getGiftCardView();
                if (giftCardView != null) {
                    // The card receives the count and the total count×combo, so count 10 and combo
                    // 3 give 30.
                    giftCardView.onGiftConfig(gift, count, count * combo, 0, 0, showTime);
                }
            }

            DanmuListContract.DanmuListView danmuListView = giftBagView.getDanmuListView();
            if (danmuListView != null) {
                danmuListView.addDanmu(buildDanmuModel(gift, count, combo * count, ownId));
            }
        }

        // Balances drop locally right after sending, with no server reply. For gold-coin gifts,
        // coins also drop by diamond×1000×count and the coin balance is posted; otherwise the new
        // diamond balance is posted.
        long currentCount = UserInfoCache.getDiamond() - gift.diamond * count;
        UserInfoCache.setDiamond(currentCount);
        if (gift.isGoldCoinGift()) {
            UserInfoCache.setCoin(UserInfoCache.getCoin() - gift.diamond * 1000 * count);
            EventBus.getDefault().post(new DurationEvent(UserInfoCache.getCoin()));
        } else {
            EventBus.getDefault().post(new DurationEvent(currentCount));
        }

        refreshHeldCount();
        // Views are told the bag changed only for gifts whose canCombo is true.
        notifyBagUpdate(gift.canCombo());
    }

    /**
     * HTTP send followed by a local balance update. The request is asynchronous, so balances and
     * views change before its reply arrives.
     */
    private void deductAndNotify(GiftConfig gift, int count, int combo, int showTime, int ownId, int anchorId) {
        sendChatGiftRequest(ownId, anchorId, gift.id, count);
        long currentCount = UserInfoCache.getDiamond() - gift.diamond * count;
        UserInfoCache.setDiamond(currentCount);
        // The posted value is the diamond balance in both branches below.
        EventBus.getDefault().post(new DurationEvent(currentCount));
        if (gift.isGoldCoinGift()) {
            UserInfoCache.setCoin(UserInfoCache.getCoin() - gift.diamond * 1000 * count);
        }
        refreshHeldCount();
        for (GiftBagView listener : listeners) {
            listener.onBagChanged();
        }
    }

    /**
     * The reply is handled on the main thread and only produces toasts: a failure shows the error
     * message, and a success with null data shows the server message.
     */
    private void sendChatGiftRequest(int ownId, int anchorId, int giftId, int count) {
        ApiServiceQM apiServiceQM = ApiFactory.create(ApiServiceQM.class);
        apiServiceQM.sendChatGift(ownId, anchorId, giftId, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ToastUtils.showNormal(e.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse result) {
                        if (result.data == null) {
                            ToastUtils.showNormal(result.message);
                        }
                    }
                });
    }

    /**
     * Every view gets onBagChanged, then only the last view the loop visited gets onSendFinished.
     * Nothing happens when canUpdate is false or the set is empty.
     */
    private void notifyBagUpdate(boolean canUpdate) {
        if (!canUpdate) return;
        GiftBagView updateGiftBagView = null;
        for (GiftBagView listener : listeners) {
            updateGiftBagView = listener;
            listener.onBagChanged();
        }
        if (updateGiftBagView != null) {
            updateGiftBagView.onSendFinished();
        }
    }

    /**
     * Returns the first view in set order whose isShowing is true, or null; most view-facing
     * methods return early on null.
     */
    private GiftBagView getActiveListener() {
        for (GiftBagView giftBagView : listeners) {
            if (giftBagView.isShowing()) {
                return giftBagView;
            }
        }
        return null;
    }

    /**
     * Tracks the click before the login and network checks, then resets the showing view and opens
     * its gift detail. The second tracking id fires only when a view was showing.
     */
    @Override
    public void openGiftDetail(String eventPage) {
        ShareEvents.trackGainDiamond();
        FloatWindowHelper.setNeedShowOut(false);
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        if (!NetworkUtils.isConnected2()) {
            ToastUtils.showNormal("网络不好，请稍后重试");
            return;
        }

        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        giftBagView.reset();
        giftBagView.showGiftDetail(eventPage);
        DogCat.getInstance().trackById(4326);
    }

    /**
     * Opens the noble purchase screen preselected at the user's current noble weight, passing the
     * anchor id, sign and nickname as route extras.
     */
    @Override
    public void openNobleDetail(int anchorId, String anchorNickname, String sign) {
        DogCat.getInstance().trackById(4314);

        int weight = UserInfoCache.getNobleWeight();
        ARouter.getInstance().build("/awesome/open/noble")
                .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                .withInt("OpenNobleActivity:noble_select", weight)
                .withInt("OpenNobleActivity:noble_anchor_uid", anchorId)
                .withString("OpenNobleActivity:noble_anchor_no", sign)
                .withString("OpenNobleActivity:noble_anchor_name", anchorNickname)
                .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                .navigation();
    }

    /**
     * Builds the noble description URL from the anchor fields and eventPage, opens it in the
     * common web view, then tells every view its bag changed.
     */
    @Override
    public void openNobleWebPage(String anchorId, String sign, String anchorNickname, String eventPage) {
        DogCat.getInstance().trackById(4313);
        String url = UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, String.valueOf(anchorId), sign, anchorNickname, eventPage);
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "心动贵族")
                .withString("web", url)
                .withBoolean("noble_h5_right_btn", true)
                .withBoolean("shareable", false)
                .withInt("status_bar_color_type", 1)
                .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                .navigation();
        for (GiftBagView listener : listeners) {
            listener.onBagChanged();
        }
    }


    /**
     * Shows the count picker over the showing view's panel. It returns without showing when no
     * view is showing or when the panel is INVISIBLE or GONE.
     */
    @Override
    public void showCountPopup(Context context, View countBtn) {
        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        if (!giftBagView.isShowing()) {
            return;
        }

        GiftSelectCountPopup popup = new GiftSelectCountPopup(context, countBtn);
        ViewGroup panelView = giftBagView.getPanelView();
        if (panelView.getVisibility() == View.INVISIBLE || panelView.getVisibility() == View.GONE) {
            return;
        }
        int[] positions = calcPopupPosition(panelView, popup.getContentView());
        popup.showAtLocation(panelView, Gravity.NO_GRAVITY, positions[0], positions[1]);
        popup.setSelectListener((data) -> {
            // The picked text is parsed as an int and stored both on the view and on the current
            // tab's selection.
            int gNumber = Integer.parseInt(data);
            giftBagView.setGiftCount(gNumber);
            setGiftCount(gNumber);
            popup.dismiss();
        });
        // The open flag stays true until the popup's dismiss listener clears it.
        giftBagView.setCountPopupOpen(true);
        popup.setOnDismissListener(() -> {
            giftBagView.setCountPopupOpen(false);
        });
        DogCat.getInstance().trackById(4307);
    }

    /**
     * Returns x and y screen coordinates for the popup.
     */
    private int[] calcPopupPosition(View panel, View popupContent) {
        int[] position = new int[2];
        int[] panelCoordinate = new int[2];
        panel.getLocationOnScreen(panelCoordinate);

        int panelHeight = panel.getHeight();
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();

        // measure(0, 0) uses UNSPECIFIED specs, which gives the content's natural size before it
        // is shown.
        popupContent.measure(0, 0);
        int popupContentHeight = popupContent.getMeasuredHeight();
        int popupContentWidth = popupContent.getMeasuredWidth();

        // If the space below the panel is less than the popup height, the popup goes above the
        // panel with a 5dp gap and 12dp from the right edge; otherwise it sits right-aligned just
        // below the panel. For example, screen height 2000, panel top 1500 and panel height 400
        // leave 100 px, so a 300 px popup goes to y = 1500 − 300 − 5dp.
        if (height - panelCoordinate[1] - panelHeight < popupContentHeight) {
            position[0] = width - popupContentWidth - DensityUtil.dpToPx(12.0F);
            position[1] = panelCoordinate[1] - popupContentHeight - DensityUtil.dpToPx(5.0F);
        } else {
            position[0] = width - popupContentWidth;
            position[1] = panelCoordinate[1] + panelHeight;
        }
        return position;
    }

    /**
     * Three-part coloured message whose middle part is clickable and opens the gift detail with
     * eventPage "live".
     */
    @Override
    public CharSequence buildEmptyBagText(Context context, FragmentManager fragmentManager) {
        return new Spannable.Builder(context)
                .append("背包空空如也，", SkinCompatResources.getColor(context, R.color.skin_gift_empty))
                .append("去充值", SkinCompatResources.getColor(context, R.color.gift_panel_bag_empty_recharge), view -> {
                    openGiftDetail("live");
                })
                .append("可免费获取道具哦~", SkinCompatResources.getColor(context, R.color.skin_gift_empty))
                .build();
    }

    /**
     * Checks login, a count of at least 1 and the network, then resets the showing view, logs a
     * view event, and opens the recharge dialog with the needed amount and the current diamond
     * balance.
     */
    @Override
    public void showRechargeDialog(int price, int count, FragmentManager fragmentManager) {
        FloatWindowHelper.setNeedShowOut(false);
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        if (count < 1) return;
        if (!NetworkUtils.isConnected2()) {
            ToastUtils.showNormal("网络不好，请稍后重试");
            return;
        }
        resetPanel();
        RoomViewModel viewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);

        LogEventModel eventModel = new LogEventModel();
        eventModel.new_flag = 1;
        eventModel.action = "view";
        eventModel.verify = "13000_050";
        eventModel.block = "live_room";
        eventModel.zone = "popup_frame";
        eventModel.carrier = "balance_charge";
        eventModel.uuid = DeviceUtil2.getUuid();
        DogCat.getInstance().trackByEvent(eventModel);

        // The needed amount is price×count, so price 10 and count 5 pass 50; the first-charge flag
        // defaults to false when absent.
        QiongRechargeDialogFragment dialogFragment = QiongRechargeDialogFragment.newInstance(roomId, viewModel.getChannel(), PreferenceUtils.getDefault().getBoolean2("is_first_charge", false), (price * count), UserInfoCache.getDiamond());
        dialogFragment.show(fragmentManager, "qiongRechargeDialogFragment");
    }

    /**
     * Builds a local GiftNotify danmu item for the current user, so the sender's own gift appears
     * in the list.
     */
    private NewDanmuSocketModel buildDanmuModel(GiftConfig gift, int size, int value, int ownId) {
        DanmuViewModel danmuViewModel = ViewModelProviders.of(activity).get(DanmuViewModel.class);
        RoomJoinResp roomJoinResp = danmuViewModel.getRoomJoinResp();
        MedalStatusModel medalData = danmuViewModel.getMedalStatus();
        RoomAttr roomAttr;
        // When there is no join response, an empty RoomAttr is used.
        roomAttr = roomJoinResp == null ? new RoomAttr(0, 0, 0, new ArrayList<>()) : roomJoinResp.roomAttr;

        int owHonorImg = 0;
        int currentOwLevelNew = 0;
        String owHonorName = "";
        // Any failure here, such as missing medal data or a non-numeric id, is caught. Fields read
        // before the failure keep their values, and the rest stay 0 or "".
        try {
            owHonorImg = Integer.parseInt(medalData.data.currentOwId);
            currentOwLevelNew = Integer.parseInt(medalData.data.currentOwLevelNew);
            owHonorName = medalData.data.owHonorName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        User user = UrlUtils.toProtoUser(UserInfoCache.getCurrentUser());
        // The gray flag sits outside the try, so it is guarded by its own null checks.
        user = user.newBuilder()
                .setHonorName(owHonorName)
                .setHonorLevel(currentOwLevelNew)
                .setHonorOwid(owHonorImg)
                .setHonorOwIsGray(medalData != null && medalData.data != null && medalData.data.gray)
                .build();

        GiftNotify.GiftNotifyBuilder protoModelBuilder = new GiftNotify.GiftNotifyBuilder();
        protoModelBuilder.gid = gift.id;
        protoModelBuilder.attrId = gift.attrId;
        protoModelBuilder.owid = ownId;
        protoModelBuilder.comboId = -1;
        protoModelBuilder.count = size;
        // Receives the total that sendGift passes, combo×count.
        protoModelBuilder.combo = value;
        protoModelBuilder.user = user;
        protoModelBuilder.roomAttr = roomAttr;
        GiftNotify giftNotify = protoModelBuilder.build();

        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.typeGiftNotify(giftNotify, gift);
        return danmuSocketModel;
    }

    /**
     * Mirrors the current tab's selection onto the showing view. The send button shows the
     * selected count (1 with no selection) and its enabled state follows the selection's batch
     * flag; the count button is enabled when the count is above 0.
     */
    @Override
    public void refreshSendState() {

        GiftPopCurrentModel comboData = giftControl.getPopModel(tabType);
        int count = 1;
        boolean enabled = false;
        boolean batchSell = false;
        if (comboData != null) {
            batchSell = comboData.batch;
            enabled = comboData.count > 0 ? true : false;
            count = comboData.count;
        }
        String sendCount = String.valueOf(count);

        GiftBagView giftBagView = getActiveListener();
        if (giftBagView != null && giftBagView.getSendButton() != null) {
            giftBagView.getSendButton().setEnabled(batchSell);
            giftBagView.getSendButton().setText(sendCount);
        }
        if (giftBagView != null && giftBagView.getCountButton() != null && giftBagView.getSendButton() != null) {
            giftBagView.getCountButton().setEnabled(enabled);
        }
        if (giftBagView != null) {
            giftBagView.updateSendState();
        }
    }

    /**
     * Idle state: the send button is disabled with text 1 and the count button is disabled; only
     * the showing view changes.
     */
    private void resetSendButtons() {
        // reset send text
        GiftBagView giftBagView = getActiveListener();
        if (giftBagView == null) return;
        giftBagView.getSendButton().setEnabled(false);
        giftBagView.getSendButton().setText(String.valueOf(1));
        giftBagView.getCountButton().setEnabled(false);
    }

    /**
     * 转换数字
     *
     * @param cultureNum 需要转换的数值
     * @return 结果
     */
    public static String formatCount(String cultureNum, Boolean gightFlag) {
        // Builds a short form of a whole number. With gightFlag true, values of 1000 or more
        // become "999+" and smaller ones are returned as given. Otherwise values under 10000 are
        // returned as they are, and larger ones are scaled to 万 or 亿 with at most one decimal.
        StringBuffer res = new StringBuffer();
        String output = "";
        String unit = "";
        // Input that is not an optionally signed digit string, such as "1.5", gives "0".
        if (!isNumeric(cultureNum)) {
            return "0";
        }
        // A null flag counts as false.
        if (null == gightFlag) {
            gightFlag = false;
        }

        BigDecimal thousand = new BigDecimal("1000");
        BigDecimal min = new BigDecimal("10000");
        BigDecimal uin = new BigDecimal("100000000");
        BigDecimal data = new BigDecimal(cultureNum);

        if (gightFlag == true) {
            if (data.compareTo(thousand) == 0 || data.compareTo(thousand) == 1) {//data<1000是直接返回原始数据,大于等于1000就返回999+
                return "999+";
            }
            return cultureNum;
        } else {
            if (data.compareTo(min) == -1) {//data<10000是直接返回原始数据
                res.append(data.toString());
            } else if (data.compareTo(min) == 0 && data.compareTo(min) == 1 || data.compareTo(uin) == -1) {
                // Dividing by a power of ten always terminates, so BigDecimal.divide without a
                // MathContext does not throw here.
                output = data.divide(min).toString();
                unit = "万";
            } else if (data.compareTo(uin) == 0 || data.compareTo(uin) == 1) {
                output = data.divide(uin).toString();
                unit = "亿";
            }
        }
        // Keeps one decimal and drops it when that digit is 0: 1.2345 gives 1.2万, 1.05 gives 1万,
        // and an exact 2 gives 2万.
        if (!"".equals(output)) {
            int i = output.indexOf(".");
            if (i == -1) {
                res.append(output);
                res.append(unit);
            } else {
                boolean flag = (output.substring(i + 1, i + 1 + 1).equals("0"));
                if (!flag) {
                    res.append(output.substring(0, i + 1 + 1));
                    res.append(unit);
                } else {
                    res.append(output.substring(0, i + 1 - 1));
                    res.append(unit);
                }
            }
        }


        if (res.length() == 0) {
            return "0";
        }
        return res.toString();
    }

    /**
     * Accepts an optional leading + or - followed by decimal digits only; the pattern is compiled
     * on each call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Only way to build the presenter, since the constructor is private; the returned instance is
     * already registered on EventBus.
     */
    @NonNull
    public static GiftBagContract create(ControllerActivity activity, int roomId, String anchorNickname) {
        return new GiftBagPresenter(activity, roomId, anchorNickname);
    }

    /**
     * Runs on the main thread for each KickEvent. It refreshes the held counts on every view and,
     * on the noble tab, reloads every view's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickEvent event) {
        refreshHeldCount();
        if (2 == tabType) {
            for (GiftBagView listener : listeners) {
                listener.refreshList();
            }
        }
    }

    /**
     * Asks every registered view, showing or not, to hide its panel.
     */
    private void notifyListenersHide() {
        for (GiftBagView listener : listeners) {
            listener.hidePanel();
        }
    }

}
