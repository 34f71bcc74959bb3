/*
 * Opens CheckUserBgActivity with the bg_type, list JSON and bg_position extras its callers pass.
 * Type 0 shows a list of backgrounds under alluserbg, and type 1 shows one post under dynamic_bean
 * together with the poster's name and text. The delete test logs in as the post's author and taps
 * more, the delete row and the confirm button. It then waits for a POST to /user/dynamic/del and
 * for the activity to finish with result 201. tearDown logs out and closes the server if one was
 * started.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The image viewer shows the list its caller hands over, as backgrounds or as a post's pictures. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserBgActivityTest {
    /**
     * A post with id 42 by uid 7 with one picture. The delete test saves user 7, so that user is
     * the post's author.
     */
    private static final String POST = "{\"id\":\"42\",\"uid\":7,\"nickname\":\"小鹿\","
            + "\"content\":\"今天\",\"time\":\"1分钟前\",\"data\":[\"http://127.0.0.1/a.jpg\"]}";
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        // Logging out keeps the saved session and user from carrying into other tests.
        UserInfoCache.logout();
        // Only the delete test starts a server, so the field may still be null here.
        if (server != null) {
            server.close();
        }
    }

    private static CheckUserBgActivity open(int type, String key, String json, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckUserBgActivity.class)
                .putExtra("bg_type", type).putExtra(key, json).putExtra("bg_position", position);
        return Robolectric.buildActivity(CheckUserBgActivity.class, intent).setup().get();
    }

    private static String text(CheckUserBgActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBackgroundsFromThePosition() {
        // Two backgrounds, opened at position 1, which is the second one.
        CheckUserBgActivity activity = open(0, "alluserbg",
                "[{\"cover\":\"http://127.0.0.1/a.jpg\",\"status\":0},{\"cover\":\"http://127.0.0.1/b.jpg\",\"status\":1}]", 1);
        ViewPager pager = activity.findViewById(R.id.img_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The index text is 1-based, so position 1 of 2 shows 2/2.
        assertEquals("2/2", text(activity, R.id.cur_page_index));
        // The current page is the second background, whose status is 1, and its label text is
        // checked here.
        assertEquals("待审核", text(activity, R.id.if_is_check));
        // Backgrounds hide the poster block.
        assertEquals(View.GONE, activity.findViewById(R.id.user_info_layout).getVisibility());
    }

    @Test
    public void aPostShowsItsPicturesAndPoster() {
        // Position 5 lies past the single picture, and the next checks show the pager on item 0.
        CheckUserBgActivity activity = open(1, "dynamic_bean", POST, 5);
        ViewPager pager = activity.findViewById(R.id.img_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/1", text(activity, R.id.cur_page_index));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals("小鹿", text(activity, R.id.user_name));
        assertEquals("今天", text(activity, R.id.user_send_text));
    }

    /** The row of a shown dialog with the given text. */
    private static View row(View view, String text) {
        // Searches depth-first from the given view for the first TextView whose text equals the
        // string, and returns null if none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOwnerDeletesThePost() throws Exception {
        // Every request gets an empty success reply.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        // Session s7 and user 7 make the viewer the post's author.
        UserInfoCache.saveSession("s7");
        UserInfoCache.saveUser(new User(7, "小鹿"));
        CheckUserBgActivity activity = open(1, "dynamic_bean", POST, 0);
        activity.findViewById(R.id.more).performClick();
        // The options dialog's row is found by its text, searching the whole decor view.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        ShadowLooper.idleMainLooper();
        // The delete row opens a confirmation dialog. Idling lets that dialog show, and tv_sure
        // confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Waits up to 200 rounds of 25 ms, idling the main looper, while the delete request
        // completes and the activity finishes.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("POST /user/dynamic/del", "id=42"));
        assertTrue(activity.isFinishing());
        // 201 is the result code the activity sets after the delete, for its caller to read.
        assertEquals(201, shadowOf(activity).getResultCode());
    }
}
