/*
 * Fragment counterpart of ControllerActivity: onCreate runs initControllers and starts a priority
 * sort. Lifecycle, result and state calls fan out to every controller in the class-name map. Back
 * presses go through the sorted list, and the result is returned to the caller instead of being
 * acted on here. Controllers that implement ViewCallback are also told when the fragment's view is
 * created and destroyed. Shared objects are stored under both the controller class name and the
 * view class name.
 */
package tv.fennevel.arch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.lib.util.LogUtil.Logger;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.annotation.Priority;
import tv.fennevel.arch.view.PresenterView;

public abstract class ControllerFragment extends BaseCleanFragment implements ControllerHost, BackPressListener {

    /**
     * getController reads this map; each controller's object is stored under its own class name
     * and, when given, under its view class name.
     */
    public ArrayMap<String, Object> sharedObjects = new ArrayMap<>();
    /**
     * Keyed by controller class name; a later controller of the same class replaces an earlier one
     * here.
     */
    public ArrayMap<String, BaseController> controllers = new ArrayMap<>();
    /**
     * Filled by addController for ViewCallback controllers and by addViewCallback.
     */
    private List<ViewCallback> viewCallbacks = new ArrayList<>();
    /**
     * Walked by onBackPressed and sorted by priority after onCreate.
     */
    private ArrayList<BaseController> controllerList = new ArrayList<>();

    private int getPriority(@NonNull BaseController controller) {
        Method[] list = BackPressListener.class.getMethods();
        if (list.length > 0) {
            String backPressedMethodName = list[0].getName();
            for (Method m : controller.getClass().getMethods()) {
                if (m != null) {
                    Priority priority = m.getAnnotation(Priority.class);
                    if (priority != null) {
                        if (TextUtils.equals(backPressedMethodName, m.getName())) {
                            return priority.value();
                        }
                    }
                }
            }
        }
        return 0;
    }

    private void sortControllers() {
        // Skipped below two controllers; the sort runs on the computation scheduler, so onCreate
        // does not wait for it.
        if (controllerList != null && controllerList.size() >= 2) {
            Observable.just(controllerList).observeOn(Schedulers.computation())
                    .subscribe(new ResponseSubscriber<ArrayList<BaseController>>(BaseViewModel.get(this)) {
                        @Override
                        public void onNext(ArrayList<BaseController> controllers) {
                            // Higher priority first: values 3 and 7 give 7 - 3 = 4, so the 7 moves
                            // ahead; ties keep insertion order.
                            Collections.sort(controllerList, (left, right) -> {
                                int pLeft = getPriority(left);
                                int pRight = getPriority(right);
                                return pRight - pLeft;
                            });
                        }
                    });
        }
    }

    /**
     * Calls initViews on every controller in map order, not priority order.
     */
    @Override
    public void initView() {
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.initViews();
            }
        }
    }

    /**
     * 初始化Controller
     */
    public abstract void initControllers();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Walks controllers in list order and stops at the first one that sets abort, clearing its
     * flag. Returns true if any controller consumed the press before the walk stopped. Unlike the
     * activity, no reset or canFinish check happens here.
     */
    @Override
    public boolean onBackPressed() {
        boolean flag = false;
        for (BaseController controller : controllerList) {
            if (controller == null) {
                continue;
            }
            if (controller.onBackPressed()) {
                flag = true;
            }
            if (controller.isAbortBackPressed()) {
                Logger.info(controller.getClass().getSimpleName() + " abort BackPressed");
                controller.setAbortBackPressed(false);
                break;
            }
        }
        return flag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Controllers must exist before the view and lifecycle calls that follow onCreate.
        initControllers();
        sortControllers();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each callback receives the view built by the superclass, in registration order.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (viewCallbacks != null && viewCallbacks.size() > 0) {
            for (ViewCallback callback : viewCallbacks) {
                callback.onViewCreated(view);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.setStarted(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onPause();
            }
        }
    }

    /**
     * Callbacks are told after the superclass has destroyed the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCallbacks != null && viewCallbacks.size() > 0) {
            for (ViewCallback callback : viewCallbacks) {
                callback.onViewDestroyed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onSaveState(outState);
            }
        }
    }

    /**
     * The bundle may be null, for example on first creation, so onRestoreState must accept null.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onRestoreState(savedInstanceState);
            }
        }
    }

    public int getControllerCount() {
        return controllers.size();
    }

    /**
     * Recreates the list if it was set to null, then appends; duplicates are kept.
     */
    public void addViewCallback(ViewCallback viewCallback) {
        if (viewCallbacks == null) {
            viewCallbacks = new ArrayList<>();
        }
        viewCallbacks.add(viewCallback);
    }

    /**
     * Unchecked cast of the object stored under the type's name; returns null when nothing was
     * stored.
     */
    @Nullable
    public <T> T getController(@NonNull Class<T> type) {
        return (T) sharedObjects.get(type.getCanonicalName());
    }

    public void addController(@NonNull BaseController baseController) {
        addController(baseController, baseController instanceof PresenterView ?
                PresenterBinder.findPresenterClass(baseController.getClass()) : null);
    }

    public <V extends PresenterView> void addController(@NonNull BaseController controller, Class<V> vClass) {
        controllerList.add(controller);
        controllers.put(controller.getClass().getCanonicalName(), controller);
        Object sharedObject = PresenterRegistry.create(controller);
        // Unlike in the activity, the shared object can also be found by the controller's own
        // class.
        sharedObjects.put(controller.getClass().getCanonicalName(), sharedObject);
        if (vClass != null) {
            sharedObjects.put(vClass.getCanonicalName(), sharedObject);
        }
        // ViewCallback controllers are hooked into view creation and destruction automatically.
        if (controller instanceof ViewCallback) {
            addViewCallback((ViewCallback) controller);
        }
    }

    /**
     * Receives the fragment's view lifecycle; onViewCreated gets the view returned by
     * onCreateView.
     */
    public interface ViewCallback {
        void onViewDestroyed();

        void onViewCreated(View view);
    }
}
