/*
 * Storage contract for one user: save it, read it back, or delete all.
 */
package com.cydezo.module.homepage.data;

public interface UserRepository {
    void saveUser(User2 user);
    void deleteAllUsers();
    User2 getUser();

}
