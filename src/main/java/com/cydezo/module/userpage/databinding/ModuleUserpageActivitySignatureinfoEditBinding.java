/*
 * Gives typed access to one inflated layout: its views are exposed as final fields, and one
 * bindable UserSignatureActivity reference is kept for the subclass to set. Instances come from
 * the static inflate overloads, which inflate the layout, or from bind, which wraps a view that is
 * already inflated. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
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
import com.cydezo.module.userpage.activity.UserSignatureActivity;

public abstract class ModuleUserpageActivitySignatureinfoEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView countHint;

  @NonNull
  public final EditText editor;

  @NonNull
  public final LinearLayout tips;

  /**
   * Written only by the subclass's setActivity and read back by getActivity; it is null until set.
   */
  @Bindable
  protected UserSignatureActivity activity;

  /**
   * The subclass passes bindings slots 2, 3, 1 and 4 in this argument order, so any change to the
   * order here must be matched by the casts there.
   */
  protected ModuleUserpageActivitySignatureinfoEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton clearButton, TextView countHint, EditText editor,
      LinearLayout tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.countHint = countHint;
    this.editor = editor;
    this.tips = tips;
  }

  public abstract void setActivity(@Nullable UserSignatureActivity activity);

  @Nullable
  public UserSignatureActivity getActivity() {
    return activity;
  }

  @NonNull
  public static ModuleUserpageActivitySignatureinfoEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is true, the inflated root is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleUserpageActivitySignatureinfoEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleUserpageActivitySignatureinfoEditBinding>inflateInternal(inflater, R.layout.module_userpage_activity_signatureinfo_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleUserpageActivitySignatureinfoEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleUserpageActivitySignatureinfoEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ModuleUserpageActivitySignatureinfoEditBinding>inflateInternal(inflater, R.layout.module_userpage_activity_signatureinfo_edit, null, false, component);
  }

  public static ModuleUserpageActivitySignatureinfoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleUserpageActivitySignatureinfoEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the same layout whose id is passed here.
    return (ModuleUserpageActivitySignatureinfoEditBinding)bind(component, view, R.layout.module_userpage_activity_signatureinfo_edit);
  }
}
