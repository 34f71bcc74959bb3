/*
 * Wraps two requests on ApiServiceGAPI: binding a WeChat account and claiming a daily task reward.
 * Each call builds a fresh service through ApiFactory, runs the request on the io scheduler and
 * delivers results on the Android main thread. Binding reports its outcome as a toast plus a
 * MicEvent on the default EventBus, true on success and false on failure or assertion. Claiming
 * reports back through the caller's taskCallback and retries failed requests first.
 */
package com.sh.sc.luckyredpacket.api;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.MicEvent;
import com.cydezo.lib.util.ToastUtils;
import com.sh.sc.session.model.RPTaskBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

public class DailyTaskApiProxy {

    /**
     * Task ids are kept as strings because receivceDailyTask sends them as the task_id form field.
     */
    public static final String TASK_ID_ZHIBOJIANFANYAN = "8";
    public static final String TASK_ID_ZENGSONGLIWU = "9";
    public static final String TASK_ID_FENXIANGZHIBOJIAN = "10";
    public static final String TASK_ID_GUANKANZHIBO = "11";
    public static final String TASK_ID_CHONGZHIZHUANSHI = "12";
    public static final String TASK_ID_YAOQINGHAOYOU = "13";


    /**
     * Arguments go in order into the unionid, openid, gender, nickname and iconurl fields, so uid
     * fills the unionid field.
     */
    public void commitBindWX(String uid, String openid, String sex, String nick_name, String photoUrl) {
        ApiFactory.create(ApiServiceGAPI.class)
                .bindWX(uid, openid, sex, nick_name, photoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                        EventBus.getDefault().post(new MicEvent(false));
                    }

                    // Shows the server's message and posts MicEvent(false), the same event a
                    // network failure posts, so listeners see a single failure signal.
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<Object> response) {
                        ToastUtils.showNormal(response.message);
                        EventBus.getDefault().post(new MicEvent(false));
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        ToastUtils.showNormal("绑定成功");
                        EventBus.getDefault().post(new MicEvent(true));
                    }
                });
    }

    /**
     * callback may be null; every use of it is guarded.
     */
    public void commitDailyTask(String task_id, final taskCallback callback) {
        // A new RetryWithDelay is built per call, so its count starts at zero each time: up to 3
        // retries, 3000 ms apart, before onFail sees the error.
        ApiFactory.create(ApiServiceGAPI.class)
                .receivceDailyTask(task_id)
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RPTaskBean>>() {
                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                        if (callback != null) {
                            callback.onError(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPTaskBean> response) {
                // Only code 0 reaches onFinished; any other code arriving here is dropped without
                // calling the callback, and onError comes only from onFail.
                if (response.code == 0) {
                            if (callback != null) {
                                callback.onFinished(response.data.getCoin_num());
                            }
                        }
                    }
                });

    }


    public interface taskCallback {
        void onFinished(String luckycoin);

        void onError(String error);
    }
}
