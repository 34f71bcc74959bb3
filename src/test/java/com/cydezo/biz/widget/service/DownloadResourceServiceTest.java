/*
 * Runs DownloadResourceService end to end against a local HTTP server that answers every path with
 * the same one-entry zip. The test starts the service through its static start helper and checks
 * that the recorded intent targets it. Robolectric only records started services and does not run
 * them, so the test then drives that intent into a service by hand. Finally it waits for the
 * unpacked frames to appear under the app's files directory, one folder per art kind and banner
 * id.
 */
package com.cydezo.biz.widget.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sh.sc.session.model.GiftBannerModel;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift banners' art (started by the broadcast screens): each banner's three zips fetched and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResourceServiceTest {
    private HttpServer server;

    /** Serves a zip holding one frame at any path; gives the base URL. */
    public static HttpServer serveZip() throws Exception {
        // The zip is built once in memory with a single three-byte entry named 1.png, so every
        // download unpacks to the same file name inside its own folder.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("1.png"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
        byte[] body = bytes.toByteArray();
        // Port 0 lets the OS pick a free port, which the caller reads back through getAddress(); a
        // backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length is the exact body size, so the client receives a complete,
            // fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Polls every 25 ms up to 200 times, about five seconds, and returns the final existence
     * check, so a timeout yields false rather than throwing.
     */
    public static boolean waitFor(File file) throws InterruptedException {
        for (int i = 0; i < 200 && !file.exists(); i++) {
            Thread.sleep(25);
        }
        return file.exists();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void unpacksEachBannersThreeZips() throws Exception {
        server = serveZip();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        GiftBannerModel banner = new GiftBannerModel();
        banner.id = 31;
        banner.bannerArticle = base + "/article.zip";
        banner.bannerTag = base + "/tag.zip";
        banner.longPic = base + "/long.zip";
        List<GiftBannerModel> list = new ArrayList<>();
        list.add(banner);
        Application app = RuntimeEnvironment.getApplication();

        DownloadResourceService.start(app, list);
        // start only asks the application to start the service, and Robolectric records the intent
        // instead of running it.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadResourceService.class.getName(), intent.getComponent().getClassName());
        // Builds the service from that same intent and delivers one start command (flags 0, start
        // id 1), which begins the downloads.
        Robolectric.buildService(DownloadResourceService.class, intent).create().startCommand(0, 1);

        File files = app.getFilesDir();
        // Each of the three zips lands in its own folder under giftbanner, keyed by banner id 31.
        // Only the first file is waited for, so the other two are expected to be present by then.
        assertTrue(waitFor(new File(files, "giftbanner/effect/31/1.png")));
        assertTrue(new File(files, "giftbanner/banner/31/1.png").exists());
        assertTrue(new File(files, "giftbanner/tag/31/1.png").exists());
    }
}
