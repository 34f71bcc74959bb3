/*
 * Password prompt dialog for entering a live room. onCreateView inflates the layout and wires the
 * views in initializeView, and the PasswordView's change callback enables the enter button only
 * while input is complete. Pressing enter hides the keyboard and passes the trimmed password to
 * the PwdInputListener without dismissing. Each dismissal, whether from the close button or
 * otherwise, reaches onDismiss, which reports onClose. onStart centres the window and sets its
 * width.
 */
package com.cydezo.biz.widget.liveroom;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.homepage.widget.PasswordView;

public class LiveRoomPwdHintFragmentDialog extends DialogFragment implements View.OnClickListener {

    private PwdInputListener listener;
    private Button enterButton;
    private PasswordView passwordView;

    public static LiveRoomPwdHintFragmentDialog newInstance() {
        return new LiveRoomPwdHintFragmentDialog();
    }

    public void initializeView(View view) {
        enterButton = (Button) view.findViewById(R.id.btn_enter_room);
        passwordView = (PasswordView) view.findViewById(R.id.password);

        view.findViewById(R.id.ll_close).setOnClickListener(this);
        enterButton.setOnClickListener(this);
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onInput(String password) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onChanged(String inputPassword, boolean isDeleted) {
                // Runs on every change, deletions included, so the button is disabled and greyed
                // again as soon as a character is removed after completion.
                if (passwordView.isInputComplete()) {
                    enterButton.setEnabled(true);
                    enterButton.setTextColor(Color.parseColor("#222222"));
                } else {
                    enterButton.setTextColor(Color.parseColor("#CCCCCC"));
                    enterButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_close) {
            // The keyboard is hidden before dismissing; the dismissal then goes through onDismiss,
            // which tells the listener onClose.
            KeyboardUtil.hideSoftInput(passwordView);
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_enter_room) {
            // 提交输入的密码
            if (listener != null) {
                // Runs only when a listener is set, otherwise the tap does nothing; the dialog
                // stays open after submit, so closing it is left to the listener or the close
                // button.
                KeyboardUtil.hideSoftInput(passwordView);
                String password = passwordView.getPassword().trim();
                listener.onSubmit(password);
            }
        }
    }

    /**
     * Sets the listener notified on password submit and dialog close.
     */
    public void setListener(PwdInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.biz_widget_common_dialog_style);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_widget_dialog_live_room_pwd_hint, null);
        // Unlike the shared base dialog, outside taps do not cancel this one.
        getDialog().setCanceledOnTouchOutside(false);
        initializeView(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called for any dismissal, so onClose fires after the close button and also after a
        // dismiss requested by the host.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框大小
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Example: on a 1080-pixel-wide screen with dp2px(50.0F) returning 150, the window is 930
        // pixels wide, centred, with content height.
        int width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(50.0F);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * onClose reports that the dialog was dismissed; onSubmit receives the trimmed password and
     * may be called more than once while the dialog stays open.
     */
    public interface PwdInputListener {
        // 对话框关闭时
        void onClose();

        // 当点击确定
        void onSubmit(String inputPassword);
    }
}
