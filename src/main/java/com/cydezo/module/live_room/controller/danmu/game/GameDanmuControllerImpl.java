package com.cydezo.module.live_room.controller.danmu.game;

import android.view.ViewGroup;

import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter2;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.game_around_menu.AroundMenuContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

//弹幕
@Presenter(BaseDanmuListPresenter.class)
public class GameDanmuControllerImpl extends BaseDanmuListPresenter2<DanmuListContract.DanmuListPresenter>
        implements GameDanmuController.View, AnchorHeaderContract.FollowStateListener {

    public GameDanmuControllerImpl(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The list is inflated as soon as the views are found: the game room has no first-render batch
     * that would do it later.
     */
    @Override
    public void initViews() {
        super.initViews();
        initList();
    }

    /**
     * The send barrage bar is the game room's bottom menu.
     */
    public void setSendBarrageView(Class<?> sendBarrageView) {
        bindBottomMenu(sendBarrageView);
    }

    /**
     * The danmu switch of the bar under the player hides and shows the list.
     */
    public void setAroundMenuView(Class<?> aroundMenuView) {
        Object menu = getController(aroundMenuView);
        if (menu instanceof AroundMenuContract.View) {
            ((AroundMenuContract.View) menu).setDanmuListener(new DanmuListener() {
                @Override
                public void onHide() {
                    hideDanmuList();
                }

                @Override
                public void onShow() {
                    showDanmuList();
                }
            });
        }
    }

    public <V extends GiftCardContract.View2> void setGiftCardView(Class<V> giftCardView) {
        bindGiftCard(giftCardView);
    }

    /**
     * The anchor's live bar above the list grows by headerHeight while expanded; the list moves
     * down by as much.
     */
    @Override
    public void onFollowStateChanged(boolean expanded, int headerHeight) {
        if (danmuListView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) danmuListView.getLayoutParams();
            params.topMargin = expanded ? headerHeight : 0;
            danmuListView.setLayoutParams(params);
        }
    }

    /**
     * In landscape the list is hidden and the player shows the danmu.
     */
    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        onListHiddenChanged(landscape);
    }

    /**
     * While the list is hidden the danmu go to the landscape danmu of the game room.
     */
    @Override
    public void addDanmu(NewDanmuSocketModel danmu) {
        if (!listHidden) {
            super.addDanmu(danmu);
            return;
        }
        if (danmuListView != null) {
            danmuListView.setDanmuData(danmu);
        }
        GameHorDanmuContract.View horDanmuView = getController(GameHorDanmuContract.View.class);
        if (horDanmuView != null) {
            horDanmuView.onDanmu(danmu);
        }
    }
}
