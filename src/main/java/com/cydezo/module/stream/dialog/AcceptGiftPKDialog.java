/*
 * Shows an incoming gift PK invitation with the inviter's nickname, the proposed duration in
 * minutes and a title, and sends the host's accept or reject answer to LiveStreamApi. The
 * constructor stores the invitation, and show() copies it into the bound views before the dialog
 * appears. Both actions close the dialog right after subscribing, so the server reply arrives
 * after the dialog is gone. A successful accept posts a UserEvent for the inviting user on the
 * default EventBus.
 */
package com.cydezo.module.stream.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.core.bean.UserEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.databinding.DialogAcceptGiftPkBinding;

import la.shanggou.live.proto.gateway.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class AcceptGiftPKDialog extends BaseDialog<DialogAcceptGiftPkBinding> {

    private User user;
    private int minutes;
    private String content;
    /**
     * Set while an accept request is pending so that repeated taps send only one request; both
     * acceptPk callbacks clear it again.
     */
    private boolean submitting = false;

    public AcceptGiftPKDialog(Context context, User user, String content, int minutes) {
        super(context, R.style.GiftPKDialog);
        this.user = user;
        this.minutes = minutes;
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_accept_gift_pk;
    }

    @Override
    protected void onDialogCreated() {
        super.onDialogCreated();
        dialog.setCanceledOnTouchOutside(false);
        // Exposes this dialog to the layout's binding expressions; nothing else in this class
        // calls acceptPk or rejectPk.
        binding.setDialog(this);
    }

    @Override
    public void show() {
        binding.nicknameView.setText(user.nickname);
        // The minute count is highlighted and then followed by the unit string, so 5 shows a
        // highlighted "5" plus the localized minute unit.
        binding.timeView.setText(Spannable.highlight(context, minutes + "") + context.getString(R.string.unit_minute));
        binding.titleView.setText(content);
        super.show();
    }

    public void rejectPk() {
        if (submitting) {
            return;
        }
        // Only a failure is acted on, by showing the error; the dialog closes at once without
        // waiting for the reply.
        ApiFactory.create(LiveStreamApi.class).rejectGiftPk(user.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) context)) {
                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                    }
                });
        cancelDialog();
    }

    public void acceptPk() {
        if (user == null) {
            return;
        }
        // Only durations from 3 to 10 minutes inclusive are sent; outside that range the tap does
        // nothing and the dialog stays open.
        if (minutes < 3 || minutes > 10) {
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        ApiFactory.create(LiveStreamApi.class).acceptGiftPk(user.uid, minutes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) context)) {
                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showError(e);
                        submitting = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        // Subscribers receive the user captured when the dialog was built.
                        EventBus.getDefault().post(new UserEvent(user));
                        submitting = false;
                    }
                });
        cancelDialog();
    }
}
