/*
 * Display that the presenter drives to show a user name or hide it.
 */
package com.cydezo.module.homepage.data;

public interface UserView {
    void showUserName(String name);
    void hideUserName();
}
