// Stand-in for the V5KF customer-service client SDK (com.v5kf.client), a vendor chat service that no
// registry serves: keeps the listeners the app hands it, and reports a robot serving the chat.
package com.v5kf.client.lib;

import com.v5kf.client.ui.c.b_2;
import com.v5kf.client.ui.c.d_2;
import com.v5kf.client.ui.c.e_2;

public class V5ClientAgent {

    public enum ClientServingStatus {
        clientServingStatusRobot, clientServingStatusQueue, clientServingStatusWorker, clientServingStatusInTrust
    }

    public enum ClientOpenMode {
        clientOpenModeDefault, clientOpenModeQuestion, clientOpenModeNone
    }

    public enum ClientLinkType {
        clientLinkTypeURL, clientLinkTypeArticle, clientLinkTypePhoneNumber, clientLinkTypeEmail
    }

    private static final V5ClientAgent INSTANCE = new V5ClientAgent();

    private b_2 chatListener;
    private e_2 messageFilter;
    private d_2 linkListener;
    private com.v5kf.client.ui.c.a_2 avatarListener;

    public static V5ClientAgent D() {
        return INSTANCE;
    }

    public void a(b_2 listener) {
        this.chatListener = listener;
    }

    public void a(e_2 filter) {
        this.messageFilter = filter;
    }

    public void a(d_2 listener) {
        this.linkListener = listener;
    }

    public void a(com.v5kf.client.ui.c.a_2 listener) {
        this.avatarListener = listener;
    }

    /** Switches the chat to a human worker (worker id, group id); the stand-in has none. */
    public void a(int workerId, int groupId) {
    }

    public b_2 getChatListener() {
        return chatListener;
    }
}
