/*
 * Reaches LogUploaderActivity by running the full diagnosis through
 * AppDiagnosticActivityTest.diagnose and tapping the button it offers. The server answers
 * upload_token with an empty list and everything else with an address. With one log file for user
 * 7, the page must ask for a token for app_logs/7/app-log1.txt, toast an error when none comes
 * back, and finish. With an empty log directory, it must toast that no log exists and send no
 * token request.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.lib.util.LogDirs;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The log upload, which the diagnosis screen starts once it has finished. */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private LogUploaderActivity upload() throws Exception {
        // One server serves both the diagnosis's address lookup and the uploader, so the non-token
        // answer carries an ip for the diagnosis to pass.
        server = new LocalApiServer("sy", r -> r.contains("upload_token")
                ? "{\"code\":0,\"data\":{\"list\":[]}}" : "{\"code\":0,\"data\":{\"ip\":\"10.1.2.3\"}}");
        AppDiagnosticActivityTest.diagnose(server).binding.secondaryView.performClick();
        Intent started = Screens.next();
        LogUploaderActivity activity = Robolectric.buildActivity(LogUploaderActivity.class, started).setup().get();
        // 600 ms for the token request and its answer to be handled before the tests read the
        // toast.
        Screens.settle(600);
        return activity;
    }

    @Test
    public void theLogFilesAskForUploadTokensAndNoTokenEndsWithAnError() throws Exception {
        UserInfoCache.saveUser(new User(7, "me"));
        // The file is written before upload() builds the activity, so it is in the log directory
        // when the uploader looks.
        File dir = new File(LogDirs.logDir);
        dir.mkdirs();
        Files.write(new File(dir, "app-log1.txt").toPath(), "line".getBytes());
        LogUploaderActivity activity = upload();
        // The key joins a folder name, the cached user's uid 7 and the file name.
        assertTrue(server.requests.toString(), server.received("GET /auth/file/upload_token?", "keys[]=app_logs/7/app-log1.txt"));
        assertEquals("发生错误, 请重试", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLogFilesNothingIsSent() throws Exception {
        new File(LogDirs.logDir).mkdirs();
        upload();
        assertEquals("日志不存在", Screens.toast());
        assertTrue(server.requests.toString(), !server.received("GET /auth/file/upload_token"));
    }
}
