/*
 * Shows the current user's host statistics screen. initViews binds the views and click listeners,
 * then initData fills the withdrawable starlight from the cached user, and loadData fires three
 * independent requests: the profile for the top contributor avatars, income totals for a month
 * range built from the current year and month, and the play history. Each result is written back
 * to its views on the main thread. That order matters, because initData and loadData write into
 * view fields that are only assigned earlier in initViews. Taps on the four rows open web pages
 * through handleClick, some with the stored session attached.
 */
package com.cydezo.module.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.widget.topbar.TopBarNew;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;
import com.cydezo.module.setting.model.HostIncomeBean;
import com.cydezo.module.setting.model.HostPlayHistoryBean;
import com.cydezo.module.setting.presenter.SettingPresenter2;
import com.cydezo.module.setting.util.UrlBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import la.shanggou.live.models.User;
import la.shanggou.live.models.UserConversion;
import la.shanggou.live.models.Users;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/about/host/info")
public class HostInfoActivity extends BaseCommActivity<SettingPresenter2> implements View.OnClickListener {
    //我收到的星光
    private RelativeLayout starlightLayout;
    private TextView starlightText;
    private RelativeLayout starlightContributionLayout;
    /**
     * Set from the profile response in loadData, and stays null until that request succeeds.
     */
    public User user;
    /**
     * Pattern used by formatDate for both bounds of the income request, giving zero-padded
     * year-month-day strings.
     */
    public static String datePattern = "yyyy-MM-dd";
    /**
     * Replaced on every formatDate call and shared by all instances because it is static.
     */
    private static SimpleDateFormat dateFormat;
    private TopBarNew topBar;

    private TextView giftNumberText;
    private TextView timeNumberText;
    private CircleImageView firstAvatar;
    private CircleImageView secondAvatar;
    private CircleImageView thirdAvatar;
    private RelativeLayout giftContributionLayout;
    private RelativeLayout broadcastContributionLayout;


