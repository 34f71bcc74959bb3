/*
 * Push-notification settings screen: a header row holds a broadcast-push main switch and a message
 * switch, and the rows below list followed users, each with its own push switch. loadSettings
 * merges two server requests into one PushSettingData2 and passes it to the adapter's
 * bindSettings. That call runs onPushToggled, which, while broadcast push is on, resets paging,
 * empties the list, loads page 1 and may prompt to turn on system notifications. Later pages load
 * as the list nears its end, gated by the loading, endReached and broadcast flags. Each switch
 * sends its change to the server and sets its own state only in the success callback.
 */
package com.cydezo.module.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.NIMClient;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.viewholder.BaseBindingHolder;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.widget.LRecyclerView;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.databinding.ModuleSettingIncludePushSettingBinding;
import com.cydezo.module.setting.databinding.ModuleSettingItemListPushSettingBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.widget.Callback;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/push/setting")
public class PushSettingActivity extends ToolbarActivity {

    private PushAdapter adapter;
    private LRecyclerView recyclerView;

    /**
     * True while a page request is open; an error or a non-empty page clears it, but after an
     * empty page it stays true until resetState.
     */
    private volatile boolean loading = false;
    /**
     * Set when a page comes back empty; only resetState clears it.
     */
    private boolean endReached = false;
    /**
     * Next page number to request: starts at 1, grows by one after each non-empty page, and
     * resetState puts it back to 1.
     */
    private int page = 1;
    /**
     * Holds the ApiMigrater made by the latest loadNextPage call; resetState hands it the disposed
     * subscription.
     */
    private ApiMigrater migrater;
    /**
     * If set, resetState disposes it before resetting the paging fields.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_push_setting;
    }

    @Override
    protected void onPause() {
        // Leave event goes out under id 3358, the same id onResume uses for the view event, before
        // the superclass pause runs.
        DogCat.getInstance().trackById(3358, PushSettingLeaveEvent.INSTANCE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3358, PushSettingViewEvent.INSTANCE);
    }

    /**
     * Sets category "page" and action "view" on the given model in place and returns it;
     * PushSettingViewEvent calls this from buildParams.
     */
    static LogEventModel buildViewParams(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    /**
     * Same as buildViewParams but with action "leave"; PushSettingLeaveEvent calls this.
     */
    static LogEventModel buildLeaveParams(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // The default toolbar is hidden; TopBarNew takes its place, and its back button finishes
        // the activity.
        $(R.id.toolbar).setVisibility(View.GONE);
        TopBarNew tbn = $(R.id.topbarnew);
        tbn.setLeftImg(R.drawable.module_setting_btn_back);
        tbn.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter has to be attached before loadSettings runs, because that request's callback
        // calls adapter.bindSettings and loadNextPage reads adapter.isPushEnabled.
        adapter = new PushAdapter();
        recyclerView = $(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // load the next page when the list is scrolled close to its end
        recyclerView.setPositionFromBottomChangeListener(position -> {
            // A null position is skipped; at 10 rows or fewer from the bottom every callback calls
            // loadNextPage, and its loading flag drops repeats while a request is open.
            if (position != null && position <= 10) {
                loadNextPage();
            }
        });
        loadSettings();
    }

    /**
     * Requests page `page` only when no request is open, the end has not been reached and
     * broadcast push is on. Example: page 1 returns 20 users, which are appended, page becomes 2
     * and loading goes back to false.
     */
    private void loadNextPage() {
        if (!loading && !endReached && adapter.isPushEnabled()) {
            loading = true;
            // A new ApiMigrater is made for each request and stored in the field, replacing the
            // previous reference.
            migrater = new ApiMigrater(this);
            migrater.retain(ApiFactory.create(ApiServiceSY.class).getPushFollows(page)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Anything thrown here is sent by RxJava to the error consumer below,
                        // which clears loading so a later scroll can try again.
                        ApiMigrater.throwIfError(response);
                        // An empty result marks the end, and loading stays true, so no further
                        // request starts until resetState clears both flags.
                        if (response.data.isEmpty()) {
                            endReached = true;
                        } else {
                            adapter.addAll(response.data.list);
                            page++;
                            loading = false;
                        }
                    }, throwable -> loading = false)
            );
        }
    }

