/*
 * Holds starlight and withdrawal-detail data for a screen. loadStartLight and loadWithDrawDetails
 * each send a request through ApiServiceQM, post the response into a LiveData, and return that
 * LiveData. The LiveData objects live as long as the ViewModel, so repeated loads push new values
 * into the same instances observers already hold. A network-unavailable failure on the starlight
 * request is signalled through toastMessage.
 */
package com.cydezo.module.userpage.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.cydezo.module.userpage.ApiServiceQM;
import com.cydezo.module.userpage.model2.StartLightDTO;
import com.cydezo.module.userpage.model2.WithDrawDetailBean;

import java.util.List;

import tv.fennevel.api.impl.NetworkUnAvailableException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

public class MyStartLightViewModel extends AndroidViewModel {

    /**
     * Declared as MutableLiveData but created as a MediatorLiveData; here it is only written with
     * postValue, which can be called from any thread.
     */
    private MutableLiveData<StartLightDTO> startLightData = new MediatorLiveData<>();
    private MutableLiveData<List<WithDrawDetailBean>> withDrawDetails = new MutableLiveData<>();
    private MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public MyStartLightViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<StartLightDTO> loadStartLight() {
        ApiFactory.create(ApiServiceQM.class)
                .getWithdrawAmountList()
                .subscribe(new ApiCallback<GeneralResponse<StartLightDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Only a NetworkUnAvailableException posts to toastMessage, and the posted
                        // value is an empty string. Other failures post nothing.
                        if(e instanceof NetworkUnAvailableException){
                            toastMessage.postValue("");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<StartLightDTO> response) {
                        // When starlight is null nothing is posted, so observers keep the previous
                        // value.
                        if (response.data.starlight != null) {
                            startLightData.postValue(response.data);
                        }
                    }
                });
        return startLightData;
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<List<WithDrawDetailBean>> getWithDrawDetails() {
        return withDrawDetails;
    }

    /**
     * config, page and perPage are passed straight to the request. Each loaded page replaces the
     * list in withDrawDetails instead of adding to it: loading page 2 after page 1 leaves only
     * page 2's items.
     */
    public MutableLiveData<List<WithDrawDetailBean>> loadWithDrawDetails(int config, int page, int perPage) {
        ApiFactory.create(ApiServiceQM.class)
                .getStarlightDetails(config, page, perPage)
                .subscribe(new ApiCallback<GeneralResponse<List<WithDrawDetailBean>>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<List<WithDrawDetailBean>> response) {
                        if (response.data != null) {
                            withDrawDetails.postValue(response.data);
                        }
                    }
                });
        return withDrawDetails;
    }

}
