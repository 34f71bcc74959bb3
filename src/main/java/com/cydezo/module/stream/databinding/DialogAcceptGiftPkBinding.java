/*
 * Declares the four views and the dialog variable of the accept-gift-PK dialog layout, plus the
 * static entry points for obtaining a binding. Every inflate overload ends in inflateInternal with
 * dialog_accept_gift_pk. bind casts the binding returned for an existing view. The deprecated
 * overloads take an explicit component; the others pass the default one. Subclasses implement
 * setDialog, and getDialog returns whatever it stored.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.AcceptGiftPKDialog;

public abstract class DialogAcceptGiftPkBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView titleView;
    /**
     * Null until setDialog runs; the subclass reads it when a click arrives.
     */
    @Bindable
    protected AcceptGiftPKDialog dialog;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the four views come from
     * the subclass's slot array.
     */
    protected DialogAcceptGiftPkBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, TextView nicknameView, TextView timeView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.nicknameView = nicknameView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    @NonNull
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_accept_gift_pk, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAcceptGiftPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout parameters are
        // applied to the root.
        return ViewDataBinding.<DialogAcceptGiftPkBinding>inflateInternal(inflater, R.layout.dialog_accept_gift_pk, null, false, component);
    }

    public static DialogAcceptGiftPkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAcceptGiftPkBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of a dialog_accept_gift_pk layout.
        return (DialogAcceptGiftPkBinding) bind(component, view, R.layout.dialog_accept_gift_pk);
    }

    /**
     * The implementation stores the dialog in the dialog field and requests a rebind.
     */
    public abstract void setDialog(@Nullable AcceptGiftPKDialog dialog);

    @Nullable
    public AcceptGiftPKDialog getDialog() {
        return dialog;
    }
}
