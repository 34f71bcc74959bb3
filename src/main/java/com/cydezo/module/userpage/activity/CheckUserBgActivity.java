/*
 * Full-screen pager for browsing images: either a user's background images or the pictures of one
 * posted dynamic, as chosen by the bg_type extra. initView injects the routed extras, parses the
 * JSON extra into the image list, builds the pager and wires the more menu. For a dynamic, that
 * menu branches on whether the viewer owns it: owners can pin, share or delete, and visitors can
 * share or report. Pin, delete and report go through dialogs to server calls whose main-thread
 * callbacks show toasts. A successful pin or delete returns result code 201 and closes the screen.
 */
package com.cydezo.module.userpage.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.h5.utils.H5Utils;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.adapter.CheckUserBgImgAdapter;
import com.cydezo.module.userpage.model2.DynamicBean;
import com.cydezo.module.userpage.presenter.UserPagePresenter;
import com.cydezo.module.userpage.view.UserPageView;
import com.skyline.widget.dialog.ActionDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.UserBgResult;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/userpage/user/checkuserbg")
public class CheckUserBgActivity extends BaseCommActivity<UserPagePresenter> implements UserPageView {
    // Values of the "bg_type" extra
    public static final int TYPE_USER_BG_RESULT = 0;
    /**
     * With this type the images come from the dynamic_bean extra instead of alluserbg.
     */
    public static final int TYPE_DYNAMIC = 1;
    /**
     * This type reads alluserbg as a plain JSON array of image URL strings rather than
     * UserBgResult objects.
     */
    public static final int TYPE_STRING = 2;
    private final static String TAG = EditUserBgActivity.class.getSimpleName();
    /**
     * Filled by ARouter injection in initView. It is parsed as UserBgResult objects for
     * TYPE_USER_BG_RESULT and as strings for TYPE_STRING.
     */
    @Autowired(name = "alluserbg")
    String allUserBg;
    /**
     * Initial page to show. It is applied only when it lies from 0 to images.size()-1; otherwise
     * the pager opens on the first page.
     */
    @Autowired(name = "bg_position")
    int bgPosition;
    /**
     * Selects one of the three TYPE_ constants. Any other value parses nothing, so the pager has
     * no pages and the counter reads 1/0.
     */
    @Autowired(name = "bg_type")
    int bgType;
    /**
     * JSON of one dynamic item, parsed only when bgType is TYPE_DYNAMIC.
     */
    @Autowired(name = "dynamic_bean")
    String dynamicBean;
    private CheckUserBgImgAdapter adapter;
    private TextView checkStatusText;
    private TextView pageIndexText;
    private ViewPager viewPager;
    private BottomDialog moreDialog;
    private ImageView headerImg;
    private TextView userName;
    private TextView sendTime;
    private TextView sendText;
    private LinearLayout userInfoLayout;
    /**
     * Owner uid of the shown dynamic. It stays -1 unless a dynamic with at least one picture was
     * parsed. It is compared with the logged-in uid to choose the owner or visitor menu and the
     * logged block values.
     */
    private int currentUid = -1;
    /**
     * Image URLs backing the pager. For TYPE_STRING the list object is replaced; for the other
     * types it is cleared and refilled. onPageSelected also reads it for the page count.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Parsed background entries for TYPE_USER_BG_RESULT. onPageSelected indexes it by pager
     * position to show the review status.
     */
    private List<UserBgResult> results = new ArrayList<>();
    /**
     * Parsed dynamic for TYPE_DYNAMIC, and null otherwise. The share, pin-confirm, delete-confirm
     * and report paths check it before use.
     */
    private DynamicBean.DataBean.ListBean dynamicItem;
    /**
     * Link used both as the shared web page and by copy-link. initView builds it from the
     * dynamic's id and uid.
     */
    private String shareUrl = "";

