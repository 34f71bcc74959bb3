/*
 * Binds one banner entry for a ConvenientBanner page. The constructor looks up the arc-shaped
 * image view, and updateUI loads the entry's image with a default placeholder. updateUI also sets
 * a click handler that opens the entry's link in the common webview route.
 */
package com.cydezo.module.homepage.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.holder.Holder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.widget.MyArcImageView;
import com.sh.sc.session.model.bean.HomeRecreationBannerBean;

/**
 * @describe 本地的Image的holder
 */
public class LocalImageHolderView extends Holder<HomeRecreationBannerBean> {
    private MyArcImageView bannerImage;

    public LocalImageHolderView(View itemView) {
        super(itemView);
        bannerImage = (MyArcImageView) itemView.findViewById(R.id.img_banner);
    }

    /**
     * Left empty because the view lookup is already done in the constructor.
     */
    @Override
    protected void initView(View itemView) {

    }

    @Override
    public void updateUI(HomeRecreationBannerBean data) {
        ImageLoader3.loadImage(data.image, R.drawable.module_homepage_img_banner_default, bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banners without a link are not clickable in effect; a non-empty link is passed
                // as "web" with an empty title.
                if (!TextUtils.isEmpty(data.link)) {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "")
                            .withString("web", data.link).navigation();
                }
            }
        });
    }
}
