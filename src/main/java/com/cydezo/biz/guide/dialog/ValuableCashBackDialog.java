/*
 * Modal dialog that shows a cash-back amount with an agreement checkbox and lets the user collect
 * it. The checkbox state is mirrored into agreed. collectGifts sends that value as 1 or 0 to the
 * cash-back API, and onDialogDismiss writes it to preferences under CASH_BACK_KEY.
 */
package com.cydezo.biz.guide.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.guide.CashBackApi;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.databinding.IncludeDialogLiangCashbackNoticeBinding;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtil;
import com.sh.sc.session.model.CashBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * 返现领取对话框：领取操作在此对话框内完成。
 */

public class ValuableCashBackDialog extends BaseDialog<IncludeDialogLiangCashbackNoticeBinding> {

  public static final String CASH_BACK_KEY=":GOOD_SHOPPING_MALL_CASH_BACK";//保存勾选状态的key

  /**
   * Starts false and changes only through the checkbox listener, so it stays false unless the user
   * ticks the box.
   */
  private boolean agreed = false;

  private ValuableCashBackDialog(Context context, CashBack cashBack) {
    this(context,R.style.GuideDialog, cashBack);
  }

  public static void show(Context context, CashBack cashBack) {
    new ValuableCashBackDialog(context, cashBack).show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.include_dialog_liang_cashback_notice;
  }

  @Override
  protected void onBindingCreated() {
    // Tapping anywhere on the row flips the checkbox, and the change listener below then updates
    // agreed.
    binding.checkAgree.setOnClickListener(v -> {
      if (!binding.checkbox.isChecked()) {
        binding.checkbox.setChecked(true);
      } else {
        binding.checkbox.setChecked(false);
      }
    });
    binding.checkbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      agreed=isChecked;
    });
  }

  @Override
  protected void onDialogDismiss() {
    super.onDialogDismiss();
    // Saves the last checkbox state each time the dialog is dismissed.
    PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean(CASH_BACK_KEY, agreed);
  }

  @Override
  public void show() {
    super.show();
    //点击外部不能取消
    dialog.setCanceledOnTouchOutside(false);
  }

  public void collectGifts() {
    dismissDialog();
    // The request is sent after dismissDialog(), and the success toast is posted on the main
    // thread. getContext() must be a FragmentActivity, or the cast throws ClassCastException.
    ApiFactory.create(CashBackApi.class).collectCashBack(agreed?1:0)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<GeneralResponse>(BaseViewModel.get((FragmentActivity) getContext())) {
          @Override
          public void onSuccess(@NonNull GeneralResponse response) {
            ToastUtil.show(R.string.collect_gifts_success);
          }
        });
  }

  private ValuableCashBackDialog(Context context, int theme, CashBack cashBack) {
    super(context, theme);
    updateCashBackText(cashBack);
  }


  private void updateCashBackText(CashBack cashBack) {
    // Writes nothing when cashBack or binding is null at construction time.
    if (cashBack != null && binding != null) {
      String text = getContext().getString(R.string.x_cash) +" "+ cashBack.count +" "+ getContext().getString(R.string.diamond);
      // Highlights from 0 up to the start of the trailing diamond word. With a 4-char prefix,
      // count 50 and a 7-char suffix, the text is 15 chars long and the span runs from 0 to 8,
      // covering the prefix, the count and both spaces.
      binding.txtCashContent.setText(
          Spannable.highlight(context, text, 0, text.length() - getContext().getString(R.string.diamond).length(), R.color.cash_money,1
          )
      );
    }
  }
}
