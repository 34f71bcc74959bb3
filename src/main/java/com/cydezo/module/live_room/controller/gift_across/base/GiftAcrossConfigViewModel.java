/*
 * Loads gift banner configurations from GiftAcrossRepository and keeps a lazily created LiveData
 * holder for them. loadBanners does not subscribe by itself: the caller subscribes, each
 * subscription is handed to the view model's add, and results arrive on the Android main thread.
 * Nothing in this class writes to the LiveData.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import androidx.lifecycle.MutableLiveData;

import com.sh.sc.session.model.GiftBannerModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

public class GiftAcrossConfigViewModel extends BaseViewModel {


    private MutableLiveData<List<GiftBannerModel>> banners;

    public MutableLiveData<List<GiftBannerModel>> getBanners() {
        // Created on first access with no initial value, so observers receive nothing until a
        // caller sets it.
        if (banners == null) {
            banners = new MutableLiveData();
        }
        return banners;
    }


    public Observable<List<GiftBannerModel>> loadBanners() {
        return GiftAcrossRepository.getInstance().getGiftBanners()
                .map(new Function<GeneralResponse<ListData<GiftBannerModel>>, List<GiftBannerModel>>() {
                    @Override
                    public List<GiftBannerModel> apply(GeneralResponse<ListData<GiftBannerModel>> response) throws Exception {
                        // A null list is turned into a thrown exception, so subscribers get
                        // onError instead of a null item.
                        List<GiftBannerModel> list = response.data.list;
                        if (list != null) {
                            return list;
                        } else {
                            throw new Exception("GiftBannerModel GeneralResponse.getData() is null");
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs once per subscription and registers each Disposable with the base
                        // view model.
                        add(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
