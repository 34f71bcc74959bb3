/*
 * Shows a task red packet that is either ready to open or counts down a number of seconds before
 * it can be opened, with an optional follow button. The newInstance overloads put time, attention
 * and status into the arguments, and initView reads them back. In countdown mode an Rx interval
 * updates the text once per second and, on completion, switches to the ready image and wires up
 * the open click. dismissAllowingStateLoss disposes that countdown, clicks are reported through
 * TaskClickListener, and successAttention lets the host show or hide the follow row.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravavik.live.luckyredpacket.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 任务红包弹窗
 */

public class TaskRedPacketDialogFragment extends BaseRedPacketDialogFragment {
    /**
     * Keys for the Bundle that the newInstance overloads fill and initView reads.
     */
    private static final String ARGUMENTS_TASK_STATUS = "status";
    private static final String ARGUMENTS_TASK_TIME = "time";
    private static final String ARGUMENTS_TASK_ATTENTION = "attention";
    private ImageView ivTaskClose;
    private ImageView ivOpenTaskRedenvelope;
    private LinearLayout llAttention;
    private TextView moduleLiveAttention;
    private TextView tvDec;
    TaskClickListener mTaskClickListener;
    /**
     * Set only in countdown mode; disposed when the dialog is dismissed through
     * dismissAllowingStateLoss.
     */
    private Disposable mdDisposable;

    /**
     * Starts in countdown mode: status is stored as false, so the packet opens only after time
     * seconds.
     */
    public static TaskRedPacketDialogFragment newInstance(int time, boolean attention) {
        TaskRedPacketDialogFragment fragment = new TaskRedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENTS_TASK_TIME, time);
        args.putBoolean(ARGUMENTS_TASK_ATTENTION, attention);
        args.putBoolean(ARGUMENTS_TASK_STATUS, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts in ready mode; no time is stored because initView reads it only in countdown mode.
     */
    public static TaskRedPacketDialogFragment newInstance(boolean attention) {
        TaskRedPacketDialogFragment fragment = new TaskRedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGUMENTS_TASK_ATTENTION, attention);
        args.putBoolean(ARGUMENTS_TASK_STATUS, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the caller choose the mode directly through status.
     */
    public static TaskRedPacketDialogFragment newInstance(int time, boolean attention, boolean status) {
        TaskRedPacketDialogFragment fragment = new TaskRedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENTS_TASK_TIME, time);
        args.putBoolean(ARGUMENTS_TASK_ATTENTION, attention);
        args.putBoolean(ARGUMENTS_TASK_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Stops the countdown so its callbacks no longer touch this dialog's views after
        // dismissal.
        if (mdDisposable != null && !mdDisposable.isDisposed())
            mdDisposable.dispose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_luckyredpacket_fragment_type_task;
    }

    @Override
    protected void initView(@NonNull View view) {
        ivTaskClose = view.findViewById(R.id.iv_task_close);
        ivOpenTaskRedenvelope = view.findViewById(R.id.iv_open_task_redenvelope);
        llAttention = view.findViewById(R.id.ll_attention);
        moduleLiveAttention = view.findViewById(R.id.module_live_attention);
        tvDec = view.findViewById(R.id.tv_dec);

        ivTaskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        if (getArguments() != null) {
            // Reads 0 when no time was stored.
            int time = getArguments().getInt(ARGUMENTS_TASK_TIME);
            Boolean attention = getArguments().getBoolean(ARGUMENTS_TASK_ATTENTION, false);
            Boolean status = getArguments().getBoolean(ARGUMENTS_TASK_STATUS, false);
            // Ready mode wires the open click immediately; countdown mode wires it only in
            // doOnComplete.
            if (status) {
                tvDec.setText("已观看直播60秒\n" + "立即领取金币红包");
                ivOpenTaskRedenvelope.setImageResource(R.mipmap.module_luckyredpacket_task_satisfy_open);
                ivOpenTaskRedenvelope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTaskClickListener != null)
                            mTaskClickListener.enterClick();
                    }
                });
            } else {
                tvDec.setText("继续观看直播" + time + "秒后\n" + "就能领取金币红包");
                ivOpenTaskRedenvelope.setImageResource(R.mipmap.module_luckyredpacket_task_open);
                // counts the remaining seconds down once per second
                mdDisposable = Flowable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((Consumer<Long>) second -> {
                            tvDec.setText("继续观看直播" + (int) (time - second) + "秒后\n" + "就能领取金币红包");
                        })
                        .doOnComplete(() -> {
                            tvDec.setText("已观看直播60秒\n" + "立即领取金币红包");
                            ivOpenTaskRedenvelope.setImageResource(R.mipmap.module_luckyredpacket_task_satisfy_open);
                            ivOpenTaskRedenvelope.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mTaskClickListener != null)
                                        mTaskClickListener.enterClick();
                                }
                            });
                        })
                        .subscribe();
            }
            // A caller who already follows never sees the follow row, and its click is not wired.
            if (attention) {
                llAttention.setVisibility(View.GONE);
            } else {
                llAttention.setVisibility(View.VISIBLE);
                moduleLiveAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTaskClickListener != null)
                            mTaskClickListener.attentionClick();
                    }
                });
            }
        }
    }


    public void setTaskClickListener(TaskClickListener mTaskClickListener) {
        this.mTaskClickListener = mTaskClickListener;
    }

    /**
     * Relies on initView having run, because llAttention is looked up there.
     */
    public void successAttention(boolean isAttention) {
        if (isAttention) {
            llAttention.setVisibility(View.GONE);
        } else {
            llAttention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks for the follow button and for opening a ready packet; none fire while no listener
     * is set.
     */
    public interface TaskClickListener {

        void attentionClick();

        void enterClick();
    }
}
