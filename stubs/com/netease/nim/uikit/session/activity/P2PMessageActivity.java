// Stand-in for NIM UIKit's one-to-one chat screen (UIKit is a source module no registry serves):
// a title bar with the contact's name and a settings button, over the app's MessageFragment for
// the session.
package com.netease.nim.uikit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

@Route(path = "/nim/p2pMessageActivity")
public class P2PMessageActivity extends AppCompatActivity {
    /** The app's chat fragment, which this screen hosts. */
    private static final String MESSAGE_FRAGMENT = "com.netease.nim.uikit.session.fragment.MessageFragment";

    /** The app's chat settings screen. */
    private static final String SETTING_ACTIVITY = "com.netease.nim.uikit.session.activity.P2pMessageSettingActivity";

    private TextView settingView;

    public static void start(Context context, String account, String title, SessionCustomization customization) {
        start(context, account, title, customization, false);
    }

    public static void start(Context context, String account, String title, SessionCustomization customization, boolean isVip) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("nickname", title);
        intent.putExtra("customization", customization);
        intent.putExtra("isvip", isVip);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        TextView back = barButton("<");
        back.setOnClickListener(v -> onBackPressed());
        TextView title = barButton(getIntent().getStringExtra("nickname"));
        title.setTextColor(Color.parseColor("#222222"));
        settingView = barButton("设置");
        settingView.setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(this, SETTING_ACTIVITY);
            intent.putExtras(getIntent());
            intent.putExtra("type", SessionTypeEnum.P2P);
            startActivity(intent);
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(settingView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144));
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (savedInstanceState == null) {
            Bundle args = new Bundle(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            args.putSerializable("type", SessionTypeEnum.P2P);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), MESSAGE_FRAGMENT);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commit();
        }
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#2F7CF6"));
        view.setPadding(36, 0, 36, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /** Shows or hides the settings button (hidden for official accounts). */
    public void showSettingView(int visibility) {
        settingView.setVisibility(visibility);
    }
}
