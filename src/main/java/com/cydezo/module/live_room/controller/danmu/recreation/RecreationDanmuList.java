/*
 * Recreation variant of the danmu list whose height follows room state: setBottomOffset,
 * setBottomMenuShown and setPkShown each store a value and call updateLayout. Once initList has
 * found the content layout, updateLayout resizes the list above the bottom menu and reports the
 * lianMai and PK flags to the enter-room controller. On bottom menu open and close the list's top
 * margin changes. The list and bottom background are registered as overlays with the live switch
 * controller.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter2;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

//弹幕
@Presenter(RecreationDanmuListP.class)
public class RecreationDanmuList extends BaseDanmuListPresenter2<RecreationDanmuContract.RecreationDanmuPresenter>
        implements RecreationDanmuContract.RecreationDanmuView {

    public RecreationDanmuList(ControllerActivity activity) {
        super(activity);
    }

    private int bottomOffset;
    private ConstraintLayout contentLayout;

    @Override
    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
        updateLayout();
    }

    private boolean lianMai;
    private boolean bottomMenuShown;
    private boolean pkShown;

    @Override
    public boolean isLianMai() {
        return lianMai;
    }

    /**
     * The flag is kept in lianMai, the field that isLianMai returns and updateLayout reads to
     * choose the height.
     */
    @Override
    public void setBottomMenuShown(boolean show) {
        this.lianMai = show;
        updateLayout();
    }

    @Override
    public void setPkShown(boolean show) {
        this.pkShown = show;
        updateLayout();
    }

    private int topMargin;

    @Override
    public boolean isPkShown() {
        return pkShown;
    }

    // 按连麦与PK状态调整弹幕列表高度
    private void updateLayout() {
        // Before initList the setters only store values; initList's call to setBottomMenuShown
        // then runs this with all the stored values.
        if (contentLayout == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);
        // clear drops the list's old constraints from the cloned set so only the ones below apply.
        constraintSet.clear(danmuListView.getId());
        constraintSet.connect(danmuListView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(danmuListView.getId(), ConstraintSet.BOTTOM, R.id.danmu_bottom_menu_layout, ConstraintSet.TOP);
        // Height in dp is a base minus bottomOffset: 220 with lianMai and PK, 290 with lianMai
        // only, 322 otherwise; for example lianMai true, PK false and offset 40 give 250 dp, which
        // dp2px turns into pixels.
        if (lianMai) {
            if (pkShown) {
                constraintSet.constrainHeight(danmuListView.getId(), DensityUtils2.dp2px(220 - bottomOffset));
            } else {
                constraintSet.constrainHeight(danmuListView.getId(), DensityUtils2.dp2px(290 - bottomOffset));
            }

        } else {
            constraintSet.constrainHeight(danmuListView.getId(), DensityUtils2.dp2px(322 - bottomOffset));
        }
        // Width is fixed at 302 dp in every state.
        constraintSet.constrainWidth(danmuListView.getId(), DensityUtils2.dp2px(302f));
        constraintSet.applyTo(contentLayout);
        String msg = "showDanmuListSize:      执行isLianMai：" + lianMai + "  isshowPk:" + pkShown + "   ";
        // Reports the flags after the layout is applied, so the enter-room controller is only
        // updated once the content layout exists; skipped if that controller is absent.
        RecreationEnterRoomContract.RecreationEnterRoomViewContract recreationEnterRoomViewContract = getController(RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);
        if (recreationEnterRoomViewContract != null){
            recreationEnterRoomViewContract.updateState(lianMai,pkShown);
        }
    }

    @Override
    public void initList() {
        super.initList();
        View bgBottom = findView(R.id.bg_bottom);
        contentLayout = (ConstraintLayout) findView(R.id.live_content);
        // Re-applies the stored flag now that contentLayout is set, which makes updateLayout's
        // first effective run.
        setBottomMenuShown(lianMai);
        // Needs bindBottomMenu to have run first; on open the list takes topMargin and scrolls to
        // the newest item, and on close its top margin ends at 0.
        bottomMenuListener.addDanmuListener(new DanmuListener() {
            @Override
            public void onMenuClosed() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) danmuListView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                layoutParams.topMargin = 0;
                danmuListView.setLayoutParams(layoutParams);
            }

            @Override
            public void onMenuOpening() {

            }

            @Override
            public void onMenuOpened() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) danmuListView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                danmuListView.setLayoutParams(layoutParams);
                danmuListView.scrollToBottom();
            }

            @Override
            public void onMenuClosing() {

            }
        });

        // Registers the bottom background and the list with the live switch controller when one
        // exists.
        LiveSwitchContract.View2 switchView = getController(LiveSwitchContract.View2.class);
        if (switchView != null) {
            switchView.showOverlay(bgBottom);
            switchView.showOverlay(danmuListView);
        }
    }
}
