/*
 * Checks that an activity built on BaseCommActivity creates its presenter from the type argument,
 * attaches itself as the presenter's host, passes the launch extras to initData, forwards handler
 * messages to the presenter and routes view clicks to handleClick. The two nested subclasses only
 * record what reaches them, so the single test drives the real lifecycle through Robolectric and
 * then reads their lists.
 */
package com.cydezo.biz.core.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.host.PageHost;
import com.cydezo.biz.core.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseCommActivityTest {

    /**
     * Records the bundle and the message codes it receives; host() exposes the inherited view
     * field so the test can compare it with the activity.
     */
    public static class ProfilePresenter extends BasePresenter<PageHost> {
        Bundle data;
        final List<Integer> messages = new ArrayList<>();

        @Override
        public void initData(Bundle bundle) {
            data = bundle;
        }

        @Override
        public void sendMessage(Message msg) {
            messages.add(msg.what);
        }

        PageHost host() {
            return view;
        }
    }

    /**
     * Uses the bottom menu layout because it holds a menu_title view to click; hooks keeps the
     * order in which the base class calls back.
     */
    public static class ProfileActivity extends BaseCommActivity<ProfilePresenter> {
        final List<String> hooks = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.bottom_dialog_menu;
        }

        @Override
        protected void initViews() {
            hooks.add("initViews");
        }

        @Override
        protected void handleClick(View v) {
            hooks.add("click " + v.getId());
        }
    }

    @Test
    public void presenterFromTheTypeGetsThePageExtrasAndHandlerMessages() {
        Intent intent = new Intent().putExtra("uid", 42);
        // setup() runs create, start and resume, so initViews has run exactly once before any
        // assertion.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ProfilePresenter presenter = activity.getPresenter();

        assertSame(activity, presenter.host());
        assertEquals(42, presenter.data.getInt("uid"));
        assertEquals(List.of("initViews"), activity.hooks);

        // The message is only queued on the main looper; idling it delivers code 7 to the
        // presenter.
        activity.getHandler().sendEmptyMessage(7);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(7), presenter.messages);

        View title = activity.findViewById(R.id.menu_title);
        // The activity itself is the click listener, so the click reaches handleClick and becomes
        // the second hook, after initViews.
        title.setOnClickListener(activity);
        title.performClick();
        assertEquals("click " + R.id.menu_title, activity.hooks.get(1));
    }
}
