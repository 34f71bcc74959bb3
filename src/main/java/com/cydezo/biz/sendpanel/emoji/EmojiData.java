package com.cydezo.biz.sendpanel.emoji;

import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.emoji.People;

/**
 * The emojis the pickers offer: the faces and people of the emojicon library.
 */
public final class EmojiData {
    public static final Emojicon[] ALL = People.DATA;

    private EmojiData() {
    }
}
