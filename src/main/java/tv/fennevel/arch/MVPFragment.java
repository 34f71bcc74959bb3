/*
 * Fragment base holding one presenter of type P; in onCreate, a fragment that implements
 * PresenterView is bound through PresenterBinder, and the other hooks do nothing by default.
 */
package tv.fennevel.arch;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import tv.fennevel.arch.view.PresenterView;

public abstract class MVPFragment<P> extends BaseCleanFragment {
    protected P presenter;

    public void setPresenter(P presenter) {
        // Stores the result of PresenterRegistry.create; a presenter that is a LifecycleObserver
        // is added to this fragment's lifecycle.
        this.presenter = PresenterRegistry.create(presenter);
        if (presenter instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) presenter);
        }
    }

    protected void bindPresenter() {
        if (this instanceof PresenterView) {
            PresenterBinder.bind((PresenterView) this);
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, so the superclass setup is done first.
        bindPresenter();
    }

    public void onVisibilityChanged(boolean visibility) {
    }

    public void onFocusChanged(boolean focus) {
    }

    public void onLoadingChanged(boolean loading) {

    }

    public void onNetworkChanged(boolean available) {

    }

    public void onSelectedChanged(boolean selected) {
    }

    public void onInit() {

    }

}
