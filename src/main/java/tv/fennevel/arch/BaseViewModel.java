package tv.fennevel.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A ViewModel that holds the subscriptions of its requests and disposes them when it is cleared,
 * that is when its activity or fragment is finally destroyed.
 */
public class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The activity's shared BaseViewModel. */
    public static BaseViewModel get(@NonNull FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(BaseViewModel.class);
    }

    public static BaseViewModel get(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(BaseViewModel.class);
    }

    public void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void remove(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