    /**
     * Sends the delete request for dynamicItem, which must be non-null; the confirm button checks
     * this. refresh() before the call is balanced by dismiss() in both the success and the error
     * callback.
     */
    private void deleteDynamic() {
        refresh();
        // Responses are observed on the main thread so the callbacks can show toasts, set the
        // result and finish the activity. The subscription is handed to ApiMigrater.retain.
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).userDynamicDelete(dynamicItem.getId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<Object>>() {
                    @Override
                    public void accept(GeneralResponse<Object> response) throws Exception {
                        dismiss();
                        // A code of 0 returns result code 201 to the caller and closes the screen.
                        // Any other code keeps the screen open and appends the server message to
                        // the failure toast.
                        if (response.code == 0) {
                            ToastUtils.showNormal("删除成功");
                            setResult(201);
                            finish();
                        } else {
                            ToastUtils.showNormal("删除失败：" + response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismiss();
                        ToastUtils.showNormal("删除失败");
                    }
                }));
    }

    /**
     * Builds the share sheet on the first call and reuses it afterwards, so the listeners are
     * attached only once.
     */
    private void showShareDialog() {
        if (moreDialog == null) {
            moreDialog = new BottomDialog(this, R.layout.module_userpage_include_userpage_more, R.style.BottomViewThemeDefault);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each platform button logs an event, records the share platform and then
                    // calls share2 for that platform. The event's block and verify values depend
                    // on whether the viewer owns the dynamic.
                    int id = view.getId();
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.zone = "activity_details_more";
                    logEventModel.carrier = "share";
                    logEventModel.action = "click";
                    if (id == R.id.end_wechat_share) {
                        // A currentUid equal to the logged-in uid marks the owner's view, which
                        // selects personal_home and the owner's verify code; any other uid selects
                        // user_home.
                        if (currentUid == UserInfoCache.getUid()) {
                            logEventModel.block = "personal_home";
                            logEventModel.extra = "wechat";
                            logEventModel.verify = "pcd-52";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.extra = "wechat";
                            logEventModel.verify = "pcd-123";
                        }
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        share2(SHARE_MEDIA.WEIXIN);
                    } else if (id == R.id.end_pengyouquan_share) {
                        if (currentUid == UserInfoCache.getUid()) {
                            logEventModel.block = "personal_home";
                            logEventModel.extra = "moments";
                            logEventModel.verify = "pcd-53";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.extra = "moments";
                            logEventModel.verify = "pcd-124";
                        }
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (id == R.id.end_qq_share) {
                        if (currentUid == UserInfoCache.getUid()) {
                            logEventModel.block = "personal_home";
                            logEventModel.extra = "qq_friends";
                            logEventModel.verify = "pcd-54";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.extra = "qq_friends";
                            logEventModel.verify = "pcd-125";
                        }
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        share2(SHARE_MEDIA.QQ);
                    } else if (id == R.id.end_qzone_share) {
                        if (currentUid == UserInfoCache.getUid()) {
                            logEventModel.block = "personal_home";
                            logEventModel.extra = "qq_zone";
                            logEventModel.verify = "pcd-55";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.extra = "qq_zone";
                            logEventModel.verify = "pcd-126";
                        }
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        share2(SHARE_MEDIA.QZONE);
                    } else if (id == R.id.end_weibo_share) {
                        if (currentUid == UserInfoCache.getUid()) {
                            logEventModel.block = "personal_home";
                            logEventModel.extra = "sina";
                            logEventModel.verify = "pcd-56";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.extra = "sina";
                            logEventModel.verify = "pcd-127";
                        }
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                        share2(SHARE_MEDIA.SINA);
                    } else if (id == R.id.end_link_share) {
                        ShareEvents.trackCopyShare();
                        ClipboardUtils.copyToClipboard(shareUrl);
                        ToastUtils.showNormal("链接复制成功");
                    }
                    // Every button, copy-link included, closes the sheet after its action.
                    moreDialog.dismiss();
                }
            };
            View contentView = moreDialog.getContentView();
            contentView.findViewById(R.id.end_wechat_share).setOnClickListener(clickListener);
            contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(clickListener);
            contentView.findViewById(R.id.end_qq_share).setOnClickListener(clickListener);
            contentView.findViewById(R.id.end_qzone_share).setOnClickListener(clickListener);
            contentView.findViewById(R.id.end_weibo_share).setOnClickListener(clickListener);
            contentView.findViewById(R.id.end_link_share).setOnClickListener(clickListener);
            // The operation row of the shared layout is hidden here, so only the share targets
            // remain.
            contentView.findViewById(R.id.ll_operation).setVisibility(View.GONE);
        }
        moreDialog.show();
    }

    /**
     * Asks to pin or to unpin depending on dynamicItem's current is_top flag. With no dynamicItem
     * it offers pinning, but confirming then only logs and closes.
     */
    private void showTopDialog() {
        String title;
        String button;
        if (dynamicItem != null && dynamicItem.isIs_top()) {
            title = "确认将此动态取消置顶嘛？";
            button = "确认";
        } else {
            title = "确认将此动态置顶嘛？";
            button = "置顶";
        }
        AwesomeDialog.alert(this)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle(title, "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle(button, "#FFCD35", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "activity_details_more";
                    logEventModel.carrier = "top_window";
                    logEventModel.action = "click";
                    logEventModel.extra = "cancel";
                    logEventModel.verify = "pcd-50";
                    DogCat.getInstance().trackByEvent(logEventModel);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setClickListener(R.id.tv_sure, (dialog, which) -> {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            logEventModel.block = "personal_home";
            logEventModel.zone = "activity_details_more";
            logEventModel.carrier = "top_window";
            logEventModel.action = "click";
            logEventModel.extra = "confirm";
            logEventModel.verify = "pcd-49";
            DogCat.getInstance().trackByEvent(logEventModel);
            if (dynamicItem != null) {
                // Sends the opposite of the current state: a pinned item sends 0 to unpin, and an
                // unpinned one sends 1.
                setDynamicTop(dynamicItem.isIs_top() ? 0 : 1);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }).create().show(getSupportFragmentManager(), "");
    }

    /**
     * Confirmation step before deleteDynamic. Only the confirm button logs an event; cancel just
     * closes the dialog.
     */
    private void delete() {
        AwesomeDialog.alert(this)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("确认将此动态删除嘛？", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("删除", "#FFCD35", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setClickListener(R.id.tv_sure, (dialog, which) -> {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            logEventModel.block = "personal_home";
            logEventModel.zone = "activity_details_more";
            logEventModel.carrier = "del_window";
            logEventModel.action = "click";
            logEventModel.extra = "confirm";
            logEventModel.verify = "pcd-58";
            DogCat.getInstance().trackByEvent(logEventModel);
            if (dynamicItem != null) {
                deleteDynamic();
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }).create().show(getSupportFragmentManager(), "");
    }

    /**
     * isTop is sent to the server with the dynamic id (1 pins, 0 unpins), and here it only picks
     * the toast text. As in deleteDynamic, success returns result 201 and finishes.
     */
    private void setDynamicTop(int isTop) {
        refresh();
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).userDynamicTop(dynamicItem.getId(), isTop)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<Object>>() {
                    @Override
                    public void accept(GeneralResponse<Object> response) throws Exception {
                        dismiss();
                        if (response.code == 0) {
                            if (isTop == 1) {
                                ToastUtils.showNormal("置顶成功");
                            } else {
                                ToastUtils.showNormal("取消置顶成功");
                            }
                            setResult(201);
                            finish();
                        } else {
                            if (isTop == 1) {
                                ToastUtils.showNormal("置顶失败：" + response.message);
                            } else {
                                ToastUtils.showNormal("取消置顶失败：" + response.message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismiss();
                        if (isTop == 1) {
                            ToastUtils.showNormal("置顶失败");
                        } else {
                            ToastUtils.showNormal("取消置顶失败");
                        }
                    }
                }));
    }

    /**
     * Offers five report reasons. ReportListener sends the tapped item's position as the report
     * type, so the order of the addAction calls fixes the value sent; for example, the third
     * reason sends 2.
     */
    private void report() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle("请选择您要举报的类型");
        dialog.addAction("其它内容");
        dialog.addAction("色情低俗");
        dialog.addAction("政治敏感");
        dialog.addAction("广告欺骗");
        dialog.addAction("骚扰谩骂");
        dialog.setEventListener(new ReportListener());
        dialog.show();
    }

    /**
     * The bgType branches below read the injected fields, so injection must come first. The image
     * list must also be complete before the adapter and the page counter are built from it.
     */
    @Override
    protected void initView() {
        H5Utils.init(this);
        // Fills allUserBg, bgPosition, bgType and dynamicBean from the intent through the
        // generated injector.
        ARouter.getInstance().inject(this);
        checkStatusText = (TextView) findViewById(R.id.if_is_check);
        pageIndexText = (TextView) findViewById(R.id.cur_page_index);
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        headerImg = (ImageView) findViewById(R.id.user_header_img);
        userName = (TextView) findViewById(R.id.user_name);
        sendTime = (TextView) findViewById(R.id.send_time);
        sendText = (TextView) findViewById(R.id.user_send_text);

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are routed to the login path instead of seeing a menu.
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.carrier = "more";
                logEventModel.action = "click";
                logEventModel.extra = null;
                // The owner menu's item order (pin or unpin, share, delete) must match the
                // position cases in OwnerMenuListener. Likewise the visitor menu's order (share,
                // report) must match MoreMenuListener.
                if (UserInfoCache.getUid() == currentUid) {
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "activity_details_more";
                    logEventModel.verify = "pcd-47";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    ActionDialog dialog = new ActionDialog(CheckUserBgActivity.this);
                    if (dynamicItem != null && dynamicItem.isIs_top()) {
                        dialog.addAction("取消置顶");
                    } else {
                        dialog.addAction("置顶");
                    }
                    dialog.addAction("分享");
                    dialog.addAction("删除", true);
                    dialog.setEventListener(new OwnerMenuListener());
                    dialog.show();
                } else {
                    logEventModel.block = "user_home";
                    logEventModel.zone = "activity_details";
                    logEventModel.verify = "pcd-121";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    ActionDialog dialog = new ActionDialog(CheckUserBgActivity.this);
                    dialog.addAction("分享");
                    dialog.addAction("举报", true);
                    dialog.setEventListener(new MoreMenuListener());
                    dialog.show();
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each non-null UserBgResult contributes its cover URL and null entries are skipped, so
        // images can be shorter than results.
        if (bgType == TYPE_USER_BG_RESULT && allUserBg != null) {
            results = JsonUtils.fromJsonList(allUserBg, UserBgResult.class);
            images.clear();
            for (UserBgResult userBgResult : results) {
                if (userBgResult != null) {
                    images.add(userBgResult.getCover());
                }
            }
        }

        // The images, share link, owner uid and header views are set only when the dynamic has at
        // least one picture. Otherwise the pager stays empty and the user info row keeps its
        // layout visibility.
        if (bgType == TYPE_DYNAMIC && dynamicBean != null) {
            dynamicItem = JsonUtils.fromJson(dynamicBean, DynamicBean.DataBean.ListBean.class);
            if (dynamicItem.getData() != null && dynamicItem.getData().size() > 0) {
                images.clear();
                images.addAll(dynamicItem.getData());
                // Example: id 42 and uid 7 give ?indexs=42&uid=7, appended to the share page URL
                // before the share query parameters are added.
                String params = "?indexs=" + dynamicItem.getId() + "&uid=" + dynamicItem.getUid();
                // share_instance_type falls back to 5 when unset. It is passed as a string along
                // with "2" and the owner uid.
                shareUrl = ShareContentHelper.appendShareQuery(WebLinks.H5Urls.SHARE_ACT_IMG_URL + params, "2"
                        , String.valueOf(PreferenceUtils.getDefault().getInt2("share_instance_type", 5)),
                        String.valueOf(dynamicItem.getUid()));
                currentUid = dynamicItem.getUid();
                userInfoLayout.setVisibility(View.VISIBLE);
                userName.setText(dynamicItem.getNickname());
                ImageLoader3.load(this, dynamicItem.getPortrait(), R.drawable.img_default_avatar, headerImg);
                sendTime.setText(dynamicItem.getTime());
                sendText.setText(dynamicItem.getContent());
            }
        }

        // This replaces the list object itself, so the adapter built below and onPageSelected both
        // use the new list.
        if (bgType == TYPE_STRING && allUserBg != null) {
            images.clear();
            images = JsonUtils.fromJsonList(allUserBg, String.class);
        }

        // The counter starts at page 1 of N; with five images it reads 1/5 until a page change
        // updates it.
        pageIndexText.setText(String.format("%d/%d", 1, images.size()));
        adapter = new CheckUserBgImgAdapter(images, this);
        // Tapping an image closes the viewer.
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so index 2 of 5 shows 3/5. For TYPE_USER_BG_RESULT the
                // status label shows the pending text when the entry's status is 1 and is cleared
                // otherwise.
                pageIndexText.setText(String.format("%d/%d", position + 1, images.size()));
                if (bgType == TYPE_USER_BG_RESULT && results != null) {
                    checkStatusText.setText(results.get(position).getStatus() == 1 ? "待审核" : null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Out-of-range positions, negatives included, are ignored, and the pager stays on the
        // first page.
        if (bgPosition >= 0 && bgPosition < images.size()) {
            viewPager.setCurrentItem(bgPosition);
        }
    }

    /**
     * Every close path goes through here and plays the scale-down exit animation with no enter
     * animation. That includes the close button, an image tap and a successful pin or delete.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.module_friend1v1_popup_scale_big_to_small);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_view_bg_img;
    }

    /**
     * Shares the dynamic as a web link to the chosen platform and does nothing when the platform
     * or dynamicItem is null. The thumbnail is the first picture or the bundled logo, and the
     * title is the nickname plus a fixed suffix. The description is the content, or a fixed
     * fallback when the content is empty.
     */
    private void share2(SHARE_MEDIA share_media) {
        if (share_media != null && dynamicItem != null) {
            UMImage image;
            if (dynamicItem.getData() != null && dynamicItem.getData().size() > 0) {
                image = new UMImage(this, dynamicItem.getData().get(0));
            } else {
                image = new UMImage(this, R.drawable.logo);
            }
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(dynamicItem.getNickname() + "的动态");
            web.setThumb(image);
            if (StringUtil2.isEmpty(dynamicItem.getContent())) {
                web.setDescription("我在心动等你很久，期待与你相遇");
            } else {
                web.setDescription(dynamicItem.getContent());
            }
            // Each outcome reported by the share library shows a toast; the error toast appends
            // the exception message.
            new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtils.showNormal("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtils.showNormal("分享失败" + throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtils.showNormal("取消分享");
                }
            }).share();
        }
    }

    @Override
    protected void onClickView(View v) {
    }

    /**
     * Visitor menu handler. Position 0 logs and opens the share sheet, and position 1 logs and
     * opens the report reasons; other positions do nothing.
     */
    private class MoreMenuListener implements ActionDialog.OnEventListener {

        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            // carrier stays "top" for the share case and is overwritten only for report.
            logEventModel.carrier = "top";
            logEventModel.action = "click";
            logEventModel.extra = null;
            switch (position) {
                case 0:
                    logEventModel.block = "user_home";
                    logEventModel.zone = "activity_details_more";
                    logEventModel.verify = "pcd-122";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    showShareDialog();
                    break;
                case 1:
                    logEventModel.block = "user_home";
                    logEventModel.carrier = "report";
                    logEventModel.verify = "pcd-128";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    report();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }

    /**
     * Owner menu handler: 0 opens the pin dialog, 1 the share sheet and 2 the delete confirmation.
     * Pin and share log here, while delete logs only when confirmed.
     */
    private class OwnerMenuListener implements ActionDialog.OnEventListener {

        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            LogEventModel logEventModel = new LogEventModel();
            switch (position) {
                case 0:
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "activity_details_more";
                    logEventModel.carrier = "top";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-48";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    showTopDialog();
                    break;
                case 1:
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "activity_details_more";
                    logEventModel.carrier = "share";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-51";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    showShareDialog();
                    break;
                case 2:
                    delete();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }

    /**
     * Sends a report with the dynamic's id, its owner uid and the tapped reason's position, and
     * returns early when no dynamic was parsed.
     */
    private class ReportListener implements ActionDialog.OnEventListener {

        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            if (dynamicItem == null) {
                return;
            }
            refresh();
            new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                    .reportUserDynamic(dynamicItem.getId(), dynamicItem.getUid(), position)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<Object>>() {
                        @Override
                        public void accept(GeneralResponse<Object> response) throws Exception {
                            dismiss();
                            // Success shows a thank-you toast; otherwise the server's message is
                            // shown as it is. The screen stays open either way.
                            if (response.code == 0) {
                                ToastUtils.showNormal("感谢您的举报，我们会尽快核实处理");
                            } else {
                                ToastUtils.showNormal(response.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismiss();
                            ToastUtils.showNormal("举报失败");
                        }
                    }));
        }

        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }
}
