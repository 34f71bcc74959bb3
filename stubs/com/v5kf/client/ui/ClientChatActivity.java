// Stand-in for the V5KF SDK's chat screen: a plain screen with a title that tells the app's chat
// listener of its life cycle, as the SDK would with a robot serving the chat.
package com.v5kf.client.ui;

import android.app.Activity;
import android.os.Bundle;

import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.ui.c.b_2;

public class ClientChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2 listener = V5ClientAgent.D().getChatListener();
        if (listener != null) {
            listener.e(this);
            listener.b(this);
            listener.a(this, V5ClientAgent.ClientServingStatus.clientServingStatusRobot);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        b_2 listener = V5ClientAgent.D().getChatListener();
        if (listener != null) listener.d(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        b_2 listener = V5ClientAgent.D().getChatListener();
        if (listener != null) listener.c(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b_2 listener = V5ClientAgent.D().getChatListener();
        if (listener != null) listener.a(this);
    }

    /** Sets the chat's title. */
    public void e(String title) {
        setTitle(title);
    }
}
