/*
 * Provides PlayingEntranceBean cells to a PickerPagerView. Each cell is a freshly inflated layout
 * one fifth of the container's measured width, showing the entrance's pic through Glide and its
 * name as the title. getItemCount and getView both read the list held in entrances, which the
 * constructor and setEntrances replace.
 */
package com.cydezo.module.live_room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydezo.lib.widget.PointView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.bean.PlayingEntranceBean;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.widget.PickerPagerView;

public class PlayingEntrancePagerAdapter implements PickerPagerView.ItemProvider {
    private List<PlayingEntranceBean> entrances;
    private int layoutResId;

    public PlayingEntrancePagerAdapter(List<PlayingEntranceBean> entrances, int layoutResId) {
        // A null list is stored as an empty ArrayList, giving a count of 0.
        this.entrances = entrances == null ? new ArrayList<>() : entrances;
        this.layoutResId = layoutResId;
    }

    public void setEntrances(List<PlayingEntranceBean> images) {
        // An element-wise equal list leaves the current reference in place; this method requests
        // no redraw.
        if (images.equals(this.entrances)) return;
        this.entrances = images;
    }

    @Override
    public int getItemCount() {
        return entrances.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        PlayingEntranceBean playingEntrance = entrances.get(position);
        View itemView = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        // Reset width
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // For example, a 720 px container yields 144 px per cell; an unmeasured container yields
        // 0.
        lp.width = container.getMeasuredWidth() / 5;
        itemView.setLayoutParams(lp);

        ImageView imageView = itemView.findViewById(R.id.iv_im);
        PointView pointView = itemView.findViewById(R.id.unread_point);
        TextView title = itemView.findViewById(R.id.tv_im_title);
        Glide.with(imageView.getContext()).load(playingEntrance.pic).into(imageView);
        title.setText(playingEntrance.name);
        return itemView;
    }
}
