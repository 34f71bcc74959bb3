/*
 * Shows the NIM UI kit's recent-contacts list as a child fragment, with taps handled by
 * ContactClickHandler and a button that marks every contact read. When the view is created it also
 * queries recent contacts and fetches user info for the one-to-one ones. Each resume reloads the
 * message hosting state, which sets the header's switch label and whether the header opens the
 * settings page. Hiding, pausing, resuming and returning from a tapped contact are reported to
 * DogCat as view, exit and leave events, with the uuid refreshed on resume.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.cydezo.biz.core.base.fragment.BaseFragment;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.nim.R;
import com.sh.sc.session.model.MessageHostingBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 最近通话联系人
 */

@Route(path = "/homepage/recentContactsFragment")
public class ImMessageFragment extends BaseFragment {

    /**
     * Created in setupRecentContacts and placed into frameLayout by a replace transaction.
     */
    private RecentContactsFragment recentContactsFragment;

    /**
     * Last open value from the hosting call, null until it first succeeds; passed to the message
     * settings page.
     */
    private String openState;

    private TextView titleText, switchText;
    private LinearLayout msgTitleLayout;

    private View rootView;

    /**
     * Tracks the shown or hidden state from onHiddenChanged so each change logs once;
     * pausedWhileVisible records a pause while shown so onResume can log a view again.
     */
    private boolean visible = false;
    private boolean pausedWhileVisible = false;

