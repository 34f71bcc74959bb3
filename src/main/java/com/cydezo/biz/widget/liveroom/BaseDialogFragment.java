/*
 * Base for dialog fragments. onCreate applies the shared dialog style. onCreateView then inflates
 * the subclass layout from getLayoutId, sets window animations when getStyle is non-zero, makes
 * outside touches cancel, and hands the root view to initializeView before returning it.
 */
package com.cydezo.biz.widget.liveroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.widget.R;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.biz_widget_common_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // any container.
        View view = inflater.inflate(getLayoutId(), null);

        //set the window animation style
        if (getStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getStyle());
        }
        getDialog().setCanceledOnTouchOutside(true);
        initializeView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initializeView(View view);

    /**
     * Zero, the default, skips the setWindowAnimations call; a subclass returns an animation style
     * resource to enable it.
     */
    protected int getStyle() {
        return 0;
    }
}
