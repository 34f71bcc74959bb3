/*
 * Starts the launcher activity that the package manager resolves for the app's MAIN/LAUNCHER
 * intent. It accepts the first-start dialog, then advances the main looper in 100 ms steps until
 * the splash screen starts a next activity. That intent's activity is built the same way and must
 * be the home page. The ARouter route is then polled with short real sleeps between looper idles
 * until an activity is started.
 */
package com.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start: the Application from the manifest, the launcher (the splash screen), then the
 * home screen through the deep link it opens. Saves a screenshot to target/start.png and prints the
 * shown activity; then a route of another screen opens it through ARouter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void theLauncherHandsOnToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the Application class named in the manifest.
        assertTrue(app instanceof FrameApplication);
        // The permission is granted before any activity starts, so the app's permission checks
        // pass.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setup() drives the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(launcherOf(launch), launch).setup().get();
        System.out.println("Launcher: " + splash.getClass().getName());
        // First start: the user accepts the agreement the splash screen asks for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent next = null;
        // The loop allows up to 100 × 100 ms = 10 s of looper time for the splash screen to start
        // the next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen did not hand on", next);
        assertTrue(splash.isFinishing());

        // The resolver matches the deep-link intent against the manifest intent filters, so its
        // target activity can be built directly.
        Activity activity = Robolectric.buildActivity(launcherOf(next), next).setup().get();
        // The looper is idled for 10 s so the home screen's posted and delayed work runs before it
        // is checked and drawn.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        System.out.println("Shown activity: " + activity.getClass().getName());
        assertEquals("com.cydezo.module.homepage.activity.HomepageActivity", activity.getClass().getName());
        assertFalse(activity.isFinishing());
        saveScreenshot(activity, new File("target/start.png"));

        // Another screen through its ARouter route.
        ARouter.getInstance().build("/login/phone/on").navigation(activity);
        Intent routed = null;
        // The loop runs up to 100 rounds of a real 20 ms sleep followed by a looper idle, which
        // gives work that the paused main looper does not drive time to post back.
        for (int i = 0; i < 100 && routed == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            routed = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the route opened nothing", routed);
        assertEquals("com.cydezo.module.login.activity.LoginActivity", routed.getComponent().getClassName());
    }

    private static Class<? extends Activity> launcherOf(Intent intent) throws ClassNotFoundException {
        // resolveActivity gives the best match for the intent, or null when no activity takes it.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes " + intent, info);
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    private static void saveScreenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps the size at least 1 × 1, because createBitmap throws on a zero width or
        // height when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // This creates the target directory when it is missing. The parent of "target/start.png"
        // is never null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
