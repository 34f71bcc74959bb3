/*
 * Feeds chat expressions into a PickerPagerView: each getView call inflates the given layout,
 * sizes it to a fifth of the container width, loads the expression's static_state image with Glide
 * and shows its name. getItemCount and getView read the list set by the constructor or
 * setExpressions.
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
import com.sh.sc.session.model.bean.ChatExpressionBean;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.widget.PickerPagerView;

public class ChatExpressionPagerAdapter implements PickerPagerView.ItemProvider {
    private List<ChatExpressionBean> expressions;
    private int layoutResId;

    public ChatExpressionPagerAdapter(List<ChatExpressionBean> expressions, int layoutResId) {
        // Null input becomes an empty list, so the count is 0 instead of a crash.
        this.expressions = expressions == null ? new ArrayList<>(): expressions;
        this.layoutResId = layoutResId;
    }

    public void setExpressions(List<ChatExpressionBean> images) {
        // An element-wise equal list is ignored; this method requests no redraw of the pager.
        if (images.equals(this.expressions)) {
            return;
        }
        this.expressions = images;
    }

    @Override
    public int getItemCount() {
        return expressions.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ChatExpressionBean expression = expressions.get(position);
        View itemView = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        // Reset width
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Five cells per row, so a 1000 px container gives each cell 200 px.
        lp.width = container.getMeasuredWidth() / 5;
        itemView.setLayoutParams(lp);

        ImageView imageView = itemView.findViewById(R.id.iv_im);
        PointView pointView = itemView.findViewById(R.id.unread_point);
        TextView title = itemView.findViewById(R.id.tv_im_title);
        Glide.with(imageView.getContext()).load(expression.static_state).into(imageView);
        title.setText(expression.name);
        return itemView;
    }
}
