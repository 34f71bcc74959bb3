/*
 * Builds a red packet dialog whose texts come from the arguments newInstance stores: avatar, name,
 * notice, tip and a prefilled danmu. initView reads those arguments, fills the views and wires
 * three taps. Close dismisses the dialog. The open image forwards to the listener's openClick.
 * Submit passes the trimmed danmu to enterClick and then dismisses. The listener is a plain field,
 * not an argument, so it must be set through setDanmuClickListener before initView runs, and a
 * fragment recreated by the system starts without one.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydezo.lib.image.ImageLoader3;
import com.dravavik.live.luckyredpacket.R;

/**
 * A lucky red packet that opens after one danmu: shows the sender, the condition and a prefilled
 * danmu; sending hands the (possibly edited) text to the listener.
 */
public class DanmuRedPacketDialogFragment extends BaseRedPacketDialogFragment {
    private static final String ARG_ID = "rp_id";
    private static final String ARG_AVATAR = "rp_avatar";
    private static final String ARG_NAME = "rp_name";
    private static final String ARG_NOTICE = "rp_notice";
    private static final String ARG_DANMU = "rp_danmu";
    private static final String ARG_TIP = "rp_tip";

    /**
     * Every callback checks this for null, so with no listener the open tap does nothing and
     * submit only dismisses.
     */
    private DanmuClickListener mDanmuClickListener;

    public static DanmuRedPacketDialogFragment newInstance(String rpId, String avatar, String name, String notice,
                                                           String danmu, String tip) {
        DanmuRedPacketDialogFragment fragment = new DanmuRedPacketDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, rpId);
        args.putString(ARG_AVATAR, avatar);
        args.putString(ARG_NAME, name);
        args.putString(ARG_NOTICE, notice);
        args.putString(ARG_DANMU, danmu);
        args.putString(ARG_TIP, tip);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDanmuClickListener(DanmuClickListener listener) {
        this.mDanmuClickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_luckyredpacket_fragment_type_danmu;
    }

    @Override
    protected void initView(@NonNull View view) {
        // Falls back to an empty Bundle so a fragment made without newInstance still builds;
        // getString then gives null for every key and the views show no text.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ImageView header = view.findViewById(R.id.iv_header);
        ImageLoader3.load(args.getString(ARG_AVATAR), R.drawable.img_default_avatar, header);
        ((TextView) view.findViewById(R.id.tv_name)).setText(args.getString(ARG_NAME));
        ((TextView) view.findViewById(R.id.tv_dec)).setText(args.getString(ARG_NOTICE));
        ((TextView) view.findViewById(R.id.tv_tip)).setText(args.getString(ARG_TIP));
        // The submit handler reads this view when tapped, so any edit the user makes to the
        // prefilled danmu is what gets sent.
        final EditText danmuEdit = view.findViewById(R.id.et_danmu);
        danmuEdit.setText(args.getString(ARG_DANMU));
        view.findViewById(R.id.iv_task_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.iv_open_task_redenvelope).setOnClickListener(v -> {
            if (mDanmuClickListener != null) {
                mDanmuClickListener.openClick(v);
            }
        });
        // The text is trimmed, so "  hello " is sent as "hello"; an entry of only spaces is sent
        // as an empty string rather than skipped.
        view.findViewById(R.id.tv_gift_submit).setOnClickListener(v -> {
            if (mDanmuClickListener != null) {
                mDanmuClickListener.enterClick(danmuEdit.getText().toString().trim());
            }
            // Runs whether or not a listener is set, so submit always closes the dialog.
            dismissAllowingStateLoss();
        });
        // Called last, after every view is filled and every tap wired, so the listener can act on
        // a complete layout.
        if (mDanmuClickListener != null) {
            mDanmuClickListener.onInitViewFinish();
        }
    }

    public interface DanmuClickListener {
        void onInitViewFinish();

        void openClick(View v);

        void enterClick(String text);
    }
}
