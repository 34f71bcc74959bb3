/*
 * Renders one user row: the nickname, a spannable line with an optional gender icon, a level badge
 * and an optional noble badge, and the avatar. A tap on the row root passes the last bound user to
 * the listener. The listener is held by a weak reference, so the holder does not keep it alive by
 * itself. The linking indicator is shown only when mode is 2.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module_live_room.R;

import java.lang.ref.WeakReference;

import la.shanggou.live.models.User;

/**
 * <b>功能描述：</b>连麦列表游客holder<br>
 */
public class NormalViewHolder extends RecyclerView.ViewHolder {
    public TextView usernameView;
    public TextView levelView;
    public ImageView avatarView;
    private TextView linkStatusView;
    private User user;
    /**
     * Mode as passed by the adapter; bind shows the linking indicator only for 2.
     */
    private int mode = 1;
    /**
     * get() can return null once the listener has been collected, so every use checks it first.
     */
    private WeakReference<LinkerActionListener> listenerRef;


    public NormalViewHolder(final View itemView, int mode, LinkerActionListener listener) {
        super(itemView);
        // Every row is fixed at full screen width and 76dp high, whatever the inflated layout
        // declares.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils2.dp2px(76f)));

        this.mode = mode;
        listenerRef = new WeakReference<>(listener);

        usernameView = itemView.findViewById(R.id.username);
        levelView = itemView.findViewById(R.id.username_level);
        avatarView = itemView.findViewById(R.id.avatar);
        linkStatusView = itemView.findViewById(R.id.user_linking);

        // setTextDirection exists from API 17. Forcing LTR keeps the nickname laid out left to
        // right whatever script it uses.
        if (Build.VERSION.SDK_INT >= 17) {
            usernameView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        itemView.findViewById(R.id.root).setOnClickListener(v -> {
            // Ignores taps while the holder has no adapter position, for example during a removal
            // animation.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            if (hasListener()) {
                listenerRef.get().onItemClick(user);
            }
        });
    }

    private boolean hasListener() {
        // Also false before the first bind, because user is still null then.
        return user != null && listenerRef != null && listenerRef.get() != null;
    }

    public void bind(final User user, int position) {

        // A null user leaves the row showing whatever was bound before.
        if (user == null) {
            return;
        }

        this.user = user;

        // 填充用户昵称
        usernameView.setText(user.nickname);

        // 填充用户等级
        Spannable.Builder builder = new Spannable.Builder(itemView.getContext())
                .setSize(DensityUtils2.dp2px(20f));

        //性别
        if (user.gender >= 0) {
            // Negative gender values skip the icon; zero and above get a 16dp drawable chosen by
            // User.
            builder.appendImage(DensityUtils2.dp2px(16f), User.getGenderDrawableBy(itemView.getContext(), user.gender));
        }

        // The spaces separate the gender icon, the level span and the noble badge inside one line
        // of text.
        builder.appendText(" ")
                // 等级
                .appendSpan(new LevelSpan(itemView.getContext(), user.level, levelView))
                .appendText(" ");

        // 贵族标签
        int res = NobleResources.getMineRightRes(user.getNobleWeight());

        // A resource id of 0 means no badge, so nothing is appended.
        if (res != 0) {
            builder.appendImage(DensityUtils2.dp2px(20f), ContextCompat.getDrawable(itemView.getContext(), res));
        }

        levelView.setText(builder.build());

        // 填充用户头像
        ImageLoader3.loadImage(user.getMediumPortraitUri(), R.drawable.img_default_avatar, avatarView);

        // Mode 2 is the list of users already linked, so only that list shows the linking status.
        if (mode == 2) {
            linkStatusView.setVisibility(View.VISIBLE);
        } else {
            linkStatusView.setVisibility(View.GONE);
        }
    }
}
