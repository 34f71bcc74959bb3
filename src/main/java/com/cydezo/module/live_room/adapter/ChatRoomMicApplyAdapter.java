/*
 * Lists users who applied for the mic, and ends with a "no more" footer row when a bean's itemType
 * marks it as the footer. Rows come from one internal list that modifyData appends to and clear
 * empties. getItemViewType reads each bean's itemType, which decides whether onCreateViewHolder
 * returns a normal row or a footer holder. Taps on a row are forwarded to an optional
 * ItemClickListener, and fast repeated taps are dropped.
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

import la.shanggou.live.models.User;

public class ChatRoomMicApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list for every row, footer beans included; it is owned by the adapter and also
     * handed out by getLists.
     */
    private List<ChatRoomMicUserBean> users = new ArrayList<>();
    private ItemClickListener listener;

    public ChatRoomMicApplyAdapter(Context context) {
        this.context = context;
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

    @Override
    public int getItemViewType(int position) {
        // Any value other than TYPE_FOOTER is created as a normal row.
        return getLists().get(position).itemType;
    }

    public List<ChatRoomMicUserBean> getLists() {
        return users;
    }

    public void modifyData(List<ChatRoomMicUserBean> dataList) {
        // Appends rather than replaces, so callers clear first to reload; a null list is ignored.
        if (dataList != null) {
            users.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApplyViewHolder) {
            ApplyViewHolder viewHolder = (ApplyViewHolder) holder;
            ChatRoomMicUserBean bean = getLists().get(position);

            // The number is the 1-based position, so the third row shows "3".
            viewHolder.numberText.setText(String.valueOf(position+1));
            // An empty portrait or nickname leaves the view as it was last bound.
            if (!TextUtils.isEmpty(bean.portrait)) {
                ImageLoader3.load(bean.portrait, R.drawable.img_default_avatar, viewHolder.avatarView);
            }

            viewHolder.avatarView.setOnClickListener(view -> {
                if (listener == null || ClickUtil2.isFastClick()) return;
                // Only the uid is known here, so the listener gets a User built from it, and
                // isOwner is always false.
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

            viewHolder.genderView.setBackgroundResource(bean.gender == 1 ? R.drawable.icon_man : R.drawable.icon_woman);

            viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null || ClickUtil2.isFastClick()) return;
                    // The uid is passed as a string to the invite callback.
                    listener.onInviteMic(String.valueOf(bean.uid));
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.tipView.setText("已加载全部");
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated first; a footer type then inflates and returns the footer
        // layout instead.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.module_live_room_item_chat_room_mic_apply, parent, false);
        ApplyViewHolder viewHolder = new ApplyViewHolder(view);

        if (viewType == ApplyItemType.TYPE_FOOTER) {
            View footerView = LayoutInflater.from(context)
                    .inflate(R.layout.module_live_room_item_mic_apply_footer_no_more, parent, false);
            return new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Values expected in ChatRoomMicUserBean.itemType.
     */
    interface ApplyItemType {
        int TYPE_ITEM = 1;
        int TYPE_FOOTER = 2;
    }

    class ApplyViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private ImageView avatarView;
        private TextView nickNameView;
        private ImageView genderView;
        private TextView rightView;

        public ApplyViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.txt_no);
            avatarView= itemView.findViewById(R.id.img_avatar);
            nickNameView = itemView.findViewById(R.id.txt_nick_name);
            genderView = itemView.findViewById(R.id.img_sex);
            rightView = itemView.findViewById(R.id.txt_right);
        }
    }

    class FooterViewHolder  extends RecyclerView.ViewHolder {
        private TextView tipView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            tipView = itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * onUserClick is fired by avatar and nickname taps, and onInviteMic by the right-hand button.
     */
    public interface ItemClickListener {
        void onUserClick(User user, boolean isOwner);
        void onInviteMic(String uid);
    }
}
