/*
 * Portrait red packet send dialog that extends the base sending logic with a title, a send button
 * label, share and rank entries, and a line showing the host's share. Factory methods put the
 * room, share text, roomInfo and host flag into fields. onViewCreated fills the defaults, then
 * attaches focus validation and an amount watcher that keeps the button label, maxCount, tip and
 * share line in step with the typed amount. Most clicks and focus changes also fire a tracking
 * event before their action, and settingWindow keeps the window from resizing under the keyboard.
 */
package com.cydezo.biz.redpacket.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.helper.RedPacketRankHelper;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.MoneyUtil;
import com.sh.sc.session.model.RedPacketConfigBean;
import com.sh.sc.session.model.RedPacketRoomINormModel;

import tv.fennevel.analytics.DogCat;

public class RedPacketSendVerFragment extends RedPacketSendBaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = "RedPacketSendVerFragment";
    private EditText amountView;
    private EditText countView;
    private EditText commandView;
    private TextView tipsView;
    private TextView balanceView;
    private TextView zhuboGetView;

    private Button sendButton;

    private View rootView3;

    private TextView titleView;
    /**
     * 分享分享内容
     */
    private String shareContent;

    /**
     * isHost decides whether initData shows the fixed host tip or the computed share amount.
     */
    public static RedPacketSendVerFragment newInstanceWithHost(int roomId, String shareContent, RedPacketRoomINormModel data, boolean isHost) {
        RedPacketSendVerFragment instance = new RedPacketSendVerFragment();
        instance.roomId = roomId;
        instance.shareContent = shareContent;
        instance.roomInfo = data;
        instance.isHost = isHost;
        return instance;
    }

    /**
     * Leaves isHost false, so the computed share line is shown.
     */
    public static RedPacketSendVerFragment newInstance(int roomId, String shareContent, RedPacketRoomINormModel data) {
        RedPacketSendVerFragment instance = new RedPacketSendVerFragment();
        instance.roomId = roomId;
        instance.shareContent = shareContent;
        instance.roomInfo = data;
        return instance;
    }


    /**
     * The config sets the title and command hint; without roomInfo the method returns early and
     * leaves the inputs, balance and button text unset.
     */
    private void initData() {
        RedPacketConfigBean config = FeatureConfigHelper.loadSavedConfig();
        if (config != null) {
            titleView.setText(config.title);
            commandView.setHint(config.des);
            commandView.setText("");
        }

        if (roomInfo == null) {
            return;
        }
        cashBalance = roomInfo.getCashBalance();

        String content = getResources().getString(R.string.biz_redpacket_create_ver_limits, roomInfo.getMinmoney(), roomInfo.getMinmoney());
        tipsView.setText(content);
        commandView.setText(String.valueOf(roomInfo.defaultCode));
        amountView.setText(String.valueOf(roomInfo.getMinmoney()));
        countView.setText(String.valueOf(roomInfo.num));

        // As in the landscape dialog, the count limit starts at getMinmoney and is later replaced
        // by the amount watcher.
        maxCount = roomInfo.getMinmoney();

        // 余额
        balanceView.setText(String.format("%s元", MoneyUtil.formatMoney((long) cashBalance)));

        sendButton.setText(getResources().getString(R.string.biz_redpacket_send, roomInfo.getMinmoney()));

        // Non-hosts see the minimum amount times shareRate, truncated to an int: 10 at a rate of
        // 0.3 shows 3.
        zhuboGetView.setText(isHost ? getResources().getString(R.string.biz_redpacket_create_ver_tips)
                : getResources().getString(R.string.biz_redpacket_zhubo_get, ((int) (roomInfo.getMinmoney() * roomInfo.shareRate))));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close tracks one event, hides the keyboard and dismisses, then sends a window-leave
        // event whose URL carries the room id.
        if (id == R.id.img_close) {  // 关闭
            DogCat.getInstance().trackById(3597);
            KeyboardUtil.hideKeyboard(rootView3);
            dismiss();
            DogCat.getInstance().trackById(3596, model -> {
                model.eventType = "windowleave";
                model.url = "Android::streaming.example/room/" + getRoomId() + "?mdCarrierType=window&mdCarrierName=发红包";
                return model;
            });
        } else if (id == R.id.btn_red_packet_send) { // 发送红包
            // The click is tracked before submit, so it is recorded even when validation fails.
            DogCat.getInstance().trackById(3604);
            submit(amountView, countView, commandView, tipsView, rootView3);
        } else if (id == R.id.layout_root) {
            KeyboardUtil.hideKeyboard(rootView3);
        } else if (id == R.id.tv_red_packet_share) { // 分享
            DogCat.getInstance().trackById(3598);
            // Sharing is offered only when a fragment manager is available.
            if (getFragmentManager() != null)
                RedPacketRankHelper.showShareDialog(getContext(), shareContent, getFragmentManager());
        } else if (id == R.id.tv_rank) { // 排行榜
            DogCat.getInstance().trackById(3602);
            RedPacketRankHelper.showRankDialog(getFragmentManager());
        } else if (id == R.id.et_red_packet_amount) {
            DogCat.getInstance().trackById(3599);
        } else if (id == R.id.et_red_packet_count) {
            DogCat.getInstance().trackById(3600);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 竖屏发红包
        setSendType(TYPE_VERTICAL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.biz_redpacket_fragment_send_ver, container, false);
        titleView = rootView.findViewById(R.id.tv_red_packet_title);
        amountView = rootView.findViewById(R.id.et_red_packet_amount);
        countView = rootView.findViewById(R.id.et_red_packet_count);
        commandView = rootView.findViewById(R.id.et_red_packet_command);
        tipsView = rootView.findViewById(R.id.tv_red_packet_tips);
        balanceView = rootView.findViewById(R.id.tv_balance);
        zhuboGetView = rootView.findViewById(R.id.tv_zhubo_get);

        sendButton = rootView.findViewById(R.id.btn_red_packet_send);

        rootView3 = rootView.findViewById(R.id.layout_root);

        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_red_packet_share).setOnClickListener(this);
        rootView.findViewById(R.id.tv_rank).setOnClickListener(this);
        amountView.setOnClickListener(this);
        countView.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        rootView3.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the count field is tracked before it is validated; leaving the amount field only
        // validates it.
        if (!hasFocus) {
            int id = v.getId();
            if ( id == R.id.et_red_packet_count) {
                DogCat.getInstance().trackById(3601);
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

        commandView.setSelectAllOnFocus(true);
        amountView.setSelectAllOnFocus(true);
        countView.setSelectAllOnFocus(true);

        // 输入改变之后
        amountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing 50 with shareRate 0.2 sets the button to 塞50元进红包, maxCount to 50, the tip
                // to the minimum through 50 and the share line to 10; this also replaces the host
                // tip set in initData.
                if (!TextUtils.isEmpty(s)) {
                    if (roomInfo != null) {
                        sendButton.setText(String.format("塞%s元进红包", s));
                        maxCount = Integer.parseInt(s.toString());

                        String content = getResources().getString(R.string.biz_redpacket_create_ver_limits,
                                roomInfo.getMinmoney(), maxCount);
                        tipsView.setText(content);

                        zhuboGetView.setText(getResources().getString(R.string.biz_redpacket_zhubo_get, (int) (maxCount * roomInfo.shareRate)));
                    }
                } else {
                    // Clearing the field shows zero on the button and share line but leaves
                    // maxCount at its last value.
                    sendButton.setText("塞0元进红包");
                    zhuboGetView.setText(getResources().getString(R.string.biz_redpacket_zhubo_get, 0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    protected void settingWindow() {
        // A transparent background lets the layout draw its own shape, and
        // SOFT_INPUT_ADJUST_NOTHING stops the keyboard from resizing or panning the window.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