    /**
     * Refreshed from DeviceUtil2 on every resume and copied into the 17000 events and
     * ContactClickHandler's 18000 events; null before the first resume.
     */
    public String uuid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a NIM login before any view or recent-contact query is set up.
        NimLoginUtil.getInstance().ensureLoggedIn();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(com.cydezo.module.homepage.R.layout.fragment_contacts_dialog, null);
        titleText = rootView.findViewById(com.cydezo.module.homepage.R.id.message_title);
        // setTextSize with a single float uses sp, so the title is 22sp and drawn with fake bold.
        titleText.setTextSize(22);
        titleText.getPaint().setFakeBoldText(true);
        switchText = rootView.findViewById(com.cydezo.module.homepage.R.id.txt_switch);
        msgTitleLayout = rootView.findViewById(com.cydezo.module.homepage.R.id.ll_msg_title);
        msgTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens message settings with the current openState, which is still null if
                // hosting has not answered yet.
                ARouter.getInstance()
                        .build("/homepage/messageSetting")
                        .withString("message_setting_open", openState)
                        .withTransition(com.cydezo.module.homepage.R.anim.top_side_in, 0)
                        .navigation(getActivity());
            }
        });
        // The title text is not clickable itself; taps go through msgTitleLayout, whose
        // clickability the hosting state controls.
        titleText.setClickable(false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only transitions log: hidden while visible sends exit, shown while not visible sends
        // view, and a repeat of the same state sends nothing.
        if (hidden && visible) {
            visible = false;
            if (isAdded()) {
                DogCat.getInstance().trackByEvent(createExitEvent());
            }
        } else if (!hidden && !visible) {
            visible = true;
            if (isAdded()) {
                DogCat.getInstance().trackByEvent(createViewEvent());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page leave for the message list, filled by fillLeaveEvent under tracking id 589.
        DogCat.getInstance().trackById(589, ImMessageFragment::fillLeaveEvent);
        if (visible) {
            pausedWhileVisible = true;
            if (isAdded()) {
                DogCat.getInstance().trackByEvent(createExitEvent());
            }
        }
        // A pause after a contact tap means the contact's screen is opening, so its page view is
        // logged here; onResume logs the matching leave.
        if (contactClicked) {
            LogEventModel pageEventModel = new LogEventModel();
            pageEventModel.category = "page";
            pageEventModel.eventType = "view";
            pageEventModel.url = "Android::app.example/msg/person";
            DogCat.getInstance().trackByEvent(pageEventModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the contact's screen: log its leave and clear the flag so each tap gives one
        // view and leave pair.
        if (contactClicked) {
            LogEventModel pageEventModel = new LogEventModel();
            pageEventModel.eventType = "leave";
            pageEventModel.url = "Android::app.example/msg/person";
            DogCat.getInstance().trackByEvent(pageEventModel);
            contactClicked = false;
        }
        DogCat.getInstance().trackById(589, ImMessageFragment::fillViewEvent);
        // Assigned before getViewEvent below so the repeated view event carries the fresh uuid.
        uuid = DeviceUtil2.getUuid();
        if (pausedWhileVisible && visible) {
            if (isAdded()) {
                DogCat.getInstance().trackByEvent(getViewEvent());
            }
        }

        // Results are observed on the main thread because the callback changes header views.
        ApiFactory.create(ApiServiceQM.class).hosting().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<MessageHostingBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<MessageHostingBean> result) {
                        if (result.data != null && result.data.open != null) {
                            openState = result.data.open;
                            Spannable.Builder builder = new Spannable.Builder(getActivity());
                            // open 1 and 0 make the header clickable with an on or off label, -1
                            // makes it unclickable with no label, and any other value only updates
                            // openState.
                            switch (result.data.open){
                                case "1":
                                    msgTitleLayout.setClickable(true);
                                    switchText.setText("(开)");
                                    break;
                                case "0":
                                    msgTitleLayout.setClickable(true);
                                    switchText.setText("(关)");
                                    break;
                                case "-1":
                                    msgTitleLayout.setClickable(false);
                                    switchText.setText("");
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView because setup looks up views in rootView and needs the
        // frameLayout container.
        setupRecentContacts();
    }

    private void setupRecentContacts() {
        NIMClient.getService(MsgService.class)
                .queryRecentContacts()
                .setCallback(new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> param) {
                        List<String> accountIds = new ArrayList<>();
                        for (RecentContact recentContact : param) {
                            // Only one-to-one contacts are kept and sent to fetchUserInfo in one
                            // call, which is still made when the list is empty; failures and
                            // exceptions are ignored.
                            if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                                accountIds.add(recentContact.getContactId());
                            }
                        }
                        NIMClient.getService(UserService.class).fetchUserInfo(accountIds);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
        recentContactsFragment = RecentContactsFragment.newInstance(null);
        // The handler gets this fragment so it can set contactClicked and read uuid.
        recentContactsFragment.setContactClickListener(new ContactClickHandler(this));
        // 添加未读的现为已读
        rootView.findViewById(R.id.ignore_unread).setOnClickListener(v -> {
            if (recentContactsFragment != null) {
                recentContactsFragment.markAllReaded();
            }
        });
        if (recentContactsFragment != null
                && !recentContactsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(com.cydezo.module.homepage.R.id.frameLayout, recentContactsFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Package-private so ContactClickHandler can set it; onPause and onResume read it.
     */
    boolean contactClicked = false;

    /**
     * View event for the message tab; uuid is read when the event is built, not when it is sent.
     */
    private LogEventModel createViewEvent() {
        LogEventModel tmpEventModel = new LogEventModel();
        tmpEventModel.new_flag = 1;
        tmpEventModel.action = "view";
        tmpEventModel.verify = "17000_005";
        tmpEventModel.block = "private_message";
        tmpEventModel.zone = "page_bottom";
        tmpEventModel.carrier = "pm_button";
        tmpEventModel.uuid = uuid;
        tmpEventModel.evid = 17000;
        tmpEventModel.type = "s";
        tmpEventModel.evname = "user_click_statis";
        return tmpEventModel;
    }

    /**
     * Same fields as createViewEvent except action exit and verify 17000_006.
     */
    private LogEventModel createExitEvent() {
        LogEventModel tmpEventModel = new LogEventModel();
        tmpEventModel.new_flag = 1;
        tmpEventModel.action = "exit";
        tmpEventModel.verify = "17000_006";
        tmpEventModel.block = "private_message";
        tmpEventModel.zone = "page_bottom";
        tmpEventModel.carrier = "pm_button";
        tmpEventModel.uuid = uuid;
        tmpEventModel.evid = 17000;
        tmpEventModel.type = "s";
        tmpEventModel.evname = "user_click_statis";
        return tmpEventModel;
    }

    /**
     * Builds the same fields as createViewEvent; used when a resume follows a pause while visible.
     */
    private LogEventModel getViewEvent() {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.new_flag = 1;
        logEventModel.action = "view";
        logEventModel.verify = "17000_005";
        logEventModel.block = "private_message";
        logEventModel.zone = "page_bottom";
        logEventModel.carrier = "pm_button";
        logEventModel.uuid = uuid;
        logEventModel.evid = 17000;
        logEventModel.type = "s";
        logEventModel.evname = "user_click_statis";
        return logEventModel;
    }

    /**
     * Fills the model that DogCat passes to trackById 589 as a page view of the message list and
     * returns it; fillLeaveEvent differs only in eventType leave.
     */
    static LogEventModel fillViewEvent(LogEventModel eventModel) {
        eventModel.url = "Android::app.example/msg";
        eventModel.category = "page";
        eventModel.eventType = "view";
        return eventModel;
    }

    static LogEventModel fillLeaveEvent(LogEventModel eventModel) {
        eventModel.url = "Android::app.example/msg";
        eventModel.category = "page";
        eventModel.eventType = "leave";
        return eventModel;
    }
}
