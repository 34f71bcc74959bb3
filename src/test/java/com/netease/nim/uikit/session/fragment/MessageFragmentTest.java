/*
 * Robolectric tests of the one-to-one chat screen. Each test builds P2PMessageActivity from an
 * intent carrying an account and a nickname and runs it through its lifecycle. Both tests expect
 * the bottom input layout to be visible; they differ in whether the last child of the title row is
 * shown.
 */
package com.netease.nim.uikit.session.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cydezo.module.nim.R;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Creates, starts and resumes the chat for the given account. The nickname is fixed because
     * neither test checks it.
     */
    private P2PMessageActivity chatWith(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("account", account)
                .putExtra("nickname", "Ann");
        return Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
    }

    @Test
    public void aChatShowsTheInputBarAndTheSettingsButton() {
        P2PMessageActivity activity = chatWith("1001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messageActivityBottomLayout).getVisibility());
        assertEquals(View.VISIBLE, settingsButton(activity).getVisibility());
    }

    @Test
    public void theOnlineServiceChatHidesTheSettingsButton() {
        // The same screen as above, but with account 1387568 the settings button is expected to be
        // GONE while the input bar stays visible.
        P2PMessageActivity activity = chatWith("1387568");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messageActivityBottomLayout).getVisibility());
        assertEquals(View.GONE, settingsButton(activity).getVisibility());
    }

    /**
     * Finds the settings button by position rather than by id: the first child of the content
     * view, then that view's first child row, then the row's last child. Reordering the title
     * bar's children changes what this returns.
     */
    private static View settingsButton(P2PMessageActivity activity) {
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup row = (android.view.ViewGroup) bar.getChildAt(0);
        return row.getChildAt(row.getChildCount() - 1);
    }
}
