/*
 * Display side of the user name screen: show a name or hide it.
 */
package com.cydezo.module.live_room.common;

public interface UserNameView {
    void showUserName(String name);

    void hideUserName();
}
