/*
 * Turns on the skill switch in StrategyConfig, serves a single hot word, dance, from a udata
 * server, and opens SearchActivity2. The loop waits until three things hold: the hot-word block is
 * visible, the tag layout has a child, and the getdata request with cate=search_word has been
 * seen. The assertions then recheck each of these and the first tag's text.
 */
package com.cydezo.module.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.module.search.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The search screen asks udata for the hot words and shows them when the skill switch is on. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivity2Test {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        // The switch is a field on a shared singleton, so it is reset here to keep it from leaking
        // into later tests.
        StrategyConfig.getInstance().skillEnabled = false;
        server.close();
    }

    @Test
    public void showsTheHotWords() throws Exception {
        // Every request gets the same answer, so what is checked is which request was made.
        server = new LocalApiServer("udata", r -> "{\"code\":0,\"data\":[{\"text\":\"dance\",\"rank\":\"1\",\"red\":\"0\"}]}");
        ApiManager.clearCache();
        StrategyConfig.getInstance().skillEnabled = true;
        SearchActivity2 activity = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        View hotWords = activity.findViewById(R.id.ll_hot_search);
        ViewGroup tags = activity.findViewById(R.id.id_flowlayout);
        // All three conditions must hold before leaving early; the wait is capped at 600 rounds of
        // 25 ms, about 15 seconds.
        for (int i = 0; i < 600 && !(hotWords.getVisibility() == View.VISIBLE && tags.getChildCount() > 0
                && server.received("GET /udata/udata/getdata?", "cate=search_word")); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.received("GET /udata/udata/getdata?", "cate=search_word"));
        assertEquals(View.VISIBLE, hotWords.getVisibility());
        assertEquals("dance", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
