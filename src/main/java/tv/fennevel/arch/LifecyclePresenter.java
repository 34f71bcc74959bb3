package tv.fennevel.arch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import tv.fennevel.arch.view.PresenterView;

/**
 * A presenter that follows the lifecycle of its view's host: once added as an observer (see
 * BaseController.setPresenter and MVPActivity.setPresenter), create() ... destroy() are called
 * with the host's lifecycle events.
 *
 * @param <V> the view type
 */
public abstract class LifecyclePresenter<V> implements LifecycleObserver {

    protected V view;

    /** A view that takes presenters (PresenterView) is handed this one. */
    @SuppressWarnings("unchecked")
    public LifecyclePresenter(V view) {
        this.view = view;
        if (view instanceof PresenterView) {
            ((PresenterView<LifecyclePresenter<V>>) view).setPresenter(this);
        }
    }

    public V getView() {
        return view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
    }
}