    /**
     * Combined result of the two settings requests built in loadSettings; null in the adapter
     * until that request succeeds.
     */
    private static class PushSettingData2 {
        public boolean broadcastEnabled;
        public boolean messageEnabled;
    }

    /**
     * Adapter with the settings header at position 0 and user i at position i + 1; the span fields
     * are not read by any code shown here.
     */
    private class PushAdapter extends RecyclerView.Adapter {
        private final int headerViewType = 1;
        private final int itemViewType = 0;
        private final int headerSpan = 1;
        private final int itemSpan = 0;
        /**
         * While this is null the header binds nothing and isPushEnabled returns false.
         */
        private PushSettingData2 data;
        private List<User> users = new ArrayList<>();

        public void addAll(List<User> list) {
            if (list == null || list.isEmpty()) {
                return;
            }

            // Example: with 5 users, adding 3 notifies an insert of 3 rows starting at position 6.
            int prevSize = users.size();
            users.addAll(list);
            // position 0 is the header row
            notifyItemRangeInserted(prevSize + 1, list.size());
        }


        public boolean isPushEnabled() {
            // Stays false until bindSettings runs, which keeps loadNextPage from requesting before
            // the settings arrive.
            return data != null && data.broadcastEnabled;
        }

        @Override
        public int getItemCount() {
            // The extra one is the header, so the count is 1 even with no users.
            return users.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == headerViewType) {
                BaseBindingHolder vh = (BaseBindingHolder) holder;
                if (data == null) {
                    // Before the settings load, the header switches keep their layout defaults and
                    // get no listeners.
                    return;
                }
                SwitchView sv1 = ((ModuleSettingIncludePushSettingBinding) vh.getBinding()).pushSwitch;
                SwitchView sv2 = ((ModuleSettingIncludePushSettingBinding) vh.getBinding()).soundSwitch;

                sv1.setOpened(data.broadcastEnabled);
                sv2.setOpened(data.messageEnabled);
                // Listeners are set again on every bind; the callback sets the title to one of two
                // texts according to broadcastEnabled, and bindSwitchListeners calls it once right
                // away.
                bindSwitchListeners(sv1, sv2, v -> ((ModuleSettingIncludePushSettingBinding) vh.getBinding())
                        .titleText.setText(data.broadcastEnabled ? "关闭某主播的开播推送提醒" : "关闭所有开播推送提醒"));
            } else {
                BaseBindingHolder vh = (BaseBindingHolder) holder;
                // The header offsets users by one: position 1 shows users[0].
                User user = users.get(position - 1);
                ((ModuleSettingItemListPushSettingBinding) vh.getBinding()).pushSwitch.setOpened(user.pushable());
                ((ModuleSettingItemListPushSettingBinding) vh.getBinding()).setUser(user);
                ((ModuleSettingItemListPushSettingBinding) vh.getBinding()).name.setText(Spannable.buildUserName(getApplicationContext(), 16.0F, user,
                        ((ModuleSettingItemListPushSettingBinding) vh.getBinding()).name));
                // The avatar loads from the user's medium portrait, with the default avatar
                // drawable as placeholder.
                ImageLoader3.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, ((ModuleSettingItemListPushSettingBinding) vh.getBinding()).avatar);
                // The listener is replaced on every bind, so a recycled holder's switch acts on
                // the user it now shows.
                bindUserSwitch(((ModuleSettingItemListPushSettingBinding) vh.getBinding()).pushSwitch, user);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 (position 0) inflates the header binding; any other type inflates a user
            // row.
            return viewType == headerViewType ?
                    new BaseBindingHolder<ModuleSettingIncludePushSettingBinding>(ModuleSettingIncludePushSettingBinding
                            .inflate(LayoutInflater.from(parent.getContext()), parent, false)) :
                    new BaseBindingHolder<ModuleSettingItemListPushSettingBinding>(ModuleSettingItemListPushSettingBinding
                            .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        /**
         * Stores the settings, runs the on or off path for the loaded broadcast value, then
         * redraws every row so the header picks up the new data.
         */
        public void bindSettings(PushSettingData2 data) {
            this.data = data;
            onPushToggled(data.broadcastEnabled);
            notifyDataSetChanged();
        }

        private void clear() {
            int prevSize = users.size();
            users.clear();
            // Removes rows 1 through prevSize and leaves the header; with no users this notifies a
            // removal of 0 rows.
            notifyItemRangeRemoved(1, prevSize);
        }

        /**
         * On: reset paging, empty the list, request page 1, then check the system notification
         * setting. Off: reset and empty the list only.
         */
        public void onPushToggled(boolean isOn) {
            if (isOn) {
                onPushEnabled();
                showNotificationPermissionDialog();
            } else {
                onPushDisabled();
            }
        }

        private void showNotificationPermissionDialog() {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(PushSettingActivity.this);
            // The dialog appears only when the system reports notifications disabled for this app.
            boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
            if (!isOpened) {
                AwesomeDialog.alert(PushSettingActivity.this)
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("开启推送通知，主播开播不错过~", "#333333", 16, Gravity.CENTER))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("去开启", "#FFC600", 18, Gravity.CENTER))
                        .setClickListener(R.id.tv_cancle, (Dialog, which) -> {
                            if (Dialog != null) {
                                Dialog.dismiss();
                            }
                        })
                        .setClickListener(R.id.tv_sure, (Dialog, which) -> {
                            // The confirm button opens the system app-details settings screen for
                            // this package, then dismisses the dialog.
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // Builds a "package:" URI from the application's package name, the
                            // form that this settings action reads.
                            Uri uri = Uri.fromParts("package", BaseApplication.getApplication().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            if (Dialog != null) {
                                Dialog.dismiss();
                            }
                        })
                        .create().show(getSupportFragmentManager(), "");

            }
        }

