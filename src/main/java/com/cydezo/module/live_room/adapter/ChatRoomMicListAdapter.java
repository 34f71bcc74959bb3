/*
 * Lists the users currently on the mic, numbered by position, using the same row layout as the
 * apply list. Rows come from an internal list that modifyData appends to and clear empties. The
 * canManage flag, fixed at construction, decides whether each row gets a working take-down button.
 * Avatar, nickname and take-down taps go to an optional MicListClickListener, and fast repeated
 * taps are ignored.
 */
package com.cydezo.module.live_room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.module.live_room.model.ChatRoomMicUserBean;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

/**
 * 麦序用户列表
 */
public class ChatRoomMicListAdapter extends RecyclerView.Adapter<ChatRoomMicListAdapter.MicListViewHolder> {

    private Context context;
    private List<ChatRoomMicUserBean> users = new ArrayList<>();
    private MicListClickListener listener;

    /**
     * Set once in the constructor; when false, no row shows the take-down button or wires its
     * click.
     */
    private boolean canManage;

    public ChatRoomMicListAdapter(Context context, boolean canManage) {
        this.context = context;
        this.canManage = canManage;
    }


    @Override
    public void onBindViewHolder(@NonNull MicListViewHolder viewHolder, int position) {
        ChatRoomMicUserBean bean = getLists().get(position);

        // The 1-based position is shown, so the first row reads "1".
        viewHolder.numberText.setText(String.valueOf(position + 1));
        // An empty portrait or nickname leaves the view as it was last bound.
        if (!TextUtils.isEmpty(bean.portrait)) {
            ImageLoader3.load(bean.portrait, R.drawable.img_default_avatar, viewHolder.avatarView);
        }

        viewHolder.avatarView.setOnClickListener(view -> {
            if (listener == null || ClickUtil2.isFastClick()) return;
            // Only the uid is available, so a User is built from it, and isOwner is always false.
            User u = new User(bean.uid);
            listener.onUserClick(u, false);

        });

        if (!TextUtils.isEmpty(bean.nickname)) {
            viewHolder.nickNameView.setText(bean.nickname);
        }

        viewHolder.nickNameView.setOnClickListener(view -> {
            if (listener == null || ClickUtil2.isFastClick()) return;
            User u = new User(bean.uid);
            listener.onUserClick(u, false);

        });

        viewHolder.downMicView.setText("下麦");

        viewHolder.genderView.setBackgroundResource(bean.gender == 1 ? R.drawable.icon_man : R.drawable.icon_woman);

        // A manager sees the button on every row except their own, compared against the cached
        // current uid. INVISIBLE keeps the button's space, so row layouts stay aligned.
        if (canManage) {
            if (bean.uid == UserInfoCache.getUid()) {
                viewHolder.downMicView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.downMicView.setVisibility(View.VISIBLE);
            }
            viewHolder.downMicView.setOnClickListener(view -> {
                if (listener == null || ClickUtil2.isFastClick()) return;
                // The uid goes to the listener as an int, unlike the apply list's string.
                listener.onDownMic(bean.uid);
            });
        } else {
            viewHolder.downMicView.setVisibility(View.INVISIBLE);
        }
    }


    class MicListViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private ImageView avatarView;
        private TextView nickNameView;
        private ImageView genderView;
        private TextView downMicView;

        public MicListViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.txt_no);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nickNameView = itemView.findViewById(R.id.txt_nick_name);
            genderView = itemView.findViewById(R.id.img_sex);
            downMicView = itemView.findViewById(R.id.txt_right);
        }
    }

    /**
     * No refresh is issued here; the next modifyData call issues one.
     */
    public void clear() {
        users.clear();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public List<ChatRoomMicUserBean> getLists() {
        return users;
    }


    public void modifyData(List<ChatRoomMicUserBean> dataList) {
        // Appends to the existing rows, and a null list is ignored.
        if (dataList != null) {
            users.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public MicListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.module_live_room_item_chat_room_mic_apply, parent, false);
        return new MicListViewHolder(view);
    }

    public void setMicListClickListener(MicListClickListener listener) {
        this.listener = listener;
    }

    interface MicListItemType {
        int TYPE_ITEM = 1;
        int TYPE_FOOTER = 2;
    }

    /**
     * onUserClick comes from avatar and nickname taps, and onDownMic only when canManage is true.
     */
    public interface MicListClickListener {
        void onUserClick(User user, boolean isOwner);

        void onDownMic(int uid);
    }
}
