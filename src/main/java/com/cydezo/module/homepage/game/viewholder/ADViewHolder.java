/*
 * Shows one ad as a single image, built from the first material of the bound AdsBean. Once the
 * image loads, it reports the material's "start" monitors, and it does this only once per
 * material. A tap reports the "click" monitors and notifies the click listener. It then opens the
 * material's link, either as a system intent or through the in-app web view route. The bind
 * listener hears about every bind at the end of bindData, after the image load and the click
 * handler have been set up.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.listener.ADBindListener;
import com.cydezo.module.homepage.listener.ADClickListener;
import com.sh.sc.session.model.bean.AdsBean;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;

public class ADViewHolder extends BindViewHolder<AdsBean> {

    /**
     * findViews fills this field, and bindData uses it, so findViews must run before any bind.
     */
    ImageView        adImage;
    private ADBindListener  bindListener;
    private ADClickListener clickListener;

    public ADViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {
        adImage = (ImageView) findView(R.id.iv_item_ads_img);
    }

    @Override
    public void bindData(final AdsBean bean) {
        // Only the first material is used, for both the image and the click. bindData expects the
        // list to hold at least one entry.
        final AdsBean.MaterialBean material = bean.getMaterial().get(0);
        ImageLoader3.loadBitmap(adImage.getContext(), material.getSrc(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap resource) {
                adImage.setImageBitmap(resource);
                // The show flag lives on the material bean, not on this holder. If a recycled
                // holder binds the same bean again, the "start" monitors are not reported a second
                // time.
                if (!material.isShow()) {
                    reportMonitors("start", material);
                    material.setShow(true);
                }
            }

            @Override
            public void onFailure() {

            }
        });
        // The "click" monitors are reported on every tap, even when the link is null and nothing
        // else happens.
        adImage.setOnClickListener(v -> {
            reportMonitors("click", material);
            if (material.getLn() != null) {
                try {
                    if (clickListener != null) {
                        clickListener.onAdClick(bean);
                    }

                    // Links starting with "fennevel" are opened as an ACTION_VIEW intent. Every
                    // other link goes to the "/h5/common/webview" route under the "web" key.
                    if (material.getLn().startsWith("fennevel")) {
                        if (!TextUtils.isEmpty(material.getLn())) {
                            Uri uri = Uri.parse(material.getLn());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            itemView.getContext().startActivity(it);
                        }
                    } else {
                        ARouter.getInstance()
                           .build("/h5/common/webview")
                           .withString("title", "")
                           .withString("web", material.getLn())
                           .withBoolean("shareable", true)
                           .navigation();
                    }

                } catch (Exception e) {
                }
            }
        });
        if (bindListener != null) {
            bindListener.onAdBind(bean);
        }
    }

    /**
     * Walks the monitor list and fires a request, built by ApiFactory from the monitor URL, for
     * each monitor whose type exactly equals the given type. For example, with monitors typed
     * start, click and start, a "start" report fires two requests. The results are discarded. Any
     * exception, such as a null monitor list, ends the loop silently.
     */
    private void reportMonitors(String type, AdsBean.MaterialBean material) {
        try {
            for (int i = 0; i < material.getMonitors().size(); i++) {
                if (type.equals(material.getMonitors().get(i).getType())) {
                    ApiFactory.get(material.getMonitors().get(i).getUrl()).execute().subscribe();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * This listener is read at the end of bindData, so it must be set before binding to hear that
     * bind.
     */
    public void setBindListener(ADBindListener bindListener) {
        this.bindListener = bindListener;
    }

    /**
     * This listener is read only when the image is tapped, so setting it after binding still takes
     * effect.
     */
    public void setClickListener(ADClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
