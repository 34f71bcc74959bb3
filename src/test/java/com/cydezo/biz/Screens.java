package com.cydezo.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Steps of opening screens as the app does: routes followed, starts asked for, toasts shown. */
public final class Screens {
    private Screens() {
    }

    /** Navigates from the application: the route's interceptors run off the main thread, the start is posted back. */
    public static Intent start(Postcard postcard) throws Exception {
        routeFromThisApp();
        postcard.navigation(RuntimeEnvironment.getApplication());
        return next();
    }

    /**
     * Routes without a context start from ARouter's Application, which is the first of this JVM (ARouter
     * initialises once): point it at this test's, as the app has one Application.
     */
    public static void routeFromThisApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The next screen start anyone asked for, waiting up to five seconds. */
    public static Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /** Lets the main looper run the posted work, its clock going on with the given time (frames, delays). */
    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 25; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** The text of the last toast, whose view is the app's own text view (ToastUtils). */
    public static String toast() throws InterruptedException {
        settle(100);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
