/*
 * Subclasses the SDK chat activity so the screen is locked to portrait before the parent's
 * onCreate runs, then continues the parent's normal creation.
 */
package com.dravavik.live.tv.v5kf;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.v5kf.client.ui.ClientChatActivity;

public class MyClientChatActivity extends ClientChatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
