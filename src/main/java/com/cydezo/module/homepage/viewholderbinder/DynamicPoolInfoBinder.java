/*
 * Fills a dynamic-feed pool card with a title, up to two icons, a gradient background from the
 * first two colours, and an auto-playing banner of the pool's items. Each item's id goes into
 * bannerIds, and the item goes into itemMap under that id. The banner gets the ids as its images.
 * BannerTagImageLoader turns each id back into its item and draws the picture and skill name
 * inside a RelayoutView page. Tapping a page opens the user page of the item at that position.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ListDynamicData;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态信息栏的binder
 */
public class DynamicPoolInfoBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    private TextView titleView;
    private Context context;

    private AppCompatImageView iconOne;
    private AppCompatImageView iconTwo;

    private RelativeLayout poolBg;
    private Banner banner;
    /**
     * Item ids in list order, used as the banner's images; the list is cleared and refilled on
     * every bind.
     */
    private List<Integer> bannerIds = new ArrayList<>();
    /**
     * Lookup from id to item for the image loader. Because it is keyed by id, items that share an
     * id keep only the later one, and every page with that id shows it.
     */
    private HashMap<Integer, ListDynamicData.DynamicItem> itemMap = new HashMap<>();

    public DynamicPoolInfoBinder(Context context) {
        this.context = context;
    }

    /**
     * Requires data.data to be a LiveRoomInfoBean with a non-null listDynamicData whose list is
     * non-null.
     */
    @SuppressLint("SetTextI18n")
    public void bindItem(BaseViewHolder helper, BaseTypeItem data, boolean showPadding) {
        LiveRoomInfoBean bean = (LiveRoomInfoBean) data.data;

        banner = helper.getView(R.id.dynamic_banner);
        poolBg = helper.getView(R.id.dynamic_pool_bg);
        titleView = helper.getView(R.id.dynamic_title);
        iconOne = helper.getView(R.id.dynamic_ic_1);
        iconTwo = helper.getView(R.id.dynamic_ic_2);

        // A null or empty name clears the title, so a recycled row does not show the old title.
        if (!TextUtils.isEmpty(bean.listDynamicData.name)){
            titleView.setText(bean.listDynamicData.name);
        }else {
            titleView.setText("");
        }

        // Both icons are hidden first. One icon fills slot one; two or more icons fill both slots
        // from the first two, and the rest are ignored.
        iconOne.setVisibility(View.GONE);
        iconTwo.setVisibility(View.GONE);
        //只显示两个主播
        List<String> icons = bean.listDynamicData.icon;
        if (icons != null && icons.size() > 0){
            if (bean.listDynamicData.icon.size() == 1){
                ImageLoader3.loadImage(bean.listDynamicData.icon.get(0), R.drawable.img_default_avatar, iconOne);
                iconOne.setVisibility(View.VISIBLE);

            }else {
                ImageLoader3.loadImage(bean.listDynamicData.icon.get(0), R.drawable.img_default_avatar, iconOne);
                iconOne.setVisibility(View.VISIBLE);

                ImageLoader3.loadImage(bean.listDynamicData.icon.get(1), R.drawable.img_default_avatar, iconTwo);
                iconTwo.setVisibility(View.VISIBLE);
            }
        }

        // Needs at least two parseable colour strings; any failure is swallowed and leaves the
        // background unchanged.
        try {
            int[] gradient = new int[]{
                    Color.parseColor(bean.listDynamicData.color.get(0)),
                    Color.parseColor(bean.listDynamicData.color.get(1))};
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient);
            poolBg.setBackground(bgDrawable);
        } catch (Exception e) {
        }


        //处理banner的数据
        bannerIds.clear();
        itemMap.clear();
        for (ListDynamicData.DynamicItem item : bean.listDynamicData.list){
            bannerIds.add(item.getId()) ;
            itemMap.put(item.getId(), item);
        }

        banner.setOnBannerListener(position -> {
            if (bean.listDynamicData.list.size() > 0){
                // The position indexes the list directly, which matches the order of bannerIds
                // built above.
                ListDynamicData.DynamicItem dynamicItem = bean.listDynamicData.list.get(position);

                String userId = String.valueOf(dynamicItem.getUid());
                ARouter.getInstance()
                        .build("/userpage/user/page")
                        .withString("UserPageActivity:uid", userId)
                        .navigation();
            }
        });

        /**
         * 加载图片
         */
        banner.setImageLoader(new BannerTagImageLoader());

        //设置图片集合
        banner.setImages(bannerIds);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.start();
        banner.setIndicatorVisibility(View.GONE);

        if (showPadding) {
            int originBottomPading =
                    helper.itemView.getPaddingBottom();
            if (data.column == 0) {
                helper.itemView.setPadding(DensityUtils2.dp2px(8.0F), 0, DensityUtils2.dp2px(2.0F), originBottomPading);
            } else {
                helper.itemView.setPadding(DensityUtils2.dp2px(2.0F), 0, DensityUtils2.dp2px(8.0F), originBottomPading);
            }
        }
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem data) {
        bindItem(helper, data, false);
    }



    /**
     * Banner page view with a cover image and a title, inflated from the dynamic banner item
     * layout. As an inner class, each instance holds a reference to the binder.
     */
    public class RelayoutView extends RelativeLayout {

        private TextView titleView;
        private ImageView imageView;

        public RelayoutView(Context context) {
            super(context);
            initView(context, null);
        }

        public RelayoutView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context, attrs);
        }

        public RelayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context, attrs);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public RelayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context, attrs);
        }

        /**
         * Inflates the layout into this view and caches the two children; attrs is not read.
         */
        private void initView(Context context, AttributeSet attrs) {
            inflate(context, R.layout.module_homepage_item_live_dynamic_banner, this);
            titleView = (TextView) this.findViewById(R.id.banner_title);
            imageView = (ImageView) this.findViewById(R.id.banner_img);
        }
    }


    /**
     * Loader the Banner uses to build pages: createImageView returns a new RelayoutView, and
     * displayImage fills it from itemMap.
     */
    public class BannerTagImageLoader implements ImageLoaderInterface<RelayoutView> {

        @Override
        public RelayoutView createImageView(Context context) {

            return new RelayoutView(context);
        }

        @Override
        public void displayImage(Context context, Object path, RelayoutView imageView) {
            // The path is one of the Integer ids from bannerIds, looked up in the itemMap filled
            // by the latest bind.
            ListDynamicData.DynamicItem item = itemMap.get((Integer) path);
            ImageView cover = imageView.findViewById(R.id.banner_img);
            TextView title = imageView.findViewById(R.id.banner_title);

            ImageLoader3.loadImage(item.getDynamic_pic(), R.drawable.live_img_default, cover);
            title.setText(item.getSkill_name());
        }
    }

}
