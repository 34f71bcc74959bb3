/*
 * Shows the current user's starlight balance with today's and total takeout, a top banner, and
 * entry points to the withdraw, exchange, explanation and record pages. initToolbar wires the
 * three click targets, finds the views, obtains BrowserService through ARouter, requests the
 * banner and loads the balances. onResume reloads the balances each time, and onPause and onResume
 * log leave and view page events under id 3332. Each request's result is observed on the Android
 * main thread before any view is touched.
 */
package com.cydezo.module.money.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.model.Banner;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.cydezo.module.money.model.RichInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 明星光钱包
 *
 */
@Route(path = "/money/my/starlight") public class MyStarLightActivity extends ToolbarActivity implements View.OnClickListener {

    private TextView starlightText;          // 明星光余额
    private TextView takeoutTodayText;       // 今天收益
    private TextView takeoutTotalText;       // 至今总收益
    /**
     * Set in initToolbar; onClick, the options menu and banner clicks all use it, so they depend
     * on initToolbar having run first.
     */
    private BrowserService browserNavigator;
    private ImageView bannerImage;

    /**
     * Loads the balances. This runs from initToolbar and again on every onResume. Errors are only
     * printed, so the texts keep their previous values.
     */
    private void loadRichInfo() {
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).getRichInfo().observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            ApiMigrater.throwIfError(response);
            // response.data is cast to RichInfo at each use; any exception in this consumer goes
            // to printStackTrace like a request error.
            starlightText.setText(String.valueOf(((RichInfo) response.data).starlight));
            // Each takeout text is the number followed by the same suffix character, with the bare
            // number passed to Spannable.highlight along with colorAccent.
            takeoutTodayText.setText(
                    Spannable.highlight(this, ((RichInfo) response.data).takeoutToday + "\u5143",
                            ((RichInfo) response.data).takeoutToday + "", R.color.colorAccent));
            takeoutTotalText.setText(
                    Spannable.highlight(this, ((RichInfo) response.data).takeoutTotal + "\u5143",
                            ((RichInfo) response.data).takeoutTotal + "", R.color.colorAccent));
        }, Throwable::printStackTrace));
    }

    private void withdraw() {
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).getStarlightTakeoutable().observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
            // Code 0 opens the withdraw page. Any code besides 0 and 2020 throws ApiException with
            // the server message. RxJava routes that throw to the error consumer, so
            // ErrorHandler.showError receives it.
            switch (response.code) {
                case 0:
                    // The URL is opened with code 6; the explanation page uses 5 and the record
                    // menu 4.
                    browserNavigator.openUrl(this, WebLinks.H5Urls.STAR_CHANGE_URL, 6);
                    break;
                case 2020: // 微信未绑定
                    // Code 2020 opens the binding page with BindingForeignMobileActivity:Mode set
                    // to 1 instead of reporting an error.
                    ARouter.getInstance().build("/money/binding/wechat")
                            .withInt("BindingForeignMobileActivity:Mode", 1).navigation();
                    break;
                default:
                    throw new ApiException(response.message);
            }
        }, ErrorHandler::showError));
    }

    @Override protected int getLayoutId() {
        return R.layout.module_money_activity_my_starlight;
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // onClick tells the three targets apart by view id, so these ids must match the branches
        // there.
        $(R.id.startlight_btn_withdraw).setOnClickListener(this);
        $(R.id.startlight_btn_exchange).setOnClickListener(this);
        $(R.id.startlight_explanation).setOnClickListener(this);
        starlightText = (TextView)$(R.id.my_startlight);
        takeoutTodayText = (TextView)$(R.id.takeout_today);
        takeoutTotalText = (TextView)$(R.id.takeout_total);
        bannerImage = (ImageView)$(R.id.banner);
        // The browser service is looked up by ARouter path and cast; every page-opening branch
        // goes through it.
        browserNavigator = (BrowserService)ARouter.getInstance()
                                             .build("/app/browser/activity/service")
                                             .navigation();

        // 请求顶部广告
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .getExchangeBanners()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // Any error reaching the empty consumer at the end of this chain is dropped,
                    // leaving bannerImage as laid out with no click listener.
                    ApiMigrater.throwIfError(response);
                    List<Banner> bannersList = response.data.list;
                    // Only the first banner is used; a null or empty list leaves the image
                    // untouched.
                    if (null != bannersList && bannersList.size() > 0) {
                        Banner banner = bannersList.get(0);
                        String url = banner.openUrl;
                        ImageLoader3.load(banner.resource, bannerImage);
                        if (!TextUtils.isEmpty(url)) {
                            // 只有跳转连接存在才设置监听
                            bannerImage.setOnClickListener((v) -> {
                                browserNavigator.openUrl(this, url);

                            });
                        }
                    }
                }, (throwable) -> { }));
        loadRichInfo();
    }

    /**
     * Static so it can be passed as a method reference to DogCat.trackById; it and leaveEvent fill
     * in the same model fields and differ only in the action.
     */
    static LogEventModel viewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    static LogEventModel leaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }


    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.startlight_btn_withdraw) {
            withdraw();
        } else if (id == R.id.startlight_btn_exchange) {
            ARouter.getInstance().build("/money/exchange").navigation();
        } else if (id == R.id.startlight_explanation) {
            browserNavigator.openUrl(this, WebLinks.H5Urls.STAR_INTRO_URL, 5);
        }
    }

    /**
     * Always returns true after inflating, so the record item is shown whatever super returned.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_money_menu_my_starlight, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the record item is handled here; every other item goes to super.
        if (item.getItemId() == R.id.action_record_starlight) {
            browserNavigator.openUrl(this, WebLinks.H5Urls.STAR_DETAIL_URL, 4);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onPause() {
        // The leave event is tracked before super.onPause, while onResume tracks the view event
        // after super.onResume and the balance reload.
        DogCat.getInstance().trackById(3332, MyStarLightActivity::leaveEvent);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        loadRichInfo();
        DogCat.getInstance().trackById(3332, MyStarLightActivity::viewEvent);
    }
}
