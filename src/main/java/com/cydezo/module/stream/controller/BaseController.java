/*
 * Common base for screen controllers that wrap a data-binding layout. The constructor rejects a
 * null activity or binding, then fetches the activity's view model and stores the binding. It runs
 * the onRootViewReady hook and finally publishes itself to the layout as the controller variable.
 * Subclasses use the main-thread helper, register disposables with the view model and do their
 * clean-up in onRelease, which release() calls.
 */
package com.cydezo.module.stream.controller;

import android.os.Looper;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.lib.util.ThreadUtils;

import io.reactivex.disposables.Disposable;

import tv.fennevel.arch.BaseViewModel;

public abstract class BaseController<Binding extends ViewDataBinding> extends BaseObservable {
    protected FragmentActivity activity;
    protected BaseViewModel viewModel;
    protected Binding binding;

    public BaseController(FragmentActivity activity, Binding binding) {
        checkNotNull(activity);
        checkNotNull(binding);
        this.activity = activity;
        viewModel = BaseViewModel.get(activity);
        this.binding = binding;
        // The hook runs inside this constructor, before the subclass constructor body and its
        // field initializers. An override therefore sees its own fields still at default values,
        // and any field initializer runs after it.
        onRootViewReady(getRootView());
        // Setting the binding variable last lets layout expressions call into this controller.
        // Nothing happens until setup is done.
        binding.setVariable(BindingVariables.controller, this);
    }

    public Binding getBinding() {
        return binding;
    }

    protected void onRootViewReady(View rootView) {
    }

    protected View getRootView() {
        return binding.getRoot();
    }

    protected final void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline and synchronously. From any other thread it
        // is handed to ThreadUtils to run on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    public void addDisposable(Disposable disposable) {
        // With no view model the disposable is not tracked here, and the caller stays responsible
        // for disposing it.
        if (viewModel != null) {
            viewModel.add(disposable);
        }
    }

    protected void onRelease(){

    }

    /**
     * Lets the owner release the controller; subclasses do their clean-up in onRelease.
     */
    public void release() {
        onRelease();
    }

    private void checkNotNull(Object obj) throws NullPointerException {
        // Both constructor arguments go through this check, so a null one throws before any field
        // is set.
        if (obj == null) throw new NullPointerException("assertNull");
    }
}
