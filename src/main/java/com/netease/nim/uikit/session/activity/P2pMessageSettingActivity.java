/*
 * Settings screen for a one-to-one chat: it shows the peer's profile, lets the user report them,
 * toggle do-not-disturb and close the conversation. onCreate must run parseIntent before initView
 * and initData, because both read sessionId and the uid parsed from it; a non-numeric account
 * leaves uid at 0, which disables both the profile link and the profile request. The mute switch
 * only updates the isMuteMsg field, and the NIM notify setting is written once, in onDestroy.
 * Closing the session deletes the matching recent contact and its history, posts
 * P2pSessionCloseEvent and finishes.
 */
package com.netease.nim.uikit.session.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cydezo.lib.widget.SwitchView;
import com.netease.nim.uikit.event.P2pSessionCloseEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.nim.R;
import com.skyline.widget.dialog.ActionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import la.shanggou.live.models.Users;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

public class P2pMessageSettingActivity extends BaseActivity {

  private Toolbar toolbar;
  private TextView titleView;
  private RelativeLayout rl_report_layout;
  private SwitchView switchView;

  private ImageView avator;
  private TextView nameView;
  private TextView levelView;
  private TextView jumpToUserpageView;
  private ImageView nobleView;

  /**
   * Peer account from the "account" intent extra; also the FriendService key for the mute setting.
   */
  private String sessionId;
  private SessionTypeEnum sessionType;
  /**
   * Numeric form of sessionId; stays 0 when the account is missing or not an integer, and 0 means
   * no user-page link and no profile request.
   */
  private int uid = 0;

