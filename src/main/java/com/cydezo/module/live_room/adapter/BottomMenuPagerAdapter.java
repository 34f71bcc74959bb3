/*
 * Supplies the cells of a PickerPagerView bottom menu from a list of LiveRoomInfo entries,
 * inflating one fixed-width cell per getView call. The entry's roomId picks the icon and label:
 * the private-message and daily-activity constants from BottomMenuController and three fixed
 * string keys each have their own branch, and an unmatched roomId leaves the cell as inflated.
 * setItems swaps the backing list, and getItemCount and getView read whichever list is current.
 */
package com.cydezo.module.live_room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydezo.lib.widget.PointView;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuController;
import com.cydezo.module.live_room.w.LiveRoomInfo;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.widget.PickerPagerView;

public class BottomMenuPagerAdapter implements PickerPagerView.ItemProvider {
    private List<LiveRoomInfo> items;
    private int layoutResId;

    public BottomMenuPagerAdapter(List<LiveRoomInfo> images, int layoutResId) {
        // A null list becomes an empty one, so getItemCount returns 0 and nothing dereferences
        // null.
        this.items = images == null ? new ArrayList<>() : images;
        this.layoutResId = layoutResId;
    }

    public void setItems(List<LiveRoomInfo> images) {
        // List equality compares elements in order, so an equal list keeps the current reference;
        // in either case no redraw is requested here.
        if (images.equals(this.items)) {
            return;
        }
        this.items = images;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        LiveRoomInfo bottomMenuInfo = items.get(position);
        View itemView = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        // Reset width
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Five cells share the container's measured width, for example 1080 px gives 216 px per
        // cell; a container not yet measured yields 0.
        lp.width = container.getMeasuredWidth() / 5;
        itemView.setLayoutParams(lp);

        ImageView imageView = itemView.findViewById(R.id.iv_im);
        PointView pointView = itemView.findViewById(R.id.unread_point);
        TextView title = itemView.findViewById(R.id.tv_im_title);
        if (bottomMenuInfo.roomId.equals(BottomMenuController.MSG_TYPE_PRIVATE_MESSAGE)) {
            Glide.with(imageView.getContext())
                .load(R.drawable.module_live_room_immsg_icon).into(imageView);
            title.setText("私信");
            // For this entry isSelected drives the unread dot, not a selection highlight.
            pointView.setVisibility(bottomMenuInfo.isSelected ? View.VISIBLE : View.GONE);
        } else if (bottomMenuInfo.roomId.equals(BottomMenuController.DAILY_ACTIVITY_TYPE)) {
            Glide.with(imageView.getContext()).load(bottomMenuInfo.coverUrl)
                .into(imageView);
            // In this branch and the three below, streamUrl supplies the label text; here coverUrl
            // supplies a remote icon, while the later branches load bundled drawables.
            title.setText(bottomMenuInfo.streamUrl);
        } else if (bottomMenuInfo.roomId.equals("NOBLE_LINK")) {
            Glide.with(imageView.getContext()).load(R.drawable.module_live_room_more_fun_link).into(imageView);
            title.setText(bottomMenuInfo.streamUrl);
        } else if (bottomMenuInfo.roomId.equals("ROOM_SHARE")) {
            Glide.with(imageView.getContext()).load(R.drawable.module_live_room_more_share).into(imageView);
            title.setText(bottomMenuInfo.streamUrl);
        } else if (bottomMenuInfo.roomId.equals("TURNOFF_EFFECTS")) {
            Glide.with(imageView.getContext()).load(R.drawable.gift_special_menu_icon).into(imageView);
            title.setText(bottomMenuInfo.streamUrl);
        }
        return itemView;
    }
}
