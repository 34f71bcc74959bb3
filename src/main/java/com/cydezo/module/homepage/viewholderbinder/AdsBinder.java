/*
 * Binds an ad item: it loads the first material's image into the item's ImageView, sends the
 * material's monitor requests and routes taps to the material's link. The "start" monitors go out
 * after the first successful image load of a material, guarded by that material's show flag. The
 * "click" monitors go out on every tap. A tap with a non-empty link first notifies the
 * ActionListener, then opens the link either as a view intent or through the webview route. The
 * AdsListener is told about the ad on every bind.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.ActionListener;
import com.cydezo.module.homepage.listener.AdsListener;
import com.sh.sc.session.model.bean.AdsBean;

import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.api.impl.ApiFactory;

public class AdsBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    /**
     * Read when a tap happens, so a listener set after bind still takes effect.
     */
    private ActionListener actionListener;
    /**
     * Read during bind, so it must be set before binding to hear about that ad.
     */
    private AdsListener adsListener;

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        final ImageView imageView = holder.getView(R.id.iv_item_ads_img);
        // Assumes the item data is an AdsBean with at least one material; an empty material list
        // makes get(0) throw.
        AdsBean ads = (AdsBean) item.data;
        final AdsBean.MaterialBean material;
        material = ads.getMaterial().get(0);

        ImageLoader3.loadBitmap(imageView.getContext(), material.getSrc(), new ImageLoadCallback<Bitmap>() {

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                if (!material.isShow()) {
                    trackMonitors("start", material);
                    material.setShow(true);
                }
            }

            // On failure the view keeps its earlier content and no start monitors are sent, so a
            // later successful load can still send them.
            @Override
            public void onLoadFailed() {

            }
        });
        imageView.setOnClickListener(v -> {
            trackMonitors("click", material);
            if (!TextUtils.isEmpty(material.getLn())) {
                if (actionListener != null) {
                    actionListener.onAdsClick(ads);
                }
                try {
                    // Links starting with "fennevel" open through an ACTION_VIEW intent, and all
                    // others take the else branch. Exceptions from either branch are swallowed.
                    if (material.getLn().startsWith("fennevel")) {
                        if (!TextUtils.isEmpty(material.getLn())) {
                            Uri uri = Uri.parse(material.getLn());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            holder.itemView.getContext().startActivity(intent);
                        }
                    } else {
                        // Any other link opens in the webview route with an empty title and
                        // sharing enabled.
                        ARouter.getInstance().build("/h5/common/webview")
                                .withString("title", "")
                                .withString("web", material.getLn())
                                .withBoolean("shareable", true)
                                .navigation();
                    }
                } catch (Exception e) {

                }
            }
        });
        if (adsListener != null) {
            adsListener.onAdsShown(ads);
        }
    }

    // 上报广告监测点，type 为 click 或 start
    private void trackMonitors(String type, AdsBean.MaterialBean material) {
        // Requests the URL of each monitor whose type equals the given one, subscribing with no
        // handlers. For example, monitors [start A, click B, click C] with type "click" request B
        // and C. Any exception ends the loop and is dropped.
        try {
            for (int i = 0; i < material.getMonitors().size(); i++) {
                if (type.equals(material.getMonitors().get(i).getType())) {
                    ApiFactory.get(material.getMonitors().get(i).getUrl())
                            .execute()
                            .subscribe();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
}
