/*
 * Storage contract for one UserC: insert or update, read, delete all.
 */
package com.sh.sc.friend.holder;

/**
 * 数据源接口
 */
public interface UserDataSource {

    void insertOrUpdateUser(UserC user);

    UserC getUser();

    void deleteAllUsers();
}
