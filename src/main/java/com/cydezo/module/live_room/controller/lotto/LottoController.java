/*
 * Drives the lotto badge from contract calls and a CountDownTimer. The presenter holds the lot
 * state, which the view sets to 1 on start, 2 once the countdown ends and 0 when the result
 * closes. The presenter is created in autoRegister and is asked in initViews to register its
 * events and load the user detail. The charge limit and value are kept here so the progress line
 * can be redrawn on a tap.
 */
package com.cydezo.module.live_room.controller.lotto;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;
import com.cydezo.module_live_room.R;

import java.util.Locale;

import la.shanggou.live.proto.gateway.RoomLotChargeValue;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 抽抽乐: the lotto badge of the game room. It counts down while a lotto runs, shows the charge
 * progress when tapped, and tells the danmu list when the result is drawn.
 */
public class LottoController extends BaseController<LottoContract.Presenter> implements LottoContract.View {

    private View lottoView;
    private TextView countdownView;
    private TextView progressView;
    private CountDownTimer countDownTimer;
    /**
     * Set through setDanmuController; while null, the result notice is skipped.
     */
    private DanmuListContract.DanmuListView<?> danmuView;
    private int chargeLimit;
    private int chargeValue;

    public LottoController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void autoRegister() {
        new LottoPresenter(this);
    }

    public void setDanmuController(DanmuListContract.DanmuListView<?> danmuView) {
        this.danmuView = danmuView;
    }

    @Override
    public void initViews() {
        lottoView = findView(R.id.ll_game_lotto);
        countdownView = findView(R.id.tv_game_lotto_countdown);
        progressView = findView(R.id.tv_game_lotto_progress);
        lottoView.setOnClickListener(v -> openLotto());
        presenter.registerEvents();
        presenter.loadUserDetail();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void startLotto(int lotType, long countdown, int chargeLimit, int chargeValue, int lotId) {
        this.chargeLimit = chargeLimit;
        this.chargeValue = chargeValue;
        lottoView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        presenter.setState(1);
        // Cancelled first so a restart never leaves two timers writing the label; a countdown of
        // 90 seconds becomes a 90000 ms timer ticking every 1000 ms.
        cancelCountdown();
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // For example, 75000 ms left gives 75 seconds, shown as "01:15".
                countdownView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                endCountdown();
                // A result that came in while counting down is shown now.
                presenter.replayResult();
            }
        }.start();
    }

    @Override
    public void updateChargeValue(RoomLotChargeValue value) {
        // Charge updates for another lot id are ignored. The text is refreshed, but visibility is
        // left alone, so a hidden progress line stays hidden until the badge is tapped.
        if (value.lotId != presenter.getLotId()) {
            return;
        }
        chargeValue = value.chargeValue;
        progressView.setText(getContext().getString(R.string.game_lotto_progress, chargeValue, chargeLimit));
    }

    @Override
    public void openLotto() {
        // State 0 means no lotto is running, so taps do nothing. Otherwise each tap refreshes the
        // text and then toggles the progress line.
        if (presenter.getState() == 0) {
            return;
        }
        progressView.setText(getContext().getString(R.string.game_lotto_progress, chargeValue, chargeLimit));
        progressView.setVisibility(progressView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showResultNotice() {
        if (danmuView != null) {
            danmuView.showMessage(getContext().getString(R.string.game_lotto_result_notice));
        }
    }

    @Override
    public void endCountdown() {
        // Reachable through the contract as well as from the timer, so it stops any running timer
        // itself before marking state 2.
        cancelCountdown();
        presenter.setState(2);
        countdownView.setText(R.string.game_lotto_drawing);
    }

    @Override
    public void onLottoEnd(int lotType) {
        countdownView.setText(R.string.game_lotto_drawn);
    }

    @Override
    public void closeResult() {
        cancelCountdown();
        // Back to state 0, so openLotto ignores taps until the next start.
        presenter.setState(0);
        lottoView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
