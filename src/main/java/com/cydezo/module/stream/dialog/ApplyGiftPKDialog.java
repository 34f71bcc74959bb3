/*
 * Lets the host start a gift PK request: they pick a duration with two step buttons and type an
 * optional title, and submitApply sends the count, title and minutes to LiveStreamApi. The
 * duration lives only as text in timeView. increaseCount, decreaseCount and submitApply each parse
 * that text back, and a watcher on it enables or disables the step buttons after every change. A
 * focus listener on the title field shows or hides the keyboard and clears the hint text when
 * editing begins, while a second watcher keeps the remaining-characters counter at ten minus the
 * title length. A successful request shows a toast and closes the dialog, while a failed one
 * leaves the dialog open for another try.
 */
package com.cydezo.module.stream.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.DialogApplyGiftPkBinding;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.lib.util.KeyboardUtil;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

public class ApplyGiftPKDialog extends BaseDialog<DialogApplyGiftPkBinding> {

    /**
     * Passed to applyGiftPk as its first argument; when it is 0, submitApply sends nothing.
     */
    private int count = 0;
    /**
     * Blocks a second request while one is pending; both callbacks reset it, so a failed request
     * can be retried.
     */
    private boolean submitting = false;

    public ApplyGiftPKDialog(Context context, int count) {
        super(context, R.style.GiftPKDialog);
        this.count = count;
    }

    public void hideKeyboardAndDismiss() {
        KeyboardUtil.hideSoftInput(binding.titleEdit);
        cancelDialog();
    }

    /**
     * Adds one minute to the displayed duration; text that does not parse counts as 0, so a blank
     * view becomes 1.
     */
    public void increaseCount() {
        if (binding == null) {
            return;
        }
        // Taking focus away from the title field lets its focus listener hide the keyboard.
        binding.titleEdit.clearFocus();
        int time = 0;
        try {
            time = Integer.valueOf(binding.timeView.getText().toString());
        } catch (Exception e) {
            time = 0;
        }
        // Only values above 10 are left unchanged here; from 10 upward, the timeView watcher also
        // disables leftButton after each edit.
        if (time > 10) {
            binding.leftButton.setEnabled(false);
            return;
        }
        binding.timeView.setText((time + 1) + "");
    }

    public void submitApply() {
        if (binding == null) {
            return;
        }

        // With a count of 0 there is nothing to apply with, so the tap is ignored.
        if (count == 0) {
            return;
        }
        if (submitting) {
            return;
        }
        binding.titleEdit.clearFocus();
        String time = binding.timeView.getText().toString();
        String content = binding.titleEdit.getEditableText().toString();
        if (TextUtils.isEmpty(time)) {
            return;
        }

        // An empty title falls back to the hint string, the same text that the focus listener
        // clears when editing starts.
        if (TextUtils.isEmpty(content)) {
            content = getContext().getString(R.string.gift_pk_title_hint);
        }

        // Unparseable text falls back to 5 minutes; "12" parses to 12 and is then rejected by the
        // range check below.
        int minute = 5;
        try {
            minute = Integer.valueOf(time);
        } catch (Exception e) {
            minute = 5;
        }
        // Only 3 to 10 minutes inclusive are sent, which is the same range that AcceptGiftPKDialog
        // accepts.
        if (minute < 3 || minute > 10) {
            return;
        }

        submitting = true;
        ApiFactory.create(LiveStreamApi.class).applyGiftPk(count, content, minute)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showError(e);
                        submitting = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        ToastUtils.showNormal(R.string.link_apply_pk_success);
                        submitting = false;
                        // Closing happens only on success, so after a failure the host's title and
                        // duration stay in place.
                        hideKeyboardAndDismiss();
                    }
                });
    }

    /**
     * Removes one minute from the displayed duration, with unparseable text again counting as 0.
     */
    public void decreaseCount() {
        if (binding == null) {
            return;
        }
        binding.titleEdit.clearFocus();
        int time = 0;
        try {
            time = Integer.valueOf(binding.timeView.getText().toString());
        } catch (Exception e) {
            time = 0;
        }
        // Below 3 the value stays unchanged and rightButton is disabled; at 3 the step still runs
        // and shows 2.
        if (time < 3) {
            binding.rightButton.setEnabled(false);

            return;
        }
        binding.timeView.setText((time - 1) + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apply_gift_pk;
    }

    @Override
    protected void onDialogCreated() {
        super.onDialogCreated();

        dialog.setCanceledOnTouchOutside(false);

        // Focus drives the soft keyboard: gaining focus shows it, and losing focus, including the
        // clearFocus calls in the step and submit methods, hides it.
        binding.titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                KeyboardUtil.showSoftInput(binding.titleEdit);
                // Text equal to the hint is treated as a placeholder and cleared so that typing
                // starts empty; any other text keeps its content, and the cursor moves to its end.
                if (TextUtils.equals(binding.titleEdit.getText().toString(), getContext().getString(R.string.gift_pk_title_hint))) {
                    binding.titleEdit.setText("");
                }
                if (!TextUtils.isEmpty(binding.titleEdit.getText())) {
                    binding.titleEdit.setSelection(binding.titleEdit.getText().length());
                }
            } else {

                KeyboardUtil.hideSoftInput(binding.titleEdit);
            }
        });
        binding.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows how many of 10 characters remain, so a 4-character title shows 6.
                binding.canInputCountView.setText((10 - length) + "");
            }
        });

        binding.nicknameView.setText(UserInfoCache.getNickname());
        binding.timeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int time = 0;
                try {
                    time = Integer.valueOf(binding.timeView.getText().toString());
                } catch (Exception e) {
                    time = 0;
                }
                // rightButton is enabled only above 3 and leftButton only below 10; for example, 3
                // disables rightButton and enables leftButton, and 10 does the reverse.
                if (time > 3) {
                    binding.rightButton.setEnabled(true);
                } else {
                    binding.rightButton.setEnabled(false);

                }

                if (time < 10) {

                    binding.leftButton.setEnabled(true);
                } else {
                    binding.leftButton.setEnabled(false);
                }
            }
        });

        // Sets the counter for any text already in the field, because the watcher fires only on
        // later changes.
        binding.canInputCountView.setText((10 - binding.titleEdit.getText().length()) + "");
    }
}
