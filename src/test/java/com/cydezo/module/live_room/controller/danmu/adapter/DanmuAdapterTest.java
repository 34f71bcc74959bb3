/*
 * Binds one system notice through the chat adapter by hand, creating the holder for the view type
 * the adapter reports at position 0. It then checks that the row's system text view holds the
 * notice text.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewDanmuSocketModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The room's chat list: each message gets the row of its kind, with its text. */
@RunWith(RobolectricTestRunner.class)
public class DanmuAdapterTest {

    @Test
    public void aSystemNoticeShowsInItsRow() {
        DanmuAdapter adapter = new DanmuAdapter(RuntimeEnvironment.getApplication());
        NewDanmuSocketModel notice = new NewDanmuSocketModel();
        // Marks the model as a system notice with its text, which decides the item view type used
        // below.
        notice.systemNotify(NewDanmuSocketModel.TYPE_SYSTEM_NOTIFY, "welcome to the room");
        List<NewDanmuSocketModel> list = new ArrayList<>();
        list.add(notice);
        adapter.setData(list);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Uses the adapter's own view type for position 0 so the created row layout matches the
        // bound message.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        assertEquals(1, adapter.getItemCount());
        TextView text = holder.itemView.findViewById(R.id.system_tx);
        // Checked with contains rather than equals, so the row may add text around the notice.
        assertTrue(text.getText().toString().contains("welcome to the room"));
    }
}
