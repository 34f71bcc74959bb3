/*
 * RecyclerView holder that wraps a data-binding object and uses the binding's root view as the
 * item view, so an adapter reaches the row's views through getBinding.
 */
package com.cydezo.biz.core.base.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseBindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private T binding;

    public BaseBindingHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
