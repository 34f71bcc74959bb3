/*
 * Exposes the beauty-adjustment layout's three seek bars (level, whiten, redden) and their labels,
 * and holds three nullable String inputs shown in those labels. The subclass implements the
 * setters, which store the string and schedule a rebind; the text views change only when the
 * bindings then execute. The static inflate and bind methods resolve
 * R.layout.include_adjust_beauty through ViewDataBinding.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;

public abstract class IncludeAdjustBeautyBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar levelSeekBar;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final SeekBar reddenSeekBar;

    @NonNull
    public final TextView reddenText;

    @NonNull
    public final SeekBar whitenSeekBar;

    @NonNull
    public final TextView whitenText;

    /**
     * Shown in levelText; the whiten and redden strings below work the same way for their own
     * labels.
     */
    @Bindable
    protected String levelValue;

    @Bindable
    protected String reddenValue;

    @Bindable
    protected String whitenValue;

    /**
     * The views come from the subclass's bindings array in this parameter order, with the seek
     * bars and labels paired by name.
     */
    protected IncludeAdjustBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                SeekBar levelSeekBar,
                                TextView levelText,
                                SeekBar reddenSeekBar,
                                TextView reddenText,
                                SeekBar whitenSeekBar,
                                TextView whitenText){
        super(_bindingComponent, _root, _localFieldCount);
        this.levelSeekBar = levelSeekBar;
        this.levelText = levelText;
        this.reddenSeekBar = reddenSeekBar;
        this.reddenText = reddenText;
        this.whitenSeekBar = whitenSeekBar;
        this.whitenText = whitenText;
    }

    /**
     * Implementations store the value and request a rebind; the label updates on the next binding
     * pass.
     */
    public abstract void setLevelValue(@Nullable String levelValue);

    @Nullable
    public String getLevelValue() {
        return levelValue;
    }

    public abstract void setReddenValue(@Nullable String reddenValue);

    @Nullable
    public String getReddenValue() {
        return reddenValue;
    }

    public abstract void setWhitenValue(@Nullable String whitenValue);

    @Nullable
    public String getWhitenValue() {
        return whitenValue;
    }

    /**
     * Default-component inflate; attachToRoot requires a non-null root to attach.
     */
    @NonNull
    public static IncludeAdjustBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes include_adjust_beauty resolves to this binding type.
     */
    @NonNull
    @Deprecated
    public static IncludeAdjustBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IncludeAdjustBeautyBinding) inflateInternal(inflater, R.layout.include_adjust_beauty,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, leaving the root detached.
     */
    @NonNull
    public static IncludeAdjustBeautyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeAdjustBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (IncludeAdjustBeautyBinding) inflateInternal(inflater, R.layout.include_adjust_beauty, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from include_adjust_beauty.
     */
    public static IncludeAdjustBeautyBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeAdjustBeautyBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (IncludeAdjustBeautyBinding)bind(bindingComponent, view, R.layout.include_adjust_beauty);
    }
}
