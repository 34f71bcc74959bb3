/*
 * Abstract data-binding class for the cash-back notice layout. It holds final references to five
 * views of that layout and two bindable variables: a CashBack and the owning
 * ValuableCashBackDialog. Every static inflate and bind method ends in the data binding library
 * with R.layout.include_dialog_liang_cashback_notice. The concrete subclass supplies the setters
 * and decides what each variable change does to the views.
 */
package com.cydezo.biz.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.ValuableCashBackDialog;
import com.sh.sc.session.model.CashBack;

public abstract class IncludeDialogLiangCashbackNoticeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout checkAgree;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView txtCashContent;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only the subclass setter writes this, and the getter returns it unchanged, so it stays null
   * until setCashBack is called.
   */
  @Bindable
  protected CashBack cashBack;

  @Bindable
  protected ValuableCashBackDialog dialog;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. Each view argument
   * comes from the array the subclass builds by mapping the layout, already cast to its view type.
   */
  protected IncludeDialogLiangCashbackNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout checkAgree, CheckBox checkbox, TextView txtCashContent,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.checkAgree = checkAgree;
    this.checkbox = checkbox;
    this.txtCashContent = txtCashContent;
    this.txtTitle = txtTitle;
  }

  @Nullable
  public CashBack getCashBack() {
    return cashBack;
  }

  @Nullable
  public ValuableCashBackDialog getDialog() {
    return dialog;
  }

  /**
   * Abstract so the subclass decides whether a change marks views dirty and schedules a rebind.
   */
  public abstract void setCashBack(@Nullable CashBack cashBack);

  public abstract void setDialog(@Nullable ValuableCashBackDialog dialog);

  @NonNull
  public static IncludeDialogLiangCashbackNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overload below takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeDialogLiangCashbackNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout, attaching it to root only when attachToRoot is
    // true, and returns its binding typed by the explicit generic argument.
    return ViewDataBinding.<IncludeDialogLiangCashbackNoticeBinding>inflateInternal(inflater, R.layout.include_dialog_liang_cashback_notice, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeDialogLiangCashbackNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeDialogLiangCashbackNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to anything.
    return ViewDataBinding.<IncludeDialogLiangCashbackNoticeBinding>inflateInternal(inflater, R.layout.include_dialog_liang_cashback_notice, null, false, component);
  }

  public static IncludeDialogLiangCashbackNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeDialogLiangCashbackNoticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from this layout.
    return (IncludeDialogLiangCashbackNoticeBinding)bind(component, view, R.layout.include_dialog_liang_cashback_notice);
  }
}
