/*
 * Abstract dialog fragment that inflates a layout from a subclass and sizes it by orientation each
 * time it starts. In portrait it is a full-width sheet that wraps its height, and in landscape it
 * is a square panel sized to the screen height. The window gravity is bottom-right, and landscape
 * uses a right-side enter and exit animation in place of the base one.
 */
package com.cydezo.biz.core.base.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.R;
import com.cydezo.lib.util.ScreenUtils;

public abstract class BottomRightDialog extends BaseDialogFragment {
    private View contentView;


    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onContentViewCreated runs before the view is returned, so subclasses can bind their
        // views there.
        contentView = inflater.inflate(getLayoutId(), container, false);
        onContentViewCreated(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the size follows the orientation at that moment; onCreateView
        // has already set contentView by then.
        adjustLayoutParams(contentView);
    }

    protected void adjustLayoutParams(View contentView) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: with a screen height of 1080 px, landscape gives a 1080 x 1080 content
            // view.
            layoutParams.width = layoutParams.height = ScreenUtils.getScreenHeight();
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentView.setLayoutParams(layoutParams);
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void onContentViewCreated(View contentView) {

    }

    @Override
    protected int getWindowAnimationId() {
        if (isLandscape()) {
            return R.style.RightEnterExitAnim;
        }
        return super.getWindowAnimationId();
    }

    @Override
    protected int getLayoutGravity() {
        return Gravity.BOTTOM | Gravity.RIGHT;
    }
}
