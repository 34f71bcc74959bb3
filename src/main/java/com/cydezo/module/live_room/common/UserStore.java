/*
 * Loads and renames the current user off the main thread and reports back on the main thread
 * through callbacks. Both operations queue on the pool's single-thread executor, so repository
 * calls run in the order they were submitted, and then post their result to the main executor.
 * Callbacks are held weakly and skipped if they have already been collected. The last loaded or
 * saved user is cached so a rename can keep its id.
 */
package com.cydezo.module.live_room.common;

import java.lang.ref.WeakReference;

public class UserStore {

    private ExecutorPool executor;

    private UserRepository repository;

    private User2 cachedUser;

    public UserStore(ExecutorPool executor, UserRepository repository) {
        this.executor = executor;
        this.repository = repository;
    }

    /**
     * Reads the repository on the worker thread, then on the main thread reports a null user as no
     * data and caches any other result before passing it on.
     */
    void loadUser(UserLoadCallback callback) {
        final WeakReference<UserLoadCallback> callbackRef =
                new WeakReference<>(callback);

        executor.getSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final User2 user = repository.getUser();

                executor.getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserLoadCallback callback = callbackRef.get();

                        if (callback == null) {
                            // The callback is no longer available, skip
                            return;
                        }

                        if (user == null) {
                            callback.onDataNotAvailable();
                        } else {
                            cachedUser = user;
                            callback.onUserLoaded(cachedUser);
                        }
                    }
                });
            }
        });
    }

    void updateUserName(String userName, UserUpdateCallback callback) {
        final WeakReference<UserUpdateCallback> callbackRef =
                new WeakReference<>(callback);

        // Reuses the cached user's id when there is one, so a rename keeps the same id; without a
        // cached user, the name-only constructor makes the id.
        User2 maybeNewUser = cachedUser == null ?
                new User2(userName) :
                new User2(cachedUser.getUserId(), userName);

        final User2 user = maybeNewUser;

        executor.getSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Saved and cached on the worker thread before the callback is posted, so the
                // callback receives the same object that was stored.
                repository.saveUser(user);
                cachedUser = user;

                executor.getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserUpdateCallback callback = callbackRef.get();

                        if (callback == null) {
                            // The callback is no longer available, skip
                            return;
                        }

                        callback.onUserUpdated(user);
                    }
                });
            }
        });
    }
}
