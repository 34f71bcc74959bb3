/*
 * Abstract binding type for the include_link_list layout, exposing its RecyclerView and title
 * TextView to callers. Each inflate overload passes that layout to ViewDataBinding.inflateInternal
 * and casts the result, and bind does the same for an already inflated view; overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.stream.R;

public abstract class IncludeLinkListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;

    /**
     * localFieldCount is the number of observable slots the concrete subclass registers; the views
     * come from that subclass's bindings array.
     */
    protected IncludeLinkListBinding(Object bindingComponent, View root, int localFieldCount,
                                 RecyclerView recyclerView, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * root supplies layout parameters, and with attachToRoot true the inflated view is also added
     * to it.
     */
    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IncludeLinkListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_link_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the root view to a
     * hierarchy itself.
     */
    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeLinkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (IncludeLinkListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_link_list, null, false, bindingComponent);
    }

    public static IncludeLinkListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeLinkListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (IncludeLinkListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.include_link_list);
    }
}
