package com.cydezo.biz.strategy.en;

/**
 * Where the user opened the current private chat from.
 */
public enum UserFromTypeEnum {
    undef, userpage, yuebei, liveroom, chatroom, near
}
