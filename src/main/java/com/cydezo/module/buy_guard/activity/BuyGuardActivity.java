/*
 * Screen for buying a guard in a live room, reached through the /buyguard/buy/guard route.
 * onCreate injects the room id from the intent, logs it and hands it to the presenter. bindViews
 * wires a two-page ViewPager fed by NewGuardAdapter to a tab strip and makes the top bar's left
 * button close the screen.
 */
package com.cydezo.module.buy_guard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.adapter.NewGuardAdapter;
import com.cydezo.module.buy_guard.presenter.BuyGuardPresenter;

@Route(path = "/buyguard/buy/guard")
public class BuyGuardActivity extends BaseCommActivity<BuyGuardPresenter> {

    private ViewPager viewPager;

    /**
     * Filled by ARouter injection from the intent extra of the same name; it stays null if the
     * launcher did not supply that extra.
     */
    @Autowired(name = "intent_change_room_id")
    String roomId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_guard;
    }

    @Override
    protected void bindViews() {
        TabLayout tl_live_room = ((TabLayout) findViewById(R.id.tl_live_room));
        viewPager = (ViewPager)findViewById(R.id.guard_viewpage);
        TopBarNew topBar = (TopBarNew) findViewById(R.id.topbarnew);
        topBar.hideDivider();
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NewGuardAdapter adapter = new NewGuardAdapter(this);
        viewPager.setAdapter(adapter);
        tl_live_room.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab icons come
        // from NewGuardAdapter.getPageTitle.
        tl_live_room.setupWithViewPager(viewPager);
        tl_live_room.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before roomId is read, so both the log line and the presenter see the
        // intent's value rather than null.
        ARouter.getInstance().inject(this);
        Logger.log("", (Object) ("" + roomId));
        super.onCreate(savedInstanceState);
        presenter.setRoomId(roomId);

    }
}
