// Stand-in for NIM UIKit's InputPanel: a text box with a send button, and a "+" button that opens
// the panel of actions (photo, album, gift...). Sent texts go to the host through its ModuleProxy.
package com.netease.nim.uikit.session.module.input;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cores.R;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

public class InputPanel {
    private Container container;
    private final List<BaseAction> actions;
    private final boolean isOnlineService;
    private final EditText editText;
    private final LinearLayout actionPanel;
    private String uid;
    private SessionCustomization customization;

    public InputPanel(Container container, View rootView, List<BaseAction> actions, boolean isOnlineService) {
        this.container = container;
        this.actions = actions == null ? new ArrayList<>() : actions;
        this.isOnlineService = isOnlineService;
        View bottom = rootView.findViewById(R.id.messageActivityBottomLayout);
        ViewGroup parent = (ViewGroup) (bottom instanceof ViewGroup ? bottom : rootView);
        LinearLayout panel = new LinearLayout(rootView.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F4F4F4"));
        LinearLayout bar = new LinearLayout(rootView.getContext());
        editText = new EditText(rootView.getContext());
        Button more = new Button(rootView.getContext());
        more.setText("+");
        Button send = new Button(rootView.getContext());
        send.setText("发送");
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(more);
        bar.addView(send);
        actionPanel = new LinearLayout(rootView.getContext());
        actionPanel.setVisibility(View.GONE);
        panel.addView(bar);
        panel.addView(actionPanel);
        parent.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(v -> sendText());
        more.setOnClickListener(v -> {
            boolean show = actionPanel.getVisibility() != View.VISIBLE;
            actionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) this.container.proxy.onInputPanelExpand();
        });
        bindActions();
    }

    private void bindActions() {
        actionPanel.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            Button button = new Button(actionPanel.getContext());
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            actionPanel.addView(button);
        }
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (container.proxy.sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text))) {
            editText.setText("");
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        bindActions();
    }

    /** Hides the actions panel; true when it was shown. */
    public boolean collapse(boolean immediately) {
        boolean shown = actionPanel.getVisibility() == View.VISIBLE;
        actionPanel.setVisibility(View.GONE);
        return shown;
    }

    /** Voice input is not offered, so nothing is ever being recorded. */
    public boolean isRecording() {
        return false;
    }

    public void showGiftView() {
        actionPanel.setVisibility(View.VISIBLE);
    }

    /** The stand-in sends no notice of where the user came from. */
    public void sendUserFromMessage() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
