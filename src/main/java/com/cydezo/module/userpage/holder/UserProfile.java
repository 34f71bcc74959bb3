/*
 * Immutable user record holding an integer id and a display name.
 */
package com.cydezo.module.userpage.holder;

import java.util.Random;

@SuppressWarnings("WeakerAccess")
public class UserProfile {

    private int userId;

    private String userName;

    /**
     * UserRepository uses this when no user is cached; the id comes from Random rather than from
     * storage.
     */
    public UserProfile(String userName) {
        userId = new Random(Integer.MAX_VALUE).nextInt();
        this.userName = userName;
    }

    @SuppressWarnings("WeakerAccess")
    public  UserProfile(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
