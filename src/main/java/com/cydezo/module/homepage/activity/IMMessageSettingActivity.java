/*
 * Shows a two-option screen for turning message hosting on or off, starting from the current
 * choice passed in the "message_setting_open" extra. onCreate injects that extra into
 * settingValue, then marks one icon as selected: "1" selects the open option, any other non-null
 * value selects the shut-down option, and null selects neither. Tapping the option that is not
 * already in effect sends setHosting with "1" or "0" through ApiServiceQM. The reply is observed
 * on the main thread, and only a successful reply updates settingValue and the icons and closes
 * the screen. startActivity and finish are overridden to add a top slide-in and slide-out
 * animation.
 */
package com.cydezo.module.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.MessageHostingBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

@Route(path = "/homepage/messageSetting")
public class IMMessageSettingActivity extends Activity {

    private TextView    closeButton;
    private ImageView   openIcon;
    private ImageView   shutDownIcon;
    /**
     * Stays null when the extra is missing; the click handlers treat null as neither state being
     * set.
     */
    @Autowired(name = "message_setting_open")
    String  settingValue;


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The override takes effect because it runs right after the transition starts; 0 as the
        // exit animation leaves this screen unanimated while the new one slides in from the top.
        overridePendingTransition(R.anim.top_side_in,0);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the ones after a successful request, goes through here and gets
        // the top_side_out exit animation.
        overridePendingTransition(0,R.anim.top_side_out);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must run before settingValue is read below; without it the field stays null
        // and neither icon shows as selected.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immessage_setting);
        closeButton = findViewById(R.id.close_message_setting);
        openIcon = findViewById(R.id.open_message_setting);
        shutDownIcon = findViewById(R.id.shut_down_message_setting);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMMessageSettingActivity.this.finish();
            }
        });
        // For example, "1" selects open, while "0" or any other string selects shut down.
        if(settingValue!=null){
            if(settingValue.equals("1")){
                openIcon.setImageResource(R.drawable.message_setting_select);
                shutDownIcon.setImageResource(R.drawable.message_setting_unselect);
            }else {
                shutDownIcon.setImageResource(R.drawable.message_setting_select);
                openIcon.setImageResource(R.drawable.message_setting_unselect);
            }
        }else {
            shutDownIcon.setImageResource(R.drawable.message_setting_unselect);
            openIcon.setImageResource(R.drawable.message_setting_unselect);
        }
        findViewById(R.id.ll_open_message_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when hosting is not already "1", so tapping the selected
                // option does nothing; for example, settingValue "0" or null sends "1".
                if(settingValue==null || !settingValue.equals("1")){
                    ApiFactory.create(ApiServiceQM.class)
                            .setHosting("1")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<MessageHostingBean>>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<MessageHostingBean> response) {
                                    // settingValue and the icons change only inside onSuccess, so
                                    // a failed request leaves the screen as it was.
                                    settingValue = "1";
                                    openIcon.setImageResource(R.drawable.message_setting_select);
                                    shutDownIcon.setImageResource(R.drawable.message_setting_unselect);
                                    IMMessageSettingActivity.this.finish();
                                }
                            });
                }
            }
        });
        findViewById(R.id.ll_shut_down_message_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent for null or "1"; any other value already counts as off, so
                // "0" or "2" ignores the tap.
                if(settingValue==null || settingValue.equals("1")){
                    ApiFactory.create(ApiServiceQM.class)
                            .setHosting("0")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<MessageHostingBean>>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<MessageHostingBean> response) {
                                    settingValue = "0";
                                    shutDownIcon.setImageResource(R.drawable.message_setting_select);
                                    openIcon.setImageResource(R.drawable.message_setting_unselect);
                                    IMMessageSettingActivity.this.finish();
                                }
                            });
                }
            }
        });


    }
}
