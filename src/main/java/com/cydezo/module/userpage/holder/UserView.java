/*
 * What a presenter may ask of the screen: show a name or hide it.
 */
package com.cydezo.module.userpage.holder;

public interface UserView {
    void showUserName(String userName);
    void hideUserName();
}
