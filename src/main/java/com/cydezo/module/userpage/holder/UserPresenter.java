/*
 * Connects UserView to UserRepository: load and save requests go to the repository, and its
 * main-thread answers show or hide the name on the view. Both callbacks are built once in the
 * constructor and kept as fields.
 */
package com.cydezo.module.userpage.holder;

import androidx.annotation.Nullable;

/**
 * 通过构造函数传入 UserRepository 和 View，Presenter 可以在 Activity 生命周期内访问它的 View。
 * 在 Activity onStop 方法中调用 detachView 将 View 置为 null，避免内存泄漏。
 */

public class UserPresenter {

    private final UserRepository repository;

    private @Nullable
    UserView view;

    /**
     * Held strongly here because the repository keeps callbacks only through a WeakReference;
     * without these fields a pending answer could be dropped once the callback is collected.
     */
    private final UserLoadCallback loadCallback;

    private final UserSaveCallback saveCallback;

    public UserPresenter(UserRepository repository, @Nullable UserView view) {
        this.repository = repository;
        this.view = view;

        loadCallback = createLoadCallback();
        saveCallback = createSaveCallback();
    }

    private UserLoadCallback createLoadCallback() {
        return new UserLoadCallback() {
            @Override
            public void onUserLoaded(UserProfile userProfile) {
                // After detachView the view is null, and any answer that arrives later is
                // discarded.
                if (view != null) {
                    view.showUserName(userProfile.getUserName());
                }
            }

            @Override
            public void onDataNotAvailable() {
                if (view != null) {
                    // No user available, hide the user name
                    //没有用户时隐藏用户名
                    view.hideUserName();
                }
            }
        };
    }

    private UserSaveCallback createSaveCallback() {
        return new UserSaveCallback() {
            @Override
            public void onUserSaved(UserProfile user) {
                if (view != null) {
                    // Show the saved user
                    view.showUserName(user.getUserName());
                }
            }
        };
    }

    public void detachView() {
        view = null;
    }

    public void loadUser() {
        repository.loadUser(loadCallback);
    }

    /**
     * The repository reuses the cached user's id when a user was loaded or saved before, so this
     * renames that user instead of creating another.
     */
    public void saveUser(String userName) {
        repository.saveUser(userName, saveCallback);
    }
}
