/*
 * Routes observed values to callbacks: a BaseResponse with status 1 goes to onSuccess, any other
 * status passes its throwable to onError, and anything that is not a BaseResponse, null included,
 * produces an ApiException for onError. A GeneralResponse that ApiMigrater does not judge
 * successful is first offered to intercept, which can stop delivery.
 */
package tv.fennevel.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public abstract class ApiLiveObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T t) {
        if (t instanceof BaseResponse) {
            BaseResponse res = (BaseResponse) t;
            if (1 == res.status) {
                if (t instanceof GeneralResponse) {
                    GeneralResponse generalResponse = (GeneralResponse) t;
                    // When intercept returns false, the unsuccessful response still reaches
                    // onSuccess.
                    if (!ApiMigrater.isSuccess(generalResponse) && intercept(t)) {
                        return;
                    }
                }
                onSuccess(t);
            } else {
                onError(res.throwable);
            }
        } else {
            ApiException exception = new ApiException("I know you know what happened...");
            onError(exception);
        }
    }

    public abstract void onSuccess(@NonNull T t);

    /**
     * @return true if want to terminate the chain
     */
    public boolean intercept(@NonNull T t) {
        return false;
    }

    /**
     * Does nothing by default, so errors are dropped unless a subclass overrides this.
     */
    public void onError(Throwable throwable) {

    }
}
