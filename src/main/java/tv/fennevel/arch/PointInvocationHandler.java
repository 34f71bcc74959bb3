/*
 * Handles calls made through a proxy and wraps them with hooks declared on the called method.
 * PointBefore hooks run first, then the target method unless a hook's Boolean result set
 * skipInvoke to true, then PointAfter hooks. A hook is a class implementing InterceptCallback,
 * given by class literal or by name, and it receives the call's arguments together with the
 * annotation's extra string as the point name. Hook instances are created with a no-argument
 * constructor and cached by canonical class name, so each hook class is built once per handler.
 * Target calls marked PrintDuration have their run time logged.
 */
package tv.fennevel.arch;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.annotation.PointAfter;
import tv.fennevel.arch.annotation.PointBefore;
import tv.fennevel.arch.annotation.PrintDuration;

/**
 * <p>切面代理方法 </p>
 */
public class PointInvocationHandler implements InvocationHandler {

    /**
     * The real object whose methods run when no hook asks to skip.
     */
    private Object target;
    /**
     * Created lazily on first cache write and keyed by canonical class name.
     */
    private Map<String, Object> intercepted;
    /**
     * Written only in callHook when a hook returns a Boolean, then read by invoke to decide
     * whether the target runs.
     */
    private boolean skipInvoke;

    PointInvocationHandler(@NonNull Object target) {
        this.target = target;
    }

    /**
     * Class-literal hooks run before name-based hooks, each in declaration order; extra() becomes
     * the point name for all of them.
     */
    private void runAfterPoints(Method method, Object[] args) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        PointAfter pointAfter = method.getAnnotation(PointAfter.class);
        if (pointAfter != null) {
            Class[] hookClasses = pointAfter.value();
            String[] hookNames = pointAfter.name();
            String pointName = pointAfter.extra();
            if (hookClasses.length > 0) {
                for (Class clazz : hookClasses) {
                    invokeHookClasses(args, clazz, pointName);
                }
            }
            if (hookNames.length > 0) {
                for (String className : hookNames) {
                    invokeHookByName(args, className, pointName);
                }
            }
        }
    }

    /**
     * Mirrors runAfterPoints, using the PointBefore annotation instead.
     */
    private void runBeforePoints(Method method, Object[] args) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        PointBefore pointBefore = method.getAnnotation(PointBefore.class);
        if (pointBefore != null) {
            Class[] hookClasses = pointBefore.value();
            String[] hookNames = pointBefore.name();
            String pointName = pointBefore.extra();
            if (hookClasses.length > 0) {
                for (Class clazz : hookClasses) {
                    invokeHookClasses(args, clazz, pointName);
                }
            }
            if (hookNames.length > 0) {
                for (String className : hookNames) {
                    invokeHookByName(args, className, pointName);
                }
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Before-hooks must run first because their results decide whether the target is called.
        runBeforePoints(method, args);
        Object result = null;
        if (!skipInvoke) {
            long time = SystemClock.elapsedRealtime();
            // Method.invoke wraps any exception from the target in InvocationTargetException.
            result = method.invoke(target, args);
            printCallDuration(method, args, time);
        }
        // After-hooks run whether or not the target ran; when it was skipped, result stays null.
        runAfterPoints(method, args);
        return result;
    }

    /**
     * Only interfaces the hook class declares directly are checked, so a hook must name
     * InterceptCallback in its own implements clause.
     */
    private void invokeHookClasses(Object[] params, Class targetClass, String pointName)
            throws InstantiationException, IllegalAccessException {
        Class[] interfaces = targetClass.getInterfaces();
        if (interfaces == null || interfaces.length <= 0) return;
        Class interceptClass = null;
        for (Class clazz : interfaces) {
            if (clazz.equals(InterceptCallback.class)) {
                interceptClass = clazz;
                break;
            }
        }
        if (interceptClass == null) return;
        Object target = getCachedInstance(targetClass.getCanonicalName());
        if (target == null && targetClass != Object.class) {
            // Needs an accessible no-argument constructor; otherwise the reflection exception
            // propagates out of invoke.
            target = targetClass.newInstance();
            if (target != null) {
                cacheInstance(target);
            }
        }
        // InterceptCallback declares a single method, intercept, so methods[0] is that method.
        Method[] methods = interceptClass.getMethods();
        if (methods != null && methods.length > 0) {
            callHook(params, target, methods[0], pointName);
        }
    }

    private void invokeHookByName(Object[] params, String targetName, String pointName) throws ClassNotFoundException {
        // Blank names are skipped silently.
        if (TextUtils.isEmpty(targetName)) return;
        Object target = getCachedInstance(targetName);
        if (target == null) {
            // Throws ClassNotFoundException for an unknown name, and that exception propagates out
            // of invoke.
            target = Class.forName(targetName);
            if (target != null) {
                cacheInstance(target);
            }
        }
        if (target != null) {
            Class targetClass = target.getClass();
            Class interceptClass = null;
            Class[] interfaces = targetClass.getInterfaces();
            if (interfaces == null || interfaces.length <= 0) return;
            for (Class clazz : interfaces) {
                if (clazz.equals(InterceptCallback.class)) {
                    interceptClass = clazz;
                    break;
                }
            }
            if (interceptClass == null) {
                return;
            }
            Method[] methods = interceptClass.getMethods();
            if (methods != null && methods.length > 0) {
                callHook(params, target, methods[0], pointName);
            }
        }
    }

    private void callHook(Object[] params, Object target, Method hookMethod, String pointName) {
        if (target == null || hookMethod == null) return;
        // A new PointParams is built for each hook, so a hook that edits args changes the same
        // array the target later receives.
        InterceptCallback.PointParams pointParams = new InterceptCallback.PointParams(params, pointName);
        try {
            Object shouldIntercept = hookMethod.invoke(target, pointParams);
            // Non-Boolean results leave skipInvoke unchanged.
            if (shouldIntercept instanceof Boolean) {
                skipInvoke = (boolean) shouldIntercept;
            }
        } catch (Exception e) {
            // Hook failures are reported through DogCat and swallowed, leaving skipInvoke at its
            // previous value.
            DogCat.getInstance().wtf("It is not a crash, just print StackTrace \n" + Log.getStackTraceString(e));
        }
    }

    private void cacheInstance(@NonNull Object newInstance) {
        if (intercepted == null) {
            intercepted = new ArrayMap<>();
        }
        String name = newInstance.getClass().getCanonicalName();
        intercepted.put(name, newInstance);
    }

    @Nullable
    private Object getCachedInstance(@NonNull String className) {
        if (intercepted != null) {
            return intercepted.get(className);
        } else {
            return null;
        }
    }


    private void printCallDuration(Method method, Object[] args, long time) {
        PrintDuration printDuration = method.getAnnotation(PrintDuration.class);
        if (printDuration != null) {
            // Measures only the target call; for example, a start at 1000 and an end at 1042 logs
            // 42ms.
            time = SystemClock.elapsedRealtime() - time;
            DogCat.getInstance().debug("invoke -> " + ProxyFactory.methodName(method) + "(" + Arrays.toString(args) + ") : " + time + "ms");
        }
    }
}
