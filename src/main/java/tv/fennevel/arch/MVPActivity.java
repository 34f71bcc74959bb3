/*
 * Activity base holding one presenter of type P; before init runs, an activity that implements
 * PresenterView is bound through PresenterBinder.
 */
package tv.fennevel.arch;

import androidx.lifecycle.LifecycleObserver;

import tv.fennevel.arch.view.PresenterView;

public abstract class MVPActivity<P> extends BaseCleanActivity {
    protected P presenter;

    protected void bindPresenter() {
        if (this instanceof PresenterView) {
            PresenterBinder.bind((PresenterView) this);
        }
    }

    public void setPresenter(P presenter) {
        // The field holds what PresenterRegistry.create returns, while the lifecycle observer
        // added below is the argument itself.
        this.presenter = PresenterRegistry.create(presenter);
        if (presenter instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) presenter);
        }
    }

    public void onReady() {
    }

    public void onVisibilityChanged(boolean visibility) {
    }

    public void onFocusChanged(boolean focus) {
    }

    public void onLoadingChanged(boolean loading) {

    }

    public void onNetworkChanged(boolean available) {

    }

    @Override
    protected void init() {
        // Binding runs before super.init, and so before initView.
        bindPresenter();
        super.init();
    }

    public void onSelectedChanged(boolean selected) {
    }
}
