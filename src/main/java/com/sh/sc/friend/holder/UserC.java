/*
 * Pairs an int id with a user name and has no setters, so both are fixed at construction. The
 * one-argument constructor generates the id from java.util.Random rather than taking it from the
 * caller.
 */
package com.sh.sc.friend.holder;

import java.util.Random;

public class UserC {

    private int mId;

    private String mUserName;

    public UserC( String userName) {
        this.mId = new Random(Integer.MAX_VALUE).nextInt();
        this.mUserName = userName;
    }

    public UserC(int id, String userName) {
        this.mId = id;
        this.mUserName = userName;
    }

    public int getId() {
        return mId;
    }

    public String getUserName() {
        return mUserName;
    }
}
