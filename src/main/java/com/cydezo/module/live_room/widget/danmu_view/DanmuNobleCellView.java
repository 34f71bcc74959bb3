/*
 * Draws one noble danmaku inflated from a layout into this FrameLayout: an avatar, a level icon
 * and a content line on a gradient strip. Every constructor runs initViews, which applies the
 * medium preset. setDanmuSize switches between the small, medium and large presets, and bindNoble
 * fills in the images and text and recolours the background drawable.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;

/**
 * 游戏直播间：贵族弹幕展示View
 */
public class DanmuNobleCellView extends FrameLayout {
    /**
     * Size presets converted to pixels once per instance at construction; initViews applies the
     * medium set.
     */
    private final int largeHeight = DensityUtils2.dp2px(35.0F);
    private final int largeTextSize = DensityUtils2.dp2px(15.0F);
    private final int largeIconSize = DensityUtils2.dp2px(20.0F);
    private final int mediumHeight = DensityUtils2.dp2px(32.0F);
    private final int mediumTextSize = DensityUtils2.dp2px(13.0F);
    private final int mediumIconSize = DensityUtils2.dp2px(18.0F);
    private final int smallHeight = DensityUtils2.dp2px(28.0F);
    private final int smallTextSize = DensityUtils2.dp2px(11.0F);
    private final int smallIconSize = DensityUtils2.dp2px(14.0F);

    private ImageView avatarView;
    private ImageView levelView;
    private TextView contentView;
    private GradientDrawable background;
    private RelativeLayout.LayoutParams nobleParams;
    private ViewGroup.LayoutParams avatarParams;
    private ViewGroup.LayoutParams levelParams;

    public DanmuNobleCellView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        // The resource drawable is cast to GradientDrawable and kept; createGradient later
        // rewrites its colours and the same object becomes the text background.
        background = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.background_danmu_color);
        // The view starts at the small height, which initViews overwrites with the medium height
        // at its end.
        nobleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, smallHeight);
        avatarParams = new ViewGroup.LayoutParams(mediumHeight, mediumHeight);
        levelParams = new ViewGroup.LayoutParams(mediumIconSize, mediumIconSize);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_danmu_noble, this, true);
        avatarView = findViewById(R.id.iv_noble_avatar);
        levelView = findViewById(R.id.iv_noble_level);
        contentView = findViewById(R.id.tv_noble_content);
        setLayoutParams(nobleParams);
        contentView.setTextSize(mediumTextSize);
        avatarView.setLayoutParams(avatarParams);
        levelView.setLayoutParams(levelParams);
        background.setCornerRadius(mediumTextSize / 2);
        contentView.setTextSize(mediumTextSize);
        // Left padding is the medium text size plus half the icon size; the integer division drops
        // half a pixel when the icon size is odd.
        contentView.setPadding(mediumTextSize + mediumIconSize / 2, 0, 0, 0);
        nobleParams.height = mediumHeight;
        avatarParams.height = mediumHeight;
        levelParams.height = mediumIconSize;
    }

    /**
     * 设置当前弹幕尺寸：1-小；2-中；3-大；
     */
    public void setDanmuSize(float scale) {
        // Only exact values 1, 2 and 3 change anything, and other values leave the current preset;
        // heights are written into the existing LayoutParams objects in place.
        if (1 == scale) {
            background.setCornerRadius(smallHeight / 2);
            contentView.setTextSize(smallTextSize);
            contentView.setPadding(smallHeight + smallIconSize / 2, 0, 0, 0);
            nobleParams.height = smallHeight;
            avatarParams.height = smallHeight;
            levelParams.height = smallIconSize;
        } else if (2 == scale) {
            background.setCornerRadius(mediumTextSize / 2);
            contentView.setTextSize(mediumTextSize);
            contentView.setPadding(mediumTextSize + mediumIconSize / 2, 0, 0, 0);
            nobleParams.height = mediumHeight;
            avatarParams.height = mediumHeight;
            levelParams.height = mediumIconSize;
        } else if (3 == scale) {
            background.setCornerRadius(largeHeight / 2);
            contentView.setTextSize(largeTextSize);
            contentView.setPadding(largeTextSize + largeIconSize / 2, 0, 0, 0);
            nobleParams.height = largeHeight;
            avatarParams.height = largeHeight;
            levelParams.height = largeIconSize;
        }
    }

    public DanmuNobleCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * nobleLevelRes is a drawable resource id; backgroundColor must end in six hex RGB digits,
     * since createGradient reads only those.
     */
    public void bindNoble(Bitmap avatar, int nobleLevelRes, String backgroundColor, String content) {
        //1. 贵族头像
        avatarView.setImageBitmap(avatar);
        //2. 贵族图标
        levelView.setImageResource(nobleLevelRes);
        //3. 竖条和内容
        contentView.setText(content);
        contentView.setBackground(createGradient(background, backgroundColor));
    }

    public DanmuNobleCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Keeps the last six characters as RGB and builds a fade from 0xCC alpha to fully transparent;
     * e.g. "#FF8800" gives #CCFF8800 to #00FF8800. An alpha prefix is dropped, and a string
     * shorter than six characters throws StringIndexOutOfBoundsException. The passed drawable
     * itself is changed and returned.
     */
    private GradientDrawable createGradient(GradientDrawable drawable, String sourceColor) {
        int length = sourceColor.length();
        String rgb = sourceColor.substring(length - 6, length);
        String startColor = "#CC" + rgb;
        String endColor = "#00" + rgb;
        drawable.setColors(new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        return drawable;
    }
}
