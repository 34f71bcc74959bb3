package com.cydezo.biz.sendpanel.emoji;

/**
 * Told which emoji was picked.
 */
public interface EmojiSelectListener {
    void emojiSelect(String content);
}
