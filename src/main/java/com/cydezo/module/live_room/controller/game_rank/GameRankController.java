/*
 * Shows the game room's rank entries (guard, noble, star light, weekly) from an inflated stub and
 * sends each tap to the presenter, which picks the page. The presenter calls back with counts and
 * live state, and the pages it asks for are handed to the action controller, which must be set
 * through setActionController before a tap can open anything.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.cydezo.module.live_room.controller.action.game.GameActionController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 游戏直播间 榜单入口: guard, noble, star light and weekly rank; the pages open in the action
 * area's web panel.
 */
@Presenter(RankPresenter.class)
public class GameRankController extends BaseController<GameRankContract.Presenter> implements GameRankContract.View, View.OnClickListener {

    /**
     * Set from outside; while it is null, openH5 and refreshNobleH5 drop their URL.
     */
    private GameActionController actionController;
    private TextView guardText;
    private TextView nobleText;
    private TextView starLightText;

    public GameRankController(ControllerActivity activity) {
        super(activity);
    }

    public void setActionController(GameActionController actionController) {
        this.actionController = actionController;
    }

    @Override
    public void initViews() {
        // Without the stub the method returns before the presenter is started, so the text fields
        // stay null and the count and live setters do nothing.
        ViewStub rankStub = findView(R.id.vs_game_rank);
        if (rankStub == null) {
            return;
        }
        View rankLayout = rankStub.inflate();
        guardText = rankLayout.findViewById(R.id.tv_game_rank_guard);
        nobleText = rankLayout.findViewById(R.id.tv_game_rank_noble);
        starLightText = rankLayout.findViewById(R.id.tv_game_rank_star_light);
        guardText.setOnClickListener(this);
        nobleText.setOnClickListener(this);
        starLightText.setOnClickListener(this);
        // The weekly entry only needs a click, so no field keeps it.
        rankLayout.findViewById(R.id.tv_game_rank_weekly).setOnClickListener(this);
        // Started only after the views exist, so counts pushed by the socket or the guard observer
        // have a text to land in.
        presenter.registerSocket();
        presenter.observeGuardCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_game_rank_guard) {
            presenter.showGuardH5();
        } else if (id == R.id.tv_game_rank_noble) {
            presenter.showNobleH5();
        } else if (id == R.id.tv_game_rank_star_light) {
            presenter.showStarLightH5();
        } else if (id == R.id.tv_game_rank_weekly) {
            presenter.showWeeklyH5();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void openH5(String url) {
        if (actionController != null) {
            actionController.openActionUrl(url);
        }
    }

    @Override
    public void refreshNobleH5(String url) {
        if (actionController != null) {
            actionController.refreshNobleH5(url);
        }
    }

    @Override
    public void setGuardCount(int count) {
        if (guardText != null) {
            // The count fills the string resource's format argument, so a count of 3 is shown as
            // game_rank_guard with 3 in its placeholder.
            guardText.setText(getContext().getString(R.string.game_rank_guard, count));
        }
    }

    @Override
    public void setNobleCount(int count) {
        if (nobleText != null) {
            nobleText.setText(getContext().getString(R.string.game_rank_noble, count));
        }
    }

    /**
     * Star light is given only while the anchor is live.
     */
    @Override
    public void setLiving(boolean living) {
        if (starLightText != null) {
            starLightText.setVisibility(living ? View.VISIBLE : View.GONE);
        }
    }
}
