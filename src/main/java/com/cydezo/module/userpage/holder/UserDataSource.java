package com.cydezo.module.userpage.holder;

public interface UserDataSource {

    // Retrieve the user from the storage.
    UserProfile getUser();

    // Save the user to the storage
    void saveUser(UserProfile user);

    //Remove all the users from the storage
    void deleteAllUsers();

}
