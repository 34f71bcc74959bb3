/*
 * Binds the home page's horizontal banner. It collects each BannerData's non-empty thumb as an
 * image path, then wires a page-change listener that passes the selected BannerData to the
 * listener set through setListener. It also wires a BannerClickHandler over the same list, a
 * Glide-based image loader and a 4000 ms auto-play. A null or empty list leaves the banner
 * untouched, and getBanner returns the banner view from the last bind.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.BannerPageListener2;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeHorBannerBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {
    private Banner banner;
    private BannerPageListener2 listener3;
    /**
     * Package-private so that BannerClickHandler can start intents with it.
     */
    Context context;

    public HomeHorBannerBinder(Context context) {
        this.context = context;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setListener(BannerPageListener2 listener) {
        this.listener3 = listener;
    }



    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem data) {
        banner = helper.getView(R.id.banner);
        List<BannerData> banners = (List<BannerData>) data.data;


        List<String> paths = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            for (BannerData bannerData : banners) {
                // A banner with no thumb gets no page, but both listeners below index the full
                // banners list by page position.
                if (!TextUtils.isEmpty(bannerData.thumb)) {
                    paths.add(bannerData.thumb);
                }
            }

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The listener is optional; when none is set, page selection is not reported.
                    if (listener3 != null) {
                        listener3.onBannerSelected(banners.get(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            banner.setOnBannerListener(new BannerClickHandler(this, banners));
            //加载图片
            banner.setImageLoader(new GlideImageLoader());

            //设置图片集合
            banner.setImages(paths);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            banner.start();
        }


    }


}
