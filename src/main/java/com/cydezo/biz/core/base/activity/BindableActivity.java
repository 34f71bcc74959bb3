/*
 * Activity base that inflates getLayoutId through data binding in onCreate, exposes the activity
 * to the layout as the self variable, then calls onViewBound for subclass UI setup.
 */
package com.cydezo.biz.core.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.config.AppConfig;

public abstract class BindableActivity<Binding extends ViewDataBinding> extends BaseActivity {

    protected Binding binding;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This also sets the activity's content view, so subclasses should not set it again.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // The layout must declare the self variable for this to take effect.
        binding.setVariable(BindingVariables.self, this);
        onViewBound();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only non-release builds drop the binding here
        if (!"release".equals(AppConfig.resolveBuildType(getApplication()))) {
            // In release builds the binding keeps its reference after onDestroy.
            binding = null;
        }
    }

    /**
     * Called after the content view is bound.
     * Can do ui init there.
     */
    protected void onViewBound() {};
}
