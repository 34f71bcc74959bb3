/*
 * Deprecated activity base whose onCreate sets the layout from getLayoutId, then runs initToolbar,
 * initContent and initData in that order. initToolbar makes the layout's toolbar the support
 * action bar with a back icon. Titles go into the include_toolbar_title view when the layout has
 * one, else into the Toolbar itself. Selecting home hides the keyboard and finishes the activity.
 */
package com.cydezo.biz.core.base.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.StatusBarUtil;

/**
 * ToolBar 基类
 */
@Deprecated
public abstract class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;

    /**
     * 返回 Activity 对应实现layout
     */
    protected abstract int getLayoutId();

    private void refresh() {
        KeyboardUtil.hideSoftInput(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView can be overridden (BindableToolbarActivity binds here), so any binding
        // exists before the init hooks run.
        setContentView(getLayoutId());
        initToolbar(savedInstanceState);
        initContent(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Sets up the views of the content, after the toolbar. */
    protected void initContent(@Nullable Bundle savedInstanceState) {
    }

    /** Loads the screen's data, after the content. */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        // The layout must contain R.id.toolbar; without it no support action bar is set and the
        // check below throws.
        toolbar = $(R.id.toolbar);
        titleView = $(R.id.include_toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar sa = getSupportActionBar();
        if (sa == null) {
            throw new RuntimeException("Toolbar can't be find");
        }
        sa.setDisplayHomeAsUpEnabled(true);
        sa.setDisplayShowHomeEnabled(true);
        sa.setDisplayShowTitleEnabled(false);
        StatusBarUtil.setStatusBar(this);

        if (titleView != null) {
            // The activity title, for example from the manifest label, is copied into the custom
            // title view.
            titleView.setText(getTitle());
        } else {
            toolbar.setTitle(getTitle());
        }
        // Replaces the default up arrow; setNavigationIconRes can change it later, but only after
        // this has run, since toolbar is null before.
        toolbar.setNavigationIcon(R.drawable.module_setting_btn_back);
    }

    protected void setNavigationIconRes(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the id of the toolbar's navigation (up) button.
        if (id == android.R.id.home) {
            refresh();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            // getTitle() returns the value super.setTitle just stored, so both branches show the
            // new title.
            titleView.setText(getTitle());
        } else {
            toolbar.setTitle(title);
        }
    }
}
