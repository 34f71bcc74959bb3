/*
 * Connects a UserView to UserModel: loadUser and saveUserName forward to the model, and the
 * results update the view's name display.
 */
package com.cydezo.module.homepage.data;

import androidx.annotation.Nullable;

public class UserPresenter {

    private final UserModel model;

    @Nullable
    private UserView view;
    private final UserCallback loadCallback;
    private final UserListener nameListener;

    public UserPresenter(UserModel model, @Nullable UserView view) {
        this.model = model;
        this.view = view;
        // Both callbacks are built once and kept in final fields. This gives UserModel's weak
        // references a strong owner for as long as this presenter lives.
        loadCallback = createLoadCallback();
        nameListener = createNameListener();
    }

    private UserCallback createLoadCallback() {
        return new UserCallback() {
            @Override
            public void onUserLoaded(User2 user) {
                // The view is read at delivery time, so results that arrive after detachView are
                // ignored instead of touching a discarded view.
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

    private UserListener createNameListener() {
        return user -> {
            if (view != null) {
                view.showUserName(user.getName());
            }
        };
    }

    public void detachView() {
        view = null;
    }

    public void loadUser() {
        model.loadUser(loadCallback);
    }

    public void saveUserName(String name) {
        model.saveUser(name, nameListener);
    }
}
