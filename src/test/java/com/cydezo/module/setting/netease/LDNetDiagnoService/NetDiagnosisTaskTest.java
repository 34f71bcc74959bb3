package com.cydezo.module.setting.netease.LDNetDiagnoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTaskTest {
    /**
     * Filled by the listener's callbacks and read after the wait; a fresh instance per test keeps
     * them empty at the start.
     */
    private final List<String> lines = new ArrayList<>();
    private String finished;

    /**
     * localhost is passed where the log later reports the 诊断域名, so the DNS lookup resolves
     * locally.
     */
    private NetDiagnosisTask newTask() {
        return new NetDiagnosisTask(RuntimeEnvironment.getApplication(), "app", "app", "1.0", 7,
                "device", "localhost", "carrier", "skipped", "skipped", "skipped",
                new LDNetDiagnoListener() {
                    @Override
                    public void onLogMessage(String log) {
                        lines.add(log);
                    }

                    @Override
                    public void onDiagnosisFinished(String mainTask) {
                        finished = mainTask;
                    }
                });
    }

    /**
     * Polls every 50 ms and drains posted main-thread work until finished is set or the tries run
     * out: 100 tries give about five seconds, 10 about half a second.
     */
    private void waitForResult(int tries) throws InterruptedException {
        for (int i = 0; i < tries && finished == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void diagnosisReportsEachLineThenTheWholeLog() throws InterruptedException {
        NetDiagnosisTask task = newTask();
        task.setClientIp("10.0.0.1");
        task.b();
        waitForResult(100);

        assertTrue(finished.contains("用户id: 7\n"));
        assertTrue(finished.contains("本地IP: 10.0.0.1\n"));
        assertTrue(finished.contains("诊断域名: localhost\n"));
        assertTrue(finished.contains("DNS解析结果: 127.0.0.1\n"));
        // The final log must be exactly the reported lines concatenated, so it can contain nothing
        // that was not reported line by line.
        assertEquals(finished, String.join("", lines));
    }

    @Test
    public void stoppedDiagnosisTellsTheListenerNothing() throws InterruptedException {
        NetDiagnosisTask task = newTask();
        task.a(true);
        task.b();
        // Only ten tries, a short window in which any late callback could still appear.
        waitForResult(10);

        assertTrue(lines.isEmpty());
        assertNull(finished);
    }
}
