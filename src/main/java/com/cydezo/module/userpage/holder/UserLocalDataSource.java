/*
 * Stores a single UserProfile as an id and name pair in a private SharedPreferences file. getUser
 * rebuilds the profile on read, and deleteAllUsers wipes the file.
 */
package com.cydezo.module.userpage.holder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the one user in the app's preferences. Called on the disk thread of AppExecutors.
 */
public class UserLocalDataSource implements UserDataSource {
    private static final String KEY_ID = "user_id";
    private static final String KEY_NAME = "user_name";

    private final SharedPreferences preferences;

    public UserLocalDataSource(Context context) {
        // Using the application context means the held preferences do not keep an Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("userpage_holder_user", Context.MODE_PRIVATE);
    }

    @Override
    public UserProfile getUser() {
        // The name key alone decides whether a user is stored; if it is present but the id is
        // missing, the id reads as 0.
        if (!preferences.contains(KEY_NAME)) {
            return null;
        }
        return new UserProfile(preferences.getInt(KEY_ID, 0), preferences.getString(KEY_NAME, ""));
    }

    @Override
    public void saveUser(UserProfile user) {
        // commit writes synchronously and blocks until the file is written.
        preferences.edit().putInt(KEY_ID, user.getUserId()).putString(KEY_NAME, user.getUserName()).commit();
    }

    @Override
    public void deleteAllUsers() {
        // Clearing the whole file removes both keys, so getUser returns null afterwards.
        preferences.edit().clear().commit();
    }
}
