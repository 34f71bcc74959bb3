/*
 * Serves as the base for a controller hosted by either a ControllerFragment or a
 * ControllerActivity. It gives the host empty lifecycle and event hooks to call, plus helpers that
 * send view lookup, resources, context and controller lookup to whichever host is set.
 * Construction runs initialize, which binds the controller through PresenterBinder when it also
 * implements PresenterView. Every host-dependent helper checks fragment first and falls back to
 * activity, so a fragment-hosted controller always works through its fragment.
 */
package tv.fennevel.arch;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import tv.fennevel.arch.view.PresenterView;

/**
 * Base controller attached to a {@link ControllerActivity} or a {@link ControllerFragment}.
 *
 * @param <P> The Presenter Type.
 */
public abstract class BaseController<P> implements BackPressListener {

    /**
     * Moves only from false to true through setStarted, so onStart fires at most once per
     * instance.
     */
    private boolean started;
    /**
     * Only markInitialized and setInitialized write this; within this class it is read only by
     * isInitialized.
     */
    private boolean initialized;
    /**
     * Stored here and only read back through isAbortBackPressed.
     */
    private boolean abortBackPressed;

    /**
     * Holds the proxy built in setPresenter, not the object that was passed in.
     */
    protected P presenter;
    protected ControllerFragment fragment;
    protected ControllerActivity activity;

    /**
     * activity stays null when the fragment is not attached yet or its activity is not a
     * ControllerActivity; the helpers still work through the fragment.
     */
    public BaseController(ControllerFragment fragment) {
        this.fragment = fragment;
        FragmentActivity parent = fragment.getActivity();
        if (parent != null && parent instanceof ControllerActivity) {
            activity = (ControllerActivity) parent;
        }
        // Runs inside the constructor, so a subclass override sees its own fields before their
        // initializers have run.
        initialize();
    }

    /**
     * No fragment is set on this path, so every helper falls back to this activity.
     */
    public BaseController(ControllerActivity activity) {
        this.activity = activity;
        initialize();
    }

    protected void initialize() {
        autoRegister();
    }

    protected void autoRegister() {
        // Controllers that do not implement PresenterView are left unbound.
        if (this instanceof PresenterView) {
            //noinspection unchecked
            PresenterBinder.bind((PresenterView) this);
        }
    }

    protected void markInitialized() {
        this.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * For example, setStarted(true) twice calls onStart once, and setStarted(false) afterwards
     * changes nothing.
     */
    public void setStarted(boolean started) {
        if (started && !this.started) {
            this.started = true;
            onStart();
        }
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void onPause() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @SuppressWarnings("unchecked")
    public void setPresenter(P p) {
        // Calls made through presenter go through the proxy from ProxyFactory.
        presenter = (P) ProxyFactory.create(p);
        // The lifecycle observer registered is the raw presenter, so lifecycle callbacks reach it
        // without passing through the proxy.
        if (p instanceof LifecycleObserver) {
            if (fragment != null) {
                fragment.getLifecycle().addObserver((LifecycleObserver) p);
            } else {
                // Requires activity to be set whenever fragment is null.
                activity.getLifecycle().addObserver((LifecycleObserver) p);
            }
        }
    }

    public void onRestoreState(Bundle state) {
    }

    public void onSaveState(Bundle savedState) {
    }

    /**
     * Returns null when neither host is set or when the id is not found.
     */
    public <T extends View> T findView(@IdRes int id) {
        if (fragment != null) {
            return fragment.findViewById(id);
        } else {
            if (activity != null) {
                return activity.findViewById(id);
            }
        }
        return null;
    }

    public void onUserVisible(boolean b) {
    }

    public void onHiddenChanged(boolean hidden) {

    }

    public void onFocusChanged(boolean b) {

    }

    public void onLoadingChanged(boolean b) {

    }

    public void onNetworkChanged(boolean connected) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onDestroy() {
    }

    /** Called by the host when it releases its controllers; ends the controller like onDestroy. */
    public void release() {
        onDestroy();
    }

    /** Set by a controller whose back-press handling must stop the others from seeing it. */
    public boolean isAbortBackPressed() {
        return abortBackPressed;
    }

    public void setAbortBackPressed(boolean abortBackPressed) {
        this.abortBackPressed = abortBackPressed;
    }

    public void onOrientationChanged(boolean landscape) {
    }

    /** The host activity is finishing. */
    public void onFinish() {
    }

    public void onPostResume() {
    }

    public void onPause3() {
    }

    public Resources getResources3() {
        if (fragment != null) {
            return fragment.getResources();
        } else {
            // Like setPresenter, this needs activity to be set when there is no fragment.
            return activity.getResources();
        }
    }

    @Nullable
    public <T> T getController(@NonNull Class<T> controllerClass) {
        if (fragment != null) {
            return fragment.getController(controllerClass);
        } else {
            return activity.getController(controllerClass);
        }
    }

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the result.
     */
    public <T extends ControllerHost> T getOwner() {
        if (fragment != null) {
            return (T) fragment;
        } else {
            return (T) activity;
        }
    }

    public <T extends ControllerFragment> T getFragment() {
        return (T) fragment;
    }

    /**
     * May be null for a fragment-hosted controller whose activity is not a ControllerActivity.
     */
    public <T extends ControllerActivity> T getActivity2() {
        return (T) activity;
    }

    /** ViewFinder's lookup, as the room's controllers that declare it themselves do it. */
    public <T> T findParent(@NonNull Class<T> targetClass) {
        return getController(targetClass);
    }

    public abstract void initViews();

    public Context getContext() {
        if (fragment != null) {
            // Returns null while the fragment is detached.
            return fragment.getActivity();
        } else {
            return activity;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false by default; a subclass overrides this to report its own handling.
        return false;
    }
}
