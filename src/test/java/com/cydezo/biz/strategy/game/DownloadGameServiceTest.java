/*
 * Creates DownloadGameService under Robolectric and queues an update URL through c().a. It then
 * checks the request that the shadow DownloadManager recorded under the returned id, and checks
 * that c() yields null once the service is destroyed.
 */
package com.cydezo.biz.strategy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The update dialog's download: the running service hands the package to the system's download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadGameServiceTest {

    @Test
    public void queuesThePackageWhileRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but never given a start command, and it is kept in a controller
        // so it can be destroyed at the end.
        ServiceController<DownloadGameService> service = Robolectric.buildService(DownloadGameService.class).create();
        long id = DownloadGameService.c().a("http://127.0.0.1:1/app/update-2.0.apk", app);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned long is the id the shadow DownloadManager filed the request under, and
        // getRequest finds the request by that id.
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals("http://127.0.0.1:1/app/update-2.0.apk", shadowOf(request).getUri().toString());
        // This is the MIME type of an Android package archive, so the download is marked as an
        // installable APK.
        assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());
        service.destroy();
        // After destroy, the static accessor yields null.
        assertNull(DownloadGameService.c());
    }
}
