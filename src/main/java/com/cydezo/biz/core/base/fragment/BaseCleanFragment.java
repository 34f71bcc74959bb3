/*
 * Base fragment that inflates a subclass layout, can reuse that view across view recreations, and
 * sends page analytics events. With caching on, onCreateView hands back the stored rootView, and
 * onViewCreated skips initView after its first run, so subclass setup happens once per fragment
 * instance. Subclasses opt into tracking by overriding isNeedLogger and getLogEventModel.
 */
package com.cydezo.biz.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsFragment;

public abstract class BaseCleanFragment extends AnalyticsFragment {
    /**
     * Kept across onDestroyView; while caching is on, it is returned again instead of inflating a
     * new layout.
     */
    protected View rootView;
    public String log_uuid;

    /**
     * Set after the first initView call and never reset, so later view creations with caching on
     * skip initView.
     */
    private boolean attached;

    private boolean cacheAble = true;

    public boolean isCacheAble() {
        return cacheAble;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Caching is read on each call, so turning it off through setCacheAble makes the next call
        // inflate a new view.
        if (cacheAble) {
            if (rootView != null)
                return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        // The same model object is reused, and its category and eventType are overwritten each
        // time: leave here, before super.onPause, and view in onResume, after super.onResume.
        LogEventModel logEventModel = getLogEventModel();
        if (isNeedLogger() && logEventModel != null) {
            logEventModel.category = "page";
            logEventModel.eventType = "leave";
            DogCat.getInstance().trackByEvent(logEventModel);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogEventModel logEventModel = getLogEventModel();
        if (isNeedLogger() && logEventModel != null) {
            logEventModel.category = "page";
            logEventModel.eventType = "view";
            DogCat.getInstance().trackByEvent(logEventModel);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (cacheAble && attached)
            return;

        initView();
        attached = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public LogEventModel getLogEventModel() {
        return null;
    }

    public boolean isNeedLogger() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        final View view = getView();
        T result = null;
        if (view != null) {
            result = (T) view.findViewById(id);
        }

        return result;
    }

    public void setCacheAble(boolean cacheAble) {
        this.cacheAble = cacheAble;
    }
}
