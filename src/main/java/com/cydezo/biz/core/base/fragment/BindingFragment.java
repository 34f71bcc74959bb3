/*
 * Fragment base that builds its view from a data-binding object made by the subclass and exposes
 * the fragment to the layout as a binding variable.
 */
package com.cydezo.biz.core.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.config.AppConfig;

public abstract class BindingFragment<Binding extends ViewDataBinding> extends BaseFragment {
    protected Binding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call super, so BaseFragment's onCreateView log is skipped; attach is false
        // because the fragment manager adds the returned view to the container.
        binding = createBinding(inflater, container, false);
        View view = binding.getRoot();
        // Lets layout expressions reach this fragment through the fragment variable.
        binding.setVariable(BindingVariables.fragment, this);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 仅在 debug 包中释放 binding 引用
        if ("debug".equals(AppConfig.getBuildType())) {
            binding = null;
        }
    }

    protected abstract Binding createBinding(LayoutInflater inflater, ViewGroup container, boolean attach);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected Binding getBinding() {
        return binding;
    }
}
