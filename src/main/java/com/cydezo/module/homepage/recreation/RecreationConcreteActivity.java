/*
 * Shows one recreation category in a screen with a back button, a title and a search button, and
 * hosts a CateSubConcreteFragment in its container. Routed extras are injected in onCreate before
 * the base class runs. initView then sets the title and configures and adds the fragment from
 * slug, type and cateId. The activity stays registered on EventBus from onCreate to onFinish and
 * changes the container's bottom padding whenever a FlagHolder event arrives.
 */
package com.cydezo.module.homepage.recreation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.FlagHolder;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.BaseCleanActivity;

@Route(path = "/homepage/recreation/concrete")
public class RecreationConcreteActivity extends BaseCleanActivity implements View.OnClickListener {

    @Autowired(name = "title")
    String title;
    @Autowired(name = "slug")
    String slug;
    @Autowired(name = "cateId")
    String cateId;
    @Autowired(name = "type")
    String type = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_activity_recreation_concrete;
    }

    private ImageView backButton;
    private TextView titleView;
    private ImageView rightImage;
    private FrameLayout container;

    @Override
    protected void initView() {
        // Fully transparent status bar colour.
        StatusBarUtil.setColor(getActivity(), Color.parseColor("#00000000"));
        backButton = findViewById(R.id.iv_btn_back);
        titleView = findViewById(R.id.txt_title);
        rightImage = findViewById(R.id.img_right);
        container = findViewById(R.id.container);
        titleView.setText(title);
        backButton.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CateSubConcreteFragment fragment = new CateSubConcreteFragment();
        // The fragment takes the route's slug as its category id and cateId as its mark id. It is
        // put in preview mode and told not to load by itself on creation.
        fragment.categoryId = slug;
        fragment.gameType = type;
        fragment.markId = cateId;
        fragment.isPreview = true;
        fragment.autoLoadOnCreate = false;
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_btn_back) {
            finish();
        } else if (v.getId() == R.id.img_right) {
            // Logs a tracking event by id, then opens the global search route.
            DogCat.getInstance().trackById(2660);
            ARouter.getInstance().build("/search/all")
                    .navigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration and injection happen before super.onCreate, so the subscriber and the
        // routed fields are ready before any base-class setup that runs inside it.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onFinish() {
        // Balances the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder holder) {
        // With the flag on, the container keeps 56 dp, converted to pixels, clear at the bottom.
        // With it off, the padding goes back to zero. The subscription delivers this on the main
        // thread.
        container.setPadding(0, 0, 0, holder.isEnabled() ? DensityUtils2.dp2px(56.0F) : 0);
    }

}
