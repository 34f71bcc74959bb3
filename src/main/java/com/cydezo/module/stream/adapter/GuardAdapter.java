/*
 * Lists guard users in a RecyclerView, with one of two layouts chosen by isVertical. Each row
 * shows a gold or silver month medal with the guard level, the nickname, a level badge, the
 * avatar, the remaining guard days and the verify mark. The level badge includes noble weight only
 * for an active noble. Taps are tracked and then broadcast, with hideCrown deciding whether uid 1
 * opens the noble popover. Users added through addUser or addAll are appended at the end with one
 * insert notification per row.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.stream.R;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.Noble;

import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;

public class GuardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference, and addUser writes into it, so it must be a list that supports add.
     */
    private List<User> users;


    private boolean isVertical;
    private boolean hideCrown = false;

    private static final int GOLD_MEDAL_RES = R.drawable.br_guard_rank_medal_gold;
    private static final int SILVER_MEDAL_RES = R.drawable.br_guard_rank_medal_silver;

    public GuardAdapter(List<User> users, Context context, boolean isVertical) {
        this.users = users;
        this.context = context;
        this.isVertical = isVertical;
    }

    public void addAll(List<User> users) {
        // Each user goes through addUser, so n users produce n single-row insert notifications
        // rather than one range notification.
        for (final User u: users) {
            addUser(u);
        }
    }

    @Override
    public int getItemCount() {
        return users == null || users.size() == 0 ? 0 : users.size();
    }

    public User getUser(int pos) {
        // Negative and past-end positions return null, which onBindViewHolder skips.
        return pos >= 0 && pos < getItemCount() ? users.get(pos) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final User u = getUser(position);
        if (u == null) {
            return;
        }
        final GuardHolder guardHolder = (GuardHolder) holder;
        guardHolder.rootLayout.setOnClickListener(v -> {
            // Logged before any broadcast, with the uid as the event name.
            DogCat.getInstance().trackById(644, model -> {
                model.evtname = String.valueOf(u.uid);
                return model;
            });
            // Non-vertical rows: uid 1 with crowns shown opens the noble popover, and others open
            // the user card for their uid. Vertical rows only react in the uid 1 case.
            if (!isVertical) {
                if (u.uid == 1 && !hideCrown) {
                    BroadcastSender.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
                } else {
                    Intent i = new Intent();
                    i.putExtra("gift_user_id", u.uid);
                    i.putExtra("intent_user_card_show_at", false);
                    i.setAction("BROAD_GIFT_CARD_USER");
                    BroadcastSender.send(i);
                }
            } else {
                if (u.uid == 1 && !hideCrown) {
                    BroadcastSender.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
                }
            }


        });
        // The icon and the level pill background switch together between gold and silver, so a row
        // never mixes the two.
        if (u.isGoldGuard()) {
            guardHolder.monthIcon.setBackgroundResource(GOLD_MEDAL_RES);
            guardHolder.monthText.setBackgroundResource(R.drawable.bg_round_gold_guard);
        } else {
            guardHolder.monthIcon.setBackgroundResource(SILVER_MEDAL_RES);
            guardHolder.monthText.setBackgroundResource(R.drawable.bg_round_silver_guard);
        }
        guardHolder.monthText.setText(String.valueOf(u.guardLevel));

        guardHolder.nameText.setText(u.nickname);
        // uid 1 hides the level badge and shows the hiding icon. Every other user resets both
        // visibilities, which a reused holder needs after it has shown a uid 1 row.
        if (u.uid == 1) {
            guardHolder.levelText.setVisibility(View.GONE);
            guardHolder.hiddenIcon.setVisibility(View.VISIBLE);
        } else {
            guardHolder.levelText.setVisibility(View.VISIBLE);
            guardHolder.hiddenIcon.setVisibility(View.GONE);
            Noble noble = u.noble;
            // Noble weight feeds the badge only when noble is present with status 0. Otherwise 0
            // is passed, e.g. a noble with status 1 and weight 5 is drawn with weight 0.
            guardHolder.levelText.setText(Spannable.levelBadge(context,"", 13.0F, noble != null && noble.status == 0 ? u.getNobleWeight(): 0, u.level, guardHolder.levelText));
        }

        ImageLoader3.load(u.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, guardHolder.avatar);
        // The remaining days are placed inside a fixed label around guardExpiredDays.
        guardHolder.contentText.setText("剩余" + u.guardExpiredDays + "天");
        guardHolder.vipImage.setVerify(u.verified);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain every id GuardHolder looks up, including the root that
        // receives the click listener.
        if (!isVertical) {
            return new GuardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_guard_ver, parent, false));
        }
        return new GuardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_guard_hor, parent, false));
    }

    private class GuardHolder extends RecyclerView.ViewHolder {
        public TextView nameText, contentText, badgeText;
        private TextView levelText;
        private ImageView hiddenIcon;
        public VerifyImageView vipImage;
        public ImageView avatar;
        private ImageView monthIcon;
        private TextView monthText;
        public RelativeLayout rootLayout;

        GuardHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.username);
            this.levelText = itemView.findViewById(R.id.username_level);
            hiddenIcon = itemView.findViewById(R.id.user_hidding);
            this.contentText = itemView.findViewById(R.id.content);
            this.vipImage = itemView.findViewById(R.id.vip);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.monthIcon = itemView.findViewById(R.id.month_img);
            this.monthText = itemView.findViewById(R.id.month_tx);
            this.rootLayout = itemView.findViewById(R.id.root);
        }
    }

    public void setHideCrown(boolean hideCrown) {
        this.hideCrown = hideCrown;
    }

    public void addUser(User user){
        users.add(user);
        // Only the new last position is announced, so existing rows are not rebound.
        notifyItemInserted(users.size() - 1);
    }
}
