/*
 * Shows a dialog warning about mobile-network use, with cancel, continue and a third "flow"
 * button. The setters only store strings, and onCreateView copies them into the inflated views, so
 * text set after the view exists is not shown. setFlowVisible either stores the value or applies
 * it directly, depending on whether the views exist yet. show() checks BaseApplication's
 * remindMobileNetwork flag and finishOnCancel before adding itself. Each click dismisses the
 * dialog and reports to a listener held only weakly, so the caller must keep its own reference to
 * the listener.
 */
package com.cydezo.biz.strategy.dataplan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.R;

import java.lang.ref.WeakReference;

public class NewRemindNetworkDialog extends DialogFragment implements View.OnClickListener {
    private String flowText = "我要免流量";
    private String detailText = "您正在使用手机网络";
    private String detailTwoText = "是否继续使用网络";
    private boolean flowVisible = true;

    /**
     * Held through a WeakReference, so every callback is guarded and silently skipped once the
     * listener has been collected.
     */
    public WeakReference<RemindNetworkListener> listener;
    private String cancelText = "暂停使用";
    private String okText = "继续使用";
    private TextView detailTextOne;
    private TextView detailTextTwo;
    private View flowTopLine;
    private TextView flowButton;
    /**
     * When false (the default), cancel finishes the host activity, ok clears the app-wide remind
     * flag, and show obeys that flag. When true, none of these happen.
     */
    private boolean finishOnCancel = false;

    public void setListener(RemindNetworkListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while the fragment is added; otherwise the call does nothing.
        if (isAdded()) {
            super.dismiss();
        }
    }

    public void setFinishOnCancel(boolean finish) {
        finishOnCancel = finish;
    }

    public void setFlowVisible(boolean visible) {
        // flowButton is non-null only after onCreateView. Before that the value is stored for
        // onCreateView to apply. After that it goes straight to both views, and the stored field
        // is left as it was.
        if (flowButton != null) {
            flowButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            flowTopLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            this.flowVisible = visible;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // On cancel the listener is told first, then the dialog closes, then the host activity
        // finishes unless finishOnCancel is set.
        if (i == R.id.tv_recharge_cancle) {
            if (listener != null && listener.get() != null) {
                listener.get().onRechargeCancelled();
            }
            dismissAllowingStateLoss();
            if (!finishOnCancel) {
                getActivity().finish();
            }

        } else if (i == R.id.tv_recharge_ok) {
            // With finishOnCancel false this also sets BaseApplication's remindMobileNetwork to false, which makes
            // later show calls return early.
            dismissAllowingStateLoss();
            if (listener != null && listener.get() != null) {
                listener.get().onRechargeConfirmed();
            }
            if (!finishOnCancel) {
                BaseApplication.getApplication().remindMobileNetwork = false;
            }
        } else if (i == R.id.tv_recharge_flow) {
            // The flow button only closes the dialog and notifies the listener; it changes no
            // flags.
            dismissAllowingStateLoss();
            if (listener != null && listener.get() != null) {
                listener.get().onFlowRecharge();

            }

        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Removes the title area and makes the window background transparent, so only the inflated
        // layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏title
        //去除dialog背景
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        //初始化view
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .dialog_network_remind_tips, null);

        // The fields are read here, once per view creation, so setter calls made later do not
        // reach these views.
        detailTextOne = view.findViewById(R.id.txt_details_1);
        detailTextOne.setText(detailText);

        detailTextTwo = view.findViewById(R.id.txt_details_2);
        detailTextTwo.setText(detailTwoText);

        TextView cancelButton = view.findViewById(R.id.tv_recharge_cancle);
        TextView okButton = view.findViewById(R.id.tv_recharge_ok);
        flowTopLine = view.findViewById(R.id.tv_recharge_flow_topline);
        flowButton = view.findViewById(R.id.tv_recharge_flow);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        flowButton.setOnClickListener(this);

        cancelButton.setText(cancelText);
        okButton.setText(okText);
        flowButton.setText(flowText);

        // flowButton is now non-null, so this applies the visibility stored before the views
        // existed.
        setFlowVisible(flowVisible);

        return view;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setDetailTwoText(String detailTwoText) {
        this.detailTwoText = detailTwoText;
    }

    public void setFlowText(String flowText) {
        this.flowText = flowText;
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Shows nothing while remindMobileNetwork is false, unless finishOnCancel is set. onShowRemind fires before
        // the fragment is added.
        if (!BaseApplication.getApplication().remindMobileNetwork && !finishOnCancel) {
            return;
        }

        if (listener != null && listener.get() != null) {
            listener.get().onShowRemind();
        }

        // A show call made while the fragment is already added dismisses it instead of adding it
        // twice.
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }
}
