/*
 * Shows up to five searched anchors in a horizontal list, each with an avatar, a name, a
 * live-state button and a VIP badge. The badge depends on the first SearchHotAnchor, whose no
 * field lists anchor numbers separated by '|'. Tapping an avatar opens the anchor through either
 * the transit route or a game live room, chosen by playerType.
 */
package com.cydezo.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResultUser;

import java.util.Arrays;
import java.util.List;

public class HorSearchAnchorAdapter extends RecyclerView.Adapter<HorSearchAnchorAdapter.AnchorViewHolder> {
    private Context context;
    private List<SearchResultUser> users;
    private  List<SearchHotAnchor> hotAnchors;

    public HorSearchAnchorAdapter(Context context, List<SearchResultUser> users,  List<SearchHotAnchor> hotAnchors) {
        this.context = context;
        this.users = users;
        this.hotAnchors=hotAnchors;

    }

    @Override
    public int getItemCount() {
        // Caps the list at five rows: 3 users give 3, and 6 or more give 5.
        if (users.size() < 6) {
            return users.size();
        } else {
            return 5;
        }
    }

    @Override
    public void onBindViewHolder(AnchorViewHolder holder, int position) {
        try {
            final SearchResultUser user = users.get(position);
            // With hotAnchors null or empty, the badge visibility is not touched. split takes a
            // regex, so the pipe is escaped: "12|34" yields "12" and "34", and a user no of "34"
            // shows the badge, matched by exact string equality.
            if(hotAnchors!=null&&hotAnchors.size()>0){
                String[] AnchorNo = hotAnchors.get(0).no.split("\\|");
                String userNo =user.getNo();
                boolean isVisible = Arrays.asList(AnchorNo).contains(userNo);
               if(isVisible){
                   holder.vipIcon.setVisibility(View.VISIBLE);
               }else
                {
                   holder.vipIcon.setVisibility(View.GONE);
               }
            }

            // The avatar is loaded only when a URL exists; otherwise the view is left as it is.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader3.loadImage(user.getAvatar(), R.drawable.img_default_avatar, holder.avatar);
            }
            if (!TextUtils.isEmpty(user.getNick())) {
                holder.name.setText(user.getNick());
            } else {
                holder.name.setText("");
            }
            // INVISIBLE rather than GONE keeps the button's space, so the layout stays the same
            // whether or not the anchor is live.
            if (user.isPlay_status()) {
                holder.stateButton.setVisibility(View.VISIBLE);
            } else {
                holder.stateButton.setVisibility(View.INVISIBLE);
            }

            // Only the avatar is clickable, not the whole row.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAnchor(user);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up here; the AnchorViewHolder constructor only keeps the root
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_search_anchor, parent, false);
        AnchorViewHolder anchorViewHolder = new AnchorViewHolder(view);
        anchorViewHolder.avatar = (ImageView) view.findViewById(R.id.iv_search_avter);
        anchorViewHolder.vipIcon = (ImageView) view.findViewById(R.id.iv_search_vip);
        anchorViewHolder.name = (TextView) view.findViewById(R.id.tv_search_anchor_name);
        anchorViewHolder.stateButton = (ImageButton) view.findViewById(R.id.ib_state);

        return anchorViewHolder;
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView vipIcon;
        TextView name;
        ImageButton stateButton;

        public AnchorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void openAnchor(@NonNull SearchResultUser user) {
        // Player types 2 and 4 go to the transit route with the uid as a string roomId. Every
        // other type opens a game live room with the uid, room number and category id.
        if (user.playerType == 2 || user.playerType == 4) {
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", "" + user.getUid()).navigation();
        } else {
            new DiamondShortageDialog.LiveRoomJump().setAnchorUid(user.getUid())
                    .setRoomNo(user.getNo()).setCategoryId(user.getCategory_id()).openGameLive();
        }
    }
}