        private void onPushDisabled() {
            resetState();
            clear();
        }

        /**
         * resetState and clear run first, so the request that follows is for page 1 with fresh
         * flags; loadNextPage still does nothing unless broadcastEnabled is true.
         */
        private void onPushEnabled() {
            resetState();
            clear();
            loadNextPage();
        }

        private void clearSwitchListeners(SwitchView sv1, SwitchView sv2) {
            sv1.setOnStateChangedListener(null);
            sv2.setOnStateChangedListener(null);
        }

        /**
         * sv1 posts the main switch with -1 plus 0 or 1; sv2 posts the message switch. On failure
         * sv1 calls the ApiCallback default and prints the stack trace, and neither switch has its
         * state set.
         */
        private void bindSwitchListeners(SwitchView sv1, SwitchView sv2, Callback<Void> cb) {
            cb.onCall(null);
            sv1.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOff(View view) {
                    final String TAG = PushSettingActivity.this.TAG;
                    ApiFactory.create(ApiServiceSY.class).setPushMainSwitch(-1, 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onFail(Throwable e) {
                                    super.onFail(e);
                                    e.printStackTrace();
                                }

                                // Order on success: clear the flag, refresh the title, then run
                                // onPushToggled(true), which resets and empties the list but
                                // requests nothing because isPushEnabled is now false; the
                                // notification check still runs; last, the switch closes.
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> b) {
                                    data.broadcastEnabled = false;
                                    cb.onCall(null);
                                    onPushToggled(true);
                                    sv1.setOpened(false);
                                }
                            });
                }

