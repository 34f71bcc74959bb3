/*
 * Toolbar activity variant whose setContentView inflates, shows and binds the layout, so the
 * setContentView(getLayoutId()) call in ToolbarActivity.onCreate leaves a binding with self set to
 * the activity.
 */
package com.cydezo.biz.core.base.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.BindingVariables;

public abstract class BindableToolbarActivity<Binding extends ViewDataBinding> extends ToolbarActivity {

    protected Binding binding;

    @Override
    public final void setContentView(@LayoutRes int layoutResId) {
        // Inflated with no parent, so the root's layout params from XML are not applied.
        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        setContentView(view);
        // The layout must be a data binding layout; otherwise bind returns null and the next line
        // throws.
        binding = DataBindingUtil.bind(view);
        binding.setVariable(BindingVariables.self, this);
    };

}
