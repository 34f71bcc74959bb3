/*
 * Fills a small popup that is not full screen with the details of one gift or one prop: icon,
 * name, diamond price, tips, title, description and, for props, the time left before expiry. The
 * base class calls getLayoutId and initViews, and initViews binds the view fields that showProp
 * and showGift later write into. The mode argument of the show methods only chooses between
 * horizontal and vertical animated icons, while the flag given to the constructor chooses the
 * layout.
 */
package com.cydezo.biz.sendpanel.giftbag.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.live.R;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;

import java.util.Locale;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.PropBean;

public class GiftParticularsPopup extends BasePopupWindow2 {
    private ImageView iconView;
    private TextView nameView;
    private TextView countView;
    private TextView tipsView;
    private TextView infoView;
    private TextView descView;
    private TextView expireView;

    public static final int MODE_HORIZONTAL = 0;
    public static final int MODE_VERTICAL = 1;

    public GiftParticularsPopup(Context context, View parent) {
        super(context, parent);
    }

    @Override
    protected void initViews(View v) {
        // The size is fixed at 230 by 86 dp, converted to pixels by DensityUtils2.
        setWidth(DensityUtils2.dp2px(230F));
        setHeight(DensityUtils2.dp2px(86F));
        this.setBackgroundDrawable(null);
        iconView = v.findViewById(R.id.sdv_icon);
        nameView = v.findViewById(R.id.tv_pop_gift_name);
        tipsView = v.findViewById(R.id.tv_pop_gift_tips);
        countView = v.findViewById(R.id.tv_pop_gift_conut);
        infoView = v.findViewById(R.id.tv_pop_gift_info);
        descView = v.findViewById(R.id.tv_pop_gift_desc);
        expireView = v.findViewById(R.id.tv_pop_gift_expire);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    public GiftParticularsPopup(Context context, View parent, int flag) {
        super(context, parent, flag);
    }

    @Override
    protected int getLayoutId() {
        // popupFlags is the value handed to the base class. MODE_VERTICAL selects the black layout, and
        // any other value selects the default one.
        if (popupFlags == MODE_VERTICAL)
            return R.layout.biz_sendpanel_pop_gift_particulars_black;
        return R.layout.biz_sendpanel_pop_gift_particulars;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Every shown value comes from prop.getAttr() except the expiry, which comes from the prop
     * itself.
     */
    public void showProp(PropBean prop, int mode) {
        if (iconView != null) {
            // MODE_HORIZONTAL prefers the horizontal GIF icon and any other mode prefers the
            // vertical one. An empty GIF URL falls back to the small static icon.
            if (mode == MODE_HORIZONTAL) {
                if (!StringUtil2.isEmpty(prop.getAttr().getAppIconHorGif())) {
                    ImageLoader3.load(prop.getAttr().getAppIconHorGif(), iconView);
                } else {
                    ImageLoader3.load(prop.getAttr().getAppIconSmall(), iconView);
                }
            } else {
                if (!StringUtil2.isEmpty(prop.getAttr().getAppIconVerGif())) {
                    ImageLoader3.load(prop.getAttr().getAppIconVerGif(), iconView);
                } else {
                    ImageLoader3.load(prop.getAttr().getAppIconSmall(), iconView);
                }
            }
        }
        if (nameView != null) {
            nameView.setText(prop.getAttr().getName());
        }
        if (countView != null) {
            // A positive diamond price is shown as a number with the coin drawable on its left.
            // setCompoundDrawables draws only with bounds already set, which is why setBounds uses
            // the drawable's minimum size. A price of zero or less hides the count view.
            if (prop.getAttr().getDiamond() > 0) {
                countView.setText(String.format(Locale.getDefault(), "%d", prop.getAttr().getDiamond()));
                Drawable csb = getContext2().getResources().getDrawable(R.drawable.biz_guide_new_coin);
                csb.setBounds(0, 0, csb.getMinimumWidth(), csb.getMinimumHeight());
                countView.setCompoundDrawables(csb, null, null, null);

            } else {
                countView.setVisibility(View.GONE);
            }
        }
        if (tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(prop.getAttr().getTips());
        }
        if (infoView != null) {
            infoView.setText(prop.getAttr().getTitle());
        }
        if (descView != null) {
            // The description text is set, but the view is then hidden, so a prop shows only its
            // tips and title.
            descView.setText(prop.getAttr().getDesc());
            descView.setVisibility(View.GONE);
        }
        if (expireView != null) {
            expireView.setVisibility(View.VISIBLE);
            // getExpire is parsed as epoch seconds. Subtracting the current time in seconds and
            // dividing by 3600 gives the whole hours left, truncated toward zero.
            long expire = (Long.valueOf(prop.getExpire()) - (System.currentTimeMillis() / 1000)) / 60 / 60;
            // Less than a day shows hours only, and anything longer shows days and hours. For
            // example, 100000 seconds left is 27 hours, shown as 1天3小时.
            if (expire < 24) {
                expireView.setText(String.format(Locale.getDefault(), "有效期剩余%d小时", expire));
            } else {
                int days = (int) (expire / 24);
                int hours = (int) (expire % 24);
                expireView.setText(String.format(Locale.getDefault(), "有效期剩余%d天%d小时", days, hours));
            }

        }
    }

    /**
     * Unlike showProp, this puts the tips into the info view and the title into the description
     * view, leaves the tips view untouched, and hides the expiry line.
     */
    public void showGift(GiftConfig gift, int mode) {
        if (iconView != null) {
            if (mode == MODE_HORIZONTAL) {
                if (!StringUtil2.isEmpty(gift.appIconHorGif)) {
                    ImageLoader3.load(gift.getAppIconHorGif(), iconView);
                } else {
                    ImageLoader3.load(gift.getAppIconSmall(), iconView);
                }
            } else {
                if (!StringUtil2.isEmpty(gift.appIconVerGif)) {
                    ImageLoader3.load(gift.getAppIconVerGif(), iconView);
                } else {
                    ImageLoader3.load(gift.getAppIconSmall(), iconView);
                }
            }
        }
        if (nameView != null) {
            nameView.setText(gift.name);
        }
        if (countView != null) {
            // The coin drawable is set up the same way as in showProp, and a price of zero or less
            // hides the count.
            if (gift.diamond > 0) {
                countView.setText(String.format(Locale.getDefault(), "%d", gift.diamond));
                Drawable csb = getContext2().getResources().getDrawable(R.drawable.biz_guide_new_coin);
                csb.setBounds(0, 0, csb.getMinimumWidth(), csb.getMinimumHeight());
                countView.setCompoundDrawables(csb, null, null, null);

            } else {
                countView.setVisibility(View.GONE);
            }
        }
        if (infoView != null) {
            infoView.setText(gift.tips);
        }
        if (descView != null) {
            descView.setText(gift.title);
        }
        expireView.setVisibility(View.GONE);
    }
}
