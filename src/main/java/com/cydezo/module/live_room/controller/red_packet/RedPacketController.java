/*
 * Shows the room's cash packets through a RedPacketCountdownController built over the badge views
 * in initViews, while every arriving packet is also added to the shared packet list of
 * FeatureConfigHelper. Arrivals from the presenter feed the countdown. A tap grabs the first
 * packet through the presenter, and the outcome either opens the result dialog or hands the packet
 * back to the countdown. refreshRedPacket empties the list and registers again for the room now
 * showing.
 */
package com.cydezo.module.live_room.controller.red_packet;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;

import la.shanggou.live.proto.gateway.CashPacketSend;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 红包: the cash-packet badge counts down to the first packet; a tap then grabs it and opens the
 * result, whose danmu goes out through the room's danmu list.
 */
public class RedPacketController extends BaseController<RedPacketContract.Presenter2> implements RedPacketContract.View2 {

    private RedPacketCountdownController countdown;
    /**
     * Set by bindDanmuController; while null, comments from the result dialog are dropped.
     */
    private DanmuListContract.DanmuListView<?> danmuView;

    public RedPacketController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void autoRegister() {
        new RedPacketPresenter(this);
    }

    public void bindDanmuController(DanmuListContract.DanmuListView<?> danmuView) {
        this.danmuView = danmuView;
    }

    @Override
    public void initViews() {
        RelativeLayout container = findView(R.id.rl_red_packet);
        if (container == null) {
            return;
        }
        countdown = new RedPacketCountdownController(container, findView(R.id.tv_red_packet_count), findView(R.id.tv_red_packet_time));
        container.setOnClickListener(v -> grabFirst());
    }

    private void grabFirst() {
        CashPacketSend first = countdown.getFirstPacket();
        // The pending mark is set before the request, so a second tap while it is in flight
        // returns here.
        if (first == null || countdown.isGrabPending()) {
            return;
        }
        // A packet whose countdown is still running gets a wait toast instead of a request.
        if (countdown.isScheduled()) {
            ToastUtils.showNormal(getContext(), getContext().getString(R.string.module_live_room_red_packet_wait));
            return;
        }
        countdown.markGrabPending();
        presenter.grab(first);
    }

    @Override
    public void refreshRedPacket() {
        // The shared list is emptied before registering again, so packets from the room just left
        // do not mix with the new room's.
        FeatureConfigHelper.getInstance().getPacketList().clear();
        if (countdown != null) {
            countdown.cancelCountdown();
            countdown.clearGrabPending();
        }
        presenter.registerRoom();
    }

    @Override
    public void onPacketArrived(CashPacketSend packet) {
        FeatureConfigHelper.getInstance().getPacketList().add(packet);
        if (countdown != null) {
            countdown.onServerTime(packet);
        }
    }

    @Override
    public void onGrabResult(CashPacketSend packet, GradRedPacketRoomResultModel result) {
        // The countdown drops the grabbed packet before the dialog opens; the dialog's comment
        // intent is handed to the danmu list.
        countdown.onPacketConsumed(packet);
        RedPacketOpenDialogFragment dialog = RedPacketOpenDialogFragment.newInstance(packet, result, 1);
        dialog.setCommentListener(intent -> {
            if (danmuView != null) {
                danmuView.startIntent(intent);
            }
        });
        dialog.show(getActivity2().getSupportFragmentManager(), "red_packet_open");
    }

    @Override
    public void onGrabFailed(CashPacketSend packet) {
        countdown.onPacketRejected(packet);
    }
}
