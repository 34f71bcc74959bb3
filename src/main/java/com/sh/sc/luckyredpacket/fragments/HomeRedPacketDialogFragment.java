/*
 * Shows a newcomer welfare red packet only after the server confirms it is offered, and claims it
 * when opened. Callers create it with newInstance and call checkAndShow instead of show. When the
 * check succeeds, the result is handled on the main thread and show is called only if the dialog
 * may be shown. Opening it sends receiveNewTask; on success any server message is toasted and the
 * dialog closes. Nothing here dismisses it when a request fails.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.cydezo.lib.util.ToastUtils;
import com.dravavik.live.luckyredpacket.R;
import com.sh.sc.luckyredpacket.api.ApiServiceQM;
import com.sh.sc.luckyredpacket.beans.RPShowTaskNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * The newcomer welfare red packet: shown only while the server offers the newcomer tasks
 * (task_new_show 1); opening it claims the welfare.
 */
public class HomeRedPacketDialogFragment extends BaseRedPacketDialogFragment {

    public static HomeRedPacketDialogFragment newInstance() {
        return new HomeRedPacketDialogFragment();
    }

    /**
     * Asks the server whether the newcomer welfare is open and shows the dialog if it is.
     */
    public void checkAndShow(final FragmentManager manager, final String tag) {
        ApiFactory.create(ApiServiceQM.class).getTaskIsNew()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RPShowTaskNew>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RPShowTaskNew> response) {
                        // isAdded skips the call when the dialog is already added to a manager,
                        // and isStateSaved skips it after the host saved its state, where show
                        // would throw IllegalStateException.
                        if (response.data != null && response.data.getTask_new_show() == 1
                                && !isAdded() && !manager.isStateSaved()) {
                            show(manager, tag);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_luckyredpacket_fragment_type_task;
    }

    @Override
    protected void initView(@NonNull View view) {
        view.findViewById(R.id.iv_task_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // The shared task layout has an attention row that this dialog hides.
        view.findViewById(R.id.ll_attention).setVisibility(View.GONE);
        view.findViewById(R.id.iv_open_task_redenvelope).setOnClickListener(v -> receive());
    }

    private void receive() {
        ApiFactory.create(ApiServiceQM.class).receiveNewTask()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        // Only a non-empty message is toasted; the dialog closes on any success
                        // response, whatever data it carries.
                        if (response.message != null && !response.message.isEmpty()) {
                            ToastUtils.showNormal(response.message);
                        }
                        // State loss is allowed because the response can arrive after the host has
                        // saved its state.
                        dismissAllowingStateLoss();
                    }
                });
    }
}
