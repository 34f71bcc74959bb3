/*
 * Landscape red packet send dialog, shown at the bottom of the screen at full width, that passes
 * its inflated inputs to the base class's submit. onCreateView binds the views and click handlers.
 * onViewCreated fills defaults from the saved config and roomInfo, then adds focus listeners that
 * validate a field when it loses focus and a watcher that rewrites the limit tip as the amount
 * changes. onCreate sets the horizontal send type so that a pay dialog opened from here is the
 * horizontal one.
 */
package com.cydezo.biz.redpacket.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.helper.RedPacketRankHelper;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.MoneyUtil;
import com.sh.sc.session.model.RedPacketConfigBean;
import com.sh.sc.session.model.RedPacketRoomINormModel;

public class RedPacketSendHorFragment extends RedPacketSendBaseFragment implements View.OnFocusChangeListener, View.OnClickListener {

    TextView balanceView;
    EditText amountView;
    EditText countView;
    EditText commandView;
    View rootView2;
    TextView tipsView;

    /**
     * roomId and data go straight into the base fields; if data is null, initData leaves the
     * amount, count and balance empty.
     */
    public static RedPacketSendHorFragment newInstance(int roomId, RedPacketRoomINormModel data){
        RedPacketSendHorFragment instance = new RedPacketSendHorFragment();
        instance.roomId = roomId;
        instance.roomInfo = data;
        return instance;
    }

    /**
     * The config only supplies the command hint and clears the text; the roomInfo block that
     * follows then fills the command with the default code, so the hint shows only when roomInfo
     * is absent.
     */
    private void initData() {
        RedPacketConfigBean config = FeatureConfigHelper.loadSavedConfig();
        if (config != null){
            commandView.setHint(config.des);
            commandView.setText("");
        }

        if (roomInfo != null) {
            // Copied into the base field so the pay dialog opened for code 2020 receives it.
            cashBalance = roomInfo.getCashBalance();

            String content = getResources().getString(R.string.biz_redpacket_create_ver_limits, roomInfo.getMinmoney(), roomInfo.getMinmoney());
            tipsView.setText(content);
            commandView.setText(String.valueOf(roomInfo.defaultCode));
            amountView.setText(String.valueOf(roomInfo.getMinmoney()));
            countView.setText(String.valueOf(roomInfo.num));

            // The count limit that checkAmountAndCount enforces is taken from getMinmoney here.
            maxCount = roomInfo.getMinmoney();

            // 余额
            balanceView.setText(String.format("%s元", MoneyUtil.formatMoney((long) cashBalance)));
        }
    }


    /**
     * Builds a bottom-anchored dialog with the decor padding removed so the content spans the full
     * width; it returns null when the fragment has no activity.
     */
    private Dialog createDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * The send button runs the full base validation and send; tapping the root layout only hides
     * the keyboard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_red_packet_send) {  // 发送红包
            submit(amountView, countView, commandView, tipsView, rootView2);
        } else if (id == R.id.tv_red_packet_rank) {// 排行榜
            FragmentManager supportFragmentManager = getFragmentManager();
            // The rank dialog is shown only when a fragment manager is available.
            if (supportFragmentManager != null)
                RedPacketRankHelper.showRankDialog(supportFragmentManager);
        } else if (id == R.id.layout_root) {
            KeyboardUtil.hideKeyboard(rootView2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 横屏发送红包
        setSendType(TYPE_HORIZONTAL);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.biz_redpacket_fragment_send_hor, container, false);
        balanceView = rootView.findViewById(R.id.tv_balance);
        amountView = rootView.findViewById(R.id.et_red_packet_amount);
        countView = rootView.findViewById(R.id.et_red_packet_count);
        commandView = rootView.findViewById(R.id.et_red_packet_command);
        rootView2 = rootView.findViewById(R.id.layout_root);
        tipsView = rootView.findViewById(R.id.tv_tips);

        rootView.findViewById(R.id.tv_red_packet_rank).setOnClickListener(this);
        rootView.findViewById(R.id.tv_red_packet_send).setOnClickListener(this);
        rootView2.setOnClickListener(this);

        return rootView;
    }

    /**
     * Validation runs only when a field loses focus; the command field is registered but has no
     * branch, so leaving it checks nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            int id = v.getId();
            if ( id == R.id.et_red_packet_count) {
                checkAmountAndCount(amountView, countView);
            } else if (id == R.id.et_red_packet_amount) {
                checkAmount(amountView, tipsView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        commandView.setOnFocusChangeListener(this);
        countView.setOnFocusChangeListener(this);
        amountView.setOnFocusChangeListener(this);

        // Selecting all on focus lets typing replace the prefilled defaults instead of appending
        // to them.
        commandView.setSelectAllOnFocus(true);
        amountView.setSelectAllOnFocus(true);
        countView.setSelectAllOnFocus(true);

        amountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The tip's upper value is the larger of the typed amount and roomInfo.maxnum:
                    // with maxnum 100, typing 30 shows 100 and typing 300 shows 300.
                    long amount = Long.parseLong(s.toString());
                    long maxnum = roomInfo.maxnum;
                    amount = amount < maxnum ? maxnum : amount;
                    String content = getResources().getString(R.string.biz_redpacket_create_ver_limits, roomInfo.getMinmoney(), amount);
                    tipsView.setText(content);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