    @Override
    protected void initViews() {

        topBar = findViewById(R.id.topbarnew);

        //设置左边返回按钮
        topBar.setLeftImg(R.drawable.module_setting_btn_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        topBar.hideDivider();

        starlightLayout = (RelativeLayout) findViewById(R.id.layout_host_mystarlight);
        starlightLayout.setOnClickListener(this);

        starlightContributionLayout = (RelativeLayout) findViewById(R.id.layout_host_starlight_contribution);
        starlightContributionLayout.setOnClickListener(this);

        starlightText = (TextView) findViewById(R.id.tv_host_mystarlight_no);

        giftNumberText = (TextView) findViewById(R.id.gift_number_tv);
        timeNumberText = (TextView) findViewById(R.id.time_number_tv);
        firstAvatar = (CircleImageView) findViewById(R.id.profile_c_1);
        secondAvatar = (CircleImageView) findViewById(R.id.profile_c_2);
        thirdAvatar = (CircleImageView) findViewById(R.id.profile_c_3);

        giftContributionLayout = (RelativeLayout) findViewById(R.id.layout_host_gift_contribution);
        giftContributionLayout.setOnClickListener(this);
        broadcastContributionLayout = (RelativeLayout) findViewById(R.id.layout_host_broadcast_contribution);
        broadcastContributionLayout.setOnClickListener(this);


        // Runs last because both calls write into the views looked up above; moving them before
        // the findViewById calls would leave those fields null.
        initData();
        loadData();
    }

    /**
     * Starts three requests with no ordering between their results; each callback runs on the main
     * thread and touches only its own views.
     */
    private void loadData() {
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class).getUserInfo(UserInfoCache.getUid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<Users>>() {
                            @Override
                            public void accept(GeneralResponse<Users> usersGeneralResponse) throws Exception {
                                // Called outside the try, so an error it throws leaves this
                                // consumer and RxJava routes it to ErrorHandler::showError;
                                // exceptions inside the try are only printed.
                                ApiMigrater.throwIfError(usersGeneralResponse);
                                try {
                                    // A null contributor list is handled by
                                    // showContributorAvatars; a failed conversion is printed and
                                    // leaves the avatars as they were.
                                    user = UserConversion.getUserConversion(usersGeneralResponse.data);
                                    showContributorAvatars(user.contribute);
                                 } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ErrorHandler::showError)
                );

        // Year and month go through String and back to int; the month is then passed straight into
        // Calendar.MONTH, which counts from zero.
        String date = String.valueOf(DateUtils.getCurrentYear());
        String ymmonth = String.valueOf(DateUtils.getCurrentMonth());

        // Both bounds use the same year and month. For month 5, Calendar index 5 is June, so the
        // range runs from 1 May 00:00:00 to 31 May 23:59:59, which is month 5 in one-based terms.
        Date starDate = getPreviousMonthStart(Integer.parseInt(date), Integer.parseInt(ymmonth));
        Date endData = getPreviousMonthEnd(Integer.parseInt(date), Integer.parseInt(ymmonth));

        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class).getIncomeDetail(formatDate(starDate, datePattern), formatDate(endData, datePattern), UserInfoCache.getUid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<HostIncomeBean>>() {
                            @Override
                            public void accept(GeneralResponse<HostIncomeBean> usersGeneralResponse) throws Exception {
                                ApiMigrater.throwIfError(usersGeneralResponse);
                                try {
                                    // A null anywhere along this chain is caught below and leaves
                                    // the earlier text in place.
                                    int number = usersGeneralResponse.getData().getStarlight().getTotal();
                                    giftNumberText.setText("当月星光" + number);

                                 } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ErrorHandler::showError)
                );
        // Asks for the first page with ten entries, sent as a JSON query string.
        String s = new QueryBuilder()
                .addParam("page", 0)
                .addParam("size", 10).toJson();

        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class).getPlayHistory(s).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<HostPlayHistoryBean>>() {
                            @Override
                            public void accept(GeneralResponse<HostPlayHistoryBean> anchorSkyGeneralResponse) throws Exception {
                                ApiMigrater.throwIfError(anchorSkyGeneralResponse);
                                try {
                                    // A missing body and a missing total both show 0, as does any
                                    // exception below.
                                    if (anchorSkyGeneralResponse.getData() != null && anchorSkyGeneralResponse.getData().getAllTimeLength() != null) {
                                        String times = anchorSkyGeneralResponse.getData().getAllTimeLength();
                                        timeNumberText.setText("当月时长:" + times);
                                    } else {
                                        timeNumberText.setText("当月时长:" + "0");
                                    }

                                } catch (Exception e) {
                                    timeNumberText.setText("当月时长:" + "0");
                                    e.printStackTrace();
                                }
                            }
                        }, ErrorHandler::showError));
    }

    /**
     * Returns 00:00:00 on the first day of the month before zero-based index month. It moves to
     * day 1 of that month and steps back one day, so Calendar rolls into the previous month, or
     * into December of year-1 when month is 0. It then sets the day back to 1.
     */
    public static Date getPreviousMonthStart(int year, int month) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        //设置为1号,当前日期既为本月第一天
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DATE, -1);

        Date endDate = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);

        Date starDate = cal.getTime();
        return starDate;
    }

    /**
     * Same steps as getPreviousMonthStart but at 23:59:59, and it returns the date taken before
     * the day is reset, which is the last day of the previous month. For month 2 (March) that is
     * the last day of February, 28 or 29 depending on the year.
     */
    public static Date getPreviousMonthEnd(int year, int month) {
        Calendar cal = Calendar.getInstance();  //得到当前日历 
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        //设置为1号,当前日期既为本月第一天
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DATE, -1);
        Date endDate = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date starDate = cal.getTime();
        return endDate;
    }

    /**
     * Both branches print the cached value followed by 星光, so a zero shows as 0星光. Nothing is set
     * when the cached user has no rich data, which leaves the text view untouched.
     */
    private void initData() {
        if (UserInfoCache.getCurrentUser().rich != null) {
            if (String.valueOf(UserInfoCache.getCurrentUser().rich.withdrawStarlight).equals("0"))
                starlightText.setText("0" + "星光");
            else
                starlightText.setText(UserInfoCache.getCurrentUser().rich.withdrawStarlight + "星光");
        }

    }

    /**
     * Fills up to three avatar views in list order, each falling back to img_default_avatar. With
     * 5 contributors the list is cut to 3 by subList and all three load; with 2 only the first two
     * load; an empty list loads none and leaves the views as they were.
     */
    private void showContributorAvatars(List<User> contributors) {
        if (contributors == null) return;
        if (contributors.size() > 3) {
            contributors = contributors.subList(0, 3);
        }
        if (contributors.size() == 1) {
            ImageLoader3.loadImage(getContext(), contributors.get(0).getSmallPortraitUri(), R.drawable.img_default_avatar, firstAvatar);
        } else if (contributors.size() == 2) {
            ImageLoader3.loadImage(getContext(), contributors.get(0).getSmallPortraitUri(), R.drawable.img_default_avatar, firstAvatar);
            ImageLoader3.loadImage(getContext(), contributors.get(1).getSmallPortraitUri(), R.drawable.img_default_avatar, secondAvatar);
        } else if (contributors.size() >= 3) {
            ImageLoader3.loadImage(getContext(), contributors.get(0).getSmallPortraitUri(), R.drawable.img_default_avatar, firstAvatar);
            ImageLoader3.loadImage(getContext(), contributors.get(1).getSmallPortraitUri(), R.drawable.img_default_avatar, secondAvatar);
            ImageLoader3.loadImage(getContext(), contributors.get(2).getSmallPortraitUri(), R.drawable.img_default_avatar, thirdAvatar);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_setting_activity_host_info;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleClick(View v) {
        if (v.getId() == R.id.layout_host_mystarlight) {
            ensureLoggedIn();
            // Opens the starlight page in the shared web view route, with the tool bar shown and
            // sharing off.
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withBoolean("show_tool_bar", true)
                    .withString("title", "我的星光")
                    .withString("web", WebLinks.H5Urls.MY_STAR_PAGE_URL)
                    .withBoolean("shareable", false).navigation();
        } else if (v.getId() == R.id.layout_host_starlight_contribution) {
            ensureLoggedIn();

            // The rank page receives the session id plus the user id twice, once as uid and once
            // as roomid.
            List<BrowserActivity.UrlArgument> args = new ArrayList<>();
            args.add(new BrowserActivity.UrlArgument("sid", UserInfoCache.getStoredSession()));
            args.add(new BrowserActivity.UrlArgument("uid", UserInfoCache.getUid() + ""));
            args.add(new BrowserActivity.UrlArgument("roomid", UserInfoCache.getUid() + ""));
            BrowserActivity.start(getContext(), WebLinks.H5Urls.M_RANK_URL, false, args);

        } else if (v.getId() == R.id.layout_host_gift_contribution) {
            ensureLoggedIn();
            // The gift and stream record pages get the session appended to their URL instead of as
            // separate arguments.
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "收礼记录")
                    .withString("web", UrlBuilder.appendSid(WebLinks.H5Urls.MY_GIFT_RECORD_URL, UserInfoCache.getStoredSession()))
                    .withBoolean("shareable", false).navigation();

        } else if (v.getId() == R.id.layout_host_broadcast_contribution) {
            ensureLoggedIn();
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "开播记录")
                    .withString("web", UrlBuilder.appendSid(WebLinks.H5Urls.MY_STREAM_RECORD_URL, UserInfoCache.getStoredSession()))
                    .withBoolean("shareable", false).navigation();
        }
    }

    // 未登录时打开手机号登录页
    private boolean ensureLoggedIn() {
        // Starts the phone login page for a result with request code 1 and returns false; returns
        // true when a user is already logged in.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this, 1);
            return false;
        }
        return true;
    }

    /**
     * Builds a new SimpleDateFormat with the default locale on every call and keeps it in the
     * static field.
     */
    public static String formatDate(Date date, String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

}
