package com.cydezo.module.live_room.controller.gift_across.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.module.live_room.RoomViewModel;
import com.sh.sc.session.model.GiftBannerModel;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.RcmdInfo;

import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.proto.gateway.BannerNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * Queues the room's across banners (gift banners from the socket, the room's recommendation) and
 * hands them to the view one at a time.
 */
public class BaseGiftAcrossPresenter<V extends GiftAcrossContract.View> extends LifecyclePresenter<V>
        implements GiftAcrossContract.Presenter {

    protected final Object lock = new Object();
    protected LinkedList<NewDanmuSocketModel> queue = new LinkedList<>();
    protected boolean acrossShowing;
    protected RoomViewModel roomViewModel;
    private GiftAcrossConfigViewModel configViewModel;

    public BaseGiftAcrossPresenter(@NonNull V view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        configViewModel = ViewModelProviders.of(view.getActivity()).get(GiftAcrossConfigViewModel.class);
    }

    @Override
    public void create() {
        SocketManager.getInstance().register(this);
        getGiftConfigBanner();
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity(), roomInfo -> {
            if (roomInfo != null) {
                onRcmdInfo(roomInfo.rcmdInfo);
            }
        });
    }

    @Override
    public void destroy() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void getGiftConfigBanner() {
        configViewModel.loadBanners().subscribe(new ApiCallback<List<GiftBannerModel>>() {
            @Override
            public void onSuccess(@NonNull List<GiftBannerModel> banners) {
                configViewModel.getBanners().setValue(banners);
            }
        });
    }

    /**
     * A gift banner: shown when its template is known.
     */
    @CallHandlerMethod
    public void onMessage(BannerNotify notify) {
        List<GiftBannerModel> banners = configViewModel.getBanners().getValue();
        if (notify == null || notify.templateId == null || banners == null) {
            return;
        }
        for (GiftBannerModel banner : banners) {
            if (banner.id == notify.templateId) {
                NewDanmuSocketModel model = new NewDanmuSocketModel();
                model.giftBannerModel = banner;
                model.bannerNotify(notify, GiftConfigManager.getInstance().getGift(notify.attrId, notify.gid, roomViewModel.getRoomId()));
                enqueue(model);
                return;
            }
        }
    }

    /**
     * The room's recommendation banner.
     */
    protected void onRcmdInfo(RcmdInfo rcmdInfo) {
        if (rcmdInfo == null) {
            return;
        }
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.rcmdInfo = rcmdInfo;
        enqueue(model);
    }

    protected void enqueue(NewDanmuSocketModel model) {
        synchronized (lock) {
            queue.add(model);
            if (!acrossShowing && canShowAcross()) {
                playNext();
            }
        }
    }

    /**
     * Runs one step of the queue: processQueue shows the next banner or ends the run.
     */
    @Override
    public void playNext() {
        processQueue();
    }

    /**
     * Drops the heads that shouldShow rejects; an empty queue ends the run. Subclasses call this
     * first and then show the head (showGift) and drop it.
     */
    public void processQueue() {
        synchronized (lock) {
            while (!queue.isEmpty() && !shouldShow(queue.getFirst())) {
                queue.removeFirst();
            }
            if (queue.isEmpty()) {
                setShowing(false);
            }
        }
    }

    /**
     * Whether a queued banner is shown; the base shows every one.
     */
    protected boolean shouldShow(NewDanmuSocketModel model) {
        return model != null;
    }

    protected void showGift(NewDanmuSocketModel model) {
        play(model);
    }

    protected void setShowing(boolean showing) {
        setAcrossShowing(showing);
    }

    protected void play(NewDanmuSocketModel model) {
        setAcrossShowing(true);
        view.showAcrossDanmu(model.rcmdInfo != null ? "rcmd" : "banner", model);
    }

    @Override
    public boolean canShowAcross() {
        return true;
    }

    @Override
    public boolean isAcrossShowing() {
        return acrossShowing;
    }

    @Override
    public void setAcrossShowing(boolean acrossShowing) {
        this.acrossShowing = acrossShowing;
    }

    @Override
    public void onAcrossStart() {
        setAcrossShowing(true);
    }

    /**
     * The view finished a banner: the next one follows.
     */
    @Override
    public void onAcrossEnd() {
        setAcrossShowing(false);
        playNext();
    }
}
