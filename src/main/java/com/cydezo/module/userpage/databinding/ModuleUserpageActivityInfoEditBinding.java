/*
 * Declares the binding for the info edit screen. It exposes seven child views as final fields: the
 * editor, a clear button, a count hint, a tip container with its text, and two more text views. It
 * also holds an InfoEditActivity variable that a subclass must store through setActivity. The
 * inflate overloads pass this layout's resource to inflateInternal, and the bind overloads pass it
 * to the base bind. The overloads without a component argument forward DataBindingUtil's default
 * component to the deprecated ones. Callers reach the views through these fields instead of
 * searching by id.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.activity.InfoEditActivity;

public abstract class ModuleUserpageActivityInfoEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clear;

  @NonNull
  public final TextView countHint;

  /**
   * Assigned from the constructor's editText argument.
   */
  @NonNull
  public final EditText editor;

  @NonNull
  public final TextView renameTv;

  @NonNull
  public final TextView rulesTv;

  @NonNull
  public final LinearLayout tipLl;

  @NonNull
  public final TextView tipsTv;

  /**
   * The subclass only stores this value. No view is bound from it, so changing it refreshes
   * nothing on screen.
   */
  @Bindable
  protected InfoEditActivity mActivity;

  /**
   * The subclass passes the views from its mapped binding array in exactly this parameter order,
   * so reordering the parameters here would put views in the wrong fields.
   */
  protected ModuleUserpageActivityInfoEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton clear, TextView countHint, EditText editText,
      TextView renameTv, TextView rulesTv, LinearLayout tipLl, TextView tipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.countHint = countHint;
    this.editor = editText;
    this.renameTv = renameTv;
    this.rulesTv = rulesTv;
    this.tipLl = tipLl;
    this.tipsTv = tipsTv;
  }

  public abstract void setActivity(@Nullable InfoEditActivity activity);

  @Nullable
  public InfoEditActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ModuleUserpageActivityInfoEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ModuleUserpageActivityInfoEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null root with attachToRoot false returns a detached view for the caller to place.
    return (ModuleUserpageActivityInfoEditBinding)inflateInternal(inflater, R.layout.module_userpage_activity_info_edit, null, false, bindingComponent);
  }

  @NonNull
  public static ModuleUserpageActivityInfoEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ModuleUserpageActivityInfoEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ModuleUserpageActivityInfoEditBinding)inflateInternal(inflater, R.layout.module_userpage_activity_info_edit, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static ModuleUserpageActivityInfoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ModuleUserpageActivityInfoEditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ModuleUserpageActivityInfoEditBinding)bind(bindingComponent, view, R.layout.module_userpage_activity_info_edit);
  }
}
