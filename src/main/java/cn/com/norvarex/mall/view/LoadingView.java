/*
 * Full-size gray cover that absorbs clicks, with a small LoadingImage centered in it. Callers
 * switch the image's animation with startLoading and stopLoading.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.utils.NorvarexUIUtil;

public class LoadingView extends FrameLayout {
    private LoadingImage loadingImage;

    public LoadingView(@NonNull Context context) {
        super(context);
        // Same gray as the start of the gradient used by the mall panels.
        setBackgroundColor(Color.parseColor("#454545"));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initImge(context);
        // swallow clicks so they don't reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initImge(Context context) {
        loadingImage = new LoadingImage(getContext());
        int width = NorvarexUIUtil.getScreenWidth(context);
        int height = NorvarexUIUtil.getScreenHeight(context);
        int value = Math.min(height, width);
        // Same rule as BaseTagView, which this class does not extend: the shortest screen side
        // over 375. A 720 by 1280 screen gives 1.92, and so a 38-pixel square image.
        float scale = value / 375f;
        int widh = (int) (scale * 20f);

        LayoutParams params = new LayoutParams(widh, widh);
        params.gravity = Gravity.CENTER;
        loadingImage.setLayoutParams(params);
        addView(loadingImage);
    }

    public void startLoading() {
        loadingImage.startAnimation();
    }

    public void stopLoading() {
        loadingImage.stopAnimation();
    }
}
