package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.module.userpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image viewer shows the list its caller hands over, as backgrounds or as a post's pictures. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserBgActivityTest {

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
        CheckUserBgActivity activity = open(0, "alluserbg",
                "[{\"cover\":\"http://127.0.0.1/a.jpg\",\"status\":0},{\"cover\":\"http://127.0.0.1/b.jpg\",\"status\":1}]", 1);
        ViewPager pager = activity.findViewById(R.id.img_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(activity, R.id.cur_page_index));
        assertEquals("待审核", text(activity, R.id.if_is_check));
        assertEquals(View.GONE, activity.findViewById(R.id.user_info_layout).getVisibility());
    }

    @Test
    public void aPostShowsItsPicturesAndPoster() {
        CheckUserBgActivity activity = open(1, "dynamic_bean", "{\"id\":\"42\",\"uid\":7,\"nickname\":\"小鹿\","
                + "\"content\":\"今天\",\"time\":\"1分钟前\",\"data\":[\"http://127.0.0.1/a.jpg\"]}", 5);
        ViewPager pager = activity.findViewById(R.id.img_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/1", text(activity, R.id.cur_page_index));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals("小鹿", text(activity, R.id.user_name));
        assertEquals("今天", text(activity, R.id.user_send_text));
    }
}
