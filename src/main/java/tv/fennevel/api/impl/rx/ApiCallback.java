package tv.fennevel.api.impl.rx;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralApiUdataResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * Description: api回调. A response whose status says failure goes to onFail as an ApiException
 * unless onAssert handles it; the subscription ends with the view model or host it is bound to.
 */
public abstract class ApiCallback<T> implements Observer<T> {
    private final boolean isToast;
    private BaseViewModel vm;
    private ApiMigrater migrater;

    public ApiCallback() {
        this(false, null);
    }

    /**
     * @param isToast show the error toast on failure
     */
    public ApiCallback(boolean isToast) {
        this(isToast, null);
    }

    public ApiCallback(BaseViewModel vm) {
        this(false, vm);
    }

    public ApiCallback(boolean isToast, BaseViewModel vm) {
        this.isToast = isToast;
        this.vm = vm;
    }

    public ApiCallback(ApiMigrater migrater) {
        this(false, null);
        this.migrater = migrater;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (vm != null) {
            vm.add(d);
        }
        if (migrater != null) {
            migrater.retain(d);
        }
        onBefore();
    }

    @Override
    public void onNext(@NonNull T t) {
        // Only a failed response is asserted; one that onAssert leaves unhandled still reaches
        // onSuccess.
        if (failure(t) == null || !onAssert(t)) {
            onSuccess(t);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ApiFactory.handleError(e);
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    public void onBefore() {
    }

    /**
     * Called for a failed response only. Codes 0 and 200 (errno 0 for udata) are success.
     *
     * @return true when the failure was handled here, so onSuccess is skipped; by default it goes
     * to onError.
     */
    public boolean onAssert(@NonNull T response) {
        ApiException exception = failure(response);
        if (exception != null) {
            onError(exception);
            return true;
        }
        return false;
    }

    /** The failure a response reports, or null for a successful one. */
    private static ApiException failure(Object response) {
        ApiException exception = null;
        if (response instanceof GeneralResponse) {
            GeneralResponse res = (GeneralResponse) response;
            if (res.code != 0 && res.code != 200) {
                exception = new ApiException(res);
            }
        } else if (response instanceof GeneralUdataResponse) {
            GeneralUdataResponse res = (GeneralUdataResponse) response;
            if (res.errno != 0) {
                exception = new ApiException(res.errno, res.error);
            }
        } else if (response instanceof GeneralApiUdataResponse) {
            GeneralApiUdataResponse res = (GeneralApiUdataResponse) response;
            if (res.errno != 0) {
                exception = new ApiException(res.errno, res.error);
            }
        }
        return exception;
    }

    public abstract void onSuccess(@NonNull T data);

    public void onFail(Throwable e) {
        if (isToast) {
            ErrorHandler.showError(e);
        }
    }
}
