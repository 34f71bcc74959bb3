/*
 * Deprecated base for data-bound AlertDialogs. The constructor inflates the layout from
 * getLayoutId, binds this object to it, builds the dialog around its root view and routes show and
 * dismiss to overridable hooks.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.R;

@Deprecated
public abstract class BaseDialog<Binding extends ViewDataBinding> extends BaseObservable {

    protected Context context;
    protected Binding binding;
    protected AlertDialog dialog;

    public BaseDialog(Context context) {
        this(context, R.style.TranslucentDialog);
    }

    public Context getContext() {
        return context;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * The hooks run in this order: onBindingCreated, onBuildDialog, onDialogCreated. They run
     * inside this constructor, before subclass field initializers, so getLayoutId and the hooks
     * must not rely on subclass fields.
     */
    public BaseDialog(Context context, int styleRes) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, styleRes);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        binding.setVariable(BindingVariables.variable, this);

        onBindingCreated();

        builder.setView(binding.getRoot());
        onBuildDialog();
        dialog = builder.create();
        dialog.setOnShowListener(dialog -> onDialogShow());
        dialog.setOnDismissListener(dialog -> onDialogDismiss());
        onDialogCreated();
    }

    protected void onBindingCreated() {
    }

    protected void onBuildDialog() {
    }

    protected void onDialogShow() {
    }

    protected void onDialogDismiss() {
    }

    protected abstract int getLayoutId();

    public void cancelDialog() {
        dialog.cancel();
    }

    protected void onDialogCreated() {
    }

    /**
     * Dismisses only while the dialog is showing, whereas cancelDialog always cancels.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
