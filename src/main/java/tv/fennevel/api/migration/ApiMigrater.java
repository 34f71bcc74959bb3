/*
 * Ties Rx subscriptions to an Android lifecycle owner. Each subscription made through subscribe2
 * is observed on the main thread, collected into a CompositeDisposable, and disposed when
 * ON_DESTROY arrives. The subscribe5 to subscribe3 overloads each fill in one default (an empty
 * onNext, printStackTrace for onError, an empty onComplete) and delegate down to subscribe2.
 * Static helpers judge a GeneralResponse and throw ApiException when it fails.
 */
package tv.fennevel.api.migration;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.cydezo.lib.util.Logger;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * @deprecated use for api migrate
 */
@Deprecated
public class ApiMigrater implements LifecycleObserver {

    /**
     * Created lazily by trackDisposable and null until the first tracked subscription, which is
     * why addDisposable and destroy check for null.
     */
    private CompositeDisposable disposables;

    public ApiMigrater(@NonNull Object host) {

        if (host instanceof LifecycleOwner) {
            ((LifecycleOwner) host).getLifecycle().addObserver(this);
        }else{
            // When the host is not a LifecycleOwner, nothing calls destroy automatically, so
            // subscriptions last until the caller calls it.
            Logger.log("api migrate fail for %s", host.toString(), new Object[0]);
        }

    }

    public <T> Disposable subscribe5(Observable<T> observable) {
        return subscribe4(observable, result -> {
        });
    }

    public void addDisposable(Disposable disposable) {
        // Unlike retain, this drops the disposable when nothing has been tracked yet, because it
        // never creates the composite.
        if (disposables != null && disposable != null) {
            disposables.add(disposable);
        }
    }

    public void retain(Disposable disposable) {
        trackDisposable(disposable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (disposables != null) {
            // A disposed CompositeDisposable disposes anything added later straight away, so
            // subscriptions made after destroy are cancelled at once.
            disposables.dispose();
        }
    }

    public <T> Disposable subscribe4(Observable<T> observable, Consumer<T> onNext) {
        return subscribe3(observable, onNext, Throwable::printStackTrace);
    }

    public static boolean isSuccess(GeneralResponse response) {
        // Success needs code 0 or 200 and non-null data, so code 200 with null data counts as
        // failure.
        return (response.code == 0 || response.code == 200) && response.data!=null;
    }
    public <T> Disposable subscribe3(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        return subscribe2(observable, onNext, onError, () -> {
        });
    }

    /**
     * Both this method and trackDisposable lock the instance, so two threads cannot each create
     * their own composite.
     */
    public synchronized <T> Disposable subscribe2(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError, Action onComplete) {
        Disposable disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete);
        trackDisposable(disposable);
        return disposable;
    }

    public synchronized void trackDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public static void throwIfError(GeneralResponse response){
        if (!isSuccess(response)) {
            // Code 2001 also logs out a logged-in user before the exception is thrown; every other
            // failure just throws.
            if (response.code == 2001 && UserInfoCache.isLoggedIn()) {
                UserInfoCache.logout();
            }
            throw new ApiException(response);
        }
    }
}
