/*
 * Tests the trait editor and holds two helpers the other activity tests reuse: nextStarted, which
 * collects the next activity an ARouter route starts, and routeWithoutContextFrom, which makes
 * context-less routes start from a given app. The test routes to the editor with a skill id and
 * the current trait. It checks that the input accepts only Chinese characters, up to four, and
 * enables finish only after a change. Finish posts a SkillChangeEvent with the new trait and
 * closes the screen.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sh.sc.friend.R;
import com.sh.sc.friend.model.event.SkillChangeEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The skill editor's trait page (/friend/skilltraitedit): up to four Chinese characters, sent back on finish. */
@RunWith(RobolectricTestRunner.class)
public class SkillTraitEditActivityTest {
    /**
     * A standalone subscriber object so the event can be caught without registering the test
     * instance itself.
     */
    public static class Changes {
        public final List<SkillChangeEvent> events = new ArrayList<>();

        @Subscribe
        public void onChange(SkillChangeEvent event) {
            events.add(event);
        }
    }

    /** A route runs its interceptors off the main thread, then starts the screen from the main looper. */
    static Intent nextStarted(Application app) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts not
        // yet collected.
        Intent started = null;
        // Polls up to 200 times at 10 ms, about two seconds, pumping the main looper each time so
        // the posted start can run; returns null on timeout.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /** A route without a context starts from ARouter's Application, the first one of this JVM: point it at this test's. */
    static void routeWithoutContextFrom(Application app) throws Exception {
        // The field is static, so null is passed as the target when it is set; the change lasts
        // for the rest of the JVM.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @Test
    public void onlyChineseIsTypedAndTheNewTraitIsSentOnFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/friend/skilltraitedit").withInt("SKILL_ID", 7).withString("SKILL_TRAIT", "稳重").navigation(app);
        Intent started = nextStarted(app);
        assertEquals(SkillTraitEditActivity.class.getName(), started.getComponent().getClassName());
        SkillTraitEditActivity activity = Robolectric.buildActivity(SkillTraitEditActivity.class, started).setup().get();
        EditText edit = activity.findViewById(R.id.et_trait);
        TextView finish = activity.findViewById(R.id.tv_finish);
        assertEquals("稳重", edit.getText().toString());
        // The counter shows the current length over the limit of four: two characters already give
        // "2/4".
        assertEquals("2/4个字", ((TextView) activity.findViewById(R.id.tv_trait_count)).getText().toString());
        // An unchanged trait cannot be saved.
        assertFalse(finish.isClickable());

        // Non-Chinese input is dropped by the input filter, leaving the text unchanged.
        edit.getText().append("ab");
        assertEquals("稳重", edit.getText().toString());
        // Only two more characters fit under the limit of four, so the third of the appended ones
        // is cut.
        edit.getText().append("好玩的");
        assertEquals("稳重好玩", edit.getText().toString());
        assertTrue(finish.isClickable());

        Changes changes = new Changes();
        // Unregistered in finally so the subscriber never outlives this click on the shared bus.
        EventBus.getDefault().register(changes);
        try {
            finish.performClick();
        } finally {
            EventBus.getDefault().unregister(changes);
        }
        assertEquals(1, changes.events.size());
        assertEquals(7, changes.events.get(0).getSkillId());
        assertEquals(MySkillEditActivity.SKILL_ATTRI_TRAIT, changes.events.get(0).getChangeAttri());
        // The event carries the filtered, truncated text, not what was typed.
        assertEquals("稳重好玩", changes.events.get(0).getTrait());
        assertTrue(activity.isFinishing());
    }
}
