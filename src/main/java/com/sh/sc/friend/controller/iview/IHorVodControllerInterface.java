/*
 * Callbacks an input bar raises to its host: sending text, keyboard or panel shown, field focused,
 * and a switch toggle.
 */
package com.sh.sc.friend.controller.iview;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public interface IHorVodControllerInterface {
    void danmuSwitch(boolean isDanmuSwitch);
    void sendDanmu(String danmuContent, EmojiconEditText editText);
    void keyBoardOrEmojiViewShow(boolean isSelected);
    void onClickComment();
}
