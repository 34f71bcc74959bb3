/*
 * Base fragment for mostly-H5 pages that logs lifecycle steps under the runtime class's simple
 * name, stores the created view for $ lookups and offers a main-thread runner. Beyond those,
 * subclasses must supply the boolean onBackPressed that BackPressListener requires.
 */
package com.cydezo.biz.core.base.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.ThreadUtils;

import tv.fennevel.arch.BackPressListener;

/**
 * 此类 Fragment 为特殊类型 ，它用于在页面内容以 H5 为主的场景下使用（如活动页）,  并赋予 BackPressListener 能力 (受 H5 内容影响 onBackPressed 方法可能需要重写)
 */
public abstract class BaseH5Fragment extends Fragment implements BackPressListener {
    /**
     * Public, and neither set nor read here; it is left for subclasses and callers.
     */
    public String title;
    protected View rootView;
    protected String TAG = "";

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int id) {
        // Searches rootView, which onViewCreated assigns, so calls before that point have no view
        // to search.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first log, so every log line, including the one from onCreate, carries
        // the class name.
        TAG = getClass().getSimpleName();
        Logger.log(TAG, (Object) "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, (Object) "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, (Object) "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(TAG, (Object) "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, (Object) "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, (Object) "onResume");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Logger.log(TAG, (Object) "onViewCreated");
    }

    protected final void runOnUiThread(Runnable run) {
        // Runs the task inline when already on the main looper; otherwise it passes the task to
        // ThreadUtils for the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnMainThread(run);
        } else {
            run.run();
        }
    }

    @Override
    public abstract boolean onBackPressed();
}
