/*
 * Hosts the room's danmu list: the list view is inflated lazily from a ViewStub, fed incoming
 * items, and seeded with history that is replayed one item every 500 ms. initialize gets
 * RoomViewModel, observes its history LiveData and hands a DanmuViewModel to the presenter.
 * initViews finds the stub and setAdapter stores the adapter; both must come before initList,
 * which inflates the list once and then notifies the presenter. Each added item goes to the list
 * and, depending on listHidden, also to either the horizontal or the color danmu controller. Gift
 * animation, notice and noble calls go to controllers looked up by interface and do nothing when
 * none is found.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.widget.NewDanmuListView;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorDanmuContract;
import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.bean.ComparableGif;
import com.sh.sc.session.model.bean.NewDanmuHistoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

//弹幕
@Presenter(BaseDanmuListPresenter.class)
public class BaseDanmuListPresenter2<T extends DanmuListContract.DanmuListPresenter>
        extends BaseController<T> implements DanmuListContract.DanmuListView<T> {

    /**
     * Null until initList inflates the stub, so the methods that can run earlier check it for null
     * before touching it.
     */
    protected NewDanmuListView danmuListView;
    /*必要数据*/
    protected RoomViewModel roomViewModel;
    /*占位View*/
    private ViewStub viewStub;
    /**
     * Set by setAdapter; initList hands it to the list, so it must be set before initList runs.
     */
    private BaseDanmuAdapter danmuAdapter;
    /**
     * Whatever controller bindGiftCard found, possibly null; onGiftCard forwards to it only when
     * present.
     */
    private GiftCardContract.View2 giftCardListener;
    /**
     * Stored by bindTopBar only when the controller it found implements RoomInfoView.
     */
    private RoomInfoContract.RoomInfoView topBarListener;
    /**
     * Set only by bindBottomMenu; subclasses dereference it in initList without a check.
     */
    protected BottomMenuContract.BottomMenuListener bottomMenuListener;
    /**
     * Last value from onListHiddenChanged; addDanmu reads it to decide whether items also go to
     * the horizontal or the color danmu controller.
     */
    protected boolean listHidden;
    /**
     * Passed to the presenter through onDanmuTypeSet when initList runs, so setDanmuType must be
     * called before initList to take effect there.
     */
    protected int danmuType = 2;

    public BaseDanmuListPresenter2(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // ViewModelProviders.of(activity) scopes both view models to the activity, so other
        // controllers in the same activity share these instances.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        // Observed with the activity as lifecycle owner, so updates arrive on the main thread and
        // only while the activity is started.
        roomViewModel.getDanmuHistoryLiveData().observe(getActivity2(), danmuHistoryModel -> {
            // Merges chats and gifts into one list of keys, each holding the item's ts, its index
            // in its source list and a tag, "chats" or "gif", that scheduleDanmu uses to pick the
            // list; a null model or null lists just yield fewer keys.
            List<ComparableGif> comparableGifs = new ArrayList<>();
            if (danmuHistoryModel != null && danmuHistoryModel.listChats != null) {
                for (int i = 0; i < danmuHistoryModel.listChats.size(); i++) {
                    comparableGifs.add(new ComparableGif(danmuHistoryModel.listChats.get(i).ts, i, "chats"));
                }
            }
            if (danmuHistoryModel != null && danmuHistoryModel.listGifts != null) {
                for (int i = 0; i < danmuHistoryModel.listGifts.size(); i++) {
                    comparableGifs.add(new ComparableGif(danmuHistoryModel.listGifts.get(i).ts, i, "gif"));
                }
            }
            // Sorts by ComparableGif's own ordering, which sets the replay order across both kinds
            // of item.
            Collections.sort(comparableGifs);
            // Empty input still posts one replay tick, which finds nothing to play and stops.
            scheduleDanmu(comparableGifs, danmuHistoryModel);
        });
        presenter.onViewModelReady(ViewModelProviders.of(getActivity2()).get(DanmuViewModel.class));
    }

    @Override
    public void hideDanmuList() {
        if (danmuListView != null) {
            // INVISIBLE keeps the list's layout space, unlike onListHiddenChanged, which uses
            // GONE.
            danmuListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        viewStub = (ViewStub) findView(R.id.vs_danmu_list);
    }

    @Override
    public void showDanmuList() {
        if (danmuListView != null) {
            danmuListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onResume();
    }

    @Override
    public void onListHiddenChanged(boolean hidden) {
        // Stored even before the list exists, so routing in addDanmu follows it from the start.
        listHidden = hidden;
        if (danmuListView != null) {
            // GONE also frees the space the list occupied in the layout.
            danmuListView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshList() {
        if (danmuAdapter != null) {
            LogUtil.Logger.log("kestrel", (Object) "refreshList");
            // Rebinds every visible row, since no changed range is known here.
            danmuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public RoomViewModel getRoomViewModel() {
        return roomViewModel;
    }


    @Override
    public void bindBottomMenu(Class<?> bottomMenuListener) {
        // Looks the controller up by class; if it is not a BottomMenuListener the call is ignored
        // and nothing reaches the presenter.
        Object findParent = getController(bottomMenuListener);
        if (findParent instanceof BottomMenuContract.BottomMenuListener) {
            this.bottomMenuListener = (BottomMenuContract.BottomMenuListener) findParent;
            presenter.onBottomMenuBound((BottomMenuContract.BottomMenuListener) findParent);
        }
    }


    @Override
    public void bindTopBar(Class<?> boundClass) {
        Object findParent = getController(boundClass);
        if (findParent instanceof RoomInfoContract.RoomInfoView) {
            this.topBarListener = (RoomInfoContract.RoomInfoView) findParent;
            presenter.onRoomInfoView((RoomInfoContract.RoomInfoView) findParent);
        }
    }

    @Override
    public void setDanmuType(int danmuType) {
        this.danmuType = danmuType;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public <V extends GiftCardContract.View2> void bindGiftCard(Class<V> aClass) {
        giftCardListener = getController(aClass);
    }

    @Override
    public void addDanmu(NewDanmuSocketModel danmu) {
        // Before initList the item is not kept in the list, but it still reaches the side
        // controllers below.
        if (danmuListView != null) {
            danmuListView.setDanmuData(danmu);
        }
        if (listHidden) {
            // Looked up on the activity for each item; with the list hidden, items go to the
            // horizontal view instead of the color danmu view.
            HorDanmuContract.HorDanmuContractView horizontalView = getActivity().getController(HorDanmuContract.HorDanmuContractView.class);
            if (horizontalView != null) {
                horizontalView.onDanmu(danmu);
            }
        } else {
            ColorDanmuContract.View2 colorDanmuView = getActivity().getController(ColorDanmuContract.View2.class);
            if (colorDanmuView != null) {
                colorDanmuView.showDanmu(danmu);
            }
        }
    }

    @Override
    public void initList() {
        // viewStub is null before initViews and after the first inflation, so this body runs at
        // most once.
        if (viewStub != null) {
            viewStub.inflate();
            // The list can only be found after inflate has replaced the stub in the hierarchy.
            danmuListView = (NewDanmuListView) findView(R.id.danmu_list_view);
            danmuListView.setAdapter(danmuAdapter);
            danmuListView.initView();
            // Presenter callbacks fire in this fixed order, after the adapter is attached and the
            // view initialized.
            presenter.onListReady();
            presenter.onListCreated();
            presenter.onDanmuShow();
            presenter.onDanmuTypeSet(danmuType);
            // Cleared so a repeated initList does not inflate again; ViewStub.inflate throws once
            // the stub has been removed from its parent.
            viewStub = null;
        }
    }

    /**
     * Position of the next history item to replay; shared by all ticks of scheduleDanmu.
     */
    int replayIndex = 0;

    // 按时间顺序每500ms回放一条历史弹幕
    public void scheduleDanmu(final List<ComparableGif> comparables, final NewDanmuHistoryModel danmuHistoryModel) {
        // Each tick plays one item and posts the next, so items appear 500 ms apart; new Handler()
        // binds to the calling thread's looper, the main thread when called from the LiveData
        // callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace for two items: ticks see index 0, then 1, each playing and posting again;
                // the third tick sees 2, posts nothing and stops, leaving the index at 3.
                if (replayIndex < comparables.size()) {
                    if (comparables.get(replayIndex).getMsg().equals("chats")) {
                        // getContent is used as the index into whichever list the tag selects.
                        addChatDanmu(danmuHistoryModel.listChats.get(comparables.get(replayIndex).getContent()));
                    } else {
                        addGiftDanmu(danmuHistoryModel.listGifts.get(comparables.get(replayIndex).getContent()));
                    }
                    scheduleDanmu(comparables, danmuHistoryModel);
                }
                // The next tick runs 500 ms later, so it already sees this incremented value.
                replayIndex++;
            }
        }, 500);
    }


    /**
     * Rebuilds a live-style model from a stored chat so it goes through addDanmu the same way as a
     * socket message.
     */
    public void addChatDanmu(NewDanmuHistoryModel.ListChats danmuHistoryModel) {
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.roomChatDown = new NewChatNotify();
        danmuSocketModel.roomChatDown.setDataIntoModel(danmuHistoryModel.content);
        danmuSocketModel.chatNotify(danmuSocketModel.roomChatDown);
        addDanmu(danmuSocketModel);
    }

    @Override
    public void showGiftAnim(GiftNotify giftNotify) {
        GiftAnimContract.View2 giftAnimView = getController(GiftAnimContract.View2.class);
        if (giftAnimView != null) {
            giftAnimView.showGiftCard(giftNotify);
        }
    }

    public void addGiftDanmu(NewDanmuHistoryModel.ListGifts danmuHistoryModel) {
        // Config is looked up by gid and attrId from the shared GiftConfigManager, then passed
        // with the content to typeGiftNotify.
        GiftConfig config = GiftConfigManager.getInstance().getGiftConfig(danmuHistoryModel.content.gid, danmuHistoryModel.content.attrId);
        NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
        danmuSocketModel.typeGiftNotify(danmuHistoryModel.content, config);
        addDanmu(danmuSocketModel);
    }

    @Override
    public void onCashPacket(CashPacketSend message) {
        presenter.onCashPacketSent(message);
    }

    @Override
    public void setAdapter(BaseDanmuAdapter adapter) {
        this.danmuAdapter = adapter;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void startIntent(@NonNull Intent intent) {
        presenter.onStartIntent(intent);
    }


    @Override
    public void showGiftNotice(@NonNull GiftConfig config, String message) {
        GiftAnimContract.View2 animView = getController(GiftAnimContract.View2.class);
        if (animView != null) {
            animView.playGiftAnimation(config, message);
        }
    }


    @Override
    public void onGiftCard(GiftNotify giftNotify) {
        if (giftCardListener != null) {
            giftCardListener.onGiftNotify(giftNotify);
        }
    }


    @Override
    public void showMessage(String message) {
        GiftAnimContract.View2 animView = getController(GiftAnimContract.View2.class);
        if (animView != null) {
            animView.playSceneAnimation(message);
        }
    }

    @Override
    public void showBroadcast(int NobleId, String NobleName, int nobleUserName) {
        GiftAnimContract.View2 animView = getController(GiftAnimContract.View2.class);
        if (animView != null) {
            animView.enqueueNobleOpen(NobleId, NobleName, nobleUserName);
        }
    }


    @Override
    public void showUserCard(User user) {
        // Needs initialize to have run, since roomViewModel is dereferenced without a check.
        new UserCardDialog.Builder(getActivity(), user).setRoomId(roomViewModel.getRoomId()).setFlags(roomViewModel.getPendingCount()).setVertical(false).build().show();
    }
}
