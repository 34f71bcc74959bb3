/*
 * Bottom-right dialog for the chat ban setting, opened through the static show helper with a
 * duration level and an on/off state. show reuses the fragment tagged chatBanDialog if there is
 * one, updates its fields and adds it only when it is not already added. When the content view is
 * created, those fields seed a new StreamSettingController, whose listener mirrors changes onto
 * banSwitch. The controller is released when the view is destroyed. In landscape the content is a
 * square sized to the screen height, and in portrait it fills the width.
 */
package com.cydezo.module.stream.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.core.base.dialog.BottomRightDialog;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.DialogChatBanBinding;
import com.cydezo.module.stream.setting.StreamSettingController;

public class ChatBanDialog extends BottomRightDialog {

    private int duration;
    private boolean opened;
    private DialogChatBanBinding binding;

    public static void show(FragmentManager fragmentManager, int duration, boolean opened) {
        ChatBanDialog dialog = (ChatBanDialog) fragmentManager.findFragmentByTag("chatBanDialog");
        if (dialog == null) {
            dialog = new ChatBanDialog();
        }
        // The fields are set on a reused dialog too, but they reach the views only when
        // onContentViewCreated runs.
        dialog.duration = duration;
        dialog.opened = opened;
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, "chatBanDialog");
            // Runs the add right away, so a later show call finds the fragment by its tag with
            // isAdded already true.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_ban;
    }

    @Override
    protected void adjustLayoutParams(View contentView) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (isLandscape()) {
            // Landscape uses the screen height for both sides, giving a square panel.
            lp.width = lp.height = ScreenUtils.getScreenHeight();
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentView.setLayoutParams(lp);
    }

    @Override
    protected int getLayoutParamsWidth() {
        return isLandscape() ? ScreenUtils.getScreenHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        binding = DataBindingUtil.bind(contentView);
        binding.setClickListener(view -> {
            dismiss();
        });
        binding.banSwitch.setOpened(opened);
        StreamSettingController viewModel = new StreamSettingController();
        viewModel.selectedLevel.set(duration);
        viewModel.checked.set(opened);
        // Controller changes to the on/off state are pushed back onto the switch so that the two
        // stay in step.
        viewModel.setListener(bo -> {
            binding.banSwitch.setOpened(bo);
        });
        binding.setViewModel(viewModel);
    }

    @Override
    public void onDestroyView() {
        // Releases the controller created in onContentViewCreated before the view is torn down.
        binding.getViewModel().release();
        super.onDestroyView();
    }
}
