/*
 * Activity that hosts a set of controllers. initControllers registers them through addController;
 * init then times that step, starts a priority sort of the back-press list, and calls initViews on
 * each. Controllers sit in a map by class name, which gets every lifecycle, result, state and
 * configuration call, and in a list, which gets back presses in descending @Priority order. A
 * third map holds shared objects for getController. A back press resets every Resettable
 * controller and offers the press to each in turn; the activity finishes only if none consumed it.
 * Controllers are released in onPause once the activity is finishing.
 */
package tv.fennevel.arch;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.cydezo.lib.util.LogUtil.Logger;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import tv.fennevel.analytics.util.TimeUtil;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.annotation.Priority;
import tv.fennevel.arch.view.PresenterView;

public abstract class ControllerActivity extends BaseCleanActivity implements ControllerHost {
    private final String tag = "ControllerActivity";
    private final String className = getClass().getSimpleName();
    /**
     * Keyed by the canonical name of the view class passed to addController; getController reads
     * only this map.
     */
    private ArrayMap<String, Object> sharedObjects = new ArrayMap<>();
    /**
     * Keyed by controller class name, so a second controller of the same class replaces the first
     * here while both stay in controllerList.
     */
    private ArrayMap<String, BaseController> controllers = new ArrayMap<>();
    /**
     * Keeps insertion order until the sort runs; back press handling walks this list.
     */
    private ArrayList<BaseController> controllerList = new ArrayList<>();
    /**
     * Cleared on the first focus change so onFirstWindowFocus runs once.
     */
    private boolean firstFocus = true;

    private void sortControllers() {
        if (controllerList != null) {
            String message = "sort UIController, size: " + controllerList.size();
            // This is only a warning; the list is still sorted at any size.
            if (controllerList.size() >= 30) {
                Logger.warn(tag, className + " has too much UIControllers, The optimal size should < 30");
            }
        }
        if (controllerList != null && controllerList.size() >= 2) {
            // The sort runs on the computation scheduler, so initView and later code do not wait
            // for it; with fewer than two controllers nothing is sorted.
            Observable.just(controllerList).observeOn(Schedulers.computation())
                    .subscribe(new ResponseSubscriber<ArrayList<BaseController>>(BaseViewModel.get(this)) {
                        @Override
                        public void onNext(ArrayList<BaseController> controllers) {
                            Collections.sort(controllerList, (left, right) -> {
                                int pLeft = getPriority(left);
                                int pRight = getPriority(right);
                                // Descending order: priorities 5 and 1 give 1 - 5 = -4, so the 5
                                // comes first; unannotated controllers count as 0, and because the
                                // sort is stable they keep their relative order.
                                return pRight - pLeft;
                            });
                        }
                    });
        }
    }

    private int getPriority(@NonNull BaseController controller) {
        Method[] list = BackPressListener.class.getMethods();
        if (list.length > 0) {
            // BackPressListener declares one method, so the first entry is onBackPressed.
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

    /**
     * Looks only at the first Resettable controller in list order and allows finishing when it has
     * no pending work; with no Resettable controller it returns true.
     */
    public boolean canFinish() {
        for (BaseController controller : controllerList) {
            if (controller instanceof Resettable) {
                return !((Resettable) controller).hasPendingWork();
            }
        }
        return true;
    }

    /**
     * Resets every Resettable controller before the back press is offered to the controllers.
     */
    public void dispatchPreBackPressed() {
        for (BaseController controller : controllerList) {
            if (controller instanceof Resettable) {
                ((Resettable) controller).reset();
            }
        }
    }

    public void releaseControllers() {
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.release();
            }
        }
    }

