/*
 * Base for the module's dialogs. It applies a shared dialog theme in onCreate, inflates the layout
 * the subclass names, sets window animations when getStyle returns one, and turns on
 * cancel-on-outside-touch. It then hands the root view to initializeView so the subclass can wire
 * up its widgets.
 */
package com.cydezo.module.homepage.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.sh.sc.friend.R;

public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null);
        int animationStyle = getStyle();
        // A value of 0 means no animation style, so only subclasses that override getStyle get
        // window animations.
        if (animationStyle != 0) {
            getDialog().getWindow().setWindowAnimations(animationStyle);
        }
        getDialog().setCanceledOnTouchOutside(true);
        initializeView(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected int getStyle() {
        return 0;
    }

    protected abstract void initializeView(View rootView);
}
