package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import android.graphics.Bitmap;

/**
 * A BitmapProvider under the name the object-style API uses.
 */
public class BitmapDrawer extends BitmapProvider {
    public BitmapDrawer(Bitmap bitmap) {
        super(bitmap);
    }
}
