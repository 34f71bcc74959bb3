/*
 * Supplies picker pages with emoticon cells. Each getView call inflates a fresh cell, sizes it to
 * a quarter of the container's measured width, loads the emoticon image with Glide and shows its
 * name. The list is read by index, so positions must stay below getItemCount.
 */
package com.cydezo.biz.widget.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydezo.biz.widget.R;
import com.sh.sc.session.model.bean.VipEmoticonConfig;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.widget.PickerPagerView;

/**
 * 描述:表情 Adapter
 */

public class EmoticonAdapter implements PickerPagerView.ItemProvider {


    private List<VipEmoticonConfig> emoticons;
    private int layoutId;

    public EmoticonAdapter(List<VipEmoticonConfig> emoticons,
                           int layoutId) {
        // A null list becomes an empty one, so getItemCount and getView never see null.
        this.emoticons = emoticons == null ? new ArrayList<>() : emoticons;
        this.layoutId = layoutId;
    }

    public void setEmoticons(List<VipEmoticonConfig> data) {
        // An equal list leaves the current one in place; the adapter sends no change notification
        // in either case.
        if (data.equals(emoticons)) return;
        this.emoticons = data;
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    @Override
    public View getView(ViewGroup container, int pos) {
        VipEmoticonConfig emotion = emoticons.get(pos);
        View view = LayoutInflater.from(container.getContext())
                .inflate(layoutId, container, false);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Four cells per row, matching the column size GifEmojiSendView sets. A container that has
        // not been measured gives cells a width of 0.
        layoutParams.width = container.getMeasuredWidth() / 4;
        view.setLayoutParams(layoutParams);
        ImageView ivGif = (ImageView) view.findViewById(R.id.iv_im);
        TextView title = (TextView) view.findViewById(R.id.tv_im_title);
        Glide.with(ivGif.getContext())
                .load(emotion.image)
                .into(ivGif);
        title.setText(emotion.name);
        return view;
    }

}
