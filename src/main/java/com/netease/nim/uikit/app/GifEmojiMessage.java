/*
 * Holds a GIF emoji's source and its width and height, filled by Gson.
 */
package com.netease.nim.uikit.app;

import java.io.Serializable;

/**
 * Gif表情消息
 */

public class GifEmojiMessage implements Serializable {
    public String src;
    public int w;
    public int h;
}
