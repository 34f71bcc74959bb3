/*
 * Reads @Presenter from a view's class to bind the view through PresenterRegistry. Also finds
 * which class or interface in a view's interface tree directly lists one of the four view marker
 * interfaces.
 */
package tv.fennevel.arch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.arch.view.ControllerView;
import tv.fennevel.arch.view.ControllerFinder;
import tv.fennevel.arch.view.PresenterView;
import tv.fennevel.arch.view.ViewFinder;

/**
 * 视图绑定和presenter注入类
 */
public class PresenterBinder {

    public static <V extends PresenterView> void bind(@NonNull V view) {
        Presenter presenterAnnotation = view.getClass().getAnnotation(Presenter.class);
        // Views without @Presenter are left unbound.
        if (presenterAnnotation != null) {
            PresenterRegistry.bind(presenterAnnotation.value(), view);
        }
    }

    /**
     * 递归查找直接实现视图接口的类型，找不到时返回null
     */
    @Nullable
    static Class findPresenterClass(Class viewClass) {
        if (viewClass == null) {
            return null;
        }
        Class[] interfaces = viewClass.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {
            boolean assign = false;
            for (Class klass : interfaces) {
                // Only interfaces declared directly on viewClass are checked, not those of its
                // superclass.
                if (klass != null && (klass.equals(PresenterView.class) || klass.equals(ControllerView.class) || klass.equals(ViewFinder.class) || klass.equals(ControllerFinder.class))) {
                    assign = true;
                    break;
                }
            }
            if (assign) {
                return viewClass;
            }
            // The search is depth first: for a class C implementing IHomeView, which extends
            // PresenterView, this recursion returns IHomeView.
            for (Class klass : interfaces) {
                Class targetClass = findPresenterClass(klass);
                if (targetClass != null) {
                    return targetClass;
                }
            }
        }
        return null;
    }
}
