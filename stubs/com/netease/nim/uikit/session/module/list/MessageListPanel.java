// Stand-in for NIM UIKit's MessageListPanel: the session's messages from NIM's history, oldest
// first, received ones on the left and sent ones on the right, with new ones appended.
package com.netease.nim.uikit.session.module.list;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cores.R;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListPanel {
    private static final int PAGE = 20;
    private Container container;
    private final RecyclerView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public MessageListPanel(Container container, View rootView, boolean recordOnly, boolean remote) {
        this.container = container;
        View list = rootView.findViewById(R.id.messageListView);
        listView = list instanceof RecyclerView ? (RecyclerView) list : new RecyclerView(rootView.getContext());
        if (list == null && rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(listView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setPadding(24, 12, 24, 12);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView bubble = new TextView(parent.getContext());
                bubble.setPadding(24, 16, 24, 16);
                bubble.setTextColor(Color.parseColor("#222222"));
                row.addView(bubble);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                IMMessage message = items.get(position);
                TextView bubble = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
                boolean received = message.getDirect() == MsgDirectionEnum.In;
                bubble.setText(TextUtils.isEmpty(message.getContent()) ? "[" + message.getMsgType() + "]" : message.getContent());
                bubble.setBackgroundColor(Color.parseColor(received ? "#FFFFFF" : "#FFE38F"));
                ((FrameLayout.LayoutParams) bubble.getLayoutParams()).gravity = received ? Gravity.START : Gravity.END;
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        listView.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        NIMClient.getService(MsgService.class).queryMessageList(container.account, container.sessionType, 0, PAGE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                            Collections.sort(items, (a, b) -> Long.compare(a.getTime(), b.getTime()));
                        }
                        adapter.notifyDataSetChanged();
                        if (items.isEmpty()) {
                            container.proxy.historyMessageEmpty();
                        } else {
                            scrollToBottom();
                        }
                    }
                });
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        loadHistory();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (TextUtils.equals(message.getSessionId(), container.account)) {
                items.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onMsgSend(IMMessage message) {
        items.add(message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    public void setChattingBackground(String uri, int color) {
        if (!TextUtils.isEmpty(uri)) {
            listView.setBackground(android.graphics.drawable.Drawable.createFromPath(Uri.parse(uri).getPath()));
        } else if (color != 0) {
            listView.setBackgroundColor(color);
        }
    }

    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
