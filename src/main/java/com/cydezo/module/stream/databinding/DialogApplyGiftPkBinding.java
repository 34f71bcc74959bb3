/*
 * Declares the seven views and the dialog variable of the apply-gift-PK dialog layout: a submit
 * button, two side buttons, a title editor and three text views. It also provides the static
 * inflate and bind entry points, all resolving to dialog_apply_gift_pk. The overloads without a
 * component pass the default one; the deprecated ones take it explicitly. Subclasses implement
 * setDialog, and getDialog returns the stored value.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.ApplyGiftPKDialog;

public abstract class DialogApplyGiftPkBinding extends ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView canInputCountView;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final ImageButton leftButton;
    @NonNull
    public final ImageButton rightButton;
    @NonNull
    public final EditText titleEdit;
    /**
     * Null until setDialog runs; the subclass reads it at click time.
     */
    @Bindable
    protected ApplyGiftPKDialog dialog;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views are
     * passed in from the subclass's slot array, in this parameter order.
     */
    protected DialogApplyGiftPkBinding(Object _bindingComponent, View _root, int _localFieldCount, Button submitButton, TextView canInputCountView, TextView nicknameView, TextView timeView, ImageButton leftButton, ImageButton rightButton, EditText titleEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.canInputCountView = canInputCountView;
        this.nicknameView = nicknameView;
        this.timeView = timeView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleEdit = titleEdit;
    }

    @NonNull
    public static DialogApplyGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogApplyGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_apply_gift_pk, root, attachToRoot, component);
    }

    @NonNull
    public static DialogApplyGiftPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogApplyGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied to the root.
        return ViewDataBinding.<DialogApplyGiftPkBinding>inflateInternal(inflater, R.layout.dialog_apply_gift_pk, null, false, component);
    }

    public static DialogApplyGiftPkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogApplyGiftPkBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of a dialog_apply_gift_pk layout.
        return (DialogApplyGiftPkBinding) bind(component, view, R.layout.dialog_apply_gift_pk);
    }

    /**
     * The implementation stores the dialog and requests a rebind.
     */
    public abstract void setDialog(@Nullable ApplyGiftPKDialog dialog);

    @Nullable
    public ApplyGiftPKDialog getDialog() {
        return dialog;
    }
}