    /**
     * Replaces BaseCleanActivity.init, so the light status bar step runs only if a subclass calls
     * it.
     */
    @Override
    protected void init() {
        long begin;
        begin = SystemClock.elapsedRealtime();
        initControllers();
        long consume = SystemClock.elapsedRealtime() - begin;
        // Logs a warning when registration takes more than 150 ms, for example 180 ms.
        if (consume > 150L) {
            Logger.warn(tag, className + " initUIController 耗时有点长: " + TimeUtil.getDesc(consume));
        }
        // Sorting comes after registration because it orders the list that initControllers filled.
        sortControllers();
        initView();
    }

    @Override
    public void initView() {
        long begin = System.currentTimeMillis();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                long start = SystemClock.elapsedRealtime();
                controller.initViews();
                long cost = SystemClock.elapsedRealtime() - start;
                // Each controller taking over 50 ms is named in a warning; the total time is
                // logged at debug level below.
                if (cost > 50L) {
                    Logger.warn(tag, controller.getClass().getSimpleName() + " initView 耗时有点长[ " + TimeUtil.getDesc(cost) + " ]");
                }
            }
        }
        long end = System.currentTimeMillis();
        Logger.debug("loadTime", "initView: " + (end - begin) + "ms");
    }

    public abstract void initControllers();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The reset runs first, so canFinish sees each Resettable controller after its reset.
        dispatchPreBackPressed();
        boolean flag = false;
        for (BaseController controller : controllerList) {
            if (controller == null) {
                continue;
            }
            if (controller.onBackPressed()) {
                flag = true;
            }
            // An aborting controller ends the walk, and its flag is cleared so the next back press
            // starts fresh; with A then B, if A sets abort, B is never asked.
            if (controller.isAbortBackPressed()) {
                Logger.info(controller.getClass().getSimpleName() + " abort BackPressed");
                controller.setAbortBackPressed(false);
                break;
            }
        }
        // The default back action runs only when no controller consumed the press, the subclass
        // does not intercept, and canFinish agrees.
        if (!flag && !shouldInterceptBackPress() && canFinish()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                // Any orientation other than landscape, including undefined, is reported as false.
                controller.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Reached from BaseCleanActivity.onStop when finishing, after releaseControllers has already
     * run in onPause.
     */
    protected void onFinish() {
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onFinish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.setStarted(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onPause();
            }
        }
        // Controllers are released only when finishing, and only after their own onPause.
        if (isFinishing()) {
            releaseControllers();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onPostResume();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onRestoreState(savedInstanceState);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onSaveState(outState);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs before the controllers hear about focus, and only for the first change, whether
        // focus was gained or lost.
        if (this.firstFocus) {
            this.firstFocus = false;
            onFirstWindowFocus();
        }
        for (BaseController controller : controllers.values()) {
            if (controller != null) {
                controller.onFocusChanged(hasFocus);
            }
        }
    }

    /**
     * Override to return true to keep the activity open even when no controller consumed the
     * press.
     */
    protected boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public int getControllerCount() {
        return controllers.size();
    }

    @Nullable
    public <T> T getController(@NonNull Class<T> type) {
        // Returns the shared object stored under the type's name, or null for a type never passed
        // as vClass; the cast is unchecked.
        return (T) sharedObjects.get(type.getCanonicalName());
    }

    @Deprecated
    public void addController(@NonNull BaseController baseController) {
        // The view class is searched for only when the controller is a PresenterView; other
        // controllers register without a shared-object key.
        addController(baseController, baseController instanceof PresenterView ?
                PresenterBinder.findPresenterClass(baseController.getClass()) : null);
    }

    public <V extends PresenterView> void addController(@NonNull BaseController controller, Class<V> vClass) {
        controllerList.add(controller);
        controllers.put(controller.getClass().getCanonicalName(), controller);
        // The created object is kept only when vClass is non-null.
        Object sharedObject = PresenterRegistry.create(controller);
        if (vClass != null) {
            sharedObjects.put(vClass.getCanonicalName(), sharedObject);
        }
    }

    /**
     * Hook called once, on the first window focus change.
     */
    public void onFirstWindowFocus() {

    }
}
