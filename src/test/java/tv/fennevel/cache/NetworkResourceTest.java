/*
 * Uses a NetworkResource subclass with a fixed cache key whose request counts its calls and
 * answers "first", or "fresh" when forced. A first load fills the cache. A second unforced
 * resource must then return the cached "first" without requesting, and a forced one must request
 * once and return "fresh". await subscribes and pumps the main looper until a value arrives.
 */
package tv.fennevel.cache;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.cydezo.biz.core.base.BaseApplication;

import tv.fennevel.api.impl.model.GeneralResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkResourceTest {

    private static class Resource extends NetworkResource<GeneralResponse<String>> {
        final AtomicInteger requests = new AtomicInteger();
        final boolean force;

        Resource(boolean force) {
            super(force);
            this.force = force;
        }

        @Override
        protected MethodCacheKey getCacheId() {
            // Every instance uses the same key, which is what lets a later resource see the answer
            // an earlier one cached.
            return new MethodCacheKey(NetworkResourceTest.class, "room", 7);
        }

        @Override
        protected Observable<GeneralResponse<String>> createRequest() {
            requests.incrementAndGet();
            GeneralResponse<String> response = new GeneralResponse<>();
            response.data = force ? "fresh" : "first";
            return Observable.just(response);
        }
    }

    private static String await(Resource resource) throws Exception {
        TestObserver<GeneralResponse<String>> observer = resource.asObservable().test();
        // Waits up to 200 rounds of 10 ms; if nothing arrives, get(0) throws
        // IndexOutOfBoundsException rather than a timeout message.
        for (int i = 0; i < 200 && observer.valueCount() == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return observer.values().get(0).data;
    }

    @Test
    public void aFreshCachedAnswerSavesTheRequestUnlessRefreshIsForced() throws Exception {
        Resource first = new Resource(false);
        assertEquals("first", await(first));
        Resource again = new Resource(false);
        assertEquals("first", await(again));
        assertEquals(0, again.requests.get());
        Resource forced = new Resource(true);
        assertEquals("fresh", await(forced));
        assertEquals(1, forced.requests.get());
    }
}
