/*
 * Base for dialog fragments: subclasses supply a layout id and set up its views in initializeView.
 * initializeView runs once the view is inflated and the dialog window is configured.
 */
package com.sh.sc.friend.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.sh.sc.friend.R;

/**
 * 自定义Fragment模板
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        // getStyle() returns 0 by default, and then no window animation is set; a subclass returns
        // a style resource to get one.
        if (getStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getStyle());
        }
        // A touch outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        initializeView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initializeView(View view);


    protected int getStyle() {
        return 0;
    }

}
