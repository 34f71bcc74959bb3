/*
 * Binds each RedPacketWinner to one row of a BaseQuickAdapter list. Each row shows the nickname,
 * the money amount formatted by MoneyUtil, and the portrait loaded by Glide into the avatar view.
 * The caller passes in the row layout id and the initial data.
 */
package com.cydezo.biz.redpacket.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.MoneyUtil;
import com.sh.sc.session.model.RedPacketWinner;

import java.util.List;

public class RedPacketWinnerAdapter extends BaseQuickAdapter<RedPacketWinner, BaseViewHolder> {

    public RedPacketWinnerAdapter(int layoutResId, @Nullable List<RedPacketWinner> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPacketWinner redPacketWinner) {
        holder.setText(R.id.tv_name, redPacketWinner.nickname);
        // MoneyUtil.formatMoney supplies the number and "元" is appended, so the unit never comes from
        // the model.
        holder.setText(R.id.tv_money, String.format("%s元", MoneyUtil.formatMoney((long) redPacketWinner.money)));
        ImageView imgAvatar = holder.getView(R.id.img_avatar);
        // UrlUtils turns the portrait into a full image URL, and the image is cropped to a circle.
        // The default avatar shows while the image loads and also when loading fails.
        Glide.with(imgAvatar.getContext()).load(UrlUtils.toImageUrl(redPacketWinner.portrait))
                .centerCrop()
                .circleCrop()
                .error(R.drawable.img_default_avatar)
                .placeholder(R.drawable.img_default_avatar)
                .into(imgAvatar);
    }

}
