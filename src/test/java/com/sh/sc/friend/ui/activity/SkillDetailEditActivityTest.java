/*
 * Robolectric test of the skill detail editor, opened through ARouter with skill 3 and text 带飞.
 * The counter shows the text length out of 30. A back click after an edit keeps the screen open
 * and adds a fragment. Finishing posts a SkillChangeEvent, which a Changes subscriber from
 * SkillTraitEditActivityTest collects.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sh.sc.friend.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The skill editor's detail page (/friend/skilldetailedit): counts the text, asks before dropping an edit, sends it on finish. */
@RunWith(RobolectricTestRunner.class)
public class SkillDetailEditActivityTest {

    @Test
    public void anEditAsksBeforeLeavingAndIsSentOnFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/friend/skilldetailedit").withInt("SKILL_ID", 3).withString("SKILL_DETAIL", "带飞").navigation(app);
        Intent started = SkillTraitEditActivityTest.nextStarted(app);
        assertEquals(SkillDetailEditActivity.class.getName(), started.getComponent().getClassName());
        SkillDetailEditActivity activity = Robolectric.buildActivity(SkillDetailEditActivity.class, started).setup().get();
        EditText edit = activity.findViewById(R.id.et_detail);
        assertEquals("带飞", edit.getText().toString());
        // The count is characters of the text: two for 带飞, and four after the edit below.
        assertEquals("2/30个字", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        edit.setText("带飞上分");
        assertEquals("4/30个字", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        // After a change, back does not finish the screen; at least one fragment is attached
        // instead.
        activity.findViewById(R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);

        SkillTraitEditActivityTest.Changes changes = new SkillTraitEditActivityTest.Changes();
        // The subscriber is registered only around the click and removed in finally, even if the
        // click throws. Because the assertions run after removal, the event has to be delivered
        // within performClick.
        EventBus.getDefault().register(changes);
        try {
            activity.findViewById(R.id.tv_finish).performClick();
        } finally {
            EventBus.getDefault().unregister(changes);
        }
        // The event carries the skill id from the route, the detail attribute and the edited text.
        assertEquals(3, changes.events.get(0).getSkillId());
        assertEquals(MySkillEditActivity.SKILL_ATTRI_DETAIL, changes.events.get(0).getChangeAttri());
        assertEquals("带飞上分", changes.events.get(0).getDetail());
        assertTrue(activity.isFinishing());
    }
}
