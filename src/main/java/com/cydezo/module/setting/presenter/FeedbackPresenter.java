/*
 * Drives the feedback screen. On init, a user who is not logged in is sent to the phone login
 * route and the screen is closed. On submit, the text from the view is checked, device details are
 * bundled into a JSON extra field, and the result is posted through ApiServiceSY. The view
 * supplies the label text and receives toasts and the finish2 call, and ApiMigrater retains the
 * network call against that view.
 */
package com.cydezo.module.setting.presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.view.SettingLabelView;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.migration.ApiMigrater;

public class FeedbackPresenter extends BasePresenter<SettingLabelView> {
    @Override
    public void initData(Bundle bundle) {
        // The login route is opened before finish2, so the feedback screen does not stay open for
        // a user who is not logged in.
        if (!BaseApplication.getApplication().isLogin()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            view.finish2();
        }
    }

    @Override
    public void recordEndTime() {
        super.recordEndTime();
    }

    public void initReceiver() {
        // Trimming is used only for this check, so whitespace-only text such as "   " is rejected
        // with a toast, while submitFeedback sends the untrimmed text.
        if (TextUtils.isEmpty(view.getLabel().trim())) {
            view.showToast("反馈内容不能为空");
        } else {
            submitFeedback();
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        JSONObject object = new JSONObject();
        try {
            // Resolution is written as width*height, for example 1080*2340.
            object.put("resolution", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
            object.put("os_edition", android.os.Build.VERSION.RELEASE);
            object.put("app_version", AppUtil2.getVersionName());
            object.put("mobile_type", Build.MODEL);
            // A JSONException here is only printed, and any keys already put still go into ext.
            object.put("net_type", NetworkUtils.getNetworkTypeName(BaseApplication.getContext()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // type 0 and source 3 are fixed values, and ext carries the device JSON as a string, not
        // as a nested object.
        String json = new QueryBuilder()
                .addParam("type", 0)
                .addParam("detail", view.getLabel())
                .addParam("source", 3)
                .addParam("ext", object.toString())
                .toJson();
        // Results are observed on the main thread because both handlers touch the view.
        new ApiMigrater(view)
                .retain(ApiFactory.create(ApiServiceSY.class)
                        .submitFeedback(json)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Only code 200 shows success and closes the screen. Any other code
                            // shows the server's error text and leaves the screen open, and a
                            // thrown error shows a generic toast.
                            if (response.code == 200) {
                                view.showToast("反馈成功！");
                                view.finish2();
                            } else {
                                view.showToast(response.error);
                            }
                        }, throwable -> view.showToast("请求异常")));
    }



    /**
     * on start
     */
    @Override
    public void onStart() {

    }

    /**
     * on stop
     */
    @Override
    public void onStop() {

    }
}
