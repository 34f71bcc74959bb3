/*
 * Base for presenter-driven screens. onCreate builds the presenter by reflection from the nearest
 * BasePresenter type argument, binds this page to it and calls its refresh before the layout
 * exists, then runs the view hooks and passes the intent extras to init. Lifecycle callbacks,
 * saved state and handler messages are forwarded to the presenter when there is one. The PageHost
 * calls the presenter makes back (refresh, dismiss, startPage, startWithIntent) become the loading
 * dialog, navigation and onBroadcast. If no presenter type can be resolved, presenter stays null
 * and every forward is skipped.
 */
package com.cydezo.biz.core.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.topbar.TopBarNew;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Screen with a presenter: the presenter is made from the type argument, gets this page as its
 * view and the intent extras as its data; messages to {@link #getHandler()} go to the presenter's
 * sendMessage, clicks of views given this page as listener go to the click hooks.
 */
public abstract class BaseCommActivity<P extends BasePresenter> extends BaseActivity implements PageHost, View.OnClickListener {

    protected P presenter;
    /**
     * Identifies this page's visit in analytics events; the page sets it.
     */
    protected String uuid;
    /**
     * Main-thread handler for messages posted or delayed by the presenter; each one goes through
     * sendMessage to the presenter, and onDestroy drops any still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseCommActivity.this.sendMessage(msg);
        }
    };
    private CustomProgressDialog progressDialog;
    /**
     * Set on the first onResume, so presenter.firstShow runs once per activity instance and not on
     * every return to the screen.
     */
    private boolean firstShown;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and told to refresh before setContentView, when no view can be
        // found yet; init runs only after every view hook, when the views are in place.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
            presenter.refresh();
        }
        // Each empty hook below runs once, in this order, after the layout is set; bindView gets
        // the android.R.id.content root that holds the inflated layout.
        setContentView(getLayoutId());
        initView();
        initViews();
        bindViews();
        setupView();
        setupViews();
        bindView(findViewById(android.R.id.content));
        if (presenter != null) {
            presenter.init(getIntent().getExtras());
        }
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Walks from the concrete class up to BaseCommActivity and reads each generic superclass;
        // the first type argument that is a BasePresenter class is used. For LoginActivity extends
        // BaseCommActivity<LoginPresenter> that is LoginPresenter. For a subclass of
        // LoginActivity, the first step sees a plain class and the second step finds it. A type
        // variable such as <T> is not a Class and is skipped, which gives null.
        for (Class<?> c = getClass(); c != BaseCommActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            // Needs an accessible no-argument constructor; any failure is rethrown
                            // unchecked and ends onCreate.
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

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void setupView() {
    }

    protected void setupViews() {
    }

    protected void bindView(View content) {
    }

    @Override
    public void onClick(View v) {
        // Every click runs all five hooks in this fixed order, so a view handled in two of them
        // reacts twice.
        onViewClick(v);
        handleClick(v);
        handleView(v);
        onClick3(v);
        onClickView(v);
    }

    protected void onViewClick(View v) {
    }

    protected void handleClick(View v) {
    }

    protected void handleView(View v) {
    }

    protected void onClick3(View v) {
    }

    protected void onClickView(View v) {
    }

    public P getPresenter() {
        return presenter;
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Null when the layout has no view with id topbarnew; setTitleText then falls back to the
     * activity title.
     */
    public TopBarNew getTopBar() {
        return findViewById(R.id.topbarnew);
    }

    public void setTitleText(String title) {
        TopBarNew topBar = getTopBar();
        if (topBar != null) {
            topBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null && !firstShown) {
            firstShown = true;
            presenter.firstShow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // Queued messages are removed first so none reaches the presenter during or after its
        // teardown. The loading dialog is dismissed before the window goes, and recordEndTime runs
        // before onDestroy2.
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
        // No dialog is shown for a page that is finishing; the single dialog is made on first use
        // and reused by later calls.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never made or is already hidden, which lets onDestroy
        // call it unconditionally.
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
        finish();
    }

    public void finishActivity() {
        finish();
    }

    public void closePage() {
        finish();
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public Intent getIntent2() {
        return getIntent();
    }

    @Override
    public void startPage(Class<?> cls, Bundle extraData) {
        Intent intent = new Intent(this, cls);
        // Extras are copied only when given; null starts the page with a bare intent.
        if (extraData != null) {
            intent.putExtras(extraData);
        }
        startActivity(intent);
    }

    /**
     * Broadcasts the presenter listens to arrive here, then in {@link #onBroadcast}.
     */
    @Override
    public void startWithIntent(String tag, Intent intent) {
        // Passed unchanged to the onBroadcast hook, which is empty here and is overridden by pages
        // that react.
        onBroadcast(tag, intent);
    }

    public void onBroadcast(String action, Intent intent) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showNormal(msg);
    }

    public void showToast(String msg, int duration) {
        toast(msg, duration);
    }

    /**
     * Unlike showToast(String), this uses the platform toast with the caller's duration, such as
     * Toast.LENGTH_LONG.
     */
    public void toast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showMessage(String msg, boolean error) {
        // true picks the error toast style; false picks the normal style that showToast(String)
        // uses.
        if (error) {
            ToastUtils.showError(msg);
        } else {
            ToastUtils.showNormal(msg);
        }
    }

    protected void setLightStatusBarForDevice() {
        StatusBarUtil.setLightStatusBar(this);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
