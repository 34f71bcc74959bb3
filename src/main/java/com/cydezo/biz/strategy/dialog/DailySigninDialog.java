/*
 * Shows the daily sign-in popup. show packs the SigninInfo into the fragment arguments, and
 * onCreateView reads it back, loads its icon or hides the image, and sets the text from
 * getTextRes. The OK button closes the popup.
 */
package com.cydezo.biz.strategy.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.core.base.dialog.BaseDialogFragment;
import com.cydezo.biz.strategy.R;
import com.cydezo.lib.image.ImageLoader3;
import com.sh.sc.session.model.SigninInfo;

/**
 * The daily sign-in popup of the home screen: the sign-in picture and a line asking the user to
 * sign in today.
 */
public class DailySigninDialog extends BaseDialogFragment {

    private static final String KEY_INFO = "signin_info";

    public static void show(FragmentManager manager, SigninInfo info) {
        show(new DailySigninDialog(), manager, info);
    }

    /**
     * Takes the dialog instance, so a subclass goes through the same null and saved-state checks
     * and the same argument packing.
     */
    static void show(DailySigninDialog dialog, FragmentManager manager, SigninInfo info) {
        // Showing after the state is saved would throw IllegalStateException on commit, so the
        // popup is silently skipped instead.
        if (manager == null || info == null || manager.isStateSaved()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_INFO, info);
        dialog.setArguments(args);
        // The tag is the runtime class's simple name, so a subclass is tagged under its own name.
        dialog.show(manager, dialog.getClass().getSimpleName());
    }

    /**
     * This is the only text hook; a subclass can override it to change the line shown.
     */
    protected int getTextRes() {
        return R.string.biz_core_daily_signin;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_core_dialog_signin, container, false);
        // The arguments are absent if the dialog was added without show; info is then null and the
        // icon is hidden.
        SigninInfo info = getArguments() == null ? null : (SigninInfo) getArguments().getSerializable(KEY_INFO);
        ImageView icon = view.findViewById(R.id.signin_icon);
        if (info != null && info.icon != null && !info.icon.isEmpty()) {
            ImageLoader3.load(info.icon, icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.signin_text)).setText(getTextRes());
        // Allowing state loss keeps a tap that lands after the state is saved from throwing.
        view.findViewById(R.id.signin_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    protected int getLayoutGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
