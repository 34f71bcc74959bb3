/*
 * Shows ranked users in a RecyclerView as horizontal or vertical rows, chosen once by the
 * constructor flag. onBindViewHolder fills each row from the User at that position, then
 * applyRankStyle puts medal backgrounds on places 1–3. Clicks log a tracking event and post a
 * broadcast that depends on the orientation, the uid and the flag set by setNobleRank. That flag
 * also changes the score text and skips the top-three crown and height handling.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.stream.R;
import com.sh.sc.session.boradcast.BroadcastSender;

import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;

/**
 * 贡献榜、星光榜
 */

public class NewRankAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder reads the horizontal field
     * rather than its viewType argument.
     */
    static int horizontalViewType = 0;

    static int verticalViewType = 1;

    List<User> users;

    /**
     * When true, uid 1 rows stop posting the noble broadcast, horizontal scores get the labeled
     * text, and crowns and row heights are left untouched.
     */
    private boolean nobleRank = false;

    boolean horizontal;

    /**
     * The list is kept by reference, so later changes show only after the caller notifies the
     * adapter.
     */
    public NewRankAdapter(List<User> users, Context context, boolean horizontal) {
        this.users = users;
        this.context = context;
        this.horizontal = horizontal;
    }


    private User getItem(int position) {
        return users.get(position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (users == null || users.size() == 0) {
            return 0;
        }
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        //水平方向
        if (horizontal) {
            return horizontalViewType;
        }
        return verticalViewType;
    }

    /**
     * Any position outside 0..getItemCount()-1, including every position while users is null,
     * yields null instead of throwing.
     */
    public User getUser(int position) {
        if (position >= 0 && position < getItemCount()) {
            return users.get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder from being recycled, so the medal backgrounds, crowns and heights set
        // for places 1–3 are not carried onto another position.
        holder.setIsRecyclable(false);
        final User user = getUser(position);
        if (user == null) {
            return;
        }
        RankViewHolder rankHolder = ((RankViewHolder) holder);
        rankHolder.root.setOnClickListener(v -> {
            // Logs click id 644 with the row's uid as the event name before any broadcast is sent.
            DogCat.getInstance().trackById(644, new NewRankTrackEvent(user));
            if (!horizontal) {
                // Vertical rows: uid 1 outside a noble rank posts BROAD_NOBLE_GOTO_IPOPOVER; any
                // other row sends BROAD_GIFT_CARD_USER carrying its uid, with
                // intent_user_card_show_at set to false.
                if (user.uid == 1 && !nobleRank) {
                    BroadcastSender.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("gift_user_id", user.uid);
                    intent.putExtra("intent_user_card_show_at", false);
                    intent.setAction("BROAD_GIFT_CARD_USER");
                    BroadcastSender.send(intent);
                }
            } else {
                // Horizontal rows broadcast only for uid 1 outside a noble rank; other clicks just
                // log the event.
                if (user.uid == 1 && !nobleRank) {
                    BroadcastSender.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
                }
            }

        });

        // Writes the 1-based rank first; applyRankStyle then blanks it for positions 0–2. So
        // position 0 shows only its background, while position 3 reads "4".
        rankHolder.rankNo.setText(String.valueOf(position + 1));

        applyRankStyle(rankHolder.rankNo, rankHolder.avatarBack, position);

        rankHolder.username.setText(user.nickname);
        // uid 1 rows show the user_hidding icon in place of the level text. For other rows, noble
        // weight reaches the level text only when noble is set with status 0; otherwise 0 is
        // passed.
        if (user.uid == 1) {
            rankHolder.usernameLevel.setVisibility(View.GONE);
            rankHolder.userHidden.setVisibility(View.VISIBLE);
        } else {
            rankHolder.usernameLevel.setVisibility(View.VISIBLE);
            rankHolder.userHidden.setVisibility(View.GONE);
            rankHolder.usernameLevel.setText(Spannable.userLevelText(context, "", (float) 13, user.noble != null && user.noble.status == 0 ? user.getNobleWeight() : 0, user.level, rankHolder.usernameLevel));
        }

        ImageLoader3.loadImage(user.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, rankHolder.avatar);
        // Horizontal noble ranks wrap the score in a label and highlight the number in
        // xingguang_name. Other horizontal rows highlight the bare score, and vertical rows use
        // the default highlight.
        if (horizontal) {
            if (nobleRank) {
                rankHolder.content.setText(Spannable.highlight(context, "贡献 " + user.getFormatScore() + " 星光", user.getFormatScore() + "", R.color.xingguang_name));
            } else {
                rankHolder.content.setText(Spannable.highlight(context, user.getFormatScore(), user.getFormatScore(), R.color.xingguang_name));
            }
        } else {
            rankHolder.content.setText(Spannable.highlightDefault(context, user.getFormatScore(), user.getFormatScore()));
        }

        // Positions 0–2 hide the score, show crown 1, 2 or 3 and make the row 64dp tall; later
        // positions show the score, hide the crown and use 55dp. The casts require root to sit
        // inside a LinearLayout.
        if (!nobleRank) {
            switch (position) {
                case 0:
                    rankHolder.content.setVisibility(View.GONE);
                    rankHolder.rankCrown.setVisibility(View.VISIBLE);
                    rankHolder.rankCrown.setImageResource(R.drawable.ic_rank_crown_1);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rankHolder.root.getLayoutParams();
                    params1.height = DensityUtil.dp2px(64);
                    rankHolder.root.setLayoutParams(params1);
                    break;
                case 1:
                    rankHolder.content.setVisibility(View.GONE);
                    rankHolder.rankCrown.setVisibility(View.VISIBLE);
                    rankHolder.rankCrown.setImageResource(R.drawable.ic_rank_crown_2);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rankHolder.root.getLayoutParams();
                    params2.height = DensityUtil.dp2px(64);
                    rankHolder.root.setLayoutParams(params2);
                    break;
                case 2:
                    rankHolder.content.setVisibility(View.GONE);
                    rankHolder.rankCrown.setVisibility(View.VISIBLE);
                    rankHolder.rankCrown.setImageResource(R.drawable.ic_rank_crown_3);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) rankHolder.root.getLayoutParams();
                    params3.height = DensityUtil.dp2px(64);
                    rankHolder.root.setLayoutParams(params3);
                    break;
                default:
                    rankHolder.content.setVisibility(View.VISIBLE);
                    rankHolder.rankCrown.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) rankHolder.root.getLayoutParams();
                    params4.height = DensityUtil.dp2px(55);
                    rankHolder.root.setLayoutParams(params4);
                    break;
            }
        }

        rankHolder.vip.setVerify(user.verified);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, picked from the horizontal flag that is fixed at
        // construction.
        if (!horizontal) {
            return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ver_contribution, parent, false));
        } else {
            return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hor_contribution, parent, false));
        }
    }

    /**
     * 是否是贵族榜调用
     */
    public void setNobleRank(boolean nobleRank) {
        this.nobleRank = nobleRank;
    }

    /**
     * Both row layouts must contain every id looked up here, or binding hits a null view.
     */
    private class RankViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public TextView rankNo;
        public TextView username;
        public ImageView userHidden;
        public TextView usernameLevel;
        public TextView content;
        public VerifyImageView vip;
        public ImageView avatar;
        public ImageView avatarBack;
        public ImageView rankCrown;

        public RankViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            rankNo = itemView.findViewById(R.id.no);
            username = itemView.findViewById(R.id.username);
            userHidden = itemView.findViewById(R.id.user_hidding);
            usernameLevel = itemView.findViewById(R.id.username_level);
            content = itemView.findViewById(R.id.content);
            vip = itemView.findViewById(R.id.vip);
            avatar = itemView.findViewById(R.id.avatar);
            avatarBack = itemView.findViewById(R.id.avatar_back);
            rankCrown = itemView.findViewById(R.id.rank_crown);
            // setTextDirection exists from API 17; nicknames are forced left to right whatever the
            // locale or characters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                username.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Positions 0–2 get empty rank text, a zhoubang background on the number and a huangguan
     * background behind the avatar. Other positions only rewrite their 1-based number and leave
     * their backgrounds untouched.
     */
    private void applyRankStyle(TextView rankNo, ImageView avatarBack, int position) {
        switch (position) {
            case 0:
                int zhoubang1 = R.drawable.img_zhibojian_shu_paihang_zhoubang_1;
                int huangguan1 = R.drawable.img_zhibojian_shu_paihang_huangguan1;
                rankNo.setText("");
                rankNo.setBackgroundResource(zhoubang1);
                avatarBack.setBackgroundResource(huangguan1);
                break;
            case 1:
                int zhoubang2 = R.drawable.img_zhibojian_shu_paihang_zhoubang_2;
                int huangguan2 = R.drawable.img_zhibojian_shu_paihang_huangguan2;
                rankNo.setText("");
                rankNo.setBackgroundResource(zhoubang2);
                avatarBack.setBackgroundResource(huangguan2);
                break;
            case 2:

                int zhoubang3 = R.drawable.img_zhibojian_shu_paihang_zhoubang_3;
                int huangguan3 = R.drawable.img_zhibojian_shu_paihang_huangguan3;
                rankNo.setText("");
                rankNo.setBackgroundResource(zhoubang3);
                avatarBack.setBackgroundResource(huangguan3);
                break;
            default:
                rankNo.setText(String.valueOf(position + 1));
        }
    }
}
