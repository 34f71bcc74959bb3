/*
 * An ApiCallback subclass whose onSuccess does nothing, for callers that need no success handling.
 * Its four constructors pass the toast flag and view model straight to the superclass.
 */
package tv.fennevel.api.impl.rx;

import androidx.annotation.NonNull;

import tv.fennevel.arch.BaseViewModel;

public class DefaultObserver<T> extends ApiCallback<T> {

    public DefaultObserver() {
        super();
    }

    public DefaultObserver(boolean isToast) {
        super(isToast);
    }

    public DefaultObserver(BaseViewModel vm) {
        super(vm);
    }

    public DefaultObserver(boolean isToast, BaseViewModel vm) {
        super(isToast, vm);
    }

    @Override
    public void onSuccess(@NonNull T data) {
        // nop
    }
}
