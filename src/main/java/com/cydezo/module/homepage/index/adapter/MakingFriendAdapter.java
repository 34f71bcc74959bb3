/*
 * Binds each friend-making room entry to a grid cell showing its cover image, title, a popularity
 * count, and a flow layout of streaming users' avatars with a count line. An optional corner badge
 * described by HornSubBean can also appear: a remote image scaled to a fixed height, a coloured
 * text tag, or an icon taken from a URL or a configured cover. addNoMoreDataFooter appends a fixed
 * end-of-list footer.
 */
package com.cydezo.module.homepage.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.strategy.config.ActivityCoverConfigManager;
import com.cydezo.bridge.util.NumberFormatter;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageTabHelper;
import com.cydezo.module.homepage.entity.HornSubBean;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.view.FlowLayout;

public class MakingFriendAdapter extends BaseQuickAdapter<MakeFriendBean.DataBean, BaseViewHolder> {

    public MakingFriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeFriendBean.DataBean item) {
        final ImageView imageView = helper.getView(R.id.iv_live);
        ImageLoader3.load(mContext, item.getChat_cover(), R.drawable.live_img_default, imageView);
        // The test reads getTitle, but the text shown is getChat_title; a null or empty getTitle
        // falls back to the nickname.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.make_friend_title, item.getChat_title());
        } else {
            helper.setText(R.id.make_friend_title, item.getNick());
        }
        // A null view count shows "0". A count above 10000 is shortened by formatTenThousands with
        // the unit label shown, e.g. 25000. A count up to and including 10000 is shown raw with
        // the unit hidden, e.g. 10000 shows as "10000".
        if (item.getView() == null) {
            helper.setText(R.id.tv_popularity, "0");
            helper.setGone(R.id.tv_popularity_unit, false);
        } else if (item.getView() > 10000) {
            String show = NumberFormatter.formatTenThousands(item.getView());
            helper.setText(R.id.tv_popularity, show);
            helper.setGone(R.id.tv_popularity_unit, true);
        } else {
            String show = String.valueOf(item.getView());
            helper.setText(R.id.tv_popularity, show);
            helper.setGone(R.id.tv_popularity_unit, false);
        }


        FlowLayout flLayout = helper.getView(R.id.make_friend_flw);
        // The count text comes from getStream_num, while the avatars come from getStream_list. The
        // extra icon shows only when more than three streams are listed, e.g. four. Missing data
        // clears the avatars and shows a count of zero.
        if (item.getSevenpLiving() != null && item.getSevenpLiving().getStream_list() != null) {
            helper.setText(R.id.make_friend_num, item.getSevenpLiving().getStream_num() + "人交友中");
            flLayout.setUrls(item.getSevenpLiving().getStream_list());
            boolean showSecurity = item.getSevenpLiving().getStream_list().size() > 3;
            helper.setGone(R.id.subscript_ic, showSecurity);
        } else {
            flLayout.setUrls(null);
            helper.setText(R.id.make_friend_num, "0人交友中");
            helper.setGone(R.id.subscript_ic, false);
        }

        final TextView tvHornRight = helper.getView(R.id.tv_horn_right);
        final ImageView hornRight = helper.getView(R.id.iv_horn_right);
        HornSubBean rightSub = item.getRightSub();
        if (rightSub != null) {
            Logger.log((Object) ("设置角标" + JsonUtil2.toJson(rightSub)));
            // Binding stops when the badge's client list does not include Android, leaving both
            // badge views as they already were.
            boolean showHorn = HomePageTabHelper.containsAndroidPlatform(rightSub.client);
            Logger.log((Object) ("是否显示角标" + showHorn));
            if (!showHorn) return;
            // With subType 1, colorType 2 gives an image badge and colorType 1 a text badge; any
            // other colorType changes nothing.
            if (rightSub.subType == 1) {
                if (rightSub.colorType == 2) {
                    hornRight.setVisibility(View.VISIBLE);
                    tvHornRight.setVisibility(View.GONE);
                    ImageLoader3.load(mContext, rightSub.subUrl, new ImageLoadCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Height is fixed at 18 dp in pixels and width keeps the aspect ratio,
                            // e.g. a 90×30 bitmap at 3 px per dp gives height 54 and width 54 * 90
                            // / 30 = 162; the integer division truncates.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int realHeight = DensityUtil.dp2px(18.0F);
                            ViewGroup.LayoutParams layout = hornRight.getLayoutParams();
                            layout.height = realHeight;
                            layout.width = realHeight * width / height;
                            hornRight.setImageBitmap(bitmap);
                        }

                        // On failure the image view stays visible with whatever it showed before.
                        @Override
                        public void onFailed() {

                        }
                    });
                } else if (rightSub.colorType == 1) {
                    tvHornRight.setVisibility(View.VISIBLE);
                    hornRight.setVisibility(View.GONE);
                    HomePageTabHelper.applyTabBackground(rightSub.color, tvHornRight, rightSub.subName, rightSub.subColor, false);
                }
            } else {
                Logger.log((Object) ("是否显示角标subType" + rightSub.subType));
                hornRight.setVisibility(View.VISIBLE);
                tvHornRight.setVisibility(View.GONE);
                // Other subTypes show an image badge, taking subUrl first and otherwise the cover
                // URL configured for iconId; if both are empty, nothing loads.
                String url = "";
                if (!TextUtils.isEmpty(rightSub.subUrl)) url = rightSub.subUrl;
                else if (!TextUtils.isEmpty(rightSub.iconId))
                    url = ActivityCoverConfigManager.getInstance().getCoverUrl(rightSub.iconId);
                if (!TextUtils.isEmpty(url)) ImageLoader3.load(url, hornRight);
            }
        }
    }


    public void addNoMoreDataFooter(Context context) {
        // Inflated against the RecyclerView without attaching, then installed as the footer with
        // its label text replaced.
        View footer = LayoutInflater.from(context).inflate(R.layout.module_homepage_layout_no_more_data, getRecyclerView(), false);
        TextView tv = footer.findViewById(R.id.no_more_data);
        tv.setText("已加载全部");
        super.setFooterView(footer);
    }
}
