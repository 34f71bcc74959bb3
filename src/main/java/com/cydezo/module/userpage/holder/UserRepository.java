/*
 * Loads and saves a single UserProfile through UserDataSource on the disk executor and reports
 * back on the main thread, remembering the last user in cachedUser. Callbacks are held only
 * weakly, so the caller must keep them reachable; UserPresenter does this by storing them in
 * fields.
 */
package com.cydezo.module.userpage.holder;

import java.lang.ref.WeakReference;

public class UserRepository {
    private UserDataSource dataSource;

    private AppExecutors executors;

    private UserProfile cachedUser;

    public UserRepository(AppExecutors executors, UserDataSource dataSource) {
        this.executors = executors;
        this.dataSource = dataSource;
    }

    //Request user
    void loadUser(final UserLoadCallback callback) {
        // A weak reference lets a closed screen's callback be collected while disk work is
        // pending; a collected callback means the answer is silently dropped.
        final WeakReference<UserLoadCallback> callbackRef = new WeakReference<>(callback);

        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final UserProfile user = dataSource.getUser();

                // Notify on main thread that user requested
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserLoadCallback callback = callbackRef.get();
                        if (callback == null) {
                            return;
                        }

                        // Null from the data source means no user is stored; cachedUser is left
                        // unchanged in that case.
                        if (user == null) {
                            callback.onDataNotAvailable();
                            return;
                        }

                        cachedUser = user;
                        callback.onUserLoaded(cachedUser);
                    }
                });

            }
        });
    }

    //saves the user
    void saveUser(String userName, final UserSaveCallback callback) {
        final WeakReference<UserSaveCallback> callbackRef = new WeakReference<>(callback);

        // Keeps the id stable across renames: with a cached user of id 7, saving "Ann" stores (7,
        // "Ann"); with nothing cached, a new id is made.
        final UserProfile user =
                cachedUser == null ? new UserProfile(userName) : new UserProfile(cachedUser.getUserId(), userName);

        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                dataSource.saveUser(user);
                cachedUser = user;

                // Notify on main thread that user saved
                executors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserSaveCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.onUserSaved(user);
                        }
                    }
                });

            }
        });

    }
}
