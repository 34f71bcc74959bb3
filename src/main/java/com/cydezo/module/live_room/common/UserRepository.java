/*
 * Synchronous storage for a single current user: save it, read it, delete all.
 */
package com.cydezo.module.live_room.common;

public interface UserRepository {
    void saveUser(User2 user);

    void deleteAllUsers();

    User2 getUser();
}
