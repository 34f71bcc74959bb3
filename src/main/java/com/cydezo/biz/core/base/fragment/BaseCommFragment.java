/*
 * Base for presenter-driven fragments. An instance initializer builds the presenter from the
 * nearest BasePresenter type argument as soon as the fragment object exists. onViewCreated then
 * runs the view hooks, calls the presenter's refresh and init with the arguments, and finally
 * loadData. Lifecycle, saved state and handler messages are forwarded to the presenter. Its
 * PageHost calls back map to the loading dialog and to navigation through the host activity.
 */
package com.cydezo.biz.core.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment with a presenter, the fragment twin of BaseCommActivity: the presenter is made from
 * the type argument, gets this page as its view and the arguments as its data.
 */
public abstract class BaseCommFragment<P extends BasePresenter> extends BaseFragment implements PageHost, View.OnClickListener {

    protected P presenter;
    protected String pageUuid;
    /**
     * Set in onAttach when the context is an Activity and never reset, so getAttachedContext and
     * getAttachedActivity still return it where getContext or getActivity would give null.
     */
    private Activity hostActivity;
    /**
     * Main-thread handler whose messages go to the presenter's sendMessage; onDestroy drops any
     * still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseCommFragment.this.sendMessage(msg);
        }
    };
    private CustomProgressDialog progressDialog;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    {
        // Made with the fragment, so a caller may configure the presenter before it is attached.
        presenter = createPresenter();
        // This block runs inside the constructor chain, before the subclass's own field
        // initializers, so setView gets a fragment whose subclass fields still hold default
        // values. getClass already names the concrete type, which createPresenter needs.
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Same search as the activity base: the nearest generic superclass with a BasePresenter
        // class argument wins. For example, HomeFragment extends BaseCommFragment<HomePresenter>
        // gives HomePresenter, while a type variable gives null and the fragment runs without a
        // presenter.
        for (Class<?> c = getClass(); c != BaseCommFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            return (P) ((Class<?>) arg).newInstance();
                        } catch (Exception e) {
                            throw new RuntimeException("Cannot create " + arg, e);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Unlike the activity base, refresh and init both run after the view hooks, and loadData
        // comes last, once the presenter has its arguments.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViews(view);
        initData(view);
        if (presenter != null) {
            presenter.refresh();
            presenter.init(getArguments());
        }
        loadData();
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initData(View view) {
    }

    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Only two hooks here, in this order; a view handled in both reacts twice.
        onViewClick(v);
        handleClick(v);
    }

    protected void onViewClick(View v) {
    }

    protected void handleClick(View v) {
    }

    public Context getAttachedContext() {
        // Prefers the activity recorded in onAttach and falls back to getContext, which is null
        // while no host is attached.
        return hostActivity != null ? hostActivity : getContext();
    }

    public Activity getAttachedActivity() {
        return hostActivity != null ? hostActivity : getActivity();
    }

    public Activity getHostActivity() {
        return getAttachedActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // Same teardown order as the activity base: queued messages are dropped, the dialog is
        // dismissed, then recordEndTime runs before onDestroy2.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        if (presenter != null) {
            presenter.recordEndTime();
            presenter.onDestroy2();
        }
        super.onDestroy();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void sendMessage(Message msg) {
        if (presenter != null) {
            presenter.sendMessage(msg);
        }
    }

    public void showLoading() {
        Activity activity = getAttachedActivity();
        // With no activity, or one that is finishing, nothing is shown; the dialog is tied to that
        // activity and reused afterwards.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(activity);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog while the page works; {@link #dismiss()} hides it.
     */
    @Override
    public void refresh() {
        showLoading();
    }

    @Override
    public void dismiss() {
        hideLoading();
    }

    @Override
    public void finish2() {
        // Closes the whole host activity, not just this fragment; with no activity it does
        // nothing.
        Activity activity = getAttachedActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Intent getIntent2() {
        Activity activity = getAttachedActivity();
        // Null when no activity is known, so a presenter that reads extras through this must
        // handle null.
        return activity != null ? activity.getIntent() : null;
    }

    @Override
    public void startPage(Class<?> cls, Bundle extraData) {
        // The intent is built from the attached context but started through
        // Fragment.startActivity, which needs a host, so call this only while the fragment is
        // added.
        Intent intent = new Intent(getAttachedContext(), cls);
        if (extraData != null) {
            intent.putExtras(extraData);
        }
        startActivity(intent);
    }

    /**
     * Broadcasts the presenter listens to arrive here; subclasses override it.
     */
    @Override
    public void startWithIntent(String tag, Intent intent) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showNormal(msg);
    }
}
