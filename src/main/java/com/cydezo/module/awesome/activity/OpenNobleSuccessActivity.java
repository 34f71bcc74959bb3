/*
 * Shows the result page after a noble purchase, renewal or gift. onCreate injects the Intent
 * extras through ARouter, styles the bar, and posts a KickEvent. It then picks the button label
 * and title from toOther and openOrRenew. The main button opens the noble introduction web page
 * for a gift, or the user's noble page otherwise. Either button then closes this page.
 */
package com.cydezo.module.awesome.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.KickEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通贵族成功界面
 */
@Route(path = "/awesome/open/noble/success")
public class OpenNobleSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private TopBar topBar;
    private TextView introduceView;
    private TextView backView;
    private TextView titleView;

    /**
     * Filled by ARouter injection from Intent extras; these fields are package-visible so the
     * generated injector in the same package can assign them.
     */
    @Autowired(name = "OpenNobleSuccessActivity:nobleName")
    String nobleName;
    @Autowired(name = "OpenNobleSuccessActivity:openOrRenew")
    boolean openOrRenew;
    @Autowired(name = "OpenNobleSuccessActivity:toOther")
    boolean toOther;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.noble_success_introduce) {//点击介绍/点击我的贵族
            if (toOther) {
                //链接
                ARouter
                    .getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "贵族介绍")
                    .withString(
                        "web",
                        UrlUtils.appendNobleParams(
                            WebLinks.H5Urls.NOBLE_PRIV_INTRODUCE_URL
                        )
                    )
                    .withInt("status_bar_color_type", 1)
                    .withBoolean("shareable", false)
                    .navigation();
                // Finishing after navigation takes the result page off the back stack.
                finish();
            } else {
                //我的贵族
                RoutePaths.navigate("/awesome/my/noble");
                finish();
            }
        } else if (id == R.id.noble_success_back) {//点击返回
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the reads of toOther, openOrRenew and nobleName below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.module_awesome_activity_opennoble_success);
        topBar = (TopBar) findViewById(R.id.noble_success_topbar);
        introduceView = (TextView) findViewById(R.id.noble_success_introduce);
        backView = (TextView) findViewById(R.id.noble_success_back);
        titleView = (TextView) findViewById(R.id.open_noble_success_title);
        introduceView.setOnClickListener(this);
        backView.setOnClickListener(this);
        StatusBarUtil.setColor(
            this, Color.parseColor("#171C3A")
        );
        StatusBarUtil.setDarkMode(this);
        // Each creation posts a KickEvent to the default EventBus.
        EventBus.getDefault().post(new KickEvent());
        topBar.setTitleTextColor(Color.parseColor("#FFD790"));
        topBar.setBackgroundColor(Color.parseColor("#171C3A"));
        topBar.hideDivider();
        introduceView.setText(toOther ? "贵族介绍" : "我的贵族");
        // A gift (toOther) gives "已赠送" + name + "贵族"; otherwise openOrRenew true gives "已开通…" and
        // false gives "已续费…".
        titleView.setText(toOther ? "已赠送" + nobleName +
            "贵族" : (openOrRenew ? "已开通" + nobleName + "贵族" : "已续费" + nobleName + "贵族"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
