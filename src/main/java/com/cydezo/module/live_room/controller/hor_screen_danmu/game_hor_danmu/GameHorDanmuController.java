/*
 * Shows the room's danmu over the player in landscape only, inflating its stub on the first switch
 * to landscape. The orientation callback subscribes and unsubscribes the presenter, whose danmu
 * come back through showDanmu and are split between a general scrolling view and a decorated one.
 * A danmu switch on the around-menu controller hides or shows both views, and the choice is kept
 * in danmuHidden.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import android.view.View;
import android.view.ViewStub;

import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.game_around_menu.AroundMenuContract;
import com.cydezo.module.live_room.widget.danmu_view.GameGeneralDanmuView;
import com.cydezo.module.live_room.widget.danmu_view.GameHorDanmuView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 竞技直播间横屏弹幕: shown over the player in landscape only.
 */
@Presenter(GameHorDanmuPresenter.class)
public class GameHorDanmuController extends BaseController<GameHorDanmuContract.Presenter> implements GameHorDanmuContract.View {

    private ViewStub danmuStub;
    private View container;
    private GameHorDanmuView horDanmuView;
    private GameGeneralDanmuView generalDanmuView;
    /**
     * Read only in initViews, so setAroundMenuView has to run before it; while null, no switch
     * listener is attached.
     */
    private Class<? extends AroundMenuContract.View> aroundMenuView;
    private boolean landscape;
    /**
     * Set by the danmu switch of the bar under the player, kept across orientation changes.
     */
    private boolean danmuHidden;

    public GameHorDanmuController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The danmu switch of the bar under the player turns these danmu on and off.
     */
    public void setAroundMenuView(Class<? extends AroundMenuContract.View> aroundMenuView) {
        this.aroundMenuView = aroundMenuView;
    }

    @Override
    public void initViews() {
        danmuStub = findView(R.id.vs_game_hor_danmu);
        AroundMenuContract.View menu = aroundMenuView == null ? null : getController(aroundMenuView);
        if (menu != null) {
            menu.setDanmuListener(new DanmuListener() {
                @Override
                public void onHide() {
                    danmuHidden = true;
                    applyDanmuHidden();
                }

                @Override
                public void onShow() {
                    danmuHidden = false;
                    applyDanmuHidden();
                }
            });
        }
    }

    /**
     * Inflates at most once: nulling the stub marks it as used, since a ViewStub cannot be
     * inflated twice. The saved switch state is applied right after, so danmu switched off while
     * in portrait stay hidden when they first appear.
     */
    private void inflateDanmu() {
        if (danmuStub == null) {
            return;
        }
        danmuStub.inflate();
        danmuStub = null;
        container = findView(R.id.rl_game_hor_danmu);
        horDanmuView = findView(R.id.dm_game_hor);
        generalDanmuView = findView(R.id.dm_game_hor_general);
        applyDanmuHidden();
    }

    private void applyDanmuHidden() {
        // Before inflation the flag is only stored; inflateDanmu applies it later.
        if (horDanmuView == null) {
            return;
        }
        if (danmuHidden) {
            horDanmuView.hide();
            generalDanmuView.hide();
        } else {
            horDanmuView.show();
            generalDanmuView.show();
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        this.landscape = landscape;
        if (landscape) {
            // Inflation has to come first, because container is looked up only after the stub is
            // inflated.
            inflateDanmu();
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            presenter.register();
        } else {
            // Unregisters first, then hides and empties both views, so the next landscape starts
            // with no old danmu.
            presenter.unregister();
            if (container != null) {
                container.setVisibility(View.GONE);
                horDanmuView.clear();
                generalDanmuView.clear();
            }
        }
    }

    @Override
    public void onDanmu(NewDanmuSocketModel model) {
        presenter.onDanmu(model);
    }

    @Override
    public void showDanmu(NewDanmuSocketModel model) {
        // Danmu that arrive in portrait or before inflation are dropped.
        if (!landscape || container == null) {
            return;
        }
        if (isNormal(model)) {
            generalDanmuView.postDanmaku(model, GameGeneralDanmuView.TYPE_NORMAL);
        } else {
            horDanmuView.onNewDanmu(model);
        }
    }

    /**
     * Plain danmu scroll in the general view; host, super host, special and noble danmu in the
     * decorated one.
     */
    private static boolean isNormal(NewDanmuSocketModel model) {
        // For example, a type 0 chat without asNobleman from a sender who is neither host nor
        // super host goes to the general view. Type 1, type 0 with asNobleman, or a host or
        // super-host sender goes to the decorated view, and so does a model with no roomChatDown.
        NewChatNotify chat = model.roomChatDown;
        return chat != null && !model.host() && !model.superHostMan() && chat.type != 1
                && !(chat.type == 0 && chat.asNobleman);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
        // Both danmu views are found together during inflation, so one null check covers both.
        if (horDanmuView != null) {
            horDanmuView.release();
            generalDanmuView.release();
        }
    }
}
