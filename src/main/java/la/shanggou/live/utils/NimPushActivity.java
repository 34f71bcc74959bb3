/*
 * Handles a tap on a NIM notification. It reads the notified messages and opens the P2P chat with
 * the sender of the first one, then finishes. For a team session, or when the list is null or
 * empty, it returns without finishing.
 */
package la.shanggou.live.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cydezo.biz.core.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Opens the P2P chat for a NIM notification message.
 */

public class NimPushActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the serializable extra that the NIM SDK attaches under this key.
        ArrayList<? extends IMMessage> messages = (ArrayList<? extends IMMessage>) getIntent().getSerializableExtra
                ("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages != null && messages.size() > 0) {
            IMMessage msg = messages.get(0);
            // Returning here skips the finish() call below.
            if (msg.getSessionType().equals(SessionTypeEnum.Team)) {
                // team messages are not handled here
                return;
            } else {
                P2PMessageActivity.start(this, msg.getSessionId(), msg.getFromNick(), null);
            }
            finish();
        }
    }
}
