/*
 * Shows a list of noble members as rows of avatar, medal icon and nickname, with an optional
 * footer view after the last row. List elements are cast to NobleBean.ListBean when bound. Once
 * setFooterView stores a view, getItemCount reports one extra slot and getItemViewType marks that
 * last slot as TYPE_FOOTER. For that slot, onCreateItemViewHolder wraps the footer itself instead
 * of inflating a row. The view holder constructor and the bind step both skip footer work, so the
 * adapter never fills in the footer's content.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.widget.swipeLayout.PullRefreshAdapter;
import com.cydezo.module.stream.R;
import com.sh.sc.session.model.NobleBean;
import com.sh.sc.session.model.bean.RoomDialogBean;

import java.util.List;

public class HorEntireNobleAdapter extends PullRefreshAdapter{
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    private Context context;
    private long timestamp = 0;
    private View footerView;
    private RoomDialogBean roomDialog;
    private boolean showRank;

    public HorEntireNobleAdapter(Context context, List list, boolean showRank) {
        super(list);
        this.showRank = showRank;
        this.context = context;
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public int getItemCount() {
        // Example: five beans plus a footer give 6, with the footer at position 5.
        return footerView == null ? getList().size() : getList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(footerView == null)
            return TYPE_ITEM;
        // The footer always takes the last adapter position, one past the final list index.
        if(position == getItemCount()-1){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // Footer positions have no bean behind them, so returning here keeps getList().get
            // from being called with an index equal to the list size.
            if (getItemViewType(position) != TYPE_ITEM) {
                return;
            }
            if (holder instanceof NobleViewHolder) {
                NobleBean.ListBean bean = (NobleBean.ListBean) getList().get(position);
                NobleViewHolder h = (NobleViewHolder) holder;
                if (bean != null) {
                    // An empty portrait or nickname leaves that view as it was rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(bean.portrait)) {
                        ImageLoader3.loadImage(UrlUtils.toSmallUrl(bean.portrait), R.drawable.img_default_avatar, h.avatarView);
                    }
                    int weight = bean.getNobleWeight();
                    // The noble weight selects the medal drawable through NobleResources.
                    h.typeView.setImageResource(NobleResources.getMedalIconRes(weight));

                    if (!TextUtils.isEmpty(bean.nickname)) {
                        h.nameView.setText(bean.nickname);
                    }
                }

            }
        } catch (Exception e) {
            // Any failure during binding, such as a list element of another type, is printed, and
            // the row may be left partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The footer view becomes the holder's item view. Every other type inflates a fresh row
        // without attaching it to the parent, as RecyclerView requires.
        if(null != footerView && viewType == TYPE_FOOTER) {
            view = footerView;
            return new NobleViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noble_horentire_adapter, parent, false);
        return new NobleViewHolder(view);

    }

    class NobleViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView typeView;
        TextView nameView;
        RelativeLayout rootLayout;

        public NobleViewHolder(View itemView) {
            super(itemView);
            // A footer holder keeps all four fields null, which is why binding must skip footer
            // positions.
            if(itemView == footerView)
                return;
            avatarView = itemView.findViewById(R.id.iv_noble_user_avter);
            typeView = itemView.findViewById(R.id.iv_noble_user_type);
            nameView = itemView.findViewById(R.id.tv_noble_user_name);
            rootLayout = itemView.findViewById(R.id.rl_noble);
        }

    }

    public void setFooterView(View footer) {
        this.footerView = footer;
        // This runs after the assignment, so getItemCount already counts the footer and the index
        // points at its new last slot.
        notifyItemInserted(getItemCount()-1);
    }
}
