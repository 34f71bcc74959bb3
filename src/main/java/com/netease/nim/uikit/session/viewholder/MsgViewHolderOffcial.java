/*
 * Renders custom chat messages that carry an official notice or a GIF emoji inside a fixed-width
 * card. inflateContentView caches the title, body and thumbnail views and widens the content
 * container to getImageMaxEdge. bindContentView then shows each part only when its data is present
 * and loads images with Glide. onItemClick opens the notice's url in the in-app browser when one
 * was bound.
 */
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.GifEmojiMessage;
import com.netease.nim.uikit.app.OffcialMessage;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.nim.R;

public class MsgViewHolderOffcial extends MsgViewHolderBase {

    static public int getImageMaxEdge() {
        // Screen width less 54 dp on each side; for example, a 1080 px screen at density 3 gives
        // 1080 - 324 = 756 px.
        return ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(54 * 2);
    }

    private LinearLayout rootView;
    // 展示消息的TextView
    private TextView tipView;
    private TextView msgView;
    // 图片
    protected ImageView thumbnail;

    private String url;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text_and_pic;
    }

    @Override
    protected void inflateContentView() {
        rootView = (LinearLayout) findView(R.id.ll_rootView);
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        tipView = (TextView) findView(R.id.tv_tip);
        msgView = (TextView) findView(R.id.tv_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        // Every card starts at the full max edge; a GIF emoji later narrows it to 160 dp.
        params.width = getImageMaxEdge();
        contentContainer.setLayoutParams(params);
    }


    @Override
    protected void bindContentView() {
        // Any exception, including a ClassCastException when the attachment is not a
        // CustomAttachment, stops binding silently and leaves the views as they were.
        try {
            CustomAttachment custommAttachment = (CustomAttachment) message.getAttachment();
            if (custommAttachment != null && custommAttachment.getOffcialMessage() != null) {
                OffcialMessage mm = custommAttachment.getOffcialMessage();
                if (StringUtil.isEmpty(mm.title)) {
                    tipView.setVisibility(View.GONE);
                } else {
                    tipView.setText(mm.title);
                    tipView.setVisibility(View.VISIBLE);
                }
                if (StringUtil.isEmpty(mm.msg)) {
                    msgView.setVisibility(View.GONE);
                } else {
                    msgView.setText(mm.msg);
                    msgView.setVisibility(View.VISIBLE);
                }
                if (mm.image != null && !StringUtil.isEmpty(mm.image.src)) {
                    int width, height;
                    // When both dimensions are known, the height keeps the image's aspect ratio at
                    // the inset width: with a width of 696 px and a 400 by 300 image, the height
                    // is 300 * 696 / 400 = 522. Without both dimensions, a square is used.
                    if (mm.image.h > 0 && mm.image.w > 0) {
                        width = getImageMaxEdge() - DensityUtils2.dp2px(10 * 2);
                        height = (int) (mm.image.h * width / mm.image.w * 1.0f);
                    } else {
                        width = getImageMaxEdge() - DensityUtils2.dp2px(10 * 2);
                        height = width;
                    }


                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    thumbnail.setLayoutParams(params);

                    Glide.with(context)
                            .load(mm.image.src)
                            .into(thumbnail);

                    thumbnail.setVisibility(View.VISIBLE);
                } else {
                    thumbnail.setVisibility(View.GONE);
                }
                // Saved for onItemClick; a null or empty value makes taps do nothing.
                url = mm.url;
            }
            // Checked independently of the official message, so when both are present the GIF
            // settings win: a 120 dp square image, a 160 dp container, hidden texts and a
            // transparent background.
            if (custommAttachment != null && custommAttachment.getGifEmojiMessage() != null) {
                GifEmojiMessage mm = custommAttachment.getGifEmojiMessage();
                String src = mm.src;
                if (src != null) {

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
                    params.width = DensityUtil.dp2px(120);
                    params.height = DensityUtil.dp2px(120);
                    thumbnail.setLayoutParams(params);

                    Glide.with(context)
                            .load(src)
                            .into(thumbnail);

                    thumbnail.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
                    params2.width = DensityUtil.dp2px(160);
                    contentContainer.setLayoutParams(params2);
                    tipView.setVisibility(View.GONE);
                    msgView.setVisibility(View.GONE);

                    contentContainer.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
            }

        } catch (Exception e) {
            return;
        }

    }

    @Override
    protected void onItemClick() {
        // Only a non-empty url opens BrowserActivity.
        if (!StringUtil2.isEmpty((CharSequence) url)) {
            // 通过浏览器打开URL
            BrowserActivity.start(rootView.getContext(), url,false);
        }
    }
}
