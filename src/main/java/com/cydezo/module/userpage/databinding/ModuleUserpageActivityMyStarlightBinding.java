/*
 * Holds direct references to the views with ids in the starlight page layout, filled once through
 * the protected constructor by the generated Impl subclass. Callers get an instance from a static
 * inflate method, which inflates the layout and builds the binding. They can instead use bind,
 * which wraps a view already inflated from that layout.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.userpage.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.module_userpage_activity_my_starlight. It has no variables, only references to the views that have ids
 */
public abstract class ModuleUserpageActivityMyStarlightBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and marked non-null, so the layout holds a view with
   * this id in every configuration it is inflated in.
   */
  @NonNull
  public final TextView btnExchangeDiamonds;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final TextView btnWithdrawStarlight;

  @NonNull
  public final ImageView imgQuestion;

  @NonNull
  public final LinearLayout llExchangeDiamonds;

  @NonNull
  public final LinearLayout llWithdrawDetail;

  @NonNull
  public final LinearLayout llWithdrawStarlight;

  @NonNull
  public final LinearLayout netError;

  @NonNull
  public final LinearLayout rightData;

  /**
   * The RecyclerView and SmartRefreshLayout fields keep their own types, so callers reach those
   * views' methods without casting.
   */
  @NonNull
  public final RecyclerView rvWithdrawDetail;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvDiamondRate;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvStarlightBalance;

  @NonNull
  public final TextView tvStarlightRate;

  @NonNull
  public final TextView tvTotalExchangeDiamonds;

  @NonNull
  public final TextView tvWithdrawLogTitle;

  @NonNull
  public final TextView tvWithdrawStarlight;

  @NonNull
  public final TextView txtBack;

  /**
   * Parameters follow the fields in name order. The Impl subclass passes each one from its slot of
   * the mapped bindings array, so the two orders must stay in step.
   */
  protected ModuleUserpageActivityMyStarlightBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnExchangeDiamonds, TextView btnReload, TextView btnWithdrawStarlight, ImageView imgQuestion, LinearLayout llExchangeDiamonds, LinearLayout llWithdrawDetail, LinearLayout llWithdrawStarlight, LinearLayout netError, LinearLayout rightData, RecyclerView rvWithdrawDetail, SmartRefreshLayout smartRefreshLayout, TextView tvDiamondRate, TextView tvNoData, TextView tvStarlightBalance, TextView tvStarlightRate, TextView tvTotalExchangeDiamonds, TextView tvWithdrawLogTitle, TextView tvWithdrawStarlight, TextView txtBack) {
    // _localFieldCount is the number of observed fields the binding tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExchangeDiamonds = btnExchangeDiamonds;
    this.btnReload = btnReload;
    this.btnWithdrawStarlight = btnWithdrawStarlight;
    this.imgQuestion = imgQuestion;
    this.llExchangeDiamonds = llExchangeDiamonds;
    this.llWithdrawDetail = llWithdrawDetail;
    this.llWithdrawStarlight = llWithdrawStarlight;
    this.netError = netError;
    this.rightData = rightData;
    this.rvWithdrawDetail = rvWithdrawDetail;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvDiamondRate = tvDiamondRate;
    this.tvNoData = tvNoData;
    this.tvStarlightBalance = tvStarlightBalance;
    this.tvStarlightRate = tvStarlightRate;
    this.tvTotalExchangeDiamonds = tvTotalExchangeDiamonds;
    this.tvWithdrawLogTitle = tvWithdrawLogTitle;
    this.tvWithdrawStarlight = tvWithdrawStarlight;
    this.txtBack = txtBack;
  }

  @NonNull
  public static ModuleUserpageActivityMyStarlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleUserpageActivityMyStarlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; the inflated view is added to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ModuleUserpageActivityMyStarlightBinding>inflateInternal(inflater, R.layout.module_userpage_activity_my_starlight, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleUserpageActivityMyStarlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root view is detached and gets no parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleUserpageActivityMyStarlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null root and false attach flag are what make the no-parent overloads produce a detached
    // view.
    return ViewDataBinding.<ModuleUserpageActivityMyStarlightBinding>inflateInternal(inflater, R.layout.module_userpage_activity_my_starlight, null, false, component);
  }

  public static ModuleUserpageActivityMyStarlightBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleUserpageActivityMyStarlightBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for this layout id, which is why the cast to this
    // type holds.
    return (ModuleUserpageActivityMyStarlightBinding) ViewDataBinding.bind(component, view, R.layout.module_userpage_activity_my_starlight);
  }
}
