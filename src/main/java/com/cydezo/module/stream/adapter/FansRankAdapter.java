/*
 * Renders a fan contribution ranking as RecyclerView rows in one of two layouts chosen by
 * isVertical. Each row shows the rank (a badge image for the top three, the number otherwise), the
 * avatar, the nickname, the score and the verify mark. A medal span is added when setMedal
 * supplied a name and a medal config exists for the fan's level. The hideCrown flag, set through
 * setHideCrown, changes the score text and turns off crown and row-height handling for the top
 * three. It also decides whether a tap on uid 1 opens the noble popover. Each tap is tracked first
 * and then broadcast.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.stream.R;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.bean.FansRankBean;

import java.util.List;

import tv.fennevel.analytics.DogCat;

public class FansRankAdapter extends RecyclerView.Adapter {
    /**
     * Both row types share ContributionHolder. The type only mirrors isVertical, and VIEW_TYPE_VER
     * keeps its default of 0.
     */
    static int VIEW_TYPE_HOR = 1;
    static int VIEW_TYPE_VER;

    Context context;
    boolean isVertical;
    List<FansRankBean> beans;
    /**
     * When false, the first three rows get crowns and a taller row, and a tap on uid 1 sends the
     * noble popover broadcast.
     */
    private boolean hideCrown = false;

    /**
     * Set by setMedal. medalId selects the medal config looked up per fan level, and an empty
     * medalName suppresses the medal span.
     */
    private int medalId;
    private String medalName;

    public FansRankAdapter(List<FansRankBean> beans, Context context, boolean isVertical) {
        this.beans = beans;
        this.context = context;
        this.isVertical = isVertical;
    }

    private class ContributionHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public TextView rankNo;
        public ImageView avatarBack;
        public TextView username, contentText;
        public TextView levelText, medalText;
        public ImageView hiddenIcon;
        public VerifyImageView vipImage;
        public ImageView avatar;
        public ImageView rankCrown;

        public ContributionHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            rankNo = itemView.findViewById(R.id.no);
            username = itemView.findViewById(R.id.username);
            hiddenIcon = itemView.findViewById(R.id.user_hidding);
            levelText = itemView.findViewById(R.id.username_level);
            medalText = itemView.findViewById(R.id.username_fans_medal);
            contentText = itemView.findViewById(R.id.content);
            vipImage = itemView.findViewById(R.id.vip);
            avatar = itemView.findViewById(R.id.avatar);
            avatarBack = itemView.findViewById(R.id.avatar_back);
            rankCrown = itemView.findViewById(R.id.rank_crown);

            // setTextDirection exists from API 17 on, so older devices keep the default direction
            // for the username view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                username.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    private FansRankBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return beans == null || beans.size() == 0 ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isVertical ? VIEW_TYPE_VER : VIEW_TYPE_HOR;
    }

    public FansRankBean getBean(int position) {
        // Negative or past-end positions give null, which onBindViewHolder treats as nothing to
        // bind.
        return position >= 0 && position < getItemCount() ? beans.get(position) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ho, final int position) {
        // A non-recyclable holder is not reused for another position, so the per-rank visibility
        // and height changes below stay with the row they were made for.
        ho.setIsRecyclable(false);
        final FansRankBean bean = getBean(position);
        if (bean == null) {
            return;
        }
        final ContributionHolder holder = (ContributionHolder) ho;
        holder.root.setOnClickListener(v -> {
            // The tap is logged with the fan's uid as the event name before any broadcast is sent.
            DogCat.getInstance().trackById(644, model -> {
                model.evtname = String.valueOf(bean.getUid());
                return model;
            });
            // Non-vertical layout: uid 1 with crowns shown opens the noble popover, and any other
            // fan opens the user card for that uid. Vertical layout: only the uid 1 case sends
            // anything.
            if (!isVertical) {
                if (bean.getUid() == 1 && !hideCrown) {
                    BroadcastSender.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
                } else {
                    Intent i = new Intent();
                    i.putExtra("gift_user_id", bean.getUid());
                    i.putExtra("intent_user_card_show_at", false);
                    i.setAction("BROAD_GIFT_CARD_USER");
                    BroadcastSender.send(i);
                }
            } else {
                if (bean.getUid() == 1 && !hideCrown) {
                    BroadcastSender.sendAction("BROAD_NOBLE_GOTO_IPOPOVER");
                }
            }

        });

        // Rank numbers are 1-based. bindRankBadge then clears this text for positions 0 to 2 and
        // shows a badge background instead.
        holder.rankNo.setText(position + 1 + "");
        bindRankBadge(holder.rankNo, holder.avatarBack, position);

        ImageLoader3.load(bean.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, holder.avatar);
        if (isVertical) {
            // With hideCrown the raw score is wrapped in a fixed label and the raw score is passed
            // as the highlighted part. Otherwise the formatted score is both the text and the
            // highlighted part.
            if (hideCrown) {
                holder.contentText.setText(Spannable.highlightColor(context, "贡献 "+ bean.getScore()+" 星光", bean.getScore() + "",R.color.xingguang_name));
            } else {
                holder.contentText.setText(Spannable.highlightColor(context, bean.getFormatScore(), bean.getFormatScore(), R.color.xingguang_name));
            }

        } else {
            holder.contentText.setText(Spannable.highlight(context, bean.getFormatScore(), bean.getFormatScore()));
        }

        // Skipped when hideCrown is set, so rows then keep their layout's height and content
        // visibility. Ranks 1 to 3 hide the score text, show the matching crown and set the row to
        // 64dp. Every later row shows the score, hides the crown and is set to 55dp. The casts
        // require the row root to carry LinearLayout params.
        if (!hideCrown) {
            switch (position) {
                case 0:
                    holder.contentText.setVisibility(View.GONE);
                    holder.rankCrown.setVisibility(View.VISIBLE);
                    holder.rankCrown.setImageResource(R.drawable.ic_rank_crown_1);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
                    params1.height = DensityUtil.dp2px(64.0F);
                    holder.root.setLayoutParams(params1);
                    break;
                case 1:
                    holder.contentText.setVisibility(View.GONE);
                    holder.rankCrown.setVisibility(View.VISIBLE);
                    holder.rankCrown.setImageResource(R.drawable.ic_rank_crown_2);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
                    params2.height = DensityUtil.dp2px(64.0F);
                    holder.root.setLayoutParams(params2);
                    break;
                case 2:
                    holder.contentText.setVisibility(View.GONE);
                    holder.rankCrown.setVisibility(View.VISIBLE);
                    holder.rankCrown.setImageResource(R.drawable.ic_rank_crown_3);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
                    params3.height = DensityUtil.dp2px(64.0F);
                    holder.root.setLayoutParams(params3);
                    break;
                default:
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.rankCrown.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
                    params4.height = DensityUtil.dp2px(55.0F);
                    holder.root.setLayoutParams(params4);
                    break;
            }
        }


        // The nickname goes into medalText, and username is left empty.
        holder.username.setText("");
        holder.medalText.setVisibility(View.VISIBLE);
        holder.medalText.setText(bean.getNickname());
        // Looked up before the branch below, so the medal appears only when this config exists and
        // a medal name was set.
        FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(medalId, bean.getLevel());
        holder.vipImage.setVerify(bean.getVerified());

        // uid 1 hides the level text and shows the hiding icon. The other branches only set
        // levelText's text.
        if (bean.getUid() == 1) {
            holder.levelText.setVisibility(View.GONE);
            holder.hiddenIcon.setVisibility(View.VISIBLE);
        } else if (medalBean != null && !TextUtils.isEmpty(medalName)) {
            // The medal span is built from the medal name, the fan's level and the looked-up
            // config, followed by a space.
            Spannable.Builder builder = new Spannable.Builder(context);
                builder.appendSpan(new MedalSpan(context, medalName, bean.getLevel(), false, true, holder.levelText, 10, 6, 9.0F, medalBean));
                builder.append(" ");
            holder.levelText.setText(builder.build());
        } else {
            holder.levelText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must provide every view id ContributionHolder looks up, because one holder
        // class serves both view types.
        if (!isVertical) {
            return new ContributionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ver_contribution, parent, false));
        }
        return new ContributionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_hor_contribution, parent, false));
    }

    public void setHideCrown(boolean hideCrown) {
        this.hideCrown = hideCrown;
    }

    public void setMedal(int medalId, String medalName) {
        this.medalId = medalId;
        this.medalName = medalName;
    }

    /**
     * Positions 0 to 2 replace the number with a rank badge background and set a matching
     * background behind the avatar. Other positions just write the 1-based rank, e.g. position 4
     * shows "5".
     */
    private void bindRankBadge(TextView tvRank, ImageView ivAvatarBack, int position)
    {

        int rankIcon ;
        int rankBack;
        switch(position){
            //第一名
            case 0:
                rankIcon = R.drawable.img_zhibojian_shu_paihang_zhoubang_1;
                rankBack = R.drawable.img_zhibojian_shu_paihang_huangguan1;

                tvRank.setText("");
                tvRank.setBackgroundResource(rankIcon);
                ivAvatarBack.setBackgroundResource(rankBack);
                break;
            //第二名
            case 1:
                rankIcon = R.drawable.img_zhibojian_shu_paihang_zhoubang_2 ;
                rankBack = R.drawable.img_zhibojian_shu_paihang_huangguan2 ;

                tvRank.setText("");
                tvRank.setBackgroundResource(rankIcon);
                ivAvatarBack.setBackgroundResource(rankBack);
                break;
            //第三名
            case 2:
                rankIcon = R.drawable.img_zhibojian_shu_paihang_zhoubang_3 ;
                rankBack = R.drawable.img_zhibojian_shu_paihang_huangguan3 ;
                tvRank.setText("");
                tvRank.setBackgroundResource(rankIcon);
                ivAvatarBack.setBackgroundResource(rankBack);
                break;
            //其它名次
            default:
                tvRank.setText(String.valueOf(position + 1));
                break;
        }
    }

}
