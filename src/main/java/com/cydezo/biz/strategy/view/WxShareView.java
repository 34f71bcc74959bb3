/*
 * Inflates a share layout and fills it with a user code and a 500 by 500 QR bitmap built by
 * QrCodeGenerator from the given content, with the app logo passed to it.
 */
package com.cydezo.biz.strategy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.url.QrCodeGenerator;
import com.cydezo.biz.strategy.R;

public class WxShareView extends LinearLayout {

    private View rootView;
    private TextView userCodeView;
    private ImageView qrImageView;

    public WxShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this view as the parent, so the layout's views become its children.
        rootView =  View.inflate(context, R.layout.layout_share_image, this);
        userCodeView = rootView.findViewById(R.id.share_user_code);
        qrImageView = rootView.findViewById(R.id.share_image);
    }

    public void setShareContent(String userCode, String qrContent) {
        userCodeView.setText(userCode);
        // The logo is decoded again on every call, and the QR bitmap replaces any earlier image.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        Bitmap qrBitmap = QrCodeGenerator.createQrCode(qrContent, 500, 500, logo);
        qrImageView.setImageBitmap(qrBitmap);
    }
}
