/*
 * Builds a number dialog. newInstance stores the starting number in the arguments, and
 * onCreateDialog prefills a digits-only field from it. The confirm button parses the text and
 * passes only a positive result to the listener set through setListener, while the cancel button
 * closes the dialog without a callback.
 */
package com.cydezo.biz.recharge.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for a custom number of diamonds, prefilled with the last one; a positive number goes to
 * the listener.
 */
public class InputDialogFragment extends DialogFragment {
    private static final String KEY_NUMBER = "number";

    public interface NumberInputListener {
        void onNumberInput(int number);
    }

    private NumberInputListener listener;

    public static InputDialogFragment newInstance(int number) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(NumberInputListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only a positive stored number is prefilled; 0 leaves the field empty.
        int number = getArguments() == null ? 0 : getArguments().getInt(KEY_NUMBER);
        if (number > 0) {
            input.setText(String.valueOf(number));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("输入钻石数量")
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    int value = parse(input.getText().toString());
                    // Empty, zero or unparsable input is dropped without notice, as is any input
                    // when no listener is set.
                    if (value > 0 && listener != null) {
                        listener.onNumberInput(value);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Trims the text and returns 0 for anything Integer.parseInt rejects, such as an empty field
     * or a number past the int range like 3000000000.
     */
    static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
