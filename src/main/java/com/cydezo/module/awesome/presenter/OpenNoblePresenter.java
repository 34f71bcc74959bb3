/*
 * Supplies data for the noble price view. On init it makes sure noble welcome resources are
 * loaded, and initReceiver, called separately, fetches the price list. Welcome beans come from the
 * UserResourcesManager singleton when it reports them ready. Otherwise they are fetched from the
 * udata service, stored in that singleton and applied through NobleWelcomeResources. Both requests
 * deliver on the main thread and cast view.getActivity() to FragmentActivity to obtain the
 * BaseViewModel given to ApiCallback, so the view's activity must be a FragmentActivity.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.strategy.cache.NobleWelcomeResources;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.ApiServiceUData;
import com.cydezo.module.awesome.view.NoblePriceView;
import com.cydezo.module.awesome.model.NoblePriceModel;
import com.sh.sc.session.model.NobleWelcomeBean;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class OpenNoblePresenter extends BasePresenter<NoblePriceView> {


    private static final String TAG = "OpenNoblePresenter";


    @Override
    public void sendMessage(Message message) {
        super.sendMessage(message);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fetchNobleWelcome();
    }

    private void fetchNobleWelcome() {
        // A ready cache skips the network and applies the stored beans directly.
        if (UserResourcesManager.getInstance().isWelcomeReady()) {
            LogUtil.Logger.debug(TAG, "UserResourcesManager: hasFetchedNobleWelcome");
            NobleWelcomeResources.updateWelcomes(dismiss(), UserResourcesManager.getInstance().welcomeBeans, false);
        } else {
            LogUtil.Logger.debug(TAG, "UserResourcesManager: not hasFetchedNobleWelcome");
            // The udata query is built only for the "nobleman_welcome" category.
            Map<String, String> params = new UdataQueryBuilder().setCate("nobleman_welcome").getParams();
            ApiFactory.create(ApiServiceUData.class)
                    .getNobleWelcomeUdata(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralUdataResponse<List<NobleWelcomeBean>>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                        @Override
                        public void onSuccess(@NonNull GeneralUdataResponse<List<NobleWelcomeBean>> entity) {
                            List<NobleWelcomeBean> welcomeBeans = entity.data;
                            // A null or empty list leaves the singleton unset, so the next init
                            // requests the beans again.
                            if (welcomeBeans != null && !welcomeBeans.isEmpty()) {
                                UserResourcesManager.getInstance().setWelcomeBeans(welcomeBeans);
                                NobleWelcomeResources.updateWelcomes(dismiss(), welcomeBeans, false);
                            }
                        }

                        // Failures are ignored; welcome resources simply stay unapplied for this
                        // screen.
                        @Override
                        public void onFail(Throwable e) {
                        }
                    });
        }
    }


    public void initReceiver() {
        // The cache key is sent as a fixed string, and the result is not retained by this
        // presenter.
        ApiFactory.create(ApiServiceSY.class).getNoblePriceCache("android+0+0+noble").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<NoblePriceModel>>(BaseViewModel.get((FragmentActivity) view.getActivity())) {
                    @Override
                    public void onSuccess(@NonNull List<NoblePriceModel> entity) {

                        // A null list shows a short "请求失败" toast and skips onNoblePrices.
                        if (entity == null){
                            Toast.makeText(view.getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        view.onNoblePrices(entity);

                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
