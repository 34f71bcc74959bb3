package tv.fennevel.arch;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

import tv.fennevel.arch.view.PresenterView;

/**
 * Makes presenters: bind creates the presenter class named by a view's {@code @Presenter}
 * annotation with the view as its constructor argument and hands it to the view; create wraps an
 * object for its callers (see {@link ProxyFactory}).
 */
final class PresenterRegistry {

    private PresenterRegistry() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(T target) {
        return (T) ProxyFactory.create(target);
    }

    @SuppressWarnings("unchecked")
    static void bind(@NonNull Class<?> presenterClass, @NonNull PresenterView view) {
        Object presenter = null;
        try {
            for (Constructor<?> constructor : presenterClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(view)) {
                    constructor.setAccessible(true);
                    presenter = constructor.newInstance(view);
                    break;
                }
            }
            if (presenter == null) {
                Constructor<?> constructor = presenterClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                presenter = constructor.newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create presenter " + presenterClass.getName(), e);
        }
        view.setPresenter(presenter);
    }
}
