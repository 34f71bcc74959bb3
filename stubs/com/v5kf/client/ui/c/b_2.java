// Stand-in for the V5KF SDK's chat screen listener (obfuscated name b_2 in the code).
package com.v5kf.client.ui.c;

import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.entity.V5Message;
import com.v5kf.client.ui.ClientChatActivity;

public interface b_2 {
    void a(ClientChatActivity activity);

    void b(ClientChatActivity activity);

    void a(ClientChatActivity activity, V5Message message);

    void a(ClientChatActivity activity, V5ClientAgent.ClientServingStatus status);

    void c(ClientChatActivity activity);

    void d(ClientChatActivity activity);

    void e(ClientChatActivity activity);
}
