/*
 * Holds one image page of a ConvenientBanner carousel of HomeClassifyBannerBean.ListBean items.
 * The constructor finds the ImageView, and updateUI loads the item's image with a placeholder and
 * installs a click handler. A click with a non-empty link opens it in the web view route with an
 * empty title, then logs a click event built field by field.
 */
package com.cydezo.module.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.bean.HomeClassifyBannerBean;

import com.alibaba.android.arouter.launcher.ARouter;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class HeandBannerImageAdapter extends Holder<HomeClassifyBannerBean.ListBean> {
    private ImageView imageView;
    public HeandBannerImageAdapter(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.heand_img_banner);
    }

    @Override
    protected void initView(View itemView) {
    }

    @Override
    public void updateUI(final HomeClassifyBannerBean.ListBean item) {
        ImageLoader3.loadImage(item.image, R.drawable.icon_place_holder_345x194,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link makes the tap do nothing: no navigation and no tracking event.
                if (!TextUtils.isEmpty(item.link)) {
                    ARouter.getInstance().build("/h5/common/webview").
                            withString("title", "").
                            withString("web", item.link).
                            navigation();

                    // The event is sent after navigation is requested, and its extra field carries
                    // the clicked link.
                    LogEventModel model = new LogEventModel();
                    model.type = "s";
                    model.evid = 33000;
                    model.evname = "pastime";
                    model.new_flag = 1;
                    model.block = "category_page";
                    model.zone = "category_page";
                    model.carrier = "details";
                    model.action = "click";
                    model.extra = item.link+"";
                    model.verify = "pastime_014";
                    DogCat.getInstance().trackByEvent(model);
                }
            }
        });
    }
}
