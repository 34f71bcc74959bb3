/*
 * Binds danmu color swatches from a DanmuColorConfigModel into a RecyclerView and tracks which one
 * is selected. bindConfig must run before any rows appear, because getItemCount reports zero until
 * a config with colors is set. Each bind fills a swatch with the config color, or with a fixed
 * fallback color if parsing fails. It then outlines only the selected row. A tap builds a new
 * TextAttribe from that color, stores it in the TextStyleConfig singleton, notifies the listener
 * and redraws all rows.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.module_live_room.R;

import la.shanggou.live.proto.gateway.TextAttribe;

public class LiveColorDanmuAdapter extends RecyclerView.Adapter<LiveColorDanmuAdapter.ColorViewHolder> {
    /**
     * Starts at 0, so the first swatch is outlined before any tap.
     */
    private int selectedIndex;
    private OnColorSelectListener colorListener;
    private DanmuColorConfigModel colorConfig;
    private TextAttribe textAttribute;
    /**
     * Set to 1 when the config user's amount is non-zero and 0 otherwise, then passed as the
     * attribute's paid value.
     */
    private int amountFlag;

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        DanmuColorConfigModel.DataBean.ColorsBean colorsBean = colorConfig.data.colors.get(position);

        int color;
        String colorStr = ColorUtil.toHexColor(colorsBean.colorNo);
        // Six hex strings indexed by position. The table supplies the fill when the config color
        // cannot be parsed, and it supplies the string handed to the listener on tap.
        String offLineColor[] = new String[]{"#ea5455",  "#63abf7", "#45c981", "#a827f9", "#e86c9c", "#f19e57"};
        try {
            color = Color.parseColor("#" + colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            color = Color.parseColor(offLineColor[position]);
        }
        // setColorListener must have been called before a tap, because the listener is called
        // without a null check.
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = position;
            colorListener.onColorSelected(offLineColor[position]);

            amountFlag = 0;
            if (colorConfig.data.user.amount != 0) {
                amountFlag = 1;
            }
            // The attribute takes its color from this entry's colorNo, not from the table string
            // sent to the listener. Size 17, style 1 and mode 1 are fixed.
            textAttribute = new TextAttribe.Builder().size(17).color(Integer.valueOf(colorsBean.colorNo)).style(1).mode(1).paid(amountFlag).build();
            TextStyleConfig.getInstance().setTextAttribe(textAttribute);
            // A full redraw is needed because the previously selected row must lose its outline as
            // well.
            notifyDataSetChanged();
        });

        // Both branches fill the swatch the same way; only the 1dp stroke differs, red when
        // selected and color 0 (transparent) otherwise. The casts require GradientDrawable
        // backgrounds in the item layout.
        if (selectedIndex == position) {
            ((GradientDrawable) holder.colorImage.getBackground()).setColor(color);
            ((GradientDrawable) holder.layout.getBackground()).setStroke(ScreenUtil.dip2px(1), Color.parseColor("#ea5455"));
        } else {
            ((GradientDrawable) holder.colorImage.getBackground()).setColor(color);
            ((GradientDrawable) holder.layout.getBackground()).setStroke(ScreenUtil.dip2px(1), 0);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the config or any nested level is null or the color list is empty, so the
        // adapter can be attached before bindConfig.
        return colorConfig != null && colorConfig.data != null && colorConfig.data.colors != null && colorConfig.data.colors.size() != 0 ? colorConfig.data.colors.size() : 0;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_live_room_item_color_danmu, null);
        ColorViewHolder colorViewHolder = new ColorViewHolder(v);
        return colorViewHolder;
    }

    /**
     * Expects data, user and a non-empty colors list to be present. The first color seeds the text
     * attribute only when none exists yet, so rebinding keeps a color the user already picked.
     */
    public void bindConfig(DanmuColorConfigModel colorConfig) {
        this.colorConfig = colorConfig;

        amountFlag = 0;
        if (colorConfig.data.user.amount != 0) {
            amountFlag = 1;
        }
        if (textAttribute == null) {
            textAttribute = new TextAttribe.Builder().size(17).color(Integer.valueOf(colorConfig.data.colors.get(0).colorNo)).style(1).mode(1).paid(amountFlag).build();
            TextStyleConfig.getInstance().setTextAttribe(textAttribute);
        }
        notifyDataSetChanged();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout layout;
        private final ImageView colorImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.color_danmu_item_layout);
            colorImage = itemView.findViewById(R.id.color_danmu_item_img);
        }
    }

    public void setColorListener(OnColorSelectListener listener) {
        colorListener = listener;
    }

    /**
     * 颜色选择监听
     */
    public interface OnColorSelectListener {
        void onColorSelected(String color);
    }

}
