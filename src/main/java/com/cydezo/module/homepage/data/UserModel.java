/*
 * Loads and saves the single user through a UserRepository. Each call does repository work on the
 * disk executor, records the user in currentUser and posts the callback through the main-thread
 * executor. Callbacks are held only weakly, so the caller must keep its own strong reference or
 * the result is silently dropped.
 */
package com.cydezo.module.homepage.data;

import java.lang.ref.WeakReference;

public class UserModel {
    private AppExecutors executors;
    private User2 currentUser;
    private UserRepository repository;

    public UserModel(AppExecutors executors, UserRepository repository) {
        this.executors = executors;
        this.repository = repository;
    }

    void loadUser(UserCallback callback) {
        WeakReference callbackRef = new WeakReference<>(callback);

        executors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                User2 user = repository.getUser();
                executors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserCallback callback = (UserCallback) callbackRef.get();
                        if (callback == null) {
                            return;
                        }
                        // A null from the repository means no stored user; currentUser is left as
                        // it was.
                        if (user == null) {
                            callback.onDataNotAvailable();
                        } else {
                            currentUser = user;
                            callback.onUserLoaded(currentUser);
                        }
                    }
                });
            }
        });
    }

    void saveUser(String name, UserListener listener) {
        final WeakReference listenerRef = new WeakReference<>(listener);
        User2 tempUser;
        // Reuses the current user's id so a rename keeps the same identity. With no user loaded
        // yet, a new id is generated.
        if (currentUser == null) {
            tempUser = new User2(name);
        } else {
            tempUser = new User2(currentUser.getId(), name);
        }
        User2 newUser = tempUser;

        executors.getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                // currentUser is updated only after the repository call returns, so a save that
                // throws leaves it untouched.
                repository.saveUser(newUser);
                currentUser = newUser;
                executors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserListener userListener = (UserListener) listenerRef.get();
                        if (userListener != null) {
                            userListener.onUserLoaded(newUser);
                        }
                    }
                });
            }
        });
    }
}
