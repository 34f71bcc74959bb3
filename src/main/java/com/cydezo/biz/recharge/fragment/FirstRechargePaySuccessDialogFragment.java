/*
 * Builds a plain alert dialog with a single dismiss button that confirms the first-recharge
 * reward.
 */
package com.cydezo.biz.recharge.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user the first recharge earned its reward, the honour named in the arguments.
 */
public class FirstRechargePaySuccessDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments or an empty name give the message without the trailing honour name.
        String honorName = getArguments() == null ? null : getArguments().getString("honor_name");
        return new AlertDialog.Builder(requireContext())
                .setTitle("首充成功")
                .setMessage(TextUtils.isEmpty(honorName) ? "首充奖励已发放" : "首充奖励已发放：" + honorName)
                .setPositiveButton("知道了", null)
                .create();
    }
}
