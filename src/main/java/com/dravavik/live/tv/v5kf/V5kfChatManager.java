/*
 * Connects the app to the chat SDK through one shared instance. The instance sets SDK options once
 * when it is created and acts as the SDK's b_2 callback. Its callbacks log their events and, on a
 * serving-status change, pass a string to the chat activity. openChat starts MyClientChatActivity
 * with a Bundle of options. It then registers this object and three anonymous handlers on
 * V5ClientAgent.D(), and it does this again on every call.
 */
package com.dravavik.live.tv.v5kf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.a_2;
import com.v5kf.client.lib.entity.V5Message;
import com.v5kf.client.ui.ClientChatActivity;
import com.v5kf.client.ui.c.b_2;
import com.v5kf.client.ui.c.d_2;
import com.v5kf.client.ui.c.e_2;

public class V5kfChatManager implements b_2 {
    private static final String TAG = "V5kfAPi";
    /**
     * Built lazily, once, by getInstance. The context passed by the first caller is kept for the
     * life of the process, and contexts passed to later calls are ignored.
     */
    private static V5kfChatManager instance;
    private Context appContext;

    private V5kfChatManager(Context context) {
        this.appContext = context;

        this.configureSdk();
    }

    /**
     * Uses a double null check: the lock is taken only while no instance exists, and the inner
     * check stops two racing first calls from each building an instance.
     */
    public static V5kfChatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (V5kfChatManager.class) {
                if (instance == null) {
                    instance = new V5kfChatManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs once, from the constructor. It sets two static fields on com.v5kf.client.lib.b_2 and
     * four options on the object that b(appContext) returns, using the values as given.
     */
    private void configureSdk() {
        com.v5kf.client.lib.b_2 config = com.v5kf.client.lib.b_2.b(this.appContext);
        com.v5kf.client.lib.b_2.Y = true;
        com.v5kf.client.lib.b_2.Q = 20000;
        config.b(true);
        config.b(30000);
        config.d(false);
        config.c(4);
    }

    @Override
    public void a(ClientChatActivity clientChatActivity) {
        a_2.a(TAG, "<onChatActivityDestroy>");
    }

    @Override
    public void b(ClientChatActivity clientChatActivity) {
        a_2.a(TAG, "<onChatActivityConnect>");
        com.v5kf.client.lib.b_2.b(this.appContext).E();
    }

    @Override
    public void a(ClientChatActivity clientChatActivity, V5Message v5Message) {
        a_2.a(TAG, "<onChatActivityReceiveMessage> " + v5Message.getDefaultContent(this.appContext));
    }

    @Override
    public void a(ClientChatActivity clientChatActivity, V5ClientAgent.ClientServingStatus clientServingStatus) {
        // For clientServingStatusWorker, passes the result of A() followed by a fixed suffix to
        // e(). Robot, queue and in-trust statuses all pass the same fixed string. Any other status
        // passes nothing, so whatever e() received last stays in place.
        switch (clientServingStatus) {
            default:
                break;
            case clientServingStatusWorker:
                clientChatActivity.e(com.v5kf.client.lib.b_2.b(this.appContext).A() + "为您服务");
                break;
            case clientServingStatusRobot:
                clientChatActivity.e("星海客服");
                break;
            case clientServingStatusQueue:
                clientChatActivity.e("星海客服");
                break;
            case clientServingStatusInTrust:
                clientChatActivity.e("星海客服");
                break;
        }
    }

    @Override
    public void c(ClientChatActivity clientChatActivity) {
        a_2.a(TAG, "<onChatActivityStop>");
    }

    @Override
    public void d(ClientChatActivity clientChatActivity) {
        a_2.a(TAG, "<onChatActivityStart>");
    }

    @Override
    public void e(ClientChatActivity clientChatActivity) {
        a_2.a(TAG, "<onChatActivityCreate>");
    }

    public void openChat() {
        Bundle sdkConfig = new Bundle();
        // These extras go to MyClientChatActivity. clientOpenMode is stored as the enum's ordinal,
        // so the receiving side has to map the int back by position.
        sdkConfig.putInt("numOfMessagesOnRefresh", 10);
        sdkConfig.putInt("numOfMessagesOnOpen", 10);
        sdkConfig.putBoolean("enableVoice", true);
        sdkConfig.putBoolean("showAvatar", true);
        sdkConfig.putInt("clientOpenMode", V5ClientAgent.ClientOpenMode.clientOpenModeDefault.ordinal());

        Intent intent = new Intent(this.appContext, MyClientChatActivity.class);
        // NEW_TASK is required because appContext may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(sdkConfig);

        this.appContext.startActivity(intent);

        // The handlers are registered after startActivity has only been requested, and they are
        // registered again on every openChat call.
        V5ClientAgent.D().a(this);
        // Hands every message back unchanged.
        V5ClientAgent.D().a(new e_2() {
            @Override
            public V5Message a(V5Message v5Message) {
                return v5Message;
            }
        });
        // Every link type reaches the default branch, which logs the value and returns false for
        // all links.
        V5ClientAgent.D().a(new d_2() {
            @Override
            public boolean a(Context context, V5ClientAgent.ClientLinkType clientLinkType, String s) {
                switch (clientLinkType) {
                    default:
                        a_2.c(V5kfChatManager.TAG, "onURLClick:" + s);
                        return false;
                }
            }
        });
        // Returns true only for the string "v5_icon_worker", after calling a(0, 0). Every other
        // string returns false.
        V5ClientAgent.D().a(new com.v5kf.client.ui.c.a_2() {
            @Override
            public boolean a(String s) {
                if (s.equals("v5_icon_worker")) {
                    V5ClientAgent.D().a(0, 0);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
