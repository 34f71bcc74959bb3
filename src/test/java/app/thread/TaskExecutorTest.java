/*
 * Tests that three tasks of type 2 run one after another in submission order, each on the thread
 * named "TaskExecutor-2".
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {

    @Test
    public void tasksOfATypeRunInOrderOnItsNamedThread() throws Exception {
        // The tasks add to this list from the executor thread, so it needs a thread-safe list.
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            // The lambda can capture only an effectively final copy of the loop counter.
            final int n = i;
            TaskExecutor.execute(2, () -> {
                ran.add(Thread.currentThread().getName() + ":" + n);
                done.countDown();
            });
        }
        // The test fails if the three tasks have not all finished within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("TaskExecutor-2:0", "TaskExecutor-2:1", "TaskExecutor-2:2"), ran);
    }
}
