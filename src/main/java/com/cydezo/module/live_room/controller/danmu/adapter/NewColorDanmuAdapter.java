/*
 * Shows the danmu color picker: one swatch per entry in the config's color list, plus a "no color"
 * item at position 0 when noColorMode is 1. Tapping an item marks it selected and resets the
 * previous choice's look. The tap then builds a TextAttribe carrying the color and whether the
 * user has an amount, broadcasts it as ACTION_DANMU_COLOR_SELECTED, and tells the listener. The
 * first bind of position 0 clicks that item once automatically. updateConfig must run first: until
 * then the list is empty, and setUserAmount depends on its config.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.boradcast.BroadcastSender;

import la.shanggou.live.proto.gateway.TextAttribe;

import tv.fennevel.analytics.DogCat;

public class NewColorDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int typeColor = 0;
    private int typeNoColor = 1;
    private DanmuColorConfigModel colorConfig;
    private Context context;
    private OnColorSelectListener selectListener;
    /**
     * Color number of the current choice. On each rebind, the swatch whose colorNo matches it is
     * marked selected.
     */
    public int selectedColorNo;
    private int lastColorNo;
    /**
     * Set by a swatch click, and to the no-color text on every bind of that item. selectColorNo
     * ignores calls while this is still null.
     */
    private View selectedView;
    private int noColorMode;
    /**
     * A bare view used only for its tag. The tag holds the last selected item view so that
     * resetSelectedStyle can undo its look.
     */
    private View placeholderView;
    /**
     * Stays true until the first auto-click or a selectColorNo call, so the automatic selection
     * happens at most once per adapter.
     */
    private boolean autoSelectPending = true;
    /**
     * 1 when the user's amount is non-zero, else 0. It is sent as availableWish in each broadcast
     * TextAttribe.
     */
    private int hasAmount;

    public interface OnColorSelectListener {
        void onColorSelected(boolean isUseAmount);
    }

    public NewColorDanmuAdapter(Context context) {
        this.context = context;
        placeholderView = new View(context);
    }

    private void resetSelectedStyle() {
        // Deselects the previously tagged view. A TextView tag can only be the no-color item, so
        // its red selected stroke and text are set back to gray.
        if (((View) placeholderView.getTag()) != null) {
            ((View) placeholderView.getTag()).setSelected(false);
        }
        if (placeholderView.getTag() instanceof TextView) {
            ((GradientDrawable) ((TextView) placeholderView.getTag()).getBackground()).setStroke(ScreenUtil.dip2px(1), Color.parseColor("#999999"));
            ((TextView) placeholderView.getTag()).setTextColor(Color.parseColor("#999999"));
        }

    }

    public View getSelectedView() {
        return selectedView;
    }

    @Override
    public int getItemCount() {
        if (noColorMode == 0) {
            // Example: six colors give 6 items in mode 0 and 7 in mode 1, where position 0 is the
            // no-color item and positions 1 to 6 map to colors 0 to 5.
            return colorConfig != null ? colorConfig.data.colors.size() : 0;
        } else {
            return colorConfig != null ? colorConfig.data.colors.size() + 1 : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (noColorMode == 1 && position == 0) {
            return typeNoColor;
        }
        return typeColor;
    }


    /**
     * Clears the pending auto-click so position 0 does not override the restored choice. It then
     * rebinds so the matching swatch shows as selected.
     */
    public void selectColorNo(int colorNo) {
        if (selectedView == null) {
            return;
        }
        autoSelectPending = false;
        selectedColorNo = colorNo;
        notifyDataSetChanged();
    }

    public void setUserAmount(int amount) {
        // Writes the new amount into the shared config and recomputes hasAmount, for example 3
        // gives 1 and 0 gives 0.
        colorConfig.data.user.amount = amount;
        if (colorConfig.data.user.amount != 0) {
            hasAmount = 1;
        } else {
            hasAmount = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorViewHolder) {
            ColorViewHolder colorHolder = (ColorViewHolder) holder;
            // 有无色项时，颜色列表的下标整体偏移 1
            DanmuColorConfigModel.DataBean.ColorsBean colorBean;
            if (noColorMode == 0) {
                colorBean = colorConfig.data.colors.get(position);
            } else {
                colorBean = colorConfig.data.colors.get(position - 1);
            }
            GradientDrawable gd = (GradientDrawable) colorHolder.colorImage.getBackground();
            // The config's colorNo is converted to hex and prefixed with "#". If parsing throws,
            // the swatch uses the fallback color at the same position instead.
            String color = ColorUtil.toHexColor(colorBean.colorNo);
            String[] colorArray = {"#9D1009", "#9131E1", "#C06800", "#008D74", "#4A28CE", "#48A8DD"};

            int colorNum;
            try {
                colorNum = Color.parseColor("#" + color);
            } catch (Exception e) {
                e.printStackTrace();
                colorNum = Color.parseColor(colorArray[position]);
            }
            gd.setColor(colorNum);
            DanmuColorConfigModel.DataBean.ColorsBean finalColorBean = colorBean;
            // The listener is replaced on every bind, so a recycled row always reports the bean
            // bound to it most recently.
            colorHolder.colorImage.setOnClickListener(v -> {
                selectedColorNo = finalColorBean.colorNo;
                selectedView = colorHolder.colorImage;
                // The reset runs before the tag moves to this view. In the other order, the reset
                // would deselect the view just chosen.
                resetSelectedStyle();
                placeholderView.setTag(colorHolder.colorImage);
                colorHolder.colorImage.setSelected(true);

                hasAmount = 0;
                if (colorConfig.data.user.amount != 0) {
                    hasAmount = 1;
                }
                lastColorNo = finalColorBean.colorNo;

                // Size 17, mode 1 and hasWish 1 are fixed. Only the color and availableWish change
                // between clicks.
                TextAttribe textAttribe = new TextAttribe.Builder()
                        .size(17)
                        .color(finalColorBean.colorNo)
                        .mode(1)
                        .hasWish(1)
                        .availableWish(hasAmount).build();
                // 发送颜色被选中事件
                DogCat.getInstance().trackById(623, new ColorSelectTrackEvent(finalColorBean));
                Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
                intent.putExtra("intent_send_danmu_type", 1);
                intent.putExtra("text_attribe", textAttribe);
                BroadcastSender.send(intent);
                if (selectListener != null) {
                    selectListener.onColorSelected(true);
                }

            });

            if (autoSelectPending && position == 0) {
                autoSelectPending = false;
                // performClick runs the listener attached just above. The first swatch is
                // therefore selected, tracked and broadcast without a tap.
                colorHolder.colorImage.performClick();
            }
            // Rebinding restores the highlight from selectedColorNo, because recycled views keep
            // whatever selected state they had before.
            if (finalColorBean.colorNo == (selectedColorNo)) {
                colorHolder.colorImage.setSelected(true);
            } else {
                colorHolder.colorImage.setSelected(false);
            }
        } else if (holder instanceof NoColorViewHolder) {
            NoColorViewHolder noColorHolder = (NoColorViewHolder) holder;
            // Binding the no-color item already gives selectedView a target, which lets
            // selectColorNo proceed before any tap.
            selectedView = noColorHolder.noColorText;
            noColorHolder.noColorText.setOnClickListener(v -> {
                resetSelectedStyle();
                placeholderView.setTag(noColorHolder.noColorText);
                noColorHolder.noColorText.setSelected(true);
                ((GradientDrawable) noColorHolder.noColorText.getBackground()).setStroke(ScreenUtil.dip2px(1), Color.parseColor("#FF0000"));
                noColorHolder.noColorText.setTextColor(Color.parseColor("#FF0000"));
                hasAmount = 0;
                if (colorConfig.data.user.amount != 0) {
                    hasAmount = 1;
                }
                // The no-color item only ever sits at position 0, so its broadcast always carries
                // an availableWish of 0.
                if (position == 0) {
                    hasAmount = 0;
                }
                TextAttribe textAttribe = new TextAttribe.Builder()
                        .size(17)
                        .mode(1)
                        .hasWish(1)
                        .availableWish(hasAmount).build();
                Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
                intent.putExtra("text_attribe", textAttribe);
                intent.putExtra("intent_send_danmu_type", 1);
                BroadcastSender.send(intent);
                if (selectListener != null) {
                    // Passes false where swatch clicks pass true, which lets the listener tell a
                    // no-color choice apart.
                    selectListener.onColorSelected(false);
                }

            });
            if (autoSelectPending && position == 0) {
                autoSelectPending = false;
                noColorHolder.noColorText.performClick();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeNoColor) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_color_danmu_wu, null);
            return new NoColorViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_color_danmu, null);
        return new ColorViewHolder(view);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage;

        private ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.sdv_color_danmu);
        }
    }

    class NoColorViewHolder extends RecyclerView.ViewHolder {
        private TextView noColorText;

        private NoColorViewHolder(View itemView) {
            super(itemView);
            noColorText = itemView.findViewById(R.id.tv_color_danmu);
        }
    }

    /**
     * Replaces the config and the mode together, then rebinds every item. The given model and its
     * data.user must be non-null.
     */
    public void updateConfig(DanmuColorConfigModel danmuColorConfigModel, int noColorMode) {
        colorConfig = danmuColorConfigModel;
        if (colorConfig.data.user.amount != 0) {
            hasAmount = 1;
        } else {
            hasAmount = 0;
        }
        this.noColorMode = noColorMode;
        notifyDataSetChanged();
        if (hasAmount == 0 && lastColorNo != 0 && noColorMode == 0) {
            new TextAttribe.Builder()
                    .size(17)
                    .color(lastColorNo)
                    .mode(1)
                    .hasWish(1)
                    .availableWish(hasAmount).build();
        }
    }

    public void setOnColorSelectListener(OnColorSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
