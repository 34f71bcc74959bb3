/*
 * Abstract dialog fragment that slides a layout supplied by a subclass in from the left edge.
 * Subclasses give the layout id and can use onContentViewCreated to bind views after inflation and
 * onContentShown, which runs on each start, to act on the visible content.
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

public abstract class LeftDialog extends BaseDialogFragment {
    private View contentView;

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        onContentViewCreated(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has assigned contentView by the time onStart is reached.
        onContentShown(contentView);
    }

    protected boolean isLandscape() {
        // Not used within this class; it is offered for subclasses.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void onContentViewCreated(View contentView) {

    }
    protected void onContentShown(View contentView) {

    }

    @Override
    protected int getWindowAnimationId() {
        return R.style.LeftEnterExitAnim;
    }

    @Override
    protected int getLayoutGravity() {
        return Gravity.LEFT;
    }
}
