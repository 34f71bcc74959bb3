/*
 * Builds a text box and a send button in code. On send, it posts the trimmed text, with the anchor
 * id and style from the fragment arguments, to the special-gift banner endpoint. It notifies the
 * listener and closes only after a response that passes throwIfError on the main thread. An empty
 * text does nothing, and errors go to the shared error handler while the dialog stays open.
 */
package com.cydezo.biz.widget.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.widget.ApiInterfaceQM;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Asks for the banner text of a special gift (typeStyle 1 or 3) sent to the anchor
 * anchorOwnId; once the banner text is taken the gift is sent through the listener.
 */
public class SpecialGiftTextEditDialog extends DialogFragment {

    public interface OnSendListener {
        void onSend();
    }

    private OnSendListener onSendListener;
    private EditText textInput;

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        textInput = new EditText(inflater.getContext());
        // The hint names the anchor when an anchorNickname argument is present; otherwise a
        // generic prompt is shown.
        String nickname = getArguments() == null ? null : getArguments().getString("anchorNickname");
        textInput.setHint(TextUtils.isEmpty(nickname) ? "输入想说的话" : "对" + nickname + "说点什么");
        layout.addView(textInput);
        Button sendButton = new Button(inflater.getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> send());
        layout.addView(sendButton);
        return layout;
    }

    private void send() {
        String text = textInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Without arguments an empty Bundle is used, so getInt yields 0 for both owid and style.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Map<String, String> params = new HashMap<>();
        params.put("owid", String.valueOf(args.getInt("anchorOwnId")));
        params.put("style", String.valueOf(args.getInt("typeStyle")));
        params.put("text", text);
        ApiFactory.create(ApiInterfaceQM.class).sendSpecialGiftBanner("special-gift", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An exception thrown here by throwIfError is passed by RxJava to the error
                    // consumer, so the listener call and the dismiss are both skipped.
                    ApiMigrater.throwIfError(response);
                    if (onSendListener != null) {
                        onSendListener.onSend();
                    }
                    // dismissAllowingStateLoss avoids the IllegalStateException that a plain
                    // dismiss throws if the response arrives after the host has saved its state.
                    dismissAllowingStateLoss();
                }, ErrorHandler::showError);
    }
}
