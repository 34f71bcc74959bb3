/*
 * Row for one user in the link list. It fixes the row size and wires click handlers for the row
 * and its buttons. On bind it fills in the name, a level line and the avatar, then shows the
 * buttons that fit the list mode and the user's linkType. The handlers read the user stored by the
 * latest bind and reach the listener through a weak reference. Clicks before any bind, on rows
 * without an adapter position, or after the listener is collected do nothing.
 */
package com.cydezo.module.stream.voicelinklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.stream.R;

import java.lang.ref.WeakReference;

import la.shanggou.live.models.User;

public class NormalViewHolder extends RecyclerView.ViewHolder {
    private final String TAG = NormalViewHolder.class.getSimpleName();

    //头像
    public ImageView avatarView;
    //用户名称
    public TextView nameView;
    //用户等级
    public TextView levelView;
    //接受连麦
    public TextView acceptView;
    //PK
    private final TextView pkView;
    private final TextView closeView;
    public LinearLayout controlLayout;
    public ImageView shutupView;
    public TextView kickoutView;
    public TextView applyTimeView;

    // 状态
    private int mode;
    /**
     * Set by bind and read by every click handler; it is null until the first bind.
     */
    private User user;
    /**
     * A weak reference, so this holder does not keep the listener reachable; once the listener is
     * collected, clicks are dropped.
     */
    private WeakReference<VoiceLinkListener> listenerRef;

    public NormalViewHolder(View itemView, int mode, VoiceLinkListener listener) {
        super(itemView);
        // Every row is screen width by 76dp, whatever the parent's size.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils2.dp2px(76.0F)));

        //mode
        this.mode = mode;

        //listener
        listenerRef = new WeakReference<>(listener);

        avatarView = itemView.findViewById(R.id.avatar);
        nameView = itemView.findViewById(R.id.username);
        levelView = itemView.findViewById(R.id.username_level);
        acceptView = itemView.findViewById(R.id.tv_accept_link);
        pkView = itemView.findViewById(R.id.anchor_gift_pk);
        closeView = itemView.findViewById(R.id.tv_close_link);
        controlLayout = itemView.findViewById(R.id.ll_anchor_control);
        shutupView = itemView.findViewById(R.id.tv_shutup_link);
        kickoutView = itemView.findViewById(R.id.tv_kickout_link);
        applyTimeView = itemView.findViewById(R.id.tv_link_apply_time);

        //事件
        itemView.findViewById(R.id.root).setOnClickListener((v -> {
            // A row that is being removed or is not yet laid out has no adapter position, so its
            // clicks are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (hasListener()) {
                listenerRef.get().onLinkItemClick(user);
            }
        }));
        acceptView.setOnClickListener((v -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (hasListener()) {
                listenerRef.get().onAcceptLinkClick(user);
            }
        }));

        pkView.setOnClickListener((v -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (hasListener()) {
                listenerRef.get().onPkClick(user);
            }
        }));
        closeView.setOnClickListener((v -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (hasListener()) {
                listenerRef.get().onCloseLinkClick(user);
            }
        }));

        kickoutView.setOnClickListener((v -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (hasListener()) {
                listenerRef.get().onKickoutClick(user);
            }
        }));
    }

    /**
     * Fails before the first bind, when no reference exists, or once the referenced listener has
     * been collected.
     */
    private boolean hasListener() {
        return user != null && listenerRef != null && listenerRef.get() != null;
    }

    public int getMode() {
        return mode;
    }

    public void bind(User user, int position) {
        if (user == null) {
            return;
        }
        this.user = user;

        nameView.setText(user.nickname);
        //等级
        Spannable.Builder builder = new Spannable.Builder(itemView.getContext()).setHeight(DensityUtils2.dp2px(20.0F));
        // A negative gender adds no icon; the level span always sits between two spaces.
        if (user.gender >= 0) {
            builder.appendImage(DensityUtils2.dp2px(16.0F), User.getGenderDrawableBy(itemView.getContext(), user.gender));
        }
        builder.appendText(" ").appendSpan(new LevelSpan(itemView.getContext(), user.level, levelView)).appendText(" ");
        int nobleDrawable = NobleResources.getMineRightRes(user.getNobleWeight());
        // A zero resource id from NobleResources means no noble icon is added.
        if (nobleDrawable != 0) {
            builder.appendImage(DensityUtils2.dp2px(20.0F), ContextCompat.getDrawable(itemView.getContext(), nobleDrawable));
        }
        levelView.setText(builder.build());

        ImageLoader3.loadImage(user.getMediumPortraitUri(), R.drawable.img_default_avatar, avatarView);

        // 设置显示/隐藏
        if (mode == 2) {
            acceptView.setVisibility(View.GONE);
            if (user.linkType == 2) {
                pkView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.GONE);
            } else {
                pkView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                controlLayout.setVisibility(View.VISIBLE);
            }
        } else if (mode == 1) {
            acceptView.setVisibility(View.VISIBLE);
            pkView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);
        }
    }

    public void setApplyTime(String time) {
        // Does nothing when the layout has no view with that id, since findViewById then returned
        // null.
        if (applyTimeView != null) {
            applyTimeView.setText(time);
        }
    }
}
