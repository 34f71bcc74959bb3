/*
 * Lists noble users for a pull-refresh RecyclerView, with an optional header and footer view
 * around the data rows. getItemCount and getItemViewType reserve a slot at each end that has a
 * view, and onCreateItemViewHolder wraps those views without looking anything up.
 * onBindItemViewHolder maps an adapter position back to a list index to show the avatar, medal
 * icon and nickname. Tapping a row opens that user's page.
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

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class VerNobleAdapter extends PullRefreshAdapter {

    private View headerView;
    private View footerView;
    /**
     * onCreateItemViewHolder compares against the literals 0 and 2, so changing these values means
     * changing that method too.
     */
    public static final int viewTypeHeader = 0;
    public static final int viewTypeItem = 1;
    public static final int viewTypeFooter = 2;
    private long lastUpdateTime = 0;
    private Context context;


    public VerNobleAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }


    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Adds one slot for each header or footer that is present: 5 list items with both views give
     * 7.
     */
    @Override
    public int getItemCount() {
        if (headerView == null && footerView == null) {
            return getList().size();
        } else if (headerView == null && footerView != null) {
            return getList().size() + 1;
        } else if (headerView != null && footerView == null) {
            return getList().size() + 1;
        } else {
            return getList().size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With neither view set, every position is a data row.
        if (headerView == null && footerView == null) {
            return viewTypeItem;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return viewTypeHeader;
        }
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return viewTypeFooter;
        }
        return viewTypeItem;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shifts past the header slot, so adapter position 3 reads list index 2. position + 1
        // below restores the adapter position for the type check.
        position -= 1;
        // Any exception here, such as a failed cast or index, is printed, and the row is left
        // unbound instead of crashing the list.
        try {

            if (getItemViewType(position + 1) != viewTypeItem) {
                getItemViewType(position + 1);
                return;
            }
            if (holder instanceof VerNobleAdapter.NobleViewHolder) {
                // List entries must be NobleBean.ListBean. An empty portrait or nickname leaves
                // that view unchanged.
                final NobleBean.ListBean nobleBean = (NobleBean.ListBean) this.getList().get(position);
                NobleViewHolder nobleViewHolder = VerNobleAdapter.NobleViewHolder.class.cast(holder);
                if (nobleBean != null) {
                    if (!TextUtils.isEmpty(nobleBean.portrait)) {
                        ImageLoader3.loadImage(UrlUtils.toSmallUrl(nobleBean.portrait), R.drawable.img_default_avatar, nobleViewHolder.avatar);
                    }
                    nobleViewHolder.typeIcon.setImageResource(NobleResources.getMedalIconRes(nobleBean.getNobleWeight()));
                    if (!TextUtils.isEmpty(nobleBean.nickname)) {
                        nobleViewHolder.nickname.setText(nobleBean.nickname);
                    }

                    // The uid is read from the bound bean at click time and passed as
                    // UserPageActivity:uid to the /userpage/user/page route.
                    nobleViewHolder.nobleLayout.setOnClickListener(v -> {
                        int uid = nobleBean.uid;
                        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", uid).navigation();
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Header and footer are wrapped in NobleViewHolder, whose constructor skips the view
        // lookups for them, so their fields stay null.
        if (headerView != null && viewType == 0) {
            return new VerNobleAdapter.NobleViewHolder(headerView);
        }

        if (footerView != null && viewType == 2) {
            return new VerNobleAdapter.NobleViewHolder(footerView);
        }
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ver_noble_adapter, parent, false);
        VerNobleAdapter.NobleViewHolder nobleViewHolder = new VerNobleAdapter.NobleViewHolder(view);
        return nobleViewHolder;
    }


    /**
     * Reports an insertion at the last position, computed after the field is set so the new slot
     * is counted.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Reports an insertion at position 0, which shifts every data row down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    class NobleViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar, typeIcon;
        TextView nickname;
        RelativeLayout nobleLayout;

        /**
         * Identity checks against the adapter's current header and footer leave their fields null;
         * any other view must carry all four item ids.
         */
        public NobleViewHolder(View itemView) {
            super(itemView);
            if (itemView == headerView) {
                return;
            }
            if (itemView == footerView) {
                return;
            }
            avatar = itemView.findViewById(R.id.iv_noble_user_avter);
            typeIcon = itemView.findViewById(R.id.iv_noble_user_type);
            nickname = itemView.findViewById(R.id.tv_noble_user_name);
            nobleLayout = itemView.findViewById(R.id.rl_noble);
        }

    }
}
