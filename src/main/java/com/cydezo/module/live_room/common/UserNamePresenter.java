/*
 * Connects a UserNameView to a UserStore: it asks the store to load or save the user and shows the
 * resulting name on the view. The store calls back on the main thread, and once detachView has run
 * those results no longer reach the view.
 */
package com.cydezo.module.live_room.common;

import androidx.annotation.Nullable;

public class UserNamePresenter {
    private final UserStore store;

    @Nullable
    private UserNameView view;

    /**
     * Kept in fields because UserStore holds callbacks only through weak references; a callback
     * created for each call could be collected before its result arrives.
     */
    private final UserLoadCallback loadCallback;

    private final UserUpdateCallback updateCallback;

    public UserNamePresenter(UserStore s, @Nullable UserNameView v) {
        store = s;
        view = v;

        loadCallback = createLoadCallback();
        updateCallback = createUpdateCallback();
    }

    private UserLoadCallback createLoadCallback() {
        return new UserLoadCallback() {
            @Override
            public void onUserLoaded(User2 user) {
                // view may have been cleared by detachView while the load was still running.
                if (view != null) {
                    view.showUserName(user.getName());
                }
            }

            @Override
            public void onDataNotAvailable() {
                if (view != null) {
                    view.hideUserName();
                }
            }
        };
    }

    private UserUpdateCallback createUpdateCallback() {
        return user -> {
            if (view != null)
                view.showUserName(user.getName());
        };
    }

    public void detachView() {
        view = null;
    }

    public void loadCurrentUser() {
        store.loadUser(loadCallback);
    }

    public void saveUserName(String userName) {
        store.updateUserName(userName, updateCallback);
    }
}
