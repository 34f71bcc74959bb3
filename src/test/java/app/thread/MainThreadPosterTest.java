/*
 * Tests that MainThreadPoster runs posts on the main looper. A delayed post is added with the int
 * tag 42 and removed with the string "42", and the test expects that removal to cancel it.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainThreadPosterTest {

    @Test
    public void postsRunOnTheMainLooperAndTaggedRemovalCancels() {
        List<String> ran = new ArrayList<>();
        Runnable kept = () -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            ran.add("kept");
        };
        Runnable dropped = () -> ran.add("dropped");
        MainThreadPoster.post(kept);
        MainThreadPoster.postDelayed(42, dropped, 1000);
        MainThreadPoster.removeCallbacks("42", dropped);
        // Idling the main looper for 2000 ms moves past the 1000 ms delay, so the dropped task
        // would run if it were still queued.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("kept"), ran);
    }
}