                @Override
                public void toggleToOn(View view) {
                    final String TAG = PushSettingActivity.this.TAG;
                    ApiFactory.create(ApiServiceSY.class).setPushMainSwitch(-1, 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onFail(Throwable e) {
                                    super.onFail(e);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> b) {
                                    // Sets the flag before onPushToggled(true), so loadNextPage
                                    // passes its isPushEnabled check and requests page 1 into the
                                    // emptied list.
                                    data.broadcastEnabled = true;
                                    cb.onCall(null);
                                    onPushToggled(true);
                                    sv1.setOpened(true);
                                }
                            });
                }
            });
            // Only success is handled: the switch state is set and NIMClient.toggleNotification is
            // called with the same value; on failure ApiCallback's default runs.
            sv2.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOff(View view) {
                    ApiFactory.create(ApiServiceSY.class).setImSwitch(0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> b) {
                                    sv2.setOpened(false);
                                    NIMClient.toggleNotification(false);
                                }
                            });
                }

                @Override
                public void toggleToOn(View view) {
                    ApiFactory.create(ApiServiceSY.class).setImSwitch(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> b) {
                                    sv2.setOpened(true);
                                    NIMClient.toggleNotification(true);
                                }
                            });
                }
            });
        }

        private void clearSwitchListener(SwitchView sv) {
            sv.setOnStateChangedListener(null);
        }

        /**
         * Posts the user's uid with 0 or 1; on success the user's pushable value is updated, so a
         * later rebind shows the new state, and an error is ignored without changing the switch.
         */
        private void bindUserSwitch(SwitchView sv, User user) {
            sv.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOff(View view) {
                    ApiFactory.create(ApiServiceSY.class).setLiveSwitch(user.uid, 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onFail(Throwable e) {

                                }

                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> b) {
                                    user.setPushable(0);
                                    sv.setOpened(false);
                                }
                            });
                }

                @Override
                public void toggleToOn(View view) {
                    ApiFactory.create(ApiServiceSY.class).setLiveSwitch(user.uid, 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                @Override
                                public void onFail(Throwable e) {

                                }

                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> b) {
                                    user.setPushable(1);
                                    sv.setOpened(true);
                                }
                            });
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header; every other position is a user row.
            return position == 0 ? headerViewType : itemViewType;
        }
    }

    /**
     * Uses a local ApiMigrater, not the field. combineLatest emits once both requests have
     * emitted, and each emission builds a new PushSettingData2 and passes it to bindSettings; an
     * error shows the default error message.
     */
    private void loadSettings() {
        ApiMigrater migrater = new ApiMigrater(this);
        ApiServiceSY api1 = ApiFactory.create(ApiServiceSY.class);
        ApiServiceSY api2 = ApiFactory.create(ApiServiceSY.class);
        io.reactivex.Observable<PushSettingData2> settingDataObervable = Observable.combineLatest(
                api1.getPushSettings(),
                api2.getMessageReceiveSetting(),
                (pushSettingDataGeneralResponse, messageReciveSettingDataGeneralResponse) -> {
                    PushSettingData2 data = new PushSettingData2();
                    // Only a value of 1 counts as on: broadcast 1 gives true, and 0 or any other
                    // value gives false.
                    data.broadcastEnabled = pushSettingDataGeneralResponse.data.broadcast == 1;
                    data.messageEnabled = messageReciveSettingDataGeneralResponse.data.flag == 1;
                    return data;
                }
        );

        migrater.subscribe3(settingDataObervable,
                settings -> adapter.bindSettings(settings),
                throwable -> ErrorHandler.showDefaultError(throwable));
    }

    /**
     * Returns paging to its start: endReached and loading false, page 1, so the next loadNextPage
     * call requests the first page.
     */
    private void resetState() {
        if (disposable != null) {
            disposable.dispose();
            migrater.addDisposable(disposable);
            disposable = null;
        }
        endReached = false;
        loading = false;
        page = 1;
    }

}
