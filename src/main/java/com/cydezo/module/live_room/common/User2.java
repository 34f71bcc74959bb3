/*
 * User record made of a numeric id and a name, with no setters. The one-argument constructor takes
 * its id from java.util.Random instead of a parameter.
 */
package com.cydezo.module.live_room.common;

import java.util.Random;

public class User2 {
    private int userId;
    private String name;

    public User2(String name) {
        Random random = new Random(Integer.MAX_VALUE);
        this.userId = random.nextInt();
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public User2(int userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
