package tv.fennevel.api.impl.rx;

import tv.fennevel.arch.BaseViewModel;

/**
 * Subscribes for a result that is not used, or whose onNext is overridden; the subscription ends
 * with the view model.
 */
public class ResponseSubscriber<T> extends DefaultObserver<T> {

    public ResponseSubscriber(BaseViewModel vm) {
        super(vm);
    }
}
