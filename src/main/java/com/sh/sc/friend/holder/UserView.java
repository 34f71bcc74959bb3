/*
 * View contract for showing a given user name or hiding it.
 */
package com.sh.sc.friend.holder;

public interface UserView {

    void showUserName(String userName);

    void hideUserName();
}
