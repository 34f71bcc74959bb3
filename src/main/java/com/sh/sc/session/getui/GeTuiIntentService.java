/*
 * Receives callbacks from the GeTui push SDK by extending GTIntentService. Transparent payloads in
 * onReceiveMessageData are parsed from JSON into a QmMessageModel and turned into an Intent for
 * HomepageActivity, with an "intoType" extra and matching fields. Some message kinds also send an
 * analytics event. Each payload ends as a system notification whose id comes from the static
 * counter FrameApplication.uploadLevel. Command results are sent by action code to handlers that
 * map SDK result codes to string resources. The client id is saved to the "ge_tui" preferences,
 * and the other callbacks only build a descriptive text from the message fields.
 */
package com.sh.sc.session.getui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cores.FrameApplication;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.fennevel.live.bizpush.common.QmMessageModel;
import com.sh.sc.session.R;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class GeTuiIntentService extends GTIntentService {

    private static final String TAG = GeTuiIntentService.class.getSimpleName();

    /**
     * Maps the set-tag result code to a string resource id. The code string is parsed with
     * Integer.valueOf and matched against the 2000x cases; any value without a case keeps the
     * unknown-exception text. For example, "20003" gives add_tag_error_repeat. A null or
     * non-numeric code makes Integer.valueOf throw NumberFormatException, and nothing here catches
     * it.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        // getResources() resolves the chosen id against this service's own resources, so the id
        // must exist in this module's R.
        String logText = "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String logText = "onNotificationMessageArrived -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent();
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String logText = "onNotificationMessageClicked -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent();
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        String logText = "onReceiveClientId -> " + "clientid = " + clientid;
        System.out.println("GeTuiIntentService onReceiveClientId -> " + "clientid = " + clientid);
        // The preferences come from the service itself via getSharedPreferences, not from the
        // passed context; the null check on context only decides whether the write happens.
        if (context != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("ge_tui", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ge_tui_client_id", clientid);
            // commit writes synchronously, so the client id is stored under "ge_tui_client_id"
            // before this callback returns.
            editor.commit();
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        String logText = "onReceiveCommandResult -> " + cmdMessage;

        // The action number selects the handler and the cast: 10009 set tag, 10010 bind alias,
        // 10011 unbind alias, 10006 feedback. Any other action is ignored. Each cast relies on the
        // SDK pairing that action with that message subclass; a mismatch would throw
        // ClassCastException.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);

        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);

        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);

        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }

	}

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload skips everything below, so no notification is shown for it.
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // new String(byte[]) decodes with the platform default charset.
            String data = new String(payload);
            /***
             *接收到新消息，根据逻辑跳转操作
             */
            QmMessageModel info = null;
            // A parse failure is only printed and leaves info null. The notification then uses the
            // default title and text, and the Intent carries no intoType extra.
            try {
                info = new Gson().fromJson(data, QmMessageModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent pushIntent = new Intent(context, HomepageActivity.class);
            String title = "开播啦";
            String contenttext = "来看看小心动吧！";
            if (info != null) {
                // Once parsing succeeds, the model's title and content replace the defaults even
                // when they are null; the later + "" then shows the text "null".
                title = info.getTitle();
                contenttext = info.getContent();

                // Branches are tested in order and the first match wins. A message with type 1008
                // and jumpType "live" therefore gets intoType 1008 and no live-room extras or
                // tracking.
                if (info.getType() == 1008) {
                    pushIntent.putExtra("intoType", 1008);
                    pushIntent.putExtra("field", info.getField());
                } else if (info.isLuckyRedPacket()) {
                    // A lucky red packet opens with intoType 2 and sends an analytics view event
                    // tagged 13000_052.
                    pushIntent.putExtra("intoType", 2);
                    // 埋点：收到福利推送
                    LogEventModel logEvent = new LogEventModel();
                    logEvent.new_flag = 1;
                    logEvent.action = "view";
                    logEvent.verify = "13000_052";
                    logEvent.block = "app";
                    logEvent.zone = "app";
                    logEvent.carrier = "red_envelope_news";
                    logEvent.evid = 13000;
                    logEvent.type = "s";
                    logEvent.uuid = com.cydezo.lib.util.DeviceUtil2.getUuid();
                    DogCat.getInstance().trackByEvent(logEvent);

                } else if (!TextUtils.isEmpty(info.getJumpType()) && "userinfopage".equals(info.getJumpType())) {
                    // A "userinfopage" jump opens with intoType 9 and passes the uid.
                    pushIntent.putExtra("intoType", 9);
                    pushIntent.putExtra("uid", info.getUid());
                } else if ("chatLive".equals(info.getJumpType())) {
                    // A "chatLive" jump opens with intoType 11, taking roomId from the room field
                    // rather than the live field.
                    pushIntent.putExtra("intoType", 11);
                    pushIntent.putExtra("roomId", info.getRoom());
                    pushIntent.putExtra("fromMipushTestActivity", false);
                } else if ("live".equals(info.getJumpType())) {
                    // A "live" jump opens with intoType 1, takes roomId from the live field and
                    // sends an event tagged 13000_054.
                    pushIntent.putExtra("intoType", 1);
                    pushIntent.putExtra("roomId", info.getLive());
                    pushIntent.putExtra("fromMipushTestActivity", false);

                    // 埋点：开播提醒
                    LogEventModel logEvent = new LogEventModel();
                    logEvent.new_flag = 1;
                    logEvent.action = "view";
                    logEvent.verify = "13000_054";
                    logEvent.block = "app";
                    logEvent.zone = "app";
                    logEvent.evid = 13000;
                    logEvent.type = "s";
                    logEvent.carrier = "follow_news";
                    logEvent.uuid = com.cydezo.lib.util.DeviceUtil2.getUuid();
                    DogCat.getInstance().trackByEvent(logEvent);
                } else if (TextUtils.isEmpty(info.getLive())) {
                    if (!TextUtils.isEmpty(info.getWebUrl())) {
                        pushIntent.putExtra("intoType", 3);
                        // The + "" turns a null title or URL into a non-null string before it goes
                        // into the extras.
                        pushIntent.putExtra("webUrl", info.getWebUrl() + "");
                        pushIntent.putExtra("webTitle", info.getWebTitle() + "");
                    } else if (info.getType() > 0) {
                        pushIntent.putExtra("intoType", 7);
                        pushIntent.putExtra("type", info.getType());
                        pushIntent.putExtra("field", info.getField() + "");
                    }
                    // 埋点：H5推送
                    LogEventModel logEvent = new LogEventModel();
                    logEvent.new_flag = 1;
                    logEvent.action = "view";
                    logEvent.verify = "13000_053";
                    logEvent.block = "app";
                    logEvent.zone = "app";
                    logEvent.carrier = "webview_news";
                    logEvent.evid = 13000;
                    logEvent.type = "s";
                    logEvent.uuid = com.cydezo.lib.util.DeviceUtil2.getUuid();
                    DogCat.getInstance().trackByEvent(logEvent);
                }
            } else {
                title = "开播啦";
                contenttext = "来看看小心动吧！";
            }

            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // NEW_TASK is needed because the activity is started from a service context. CLEAR_TOP
            // removes activities above an existing HomepageActivity in that task.
            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is FrameApplication.logLevel. Extras don't count when
            // PendingIntents are matched, so with FLAG_CANCEL_CURRENT an unchanged request code
            // cancels the PendingIntent held by any earlier notification from here.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, FrameApplication.logLevel, pushIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The vibration pattern alternates wait and vibrate times in milliseconds: no delay,
            // vibrate 500, pause 1000, vibrate 1500.
            long[] vibrate = {0, 500, 1000, 1500};
            // On API 26 and above the notification must name a channel. The channel id is the
            // package name, the same value passed to setChannelId. Creating a channel that already
            // exists is allowed, so it is created again for every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle(title + "")
                        .setContentText(contenttext + "")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.push_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push_small))
                        .setVibrate(vibrate)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setChannelId(context.getPackageName())
                        .setAutoCancel(true)
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                NotificationChannel channel =
                        new NotificationChannel(context.getPackageName(), "不止心动", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
                // The shared counter is raised before each notify, so each notification gets a new
                // id and earlier ones stay visible instead of being replaced.
                FrameApplication.uploadLevel += 1;
                manager.notify(FrameApplication.uploadLevel, builder.build());
            } else {
                // Before API 26 the same notification is built without a channel.
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle(title + "")
                        .setContentText(contenttext + "")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.push_small)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push_small))
                        .setVibrate(vibrate)
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                FrameApplication.uploadLevel += 1;
                manager.notify(FrameApplication.uploadLevel, builder.build());
            }

            // Builds the raw payload text after the notification has been posted.
            String logText = "receiver payload = " + data;
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Builds an online or offline description from the flag; no state changes.
        String logText = "onReceiveOnlineState -> " + (online ? "online" : "offline");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // Builds a description of the reported service process id; nothing else happens.
        String logText = "onReceiveServicePid -> " + pid;

    }

    /**
     * Same mapping as the set-tag handler, for bind-alias results and the 3000x codes. For
     * example, "30005" gives bind_alias_error_cid_lost, while a code with no case here, such as
     * 30004, keeps the unknown-exception text. A non-numeric code throws from Integer.valueOf.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;

        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;

            case 30001:
                text = R.string
                        .bind_alias_error_frequency;
                break;

            case 30002:
                text = R.string
                        .bind_alias_error_param_error;
                break;

            case 30003:
                text = R.string
                        .bind_alias_error_request_filter;
                break;

            case 30007:
                text = R.string
                        .bind_alias_error_alias_invalid;
                break;

            case 30005:
                text = R.string
                        .bind_alias_error_cid_lost;
                break;

            case 30006:
                text = R.string
                        .bind_alias_error_connect_lost;
                break;

            case 30008:
                text = R.string
                        .bind_alias_error_sn_invalid;
                break;

            default:
                break;
        }

        String logText = "bindAlias result sn = " + sn + ", code = " + code +
                ", text = " + getResources().getString(text);
    }

    /**
     * Uses the bind-alias code table, resolved to the unbind_alias_* strings; unmatched codes keep
     * unbind_alias_unknown_exception.
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {

        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;

            case 30001:
                text = R.string
                        .unbind_alias_error_frequency;
                break;

            case 30002:
                text = R.string
                        .unbind_alias_error_param_error;
                break;

            case 30003:
                text = R.string
                        .unbind_alias_error_request_filter;
                break;

            case 30007:
                text = R.string
                        .unbind_alias_error_alias_invalid;
                break;

            case 30005:
                text = R.string
                        .unbind_alias_error_cid_lost;
                break;

            case 30006:
                text = R.string
                        .unbind_alias_error_connect_lost;
                break;

            case 30008:
                text = R.string
                        .unbind_alias_error_sn_invalid;
                break;

            default:
                break;
        }
        String logText = "unbindAlias result sn = " + sn + ", code = " + code +
                ", text = " + getResources().getString(text);
    }

    /**
     * Collects the feedback fields into one description under the onReceiveCommandResult prefix,
     * since that method dispatches action 10006 here.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskId = feedbackCmdMsg.getTaskId();
        String actionId = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        String logText = "onReceiveCommandResult -> " + "appid = " + appid
                + "\ntaskid = " + taskId +
                "\nactionid = " + actionId + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp;
    }

    /**
     * Resolves activityClass to a component and then checks whether any of up to 10 running tasks
     * has that component as its base activity. An activity that isn't resolvable, or is running
     * only above another base activity, counts as not running. From API 21, getRunningTasks
     * returns only the caller's own tasks.
     */
    private boolean isActivityRunning(Context context, Class<?> activityClass) {
        boolean isRunning = false;

        Intent intent = new Intent(context, activityClass);
        ComponentName intentComponentName = intent.resolveActivity(context.getPackageManager());

        if (intentComponentName != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);

            for (ActivityManager.RunningTaskInfo task : taskList) {
                if (task.baseActivity.equals(intentComponentName)) {
                    isRunning = true;

                    break;
                }
            }
        }

        return isRunning;
    }
}