  /**
   * True means notifications are muted, the inverse of FriendService's need-notify flag; persisted
   * in onDestroy.
   */
  private boolean isMuteMsg = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.p2pmessage_setting_layout);
    // Must precede initView and initData, since both read sessionId, sessionType and uid set here.
    parseIntent();
    initView();
    initData();
  }

  @Override
  public void setTitle(CharSequence title) {
    // Prefers the custom title TextView, then the toolbar, then the default title; titleView is
    // null until initView finds it, so earlier calls fall through to the toolbar or super.
    if (titleView != null) {
      titleView.setText(title);
    } else if (toolbar != null) {
      toolbar.setTitle(title);
    } else {
      super.setTitle(title);
    }
  }

  private void initView() {
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // The built-in title is hidden because include_toolbar_title shows it instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    titleView = findViewById(R.id.include_toolbar_title);
    setTitle("设置");

    // 举报功能
    rl_report_layout = findViewById(R.id.rl_report_layout);
    rl_report_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtil2.isFastClick()) {
          return;
        }
        report();
      }
    });

    // 免打扰
    switchView = (SwitchView) findViewById(R.id.switch_message);
    switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

      @Override
      public void toggleToOn(View v) {
        // Only the local field changes; the choice reaches the SDK when the screen is destroyed.
        isMuteMsg = true;
        switchView.setOpened(isMuteMsg);
      }

      @Override
      public void toggleToOff(View v) {
        isMuteMsg = false;
        switchView.setOpened(isMuteMsg);
      }
    });

    // 免打扰是否打开
    isMuteMsg = !NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
    // The switch is seeded from the SDK before any toggle: a session that still needs notifying
    // shows the switch off.
    switchView.setOpened(isMuteMsg);

    // 关闭会话（删除历史聊天记录）
    findViewById(R.id.close_session).setOnClickListener(v -> {
      // Confirmation dialog; only the confirm button deletes anything, cancel just dismisses.
      AwesomeDialog.alert(this).setLayout(R.layout.dialog_close_session_tip).setGravity(Gravity.CENTER).setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("关闭当前对话", "#333333", 18, Gravity.CENTER)).setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("关闭聊天会删除历史聊天记录\n是否继续", "#333333", 18, Gravity.CENTER)).setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER)).setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("确定", "#FFC600", 18, Gravity.CENTER)).setClickListener(R.id.tv_cancle, (dialog, which) -> {
        if (dialog != null) dialog.dismiss();
      }).setClickListener(R.id.tv_sure, (dialog, which) -> {
        RecentContact recentContact = null;
        // Keeps the last recent contact whose id and session type both match; recentContact stays
        // null when none match.
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
          if (StringUtil2.isEqual(sessionId, contact.getContactId()) && contact.getSessionType() == sessionType) {
            recentContact = contact;
          }
        }
        // History is deleted only when a contact was found and sessionType is non-null, since a
        // null type from the intent cannot match here.
        if (recentContact != null && recentContact.getSessionType() != null && sessionType != null && recentContact.getSessionType().getValue() == sessionType.getValue() && StringUtil2.isEqual(sessionId, recentContact.getContactId())) {
          NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
          NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
        }
        // Posted even when nothing matched, with recentContact null, so listeners still get
        // sessionId and sessionType.
        EventBus.getDefault().post(new P2pSessionCloseEvent(recentContact, sessionId, sessionType));
        if (dialog != null) dialog.dismiss();
        // Finishing leads to onDestroy, which still writes the mute setting for this sessionId.
        finish();
      }).create().show(getSupportFragmentManager(), "");
    });

    avator = (ImageView) findViewById(R.id.iv_avator);
    nameView = (TextView) findViewById(R.id.tv_username);
    levelView = (TextView) findViewById(R.id.tv_lvl);
    jumpToUserpageView = (TextView) findViewById(R.id.tv_jump_userpage);
    nobleView = (ImageView) findViewById(R.id.verify_image);

    // Without a numeric uid the user-page text gets no click listener and does nothing on tap.
    if (uid != 0) {
      jumpToUserpageView.setOnClickListener(v -> ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", uid).navigation());
    }
  }

  private void initData() {
    // 获取用户信息
    if (uid != 0) {
      // Results are observed on the main thread because onSuccess writes to views directly.
      ApiFactory.create(BagApi.class).getUserInfo(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<Users>>() {
        @Override
        public void onSuccess(@NonNull GeneralResponse<Users> response) {
          if (response != null && response.data != null) {
            ImageLoader3.loadImage(P2pMessageSettingActivity.this, response.data.portrait, R.drawable.img_default_avatar, avator);
            nameView.setText(StringUtil2.isEmpty(response.data.nickname) ? "" : response.data.nickname);

            int level = 0;
            try {
              // level arrives as a string; a null or non-numeric value leaves it 0, and 0 or below
              // shows no level badge.
              level = Integer.parseInt(response.data.level);
            } catch (Exception e) {
            }
            if (level > 0) {
              // 等级
              Spannable.Builder builder = new Spannable.Builder(P2pMessageSettingActivity.this).imageSize(DensityUtil.dp2px(16.0F));
              // Null, empty or one-character gender strings pick the female icon; only longer
              // strings pick male, e.g. "1" gives female and "10" gives male.
              Drawable drawable = StringUtil2.isEmpty(response.data.gender) || response.data.gender.length() <= 1 ? ContextCompat.getDrawable(P2pMessageSettingActivity.this, R.drawable.ic_profile_female) : ContextCompat.getDrawable(P2pMessageSettingActivity.this, R.drawable.ic_profile_male);
              builder.image(drawable).text(" ");
              // The badge text is the gender icon, a space, then a LevelSpan for the parsed level.
              builder.span(new LevelSpan(P2pMessageSettingActivity.this, level, levelView));
              levelView.setText(builder.build());
            }
            int noble = 0;
            if (response.data.noble != null) {
              try {
                // The weight is parsed the same way; 0 or an unparsable value leaves nobleView as
                // the layout set it.
                noble = Integer.parseInt(response.data.noble.weight);
              } catch (Exception e) {
              }

              if (noble > 0) {
                nobleView.setImageResource(NobleResources.getMineMedalRes(noble));
              }
            }

          }
        }
      });
    }
  }

  // 初始化intent数据
  private void parseIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        sessionId = extras.getString("account");
        // If the "type" extra is absent, sessionType is null and the close flow skips deletion.
        sessionType = (SessionTypeEnum) extras.getSerializable("type");
        try {
          // A null or non-numeric account throws NumberFormatException here, which is swallowed
          // and leaves uid at 0.
          uid = Integer.parseInt(sessionId);
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * 举报功能
   */
  private void report() {
    ActionDialog dialog = new ActionDialog(this);
    dialog.setTitle("请选择您要举报的类型");
    // Action order matters: the position passed to the listener for the tapped item is sent as the
    // report type.
    dialog.addAction("其它内容");
    dialog.addAction("色情低俗");
    dialog.addAction("政治敏感");
    dialog.addAction("广告欺骗");
    dialog.addAction("骚扰谩骂");
    dialog.setEventListener(new ReportTypeActionListener());
    dialog.show();
  }

  /**
   * 举报请求逻辑回调
   */
  private class ReportTypeActionListener implements ActionDialog.OnEventListener {

    @Override
    public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
      ApiMigrater migrater = new ApiMigrater(this);
      // Sends uid both as a string and as an int, with the tapped position as the report type.
      migrater.retain(ApiFactory.create(BagApi.class).reportUserDynamic("" + uid, uid, position).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<Object>>() {
        @Override
        public void accept(GeneralResponse<Object> objectGeneralResponse) throws Exception {
          // Code 0 counts as success; any other code shows the server's message, and a failed
          // request shows a generic failure toast.
          if (objectGeneralResponse.code == 0) {
            ToastUtils.showNormal("感谢您的举报，我们会尽快核实处理");
          } else {
            ToastUtils.showNormal(objectGeneralResponse.message);
          }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          ToastUtils.showNormal("举报失败");
        }
      }));
    }

    @Override
    public void onCancelItemClick(ActionDialog dialog) {

    }
  }

  @Override
  protected void onDestroy() {
    // Writes the mute choice inverted, because the SDK flag means notifications are wanted; runs
    // on every destroy, even when nothing was toggled.
    NIMClient.getService(FriendService.class).setMessageNotify(sessionId, !isMuteMsg);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        // The up arrow closes the screen; super's result is still returned for every item.
        finish();
      }
      break;
    }
    return super.onOptionsItemSelected(item);
  }
}
