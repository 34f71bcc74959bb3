/*
 * Serves zips through the biz module's test helper. A banner with id 32 has two zip URLs and one
 * png URL. Its giftbanner/banner/32 directory is created beforehand. After the service runs,
 * giftbanner/effect/32/1.png must appear, nothing must be stored under tag/32, and the existing
 * banner directory must get no 1.png.
 */
package com.cydezo.module.live_room.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.sh.sc.session.model.GiftBannerModel;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live room's banner downloader: what is on disk or no zip is skipped, the rest fetched and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResourceServiceTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void skipsCachedBannersAndPlainPictures() throws Exception {
        // Borrows another module's test server and its waitFor helper. The URLs are built from the
        // port that server is bound to.
        server = com.cydezo.biz.widget.service.DownloadResourceServiceTest.serveZip();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        GiftBannerModel banner = new GiftBannerModel();
        banner.id = 32;
        banner.bannerArticle = base + "/article.zip";
        banner.bannerTag = base + "/tag.png";
        banner.longPic = base + "/long.zip";
        List<GiftBannerModel> list = new ArrayList<>();
        list.add(banner);
        Application app = RuntimeEnvironment.getApplication();
        // mkdirs must succeed so the directory is new. Its presence is what marks this banner's
        // part as already on disk.
        File cached = new File(app.getFilesDir(), "giftbanner/banner/32");
        assertTrue(cached.mkdirs());

        // Under Robolectric, startDownload only records the start intent. The service is then
        // built from that intent and its command is run by hand.
        DownloadResourceService.startDownload(app, list);
        Robolectric.buildService(DownloadResourceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        File files = app.getFilesDir();
        // Download and unpacking happen off the test thread, so the test waits for the file to
        // appear.
        assertTrue(com.cydezo.biz.widget.service.DownloadResourceServiceTest.waitFor(new File(files, "giftbanner/effect/32/1.png")));
        // The tag URL is a .png, not a zip, so nothing is fetched for it.
        assertFalse(new File(files, "giftbanner/tag/32").exists());
        assertFalse(new File(cached, "1.png").exists());
    }
}
