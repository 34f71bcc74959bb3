// Stand-in for Boxing (not served): the app's image loader, used to show the media.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String path, int width, int height);

    void displayRaw(ImageView img, String path, int width, int height, IBoxingCallback callback);
}
