/*
 * Runs CacheDownloader against a JDK HttpServer on a free local port that serves a fixed body at
 * /gift.svga and nothing else. The callback form must save the file and report start then finish;
 * for a missing path it must report start then error and leave no file. In both cases the path
 * must end up no longer marked as downloading. The Observable form must complete under
 * blockingSubscribe with the file written. Each test gets a fresh server and temporary folder.
 */
package com.cydezo.biz.strategy.cache.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheDownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final byte[] body = "svga-bytes".getBytes(StandardCharsets.UTF_8);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the bound port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gift.svga", exchange -> {
            // The content length equals the body size, 10 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadWritesTheFileAndReportsStartThenFinish() throws Exception {
        // The cache subfolder does not exist yet, so the download has to create parent folders.
        File target = new File(folder.getRoot(), "cache/1.svga");
        List<String> events = new ArrayList<>();
        // The events are checked straight after this call, so the callbacks must already have run
        // when it returns.
        CacheDownloader.download(base + "/gift.svga", target.getPath(), callback(events));
        assertEquals(List.of("start", "finish"), events);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertFalse(CacheDownloader.isDownloading(target.getPath()));
    }

    @Test
    public void missingFileReportsAnErrorAndLeavesNoFile() {
        File target = new File(folder.getRoot(), "2.svga");
        List<String> events = new ArrayList<>();
        // No context matches /none.svga, so the JDK server answers 404.
        CacheDownloader.download(base + "/none.svga", target.getPath(), callback(events));
        assertEquals(List.of("start", "error"), events);
        assertFalse(target.exists());
        assertFalse(CacheDownloader.isDownloading(target.getPath()));
    }

    @Test
    public void observableDownloadCompletesWithTheFile() throws Exception {
        File target = new File(folder.getRoot(), "3.svga");
        // blockingSubscribe holds this thread until the Observable terminates, so the file can be
        // read right after.
        CacheDownloader.download(base + "/gift.svga", target.getPath()).blockingSubscribe();
        assertTrue(target.exists());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    /**
     * Turns the three callbacks into event names in the order they arrive.
     */
    private static CacheDownloader.DownloadCallback callback(List<String> events) {
        return new CacheDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onError(Throwable t) {
                events.add("error");
            }
        };
    }
}
