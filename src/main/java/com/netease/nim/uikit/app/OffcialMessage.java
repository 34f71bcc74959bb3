/*
 * Serializable payload holding a message title, text and link, plus an image described by its
 * source, width and height.
 */
package com.netease.nim.uikit.app;

import java.io.Serializable;

public class OffcialMessage implements Serializable {
    public String title;
    public String msg;
    public String url;
    public ImageInfo image;

    public static class ImageInfo {
        public String src;
        public int w;
        public int h;
    }
}
