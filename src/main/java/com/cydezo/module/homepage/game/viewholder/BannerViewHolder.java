package com.cydezo.module.homepage.game.viewholder;

import com.cydezo.module.homepage.entity.BannerData;

/**
 * The banner row of the live lists; its owners hear taps on a banner page through these.
 */
public class BannerViewHolder {

    public interface OnBannerClickListener {
        void onBannerClick(BannerData banner);
    }

    public interface BannerItemListener extends OnBannerClickListener {
    }

    public interface BannerClickListener extends BannerItemListener {
    }
}
