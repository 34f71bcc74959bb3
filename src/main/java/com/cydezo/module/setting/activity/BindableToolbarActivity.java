/*
 * Base activity that inflates the content layout, binds it through DataBindingUtil into the
 * binding field and sets the activity as the self variable, so subclasses can use binding once
 * setContentView has run.
 */
package com.cydezo.module.setting.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.module.setting.BindingVariables;

public abstract class BindableToolbarActivity<Binding extends ViewDataBinding> extends ToolbarActivity {

    protected Binding binding;

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {

        final View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
        binding = DataBindingUtil.bind(view);
        binding.setVariable(BindingVariables.self, this);

    }
}
