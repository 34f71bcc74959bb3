/*
 * Declares the typed binding for the include_dialog_liang_binding layout. It exposes the card,
 * title and content views and holds three bindable variables: the dialog, its config and its
 * button list. It also offers static factories that either inflate the layout or bind a view
 * already inflated from it. The setters are abstract and implemented in
 * IncludeDialogLiangBindingBindingImpl, which reads these protected fields when it refreshes
 * views. Values should therefore go through the setters, since writing a field directly does not
 * request a rebind.
 */
package com.cydezo.module.homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.dialog.BindingDialog;
import com.sh.sc.session.model.DialogButtonModel;
import com.sh.sc.session.model.DialogConfig;

import java.util.List;

public abstract class IncludeDialogLiangBindingBinding extends ViewDataBinding {


    
        @Bindable
        protected BindingDialog dialog;

    
        @Bindable
        protected DialogConfig dialogConfig;

    
        @Bindable
        protected List<DialogButtonModel> buttons;

    

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView titleView;

    /**
     * Parameter names differ from the fields: guide becomes contentView and guideLabel becomes
     * titleView, and the subclass passes them in that order from its view array.
     */
    protected IncludeDialogLiangBindingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, TextView guide, TextView guideLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.contentView = guide;
        this.titleView = guideLabel;
    }
    public abstract void setDialog(@Nullable BindingDialog dialog);
    @Nullable
    public com.cydezo.module.homepage.dialog.BindingDialog getDialog() {
        return dialog;
    }
    public abstract void setDialogConfig(@Nullable DialogConfig dialogConfig);
    @Nullable
    public com.sh.sc.session.model.DialogConfig getDialogConfig() {
        return dialogConfig;
    }
    public abstract void setButtons(@Nullable List<DialogButtonModel> buttons);
    @Nullable
    public List<com.sh.sc.session.model.DialogButtonModel> getButtons() {
        return buttons;
    }

    @NonNull
    public static IncludeDialogLiangBindingBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; when attachToRoot is true the inflated layout is
        // added to root.
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @Deprecated
    @NonNull
    public static IncludeDialogLiangBindingBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (IncludeDialogLiangBindingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_dialog_liang_binding, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeDialogLiangBindingBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view to a container itself.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeDialogLiangBindingBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (IncludeDialogLiangBindingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_dialog_liang_binding, null, false, component);
    }

    public static IncludeDialogLiangBindingBinding bindView(@NonNull View view) {
        // The view must be the root of a layout inflated from include_dialog_liang_binding.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeDialogLiangBindingBinding bindView(@NonNull View view, @Nullable Object component) {
        return (IncludeDialogLiangBindingBinding)bind(component, view, R.layout.include_dialog_liang_binding);
    }
}
