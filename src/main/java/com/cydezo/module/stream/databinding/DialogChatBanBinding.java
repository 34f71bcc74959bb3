/*
 * Binds the chat-ban dialog layout (R.layout.dialog_chat_ban) to typed, non-null view references
 * and two bindable inputs: a StreamSettingController and a click listener. The static inflate and
 * bind methods all go through ViewDataBinding with this layout resource fixed, so callers get back
 * an instance of the concrete subclass. That subclass implements the two setters, which store the
 * value and schedule a rebind. Callers inflate or bind first and set the inputs afterwards; each
 * getter returns whatever was set last, which may be null.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.setting.StreamSettingController;

public abstract class DialogChatBanBinding extends ViewDataBinding {

    @NonNull
    public final SwitchView banSwitch;

    @NonNull
    public final TextView tvBanForever;

    @NonNull
    public final TextView tvBanTemporary;

    @NonNull
    public final FrameLayout flSwitch;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvBanLabel;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvTitle;

    /**
     * Last controller passed to setViewModel; the subclass reads it when bindings run, and null
     * leaves the dependent views in their default state.
     */
    @Bindable
    protected StreamSettingController mViewModel;

    /**
     * Listener the subclass attaches to the close icon; null detaches it on the next binding pass.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
     * views arrive already located from the inflated hierarchy.
     */
    protected DialogChatBanBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                SwitchView banSwitch,
                                TextView tvBanForever,
                                TextView tvBanTemporary,
                                FrameLayout flSwitch,
                                ImageView ivClose,
                                TextView tvBanLabel,
                                TextView tvDuration,
                                TextView tvLabel,
                                TextView tvTitle){
        super(_bindingComponent, _root, _localFieldCount);
        this.banSwitch = banSwitch;
        this.tvBanForever = tvBanForever;
        this.tvBanTemporary = tvBanTemporary;
        this.flSwitch = flSwitch;
        this.ivClose = ivClose;
        this.tvBanLabel = tvBanLabel;
        this.tvDuration = tvDuration;
        this.tvLabel = tvLabel;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations must store the value and request a rebind; views change only when bindings
     * execute, not during this call.
     */
    public abstract void setViewModel(@Nullable StreamSettingController viewModel);

    @Nullable
    public StreamSettingController getViewModel() {
        return mViewModel;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Inflates with the default binding component; attachToRoot follows the usual LayoutInflater
     * rule and needs a non-null root to attach.
     */
    @NonNull
    public static DialogChatBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes dialog_chat_ban resolves to this binding type; the bindingComponent is
     * handed through to the binding for its adapters.
     */
    @NonNull
    @Deprecated
    public static DialogChatBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogChatBanBinding) inflateInternal(inflater, R.layout.dialog_chat_ban,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no parent layout params.
     */
    @NonNull
    public static DialogChatBanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogChatBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogChatBanBinding) inflateInternal(inflater, R.layout.dialog_chat_ban, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from dialog_chat_ban instead of inflating a new one.
     */
    public static DialogChatBanBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChatBanBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (DialogChatBanBinding)bind(bindingComponent, view, R.layout.dialog_chat_ban);
    }
}
