/*
 * Base fragment that logs each lifecycle step under a tag taken from the runtime class's simple
 * name. It keeps the created view for id lookups: onViewCreated stores rootView, which $ then
 * searches. runOnUiThread routes work to the main thread.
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

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected String TAG = "";

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // On the main looper the task runs at once, on the caller's stack; any other thread,
        // including one without a looper, hands it to ThreadUtils.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnMainThread(run);
        } else {
            run.run();
        }
    }
}
