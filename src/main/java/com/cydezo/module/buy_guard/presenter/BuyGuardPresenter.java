/*
 * Presenter behind the guard purchase screen. The activity sets the room id once, then sendGuard
 * posts a gift request to that room's uid. The response takes one of three paths: code 10 opens an
 * insufficient-diamond dialog that leads to the wallet route, a successful response is tracked,
 * toasted and broadcast as a StateEvent and a CodeEvent, and failures go to the default error
 * display. The room id string is parsed as an integer both for the request and for the state
 * event, so it must be numeric.
 */
package com.cydezo.module.buy_guard.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.bean.CodeEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.api_service.ApiServiceSY;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class BuyGuardPresenter extends BasePresenter {

    public String roomId;

    /**
     * Once roomId holds non-empty text, later calls leave it unchanged, so the first real id
     * passed in is the one that sticks.
     */
    public void setRoomId(String roomId) {
        if (TextUtils.isEmpty(this.roomId)) {
            this.roomId = roomId;
        }
    }

    @Override
    public void sendMessage(Message msg) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Nothing is posted when no room id was set; otherwise the id must parse as an integer or
     * Integer.valueOf throws NumberFormatException.
     */
    private void postGiftEvent(boolean isSuccess) {
        if (roomId != null) {
            EventBus.getDefault().post(new StateEvent(isSuccess, Integer.valueOf(roomId)));
        }
    }

    @SuppressWarnings("unchecked")
    public void sendGuard(int type, int num) {

        // The room id is sent as toUid, type as the gift id and num as the count, with from fixed
        // at 100; parseInt throws if roomId is null or not numeric.
        ApiFactory.create(ApiServiceSY.class)
                .sendGuard(Integer.parseInt(roomId), type, num, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override public void onFail(Throwable throwable) {
                        ErrorHandler.showDefaultError(throwable);
                    }

                    // Code 10 is handled here: the diamond dialog is shown and true is returned
                    // without calling the superclass check. Every other code goes to the
                    // superclass.
                    @Override public boolean onAssert(@NonNull GeneralResponse<Object> data) {
                        if (data.code == 10) {
                            FragmentActivity activity = (FragmentActivity) dismiss();

                            showDiamondDialog(activity);
                            return true;
                        }
                        return super.onAssert(data);
                    }

                    @Override public void onSuccess(@NonNull GeneralResponse<Object> data) {
                        if (data.message.equals("")) {
                            // The tracked spend is num times a fixed per-unit price for two gift
                            // ids and zero for any other id; for example, type 119 with num 2
                            // gives 19998, and type 113 with num 3 gives 2997.
                            int money = 0;
                            if (type == 119) {
                                money = num * 9999;
                            } else if (type == 113) {
                                money = num * 999;
                            }

                            LogEventModel model = new LogEventModel();
                            model.category = "page";
                            model.eventType = "click";
                            model.v1 = dismiss().getString(R.string.page_click_gift);
                            model.v4 = String.valueOf(type);
                            model.v5 = String.valueOf(num);
                            model.v6 = String.valueOf(money);
                            DogCat.getInstance().trackByEvent(model);

                            ToastUtils.showNormal(dismiss(), (type == 34 ? "" + num + "个月的守护神" : "" + num + "个月的守护者"));
                            postGiftEvent(true);

                            final CodeEvent event = new CodeEvent();
                            event.count = num;
                            BaseApplication.getTopEventBus().post(event);
                        } else {
                            // In the other branch the server's message is shown as a toast, and no
                            // tracking or events are posted.
                            ToastUtils.showNormal(data.message);
                        }
                    }
                });
    }

    private void showDiamondDialog(final Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A dialog cannot be shown on an activity that is finishing or destroyed, so the call
            // returns early instead.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        AwesomeDialog.confirm(context)
            .setMessage("钻石余额不足")
            .setPositiveButton("", (dialog, which) -> {
                UmengEvents.trackPayButton();
                ARouter.getInstance().build("/money/my/money").navigation();
            })
            .build()
            .show();
    }
}
