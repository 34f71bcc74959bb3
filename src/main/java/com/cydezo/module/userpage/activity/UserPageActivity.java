/*
 * Shows a user's profile page: a header with avatar, level, VIP and number lines, a background
 * gallery, a voice intro, a live badge, and a pager of skill, dynamics and info tabs. onCreate
 * injects the ARouter extras, and initFromIntent binds any user JSON passed in and wires the
 * listeners. onResume then fetches the profile through loadUserInfo, which rebinds the header and
 * then requests the skill list before setupFragments builds the tabs. Comparing userId, the viewed
 * uid, with the logged-in uid in UserInfoCache decides whether the owner's edit, publish,
 * background and recording controls or the visitor's bottom bar and voice playback appear. Network
 * results are observed on the main thread, so their callbacks change shared fields such as user,
 * blocked and hasSkillList on the UI thread.
 */
package com.cydezo.module.userpage.activity;

import com.cydezo.biz.core.base.activity.BindableToolbarActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.service.LifecycleHandlerService;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.spannable.span.LevelSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.biz.strategy.navigation.LiveRouteNavigator;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.stats.UmengEvents;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.image.ImageLoader2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.image.RoundedCornersTransformation;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.adapter.CommonRecyclerAdapter;
import com.cydezo.module.userpage.adapter.GridOffsetsItemDecoration;
import com.cydezo.module.userpage.adapter.IndexFragmentAdapter;
import com.cydezo.module.userpage.adapter.MyViewPagerHelper;
import com.cydezo.module.userpage.adapter.RecyclerViewHolder;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityUserpageBinding;
import com.cydezo.module.userpage.fragment.DynamicFragment;
import com.cydezo.module.userpage.fragment.InfomationFragment;
import com.cydezo.module.userpage.model2.UserBgResponse;
import com.cydezo.ushare.UShare;
import com.sh.sc.friend.model.MySkillListData;
import com.sh.sc.friend.ui.fragment.RecordAudioDialogFragment;
import com.sh.sc.friend.ui.fragment.SkillListFragment;
import com.sh.sc.friend.util.MediaHelper;
import com.sh.sc.session.model.UploadWSTokenData;
import com.sh.sc.session.model.bean.IsBlockData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.user.cache.UserInfoCache;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.models.User;
import la.shanggou.live.models.UserBgResult;
import la.shanggou.live.models.UserConversion;
import la.shanggou.live.models.Users;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.DefaultObserver;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * Callers can reach this page through this ARouter path or through newIntent and
 * newIntentWithUser, which put the same extra keys that the generated injector reads.
 */
@Route(path = "/userpage/user/page")
public class UserPageActivity extends BindableToolbarActivity<ModuleUserpageActivityUserpageBinding> implements View.OnClickListener {
    private static final String UID_KEY = "UserPageActivity:uid";
    private static final String INFO_KEY = "UserPageActivity:info";
    private static final String IS_SHOWING_KEY = "UserPageActivity:isShowing";

    // 背景编辑的请求码
    private static final int REQUEST_EDIT_BG = 100;
    /**
     * Result code expected back from the background editor; onActivityResult reloads the
     * backgrounds only when it comes paired with REQUEST_EDIT_BG.
     */
    private static final int RESULT_BG_UPDATED = 200;

    /**
     * When this is the most recent result code received, setupFragments creates all tab fragments
     * again instead of reusing the existing list.
     */
    public static final int RESULT_ACTIVITY_ALT = 201;


    /**
     * Filled by ARouter.inject in onCreate; initFromIntent overwrites it with the uid of any user
     * JSON passed in, and every request on this page is keyed by it.
     */
    @Autowired(name = UID_KEY)
    int userId;

    /**
     * JSON of a User; when it is non-null, initFromIntent parses it so the header can be bound
     * before the network profile arrives.
     */
    @Autowired(name = INFO_KEY)
    String userInfoJson;

    @Autowired(name = IS_SHOWING_KEY)
    boolean isShowing;

    /**
     * Set by onActivityResult and never cleared; together with lastResultCode it makes
     * setupFragments keep the existing fragments.
     */
    private boolean activityResultReceived = false;
    /**
     * VIP state from the last bindUser, handed to the private-message screen when it is opened.
     */
    private boolean vipActive = false;
    /**
     * 打开私信页后置为 true，用于私信页的进入/离开埋点
     */
    private boolean pageTracked;
    private String nickname;
    private String userNo;



    private BottomDialog moreDialog;

    private int lastResultCode;

    /**
     * 对方是否在我的黑名单中
     */
    private boolean blocked;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private SkillListFragment skillFragment;
    private DynamicFragment dynamicFragment;
    private InfomationFragment infoFragment;
    private MyViewPagerHelper.TabAdapter tabAdapter;
    private IndexFragmentAdapter pagerAdapter;
    /**
     * Thumbnail strip adapter; it holds every background except the first sorted one, plus, for
     * the owner, a trailing empty item that works as the add tile.
     */
    private CommonRecyclerAdapter<UserBgResult> bgAdapter;
    final int vipIconRes = R.drawable.usercard_vip_icon;
    final int openVipIconRes = R.drawable.usercard_openvip_icon;
    /**
     * Created on the first bindUser with noType > 0 and reused afterwards, so it keeps the number
     * and type from that first bind.
     */
    private NoTypeSpan noSpan;

    /**
     * Pages handed to IndexFragmentAdapter; cleared and refilled only when setupFragments creates
     * new fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Latest profile; null until intent JSON is parsed or loadUserInfo succeeds, which is why
     * click handlers check it first.
     */
    public User user;

    /**
     * Full sorted background list including the header image, serialized for the viewer and editor
     * screens; the strip shows it without its first entry.
     */
    private ArrayList<UserBgResult> userBgList = new ArrayList<>();

    /**
     * Built in initFromIntent from the viewed uid; stays empty until then.
     */
    private String shareUrl = "";

    /**
     * Clip length in seconds reported by MediaHelper.getVoiceTime; stopVoice puts it back into the
     * label after playback.
     */
    private int voiceSeconds = 0;
    /**
     * Index of the last selected tab, restored without animation when setupFragments builds a new
     * adapter.
     */
    private int currentPage = 0;
    /**
     * Only ever set to true, once a skill-list response has at least one entry; a later empty
     * response does not remove the skill tab.
     */
    private boolean hasSkillList = false;

    /**
     * Explicit Intent carrying only the uid; the page loads the rest of the profile in onResume.
     */
    public static Intent newIntent(Context context, int uid) {
        Intent intent = new Intent(context, UserPageActivity.class);
        intent.putExtra(UID_KEY, uid);
        return intent;
    }

    /**
     * Also embeds the user as JSON so the header can be drawn at once; the uid is read from
     * user.uid, so user must not be null.
     */
    public static Intent newIntentWithUser(Context context, User user) {
        Intent intent = newIntent(context, user.uid);
        intent.putExtra(INFO_KEY, JsonUtil2.toJson(user));
        return intent;
    }

    @Override
    protected int getLayoutId() {
        // Layout the base class inflates into binding, which every view access below goes through.
        return R.layout.module_userpage_activity_userpage;
    }


    /**
     * Copies the user number to the clipboard and toasts it; any exception, including user still
     * being null, is caught and nothing is shown.
     */
    private void copyUserNo() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData cm = ClipData.newPlainText(null, user.no + "");
            cmb.setPrimaryClip(cm);
            ToastUtils.showNormal(UserPageActivity.this, "已复制：" + user.no + "");
        } catch (Exception e) {

        }
    }

    /**
     * The request takes no uid, and onCreate calls it only when the page shows the logged-in user;
     * onActivityResult calls it again after the editor reports an update. It fills userBgList, the
     * header image and the strip.
     */
    private void loadUserBackgrounds() {
        // addDisposable ties the subscription to the ApiMigrater built on this activity, and
        // observeOn moves the callback to the main thread before it touches views.
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getUserBackgroundList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<UserBgResponse>>() {
                    @Override
                    public void accept(GeneralResponse<UserBgResponse> userBgResponseGeneralResponse)
                            throws Exception {
                        List<UserBgResult> bgs = new ArrayList<>();
                        userBgList.clear();
                        if (userBgResponseGeneralResponse.code == 0
                                && userBgResponseGeneralResponse.getData() != null
                                && userBgResponseGeneralResponse.getData().getList() != null
                                && userBgResponseGeneralResponse.getData().getList().size() > 0) {
                            // Sorting uses the elements' natural order; both the sort and the
                            // remove(0) below change the response's own list.
                            Collections.sort(userBgResponseGeneralResponse.getData().getList());
                            userBgList.addAll(userBgResponseGeneralResponse.getData().getList());
                            // remove(0) takes the first sorted entry for the header, so bgs gets
                            // the rest; for example a sorted [A, B, C] gives header A, strip [B,
                            // C], while userBgList keeps [A, B, C].
                            UserBgResult topBg = (UserBgResult) userBgResponseGeneralResponse.getData().getList().remove(0);
                            bgs.addAll(userBgResponseGeneralResponse.getData().getList());
                            if (topBg != null) {
                                // The query suffix asks the image host for a smaller version; the
                                // default background drawable is the placeholder while it loads.
                                ImageLoader3.load(topBg.getCover() + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, binding.imageBackground);
                            }
                        } else {
                            // An error code or an empty or missing list shows the default header;
                            // bgs stays empty here.
                            binding.imageBackground.setImageResource(R.drawable.user_page_default_bg);
                        }
                        // The owner gets an empty UserBgResult last; convert() draws it as the add
                        // tile because it has no cover, and the click listener treats the last
                        // position as the editor entry.
                        if (UserInfoCache.getUid() == userId) {
                            bgs.add(new UserBgResult());
                        }
                        // On failure bgs holds only the add tile, if any, so the strip is reduced
                        // to it; network errors are only printed and leave the strip unchanged.
                        bgAdapter.replaceAll(bgs);
                    }

                }, (Consumer<Throwable>) Throwable::printStackTrace));
    }

    /**
     * Maps the server's isBlock code onto blocked: 1 and 3, where the other user is on my
     * blacklist, set it true; 0 and 2 set it false; any other code leaves it unchanged.
     */
    private void checkBlockState() {
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).isblock(userId + "")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                    @Override
                    public void accept(GeneralResponse<IsBlockData> isBlockDataGeneralResponse) throws Exception {
                        try {
                            switch (isBlockDataGeneralResponse.getData().isBlock) {
                                case 0: //未拉黑
                                    blocked = false;
                                    break;
                                case 1:  //对方在你的黑名单中，无法关注
                                    blocked = true;
                                    break;
                                case 2: //你在对方的黑名单中，无法关注
                                    blocked = false;
                                    break;
                                case 3: //你和对方互相拉黑
                                    blocked = true;
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Must run before loadUserBackgrounds or loadUserInfo deliver data, since both call
     * bgAdapter.replaceAll; onCreate calls it right after initFromIntent.
     */
    private void setupBgAndList() {
        binding.imageBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header tap opens the viewer at index 0, which in userBgList is the header
                // image itself; with no backgrounds the tap does nothing.
                if (userBgList.size() > 0) {

                    ARouter.getInstance().build("/userpage/user/checkuserbg").withString("alluserbg", JsonUtils.toJson(userBgList))
                            .withInt("bg_type", 0).withInt("bg_position", 0)
                            .withTransition(R.anim.module_friend1v1_popup_scale_small_to_big, 0)
                            .navigation(UserPageActivity.this);
                }
            }
        });

        // convert is called for each strip item; holder or item being null skips drawing.
        bgAdapter = new CommonRecyclerAdapter<UserBgResult>(this, R.layout.module_userpage_item_user_small_bg) {
            @Override
            public void convert(RecyclerViewHolder holder, final int position, final UserBgResult item) {
                if (holder != null && item != null) {
                    final ImageView bgImageView = (ImageView) holder.getView(R.id.small_bg);
                    // Items with a cover load their thumbnail with 10dp rounded corners over the
                    // add-tile background; the empty item added for the owner shows only the add
                    // drawable.
                    if (!StringUtil2.isEmpty(item.getCover())) {
                        bgImageView.setBackgroundResource(R.drawable.module_userpage_add_small_bg);

                        ImageLoader2.getRequestManager(UserPageActivity.this).load(
                                item.getCover() + "?op=imageMogr2&thumbnail=100x")
                                .transform(new RoundedCornersTransformation(UserPageActivity.this, DensityUtil.dp2px(10.0f),
                                        DensityUtil.dp2px(10.0f), DensityUtil.dp2px(10.0f), DensityUtil.dp2px(10.0f)))
                                .placeholder(R.drawable.img_default_avatar).skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(bgImageView);
                    } else {
                        bgImageView.setBackground(null);
                        bgImageView.setImageResource(R.drawable.module_userpage_add_small_bg);
                    }
                }
            }
        };
        // A GridLayoutManager with one span turned horizontal lays the items out as one scrolling
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerBgPhoto.setLayoutManager(gridLayoutManager);
        // The decoration starts with zero offsets and only a 10dp right spacing is set.
        GridOffsetsItemDecoration mDecoration = new GridOffsetsItemDecoration(0, 0);
        mDecoration.setRightSpacing(DensityUtil.dp2px(this, 10.0f));
        binding.recyclerBgPhoto.addItemDecoration(mDecoration);
        binding.recyclerBgPhoto.setAdapter(bgAdapter);

        bgAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(View view, int position) {
                // The last position counts as the add tile only on the owner's page; the editor
                // opens for a result so onActivityResult can reload. For an owner with no
                // backgrounds the strip is just [add tile], and position 0 opens the editor.
                if (position == bgAdapter.getItemCount() - 1 && userId == UserInfoCache.getUidOrZero()) {
                    ARouter.getInstance().build("/userpage/user/edituserbg")
                            .withString("allbgjson", JsonUtils.toJson(userBgList))
                            .navigation(UserPageActivity.this, REQUEST_EDIT_BG);
                } else {
                    // Strip position p maps to userBgList index p + 1 because the header entry was
                    // removed from the strip; for example the first thumbnail opens index 1. A -1
                    // position is skipped.
                    if (position != -1 && userBgList.size() > 0) {
                        ARouter.getInstance().build("/userpage/user/checkuserbg").withString("alluserbg", JsonUtils.toJson(userBgList))
                                .withInt("bg_type", 0).withInt("bg_position", position + 1)
                                .withTransition(R.anim.module_friend1v1_popup_scale_small_to_big, 0)
                                .navigation(UserPageActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Opened from the VIP icons built in bindUser; logged-out users are sent to the phone login
     * route instead.
     */
    private void openVipPage() {
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
        } else {
            // The VIP page opens in the shared webview with user parameters appended to its URL
            // and sharing turned off.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", UrlUtils.appendUserParamsSafe(WebLinks.H5Urls.VIP_URL))
                    .withBoolean("shareable", false)
                    .navigation();
        }
    }

    /**
     * On API 19 to 22 helper calls set light mode and transparency; from API 23 the window draws a
     * transparent status bar with dark icons, which need SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and the
     * layout extends under it. Below 19 nothing changes.
     */
    private void changeStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtil.setStatusBarLightMode(getWindow(), true);
            StatusBarUtil.setTransparent(this);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Called from both paths of the skill-list request in loadUserInfo, so it runs after every
     * profile load. Each call attaches a new adapter, a new tab binding and another page listener,
     * and only the fragment list itself may be reused.
     */
    private void setupFragments(int dynamicCount) {
        // hasSkillTab tells IndexFragmentAdapter whether the first page is the skill list: skills
        // enabled with hasSkillList gives [skill, dynamic, info], otherwise [dynamic, info].
        boolean hasSkillTab = true;
        // Because activityResultReceived is never cleared, once any result has arrived every later
        // call takes this branch unless the most recent result code was RESULT_ACTIVITY_ALT.
        if (activityResultReceived && lastResultCode != RESULT_ACTIVITY_ALT) {
            // 不重建页面时，只判断是否展示技能页
            if (!StrategyConfig.getInstance().skillEnabled || !hasSkillList) {
                hasSkillTab = false;
            }
        } else {
            // New instances are created on every rebuild, and the skill fragment is kept even when
            // it is left out of the list; onResume queries it.
            skillFragment = SkillListFragment.newInstance(userId + "");
            dynamicFragment = DynamicFragment.newInstance("动态", userId, dynamicCount);
            infoFragment = InfomationFragment.newInstance("资料", userId);
            fragments.clear();
            if(StrategyConfig.getInstance().skillEnabled && hasSkillList) {
                fragments.add(skillFragment);
            } else {
                hasSkillTab = false;
            }
            fragments.add(dynamicFragment);
            fragments.add(infoFragment);
        }
        // The adapter gets the dynamic count and the skill flag along with the pages, so it is
        // replaced even when the fragments are reused.
        pagerAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), fragments, dynamicCount, hasSkillTab);
        viewPager.setAdapter(pagerAdapter);
        // Binds the indicator to the pager starting at index 0; the tab style is taken from
        // dynamicFragment and reapplied on each page change below.
        tabAdapter = MyViewPagerHelper.attachTabs(magicIndicator, viewPager, 0);
        dynamicFragment.setPosition(0);
        // Pages fade with their distance from the centre: position 0 gives alpha 1, ±0.5 gives 0.5
        // and ±1 gives 0.
        viewPager.setPageTransformer(false, (page, position) -> {
            float pos = Math.abs(Math.abs(position) - 1.0F);
            page.setAlpha(pos);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated here so the next rebuild returns to the same index.
                currentPage = position;
                String msg = "----onPageSelected---------" + position;
                ((MyViewPagerHelper.TabAdapter) ((CommonNavigator) magicIndicator.getNavigator()).getAdapter())
                        .updateStyle(dynamicFragment.getTabStyle());
            }
        });
        viewPager.setCurrentItem(currentPage, false);
        // Applies the style once for the initial page, since setCurrentItem with an unchanged
        // index may not trigger onPageSelected.
        tabAdapter.updateStyle(dynamicFragment.getTabStyle());
    }

    /**
     * 更改拉黑状态
     */
    public void showBlacklistDialog() {
        // Does nothing until the profile has loaded. The message and confirm label follow the
        // current blocked flag, and confirming calls toggleBlock, which sends the request that
        // matches that flag.
        if (user == null) {
            return;
        }
        AwesomeDialog.alert(this).setLayout(com.cydezo.module.nim.R.layout.dialog_close_session_tip).setGravity(Gravity.CENTER)
                .setTextStyle(com.cydezo.module.nim.R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                .setTextStyle(com.cydezo.module.nim.R.id.tv_message, new AwesomeDialog.TextStyle(blocked ? "确认解除拉黑？" : "拉黑后，Ta将不能关注和私信你", "#333333", 16, Gravity.CENTER))
                .setTextStyle(com.cydezo.module.nim.R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                .setTextStyle(com.cydezo.module.nim.R.id.tv_sure, new AwesomeDialog.TextStyle(blocked ? "解除拉黑" : "拉黑", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(com.cydezo.module.nim.R.id.tv_cancle, (dialog, extra) -> {
                    if (dialog != null) dialog.dismiss();
                }).setClickListener(com.cydezo.module.nim.R.id.tv_sure, (dialog, extra) -> {
            toggleBlock();
            if (dialog != null) dialog.dismiss();
        }).create().show(getSupportFragmentManager(), "");
    }

    /**
     * 显示举报菜单
     */
    public void showReportMenu() {

        // Each menu item becomes a report type code for reportUser: other 10, porn 11, political
        // 12, ad 13, abuse 14; any other id sends nothing.
        if (user == null) {
            return;
        }
        new BottomDialog.MenuBuilder(this, R.menu.module_userpage_report).setOnItemClickListener(item -> {
            if (item == R.id.report_type_other) {
                reportUser(10);
            } else if (item == R.id.report_type_porno) {
                reportUser(11);
            } else if (item == R.id.report_type_political) {
                reportUser(12);
            } else if (item == R.id.report_type_ad) {
                reportUser(13);
            } else if (item == R.id.report_type_abuse) {
                reportUser(14);
            }
        }).show2();
    }

    /**
     * 加入或移除黑名单
     */
    public void toggleBlock() {
        // blocked is flipped only after throwIfError passes, so a failed call keeps the old state
        // and ErrorHandler shows the error. The toast prefers the server message; otherwise it
        // names the new state, e.g. false becoming true shows the block-success text.
        if (blocked) {
            new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).unblockUser(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ApiMigrater.throwIfError(response);
                        blocked = !blocked;
                        ToastUtils.showNormal(this, TextUtils.isEmpty(response.message) ? (blocked ? "拉黑成功" : "解除拉黑成功") : response.message);
                    }, ErrorHandler::showError));

        } else {
            new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).blockUser(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ApiMigrater.throwIfError(response);
                        blocked = !blocked;
                        ToastUtils.showNormal(this, TextUtils.isEmpty(response.message) ? (blocked ? "拉黑成功" : "解除拉黑成功") : response.message);
                    }, ErrorHandler::showError));
        }
    }

    public void enterRoom() {
        // Requires a loaded user that has a room.
        if (user == null || user.room == null) {
            return;
        }
        // If the lifecycle service is already playing this user's room, where the room id equals
        // the uid as a string, it just resumes; a different active room is stopped first.
        LifecycleHandlerService service = (LifecycleHandlerService) ARouter.getInstance().build("/app/lifecycle/handler/service").navigation();
        if (service.isActive()) {
            if (TextUtils.equals(service.getRoomId(), user.uid + "")) {
                service.resume();
                return;
            }
            service.stop();
        }
        // When LiveRouteNavigator reports a hybrid route for this uid, nothing more is done here;
        // otherwise the transit page opens with the uid as room id.
        boolean isMatch = LiveRouteNavigator.isHybridRoute(user.uid);
        if (isMatch) {
            return;
        }
        ARouter.getInstance().build("/awesome/transit").withString("roomId", user.uid + "").withBoolean("fromMipushTestActivity", false)
                .withInt("formType", 2).withString("intoType", "5").navigation();

    }

    /**
     * Fetches the profile, converts it to a User and redraws the header, then requests the skill
     * list. throwIfError throws on a failed response, which RxJava hands to
     * ErrorHandler.showError, so nothing after it runs in that case.
     */
    public void loadUserInfo() {
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getUserInfo(userId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<Users>>() {
                    @Override
                    public void accept(GeneralResponse<Users> usersGeneralResponse) throws Exception {
                        String msg = usersGeneralResponse + "";
                        ApiMigrater.throwIfError(usersGeneralResponse);
                        user = UserConversion.getUserConversion(usersGeneralResponse.data);
                        bindUser(user);
                        // Both the success and the error hooks call setupFragments, so the tabs
                        // are built whether or not the skill list loads.
                        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).getSkillList(userId + "")
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<GeneralResponse<MySkillListData>>() {
                                    @Override
                                    public void accept(GeneralResponse<MySkillListData> response) throws Exception {
                                        // hasSkillList turns true only here, before setupFragments
                                        // reads it for the skill-tab decision.
                                        if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                                            hasSkillList = true;
                                        }
                                        setupFragments(user.dynamicCount);
                                    }
                                }).doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On a request error the tabs are built with whatever
                                        // hasSkillList already holds.
                                        setupFragments(user.dynamicCount);
                                    }
                                })
                                .subscribe());

                        // Visitors' backgrounds come with the profile, using the same
                        // sort-and-remove-first split as loadUserBackgrounds; no add tile is
                        // appended, and the owner's list comes from loadUserBackgrounds instead.
                        if (userId != UserInfoCache.getUidOrZero()) {
                            List<UserBgResult> bgs = new ArrayList<>();
                            userBgList.clear();
                            if (usersGeneralResponse.code == 0 && usersGeneralResponse.getData() != null
                                    && usersGeneralResponse.getData().background != null
                                    && usersGeneralResponse.getData().background.size() > 0) {
                                Collections.sort(usersGeneralResponse.getData().background);
                                userBgList.addAll(usersGeneralResponse.getData().background);
                                UserBgResult topBg = usersGeneralResponse.getData().background.remove(0);
                                bgs.addAll(usersGeneralResponse.getData().background);
                                if (topBg != null) {
                                    ImageLoader3.load(topBg.getCover() + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, binding.imageBackground);
                                }
                            } else {
                                binding.imageBackground.setImageResource(R.drawable.user_page_default_bg);
                            }
                            bgAdapter.replaceAll(bgs);
                        }
                    }
                }, ErrorHandler::showError));
    }

    public void openBigAvatar() {
        if (user == null) {
            return;
        }
        // The edit flag is passed only when the page shows the logged-in user.
        if (userId == UserInfoCache.getUid()) {
            ARouter.getInstance().build("/userpage/big/avatar").withString("BigAvatar:uri", user.getBigPortraitUri().toString()).withBoolean("BigAvatar:edit", true).navigation();
        } else {
            ARouter.getInstance().build("/userpage/big/avatar").withString("BigAvatar:uri", user.getBigPortraitUri().toString()).navigation();
        }
    }

    /**
     * Same copy-and-toast as copyUserNo, attached to the copy button rather than the number text.
     */
    public void copyUserNoSecond() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData cm = ClipData.newPlainText(null, user.no + "");
            cmb.setPrimaryClip(cm);
            ToastUtils.showNormal(UserPageActivity.this, "已复制：" + user.no + "");
        } catch (Exception e) {

        }
    }

    /**
     * Logged-out users go to login. Following checks the block state again first; unfollowing does
     * not, and its errors are ignored.
     */
    public void followUser(final boolean follow) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        if (follow) {
            DogCat.getInstance().trackById(911);
            new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).isblock(userId + "")
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                        @Override
                        public void accept(GeneralResponse<IsBlockData> isBlockDataGeneralResponse) throws Exception {
                            try {
                                // Only code 0 sends the follow request; codes 1 to 3 each show
                                // their own refusal toast, and a missing data object throws into
                                // the catch and is only printed.
                                switch (isBlockDataGeneralResponse.getData().isBlock) {
                                    case 0: //未拉黑
                                        // A follow of one's own uid is refused locally without a
                                        // request.
                                        if (userId != UserInfoCache.getUid()) {
                                            new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).follow(userId)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(response -> {
                                                        ApiMigrater.throwIfError(response);
                                                        // bindUser draws the follow icon from
                                                        // UserInfoCache.isFollowedId, so the cache must be
                                                        // updated before it runs; the StateEvent tells
                                                        // EventBus subscribers this uid is now followed.
                                                        user.isfollow = 1;
                                                        UserInfoCache.addFollowedUser(user);
                                                        EventBus.getDefault().post(new StateEvent(true, userId));
                                                        bindUser(user);
                                                    }, Logger::logError));
                                        } else {
                                            ToastUtils.showNormal("自己不能关注自己");
                                        }
                                        break;
                                    case 1:  //对方在你的黑名单中，无法关注
                                        ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                        break;
                                    case 2: //你在对方的黑名单中，无法关注
                                        ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                        break;
                                    case 3: //你和对方互相拉黑
                                        ToastUtils.showNormal("互相拉黑，无法关注");
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, Throwable::printStackTrace));
        } else {
            DogCat.getInstance().trackById(913);
            new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class).unfollow(userId + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        ApiMigrater.throwIfError(response);
                        // Mirrors the follow path: the flag, the cache, a StateEvent with false,
                        // then a redraw.
                        user.isfollow = 0;
                        UserInfoCache.removeFollowedUser(user);
                        EventBus.getDefault().post(new StateEvent(false, userId));
                        bindUser(user);
                    }, e -> {

                    }));
        }
    }

    /**
     * Sends the report with the given type code, with the observer tied to this activity's
     * BaseViewModel. Both toasts prefer the server or error message and fall back to fixed text.
     */
    public void reportUser(final int reportType) {
        ApiFactory.create(ApiServiceSY.class).report(userId, reportType).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<GeneralResponse<Object>>(BaseViewModel.get(this)) {

                    @Override
                    public void onFail(Throwable throwable) {
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            ToastUtils.showNormal(throwable.getMessage());
                        } else {
                            ToastUtils.showNormal("举报失败");
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        if (!TextUtils.isEmpty(response.message)) {
                            ToastUtils.showNormal(response.message);
                        } else {
                            ToastUtils.showNormal("举报成功");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult arrives before onResume, so the flags set here affect the
        // setupFragments call triggered by that resume's profile load.
        super.onActivityResult(requestCode, resultCode, data);

        activityResultReceived = true;
        lastResultCode = resultCode;
        // The dynamic fragment also gets every result, and UShare gets it so share callbacks can
        // finish.
        if (dynamicFragment != null) {
            dynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);

        // Only the background editor's update result reloads the backgrounds.
        if (requestCode == REQUEST_EDIT_BG && resultCode == RESULT_BG_UPDATED) {
            // 刷新用户背景
            loadUserBackgrounds();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons that initFromIntent registers with this listener: more/share, edit
        // profile, publish and back.
        if (v.getId() == R.id.action_share) {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            LogEventModel ms = new LogEventModel();
            ms.new_flag = 1;
            ms.block = "user_home";
            ms.zone = "oper_button";
            ms.carrier = "more";
            ms.action = "click";
            ms.extra = null;
            ms.verify = "pcd-86";
            DogCat.getInstance().trackByEvent(ms);

            // The bottom sheet is built on the first tap and reused; its block label and the
            // ll_operation visibility are set only here, so they show blocked and user as they
            // were at that first tap.
            if (moreDialog == null) {
                moreDialog = new BottomDialog(this, R.layout.module_userpage_include_userpage_more, R.style.BottomViewThemeDefault);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every item, the link copy included, waits until the profile has loaded.
                        if (user == null) {
                            ToastUtils.showNormal("用户信息正在加载中");
                            return;
                        }
                        if (v.getId() == R.id.end_wechat_share) {
                            LogEventModel ms = new LogEventModel();
                            ms.new_flag = 1;
                            ms.block = "user_home";
                            ms.zone = "oper_button_more";
                            ms.carrier = "share";
                            ms.action = "click";
                            ms.extra = "wechat";
                            ms.verify = "pcd-89";
                            DogCat.getInstance().trackByEvent(ms);

                            // Each platform button logs its click, records the share platform,
                            // then opens the share card for it.
                            ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                            shareToPlatform(SHARE_MEDIA.WEIXIN);
                        } else if (v.getId() == R.id.end_pengyouquan_share) {
                            LogEventModel ms = new LogEventModel();
                            ms.new_flag = 1;
                            ms.block = "user_home";
                            ms.zone = "oper_button_more";
                            ms.carrier = "share";
                            ms.action = "click";
                            ms.extra = "moments";
                            ms.verify = "pcd-90";
                            DogCat.getInstance().trackByEvent(ms);

                            ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (v.getId() == R.id.end_qq_share) {
                            LogEventModel ms = new LogEventModel();
                            ms.new_flag = 1;
                            ms.block = "user_home";
                            ms.zone = "oper_button_more";
                            ms.carrier = "share";
                            ms.action = "click";
                            ms.extra = "qq_friends";
                            ms.verify = "pcd-91";
                            DogCat.getInstance().trackByEvent(ms);

                            ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                            shareToPlatform(SHARE_MEDIA.QQ);
                        } else if (v.getId() == R.id.end_qzone_share) {
                            LogEventModel ms = new LogEventModel();
                            ms.new_flag = 1;
                            ms.block = "user_home";
                            ms.zone = "oper_button_more";
                            ms.carrier = "share";
                            ms.action = "click";
                            ms.extra = "qq_zone";
                            ms.verify = "pcd-92";
                            DogCat.getInstance().trackByEvent(ms);

                            ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                            shareToPlatform(SHARE_MEDIA.QZONE);
                        } else if (v.getId() == R.id.end_weibo_share) {
                            LogEventModel ms = new LogEventModel();
                            ms.new_flag = 1;
                            ms.block = "user_home";
                            ms.zone = "oper_button_more";
                            ms.carrier = "share";
                            ms.action = "click";
                            ms.extra = "sina";
                            ms.verify = "pcd-93";
                            DogCat.getInstance().trackByEvent(ms);

                            ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                            shareToPlatform(SHARE_MEDIA.SINA);
                        } else if (v.getId() == R.id.end_link_share) {
                            ShareEvents.trackCopyShare();
                            // Copies shareUrl, which initFromIntent built from the viewed uid.
                            ClipboardUtils.copyToClipboard(shareUrl);
                            ToastUtils.showNormal("链接复制成功");
                        } else if (v.getId() == R.id.block) {
                            if (!UserInfoCache.isLoggedIn()) {
                                // Block and report send logged-out users to login for a result
                                // with request code 1.
                                ARouter.getInstance().build("/login/phone/on").navigation(
                                        UserPageActivity.this, 1);
                                return;
                            } else {
                                LogEventModel ms = new LogEventModel();
                                ms.new_flag = 1;
                                ms.block = "user_home";
                                ms.zone = "oper_button_more";
                                ms.carrier = "blacklist";
                                ms.action = "click";
                                ms.extra = null;
                                ms.verify = "pcd-88";
                                DogCat.getInstance().trackByEvent(ms);

                                showBlacklistDialog();
                                moreDialog.dismiss();
                            }
                        } else if (v.getId() == R.id.report) {
                            if (!UserInfoCache.isLoggedIn()) {
                                ARouter.getInstance().build("/login/phone/on").navigation(
                                        UserPageActivity.this, 1);
                                return;
                            } else {
                                LogEventModel ms = new LogEventModel();
                                ms.new_flag = 1;
                                ms.block = "user_home";
                                ms.zone = "oper_button_more";
                                ms.carrier = "report";
                                ms.action = "click";
                                ms.extra = null;
                                ms.verify = "pcd-87";
                                DogCat.getInstance().trackByEvent(ms);

                                showReportMenu();
                                moreDialog.dismiss();
                            }
                        }
                        // Runs after every item; the login branches return before reaching it, and
                        // the block and report branches have already dismissed the sheet.
                        moreDialog.dismiss();
                    }
                };

                View contentView = moreDialog.getContentView();
                contentView.findViewById(R.id.end_wechat_share).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.end_qq_share).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.end_qzone_share).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.end_weibo_share).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.end_link_share).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.block).setOnClickListener(onClickListener);
                contentView.findViewById(R.id.report).setOnClickListener(onClickListener);

                ((TextView) contentView.findViewById(R.id.block_text)).setText(blocked ? " 解除拉黑" : " 拉黑");
                // Hides the block and report row when the loaded user is the logged-in user; while
                // user is still null the row stays visible.
                if (user != null && user.uid == UserInfoCache.getUid()) {
                    contentView.findViewById(R.id.ll_operation).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.ll_operation).setVisibility(View.VISIBLE);
                }

            }
            moreDialog.show();
        } else if (v.getId() == R.id.action_edit) {    //编辑个人资料
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            } else {
                RoutePaths.navigate("/userpage/profile/edit");
            }
        } else if (v.getId() == R.id.publish_lbtn) { // 发布动态
            LogEventModel ms = new LogEventModel();
            ms.new_flag = 1;
            ms.block = "personal_home";
            ms.zone = "oper_button";
            ms.carrier = "post_activity";
            ms.action = "click";
            ms.extra = null;
            ms.verify = "pcd-30";
            DogCat.getInstance().trackByEvent(ms);
            // pageTracked is cleared before publishing, and the page finishes once the publish
            // screen opens.
            pageTracked = false;
            if (UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/userpage/user/publishdynamic").navigation();
                finish();
            } else {
                RoutePaths.navigate("/login/phone/on");
            }
        } else if (v.getId() == R.id.action_back) {
            finish();
        }

    }

    /**
     * The order matters: inject fills userId and the extras before initFromIntent reads them, and
     * setupBgAndList creates bgAdapter before any background data can arrive. The profile is
     * loaded in onResume, not here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        KeyboardUtil.attach(this);
        changeStatus();
        ImageLoader3.init();
        // ClickMovementMethod lets the clickable VIP icons in the level line respond to taps.
        binding.profileUserLevel.setMovementMethod(ClickMovementMethod.getInstance());
        initFromIntent(getIntent());
        setupBgAndList();
        // Only the owner's backgrounds come from this separate request; visitors get theirs inside
        // loadUserInfo.
        if (userId == UserInfoCache.getUidOrZero()) {
            loadUserBackgrounds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity and any voice playback that is still
        // running.
        UMShareAPI.get(this).release();
        MediaHelper.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The @Autowired fields are not injected again, so a non-null userInfoJson from the first
        // launch still wins over the new Intent's extra.
        initFromIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When pageTracked is set because the message button was tapped, the pause that follows
        // logs a view of the message page and the next resume logs its leave, then clears the
        // flag.
        DogCat.getInstance().trackById(3348, UserPageActivity::tagPageLeave);
        if (pageTracked) {
            LogEventModel ms = new LogEventModel();
            ms.category = "page";
            ms.eventType = "view";
            ms.url = "Android::app.example/msg/person";
            DogCat.getInstance().trackByEvent(ms);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile, and through it the tabs, are reloaded on every resume except while the
        // skill fragment reports its detail as shown.
        if (skillFragment == null || !skillFragment.isDetailShow()) {
            loadUserInfo();
        }

        if (pageTracked) {
            LogEventModel ms = new LogEventModel();
            ms.category = "page";
            ms.eventType = "leave";
            ms.url = "Android::app.example/msg/person";
            DogCat.getInstance().trackByEvent(ms);
            pageTracked = false;
        }
        DogCat.getInstance().trackById(3348, UserPageActivity::tagPageView);
    }

    /**
     * Used with trackById in onResume; tagPageLeave is its counterpart in onPause.
     */
    static LogEventModel tagPageView(LogEventModel tag) {
        tag.category = "page";
        tag.eventType = "view";
        return tag;
    }

    static LogEventModel tagPageLeave(LogEventModel tag) {
        tag.category = "page";
        tag.eventType = "leave";
        return tag;
    }

    public void openFansActivity(View view) {
        // Both list screens need login and open it for a result with request code 1; the viewed
        // uid is passed, not the logged-in one.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this, 1);
            return;
        }
        ARouter.getInstance().build("/userpage/my/fans").withInt("MyFansActivity:uid", userId).navigation();
    }

    public void openFollowActivity(View view) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation(this, 1);
            return;
        }
        ARouter.getInstance().build("/userpage/other/follow").withInt("OtherFollowActivity:uid", userId).navigation();
    }

    /**
     * Redraws the header from the given user, which must not be null; it runs for intent JSON,
     * each profile load and each follow change. It sets the title, verification line, follow
     * button, level line, number line, medal, voice row and live badges.
     */
    public void bindUser(User user) {
        binding.setUser(user);
        // For example, diamond 120 puts 120 between the fixed prefix and suffix; 0 leaves the
        // title empty.
        if (user.diamond != 0) {
            binding.setTitle("送出  " + user.diamond + "钻石");
        } else {
            binding.setTitle("");
        }
        if (!TextUtils.isEmpty(user.verifiedInfo)) {
            binding.llNo.setVisibility(View.VISIBLE);
            String veryType = "个人认证";
            // verified values 1 to 5 choose the label; any other value keeps the default first
            // label.
            switch (user.verified) {
                case 1:
                    veryType = "个人认证";
                    break;
                case 2:
                    veryType = "机构认证";
                    break;
                case 3:
                    veryType = "明星认证";
                    break;
                case 4:
                    veryType = "网红认证";
                    break;
                case 5:
                    veryType = "官方认证";
                    break;
            }

            binding.tvVerify.setText(veryType + "：" + user.verifiedInfo);
        } else {
            binding.llNo.setVisibility(View.GONE);
        }
        // The follow state comes from UserInfoCache by uid string, not from user.isfollow.
        binding.textImageSu.setImageResource(UserInfoCache.isFollowedId(user.uid + "") ? R.drawable.module_userpage_follow : R.drawable.module_userpage_unfollow);
        binding.followButton.setBackgroundResource(UserInfoCache.isFollowedId(user.uid + "") ? R.drawable.module_userpage_background_follow : R.drawable.module_userpage_background_unfollow);

        Spannable.Builder builder = new Spannable.Builder(this);
        builder.setTextSize(DensityUtil.sp2px(15.0f));
        // Only gender 0 or 1 adds an icon and a space before the level span.
        if (user.gender == 1 || user.gender == 0) {
            builder.append(User.getGenderDrawableBy(this, user.gender)).append(" ");
        } else {
            builder.append("");
        }


        builder.append(new LevelSpan(this, user.level, binding.profileUserLevel));
        // With VIP enabled, vip.status 0 sets vipActive and shows the VIP icon and red name to
        // everyone; otherwise the owner sees the open-VIP icon and a visitor sees no icon. Both
        // icons open openVipPage. With VIP disabled no icon is added.
        if (StrategyConfig.getInstance().vipEnabled) {
            if (user.uid == UserInfoCache.getUid()) {
                if (user.vip != null && user.vip.status == 0) {
                    vipActive = true;
                    builder.append(" ");
                    builder.append(ContextCompat.getDrawable(this, vipIconRes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVipPage();
                        }
                    });
                    binding.profileUsername.setTextColor(Color.parseColor("#FF204A"));
                } else {
                    vipActive = false;
                    builder.append(" ");
                    builder.append(ContextCompat.getDrawable(this, openVipIconRes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVipPage();
                        }
                    });
                    binding.profileUsername.setTextColor(Color.parseColor("#222222"));
                }
            } else {
                if (user.vip != null && user.vip.status == 0) {
                    vipActive = true;
                    builder.append(" ");
                    builder.append(ContextCompat.getDrawable(this, vipIconRes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openVipPage();
                        }
                    });
                    binding.profileUsername.setTextColor(Color.parseColor("#FF204A"));
                } else {
                    vipActive = false;
                    binding.profileUsername.setTextColor(Color.parseColor("#222222"));
                }
            }
        } else {
            vipActive = false;
            binding.profileUsername.setTextColor(Color.parseColor("#222222"));
        }


        // Reattached on every bind and tied to the User passed in. Opening a chat sets pageTracked
        // for the onPause/onResume page logs and records the user page as where the chat started.
        binding.btnMessage.setOnClickListener(view -> {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation(this, 1);
                return;
            }
            if (user == null) {
                return;
            }
            if (user.isImBanned()) {
                ToastUtils.showNormal(this, "该用户已被关闭私信功能！");
                return;
            }
            pageTracked = true;
            StrategyConfig.getInstance().userFromType = UserFromTypeEnum.userpage;
            P2PMessageActivity.start(UserPageActivity.this, String.valueOf(userId), user.nickname, null, vipActive);
        });

        binding.profileUsername.setText(user.nickname + " ");
        binding.profileUserLevel.setText(builder.build());
        ImageLoader3.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, binding.userPhoto);

        // A noType above 0 shows a special-number span after the label; otherwise plain number
        // text.
        if (user.noType > 0) {
            Spannable.Builder builder2 = new Spannable.Builder(this);
            builder2.append("心动号：");
            if (noSpan == null) {
                noSpan = new NoTypeSpan(this, user.getNoString(), user.noType, binding.profileNo, DensityUtils2.dp2px(47.33f), DensityUtils2.dp2px(19f));
            }
            builder2.append(noSpan);
            binding.profileNo.setText(builder2.build());
        } else {
            binding.profileNo.setText(user.getNoStrings());
        }
        // Noble users in normal status show the medal for their noble weight; others show the
        // verification badge.
        if (user.isNoble() && user.statusIsNomal()) {
            binding.verify.setImageResource(NobleResources.getMineMedalRes(user.getNobleWeight()));
        } else {
            binding.verify.setVerify(user.verified);
        }


        // The owner always sees the voice row, labelled for re-recording when a voice exists.
        // Visitors see it only when the user has a voice, and the label becomes the clip length
        // once MediaHelper reports it, e.g. 8 shows 8s.
        if (userId == UserInfoCache.getUid()) {
            binding.userVoiceRl.setVisibility(View.VISIBLE);
            binding.ivVoice.setImageResource(R.drawable.module_userpage_shape_voice_short);
            if (user != null && !TextUtils.isEmpty(user.voice)) {
                binding.tvVoice.setText("重新录制");
            } else {
                binding.tvVoice.setText("录制语音");
            }
        } else {
            if (user != null && !TextUtils.isEmpty(user.voice)) {
                binding.userVoiceRl.setVisibility(View.VISIBLE);
                MediaHelper.getVoiceTime(user.voice, time -> {
                    if (time != null) {
                        voiceSeconds = time;
                        binding.tvVoice.setText(voiceSeconds + "s");
                    }
                });
            } else {
                binding.userVoiceRl.setVisibility(View.GONE);
            }
        }
        // The owner's page hides both live badges and returns here, so tvTitle is not set for the
        // owner in this method.
        if (userId == UserInfoCache.getUidOrZero()) {
            binding.liveStatusLiving.setVisibility(View.INVISIBLE);
            binding.liveStatusNoLiving.setVisibility(View.INVISIBLE);
            return;
        } else {
            // Visitors with a room see the living badge and its animated image when live,
            // otherwise the not-living badge; each badge appears only when live is enabled, and
            // without a room both stay hidden.
            if (user.room != null) {
                if (user.isLiving()) {
                    if (StrategyConfig.getInstance().liveEnabled) {
                        binding.liveStatusLiving.setVisibility(View.VISIBLE);
                    } else {
                        binding.liveStatusLiving.setVisibility(View.INVISIBLE);
                    }
                    ImageLoader2.getRequestManager(this)
                            .load(Integer.valueOf(R.drawable.module_userpage_img_live_move))
                            .into(binding.liveStatusGif);
                    binding.liveStatusNoLiving.setVisibility(View.INVISIBLE);
                } else {
                    binding.liveStatusLiving.setVisibility(View.INVISIBLE);
                    if (StrategyConfig.getInstance().liveEnabled) {
                        binding.liveStatusNoLiving.setVisibility(View.VISIBLE);
                    } else {
                        binding.liveStatusNoLiving.setVisibility(View.INVISIBLE);

                    }
                }
            } else {
                binding.liveStatusLiving.setVisibility(View.INVISIBLE);
                binding.liveStatusNoLiving.setVisibility(View.INVISIBLE);
            }
        }
        binding.tvTitle.setText(user.nickname);
    }

    /**
     * Second step of the voice upload: stores the hosted URL on the profile, then on success
     * reloads this page's profile and refreshes the cached logged-in user.
     */
    private void uploadVoice(String localUrl) {
        ApiFactory.create(ApiServiceSY.class).modifyVoice(localUrl)
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        showToast("上传语音失败!");
                    }

                    @Override
                    public void onSuccess(GeneralResponse<Object> mySkillInfoList) {
                        ApiMigrater.throwIfError(mySkillInfoList);
                        showToast("上传语音成功!");
                        loadUserInfo();
                        UserInfoCache.refreshUserInfo();
                    }
                });
    }

    /**
     * 上传录音文件
     */
    private void uploadVoiceFile(File voiceFile) {
        // First step of the voice upload: gets a token named after the file, passes the response's
        // uploadDomain, or a fixed fallback when empty, to b_2.b, then uploads through
        // AvatarUploader.
        ApiFactory.create(ApiServiceSY.class).getWSUploadToken(voiceFile.getName(), "and")
                .subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UploadWSTokenData> data) {
                        ApiMigrater.throwIfError(data);
                        if (data.data != null && !TextUtils.isEmpty(data.data.uploadDomain)) {
                            com.chinanetcenter.wcs.android.api.b_2.b(data.data.uploadDomain);
                        } else {
                            com.chinanetcenter.wcs.android.api.b_2.b("http://upload.wcs.example");
                        }
                        AvatarUploader.uploadAvatar(BaseApplication.getContext(), data.data.token, voiceFile, new d.e.a.a.f.a_2() {
                            @Override
                            public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 error) {
                                showToast("上传语音失败!");
                            }

                            @Override
                            public void onSuccess(int statusCode, JSONObject data) {
                                try {
                                    // A missing url key throws JSONException, which is only
                                    // printed; an empty url stops before uploadVoice.
                                    String localUrl = data.getString("url") + "";
                                    if (!TextUtils.isEmpty(localUrl)) {
                                        uploadVoice(localUrl);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Runs from onCreate and onNewIntent and does nothing for a null Intent. It binds the user,
     * picks the owner or visitor controls, builds shareUrl and attaches the click and scroll
     * listeners. It also assigns magicIndicator and viewPager, which setupFragments needs.
     */
    private void initFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.appBar.setOutlineProvider(null);
            binding.collapsingToolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        // The injected field is checked before the Intent extra; either path sets userId from the
        // parsed uid, replacing the uid extra.
        if (userInfoJson != null) {
            user = JsonUtil2.fromJson(userInfoJson, User.class);
            userId = user.uid;
            nickname = user.nickname;
            userNo = user.no;
            bindUser(user);
        } else if (intent.hasExtra(INFO_KEY)) {
            user = JsonUtil2.fromJson(intent.getStringExtra(INFO_KEY), User.class);
            userId = user.uid;
            nickname = user.nickname;
            userNo = user.no;
            bindUser(user);
        }
        // Owners get the publish and edit buttons; visitors get the bottom operator bar instead.
        if (userId == UserInfoCache.getUid()) {
            binding.bottomOperator.setVisibility(View.GONE);
            binding.publishButton.setVisibility(View.VISIBLE);
            binding.actionEdit.setVisibility(View.VISIBLE);
        } else {
            binding.bottomOperator.setVisibility(View.VISIBLE);
            binding.publishButton.setVisibility(View.GONE);
            binding.actionEdit.setVisibility(View.GONE);
        }
        // The share link appends the viewed uid to the share page and adds share query parameters;
        // the instance type comes from preferences and defaults to 5.
        shareUrl = ShareContentHelper.appendShareQuery(WebLinks.H5Urls.SHARE_ACT_URL + "?uid=" + userId, "2", String.valueOf(PreferenceUtils.getDefault().getInt2("share_instance_type", 5)), userId + "");
        if (intent.hasExtra(IS_SHOWING_KEY)) {
            isShowing = intent.getBooleanExtra(IS_SHOWING_KEY, false);
        }
        binding.profileNo.setOnClickListener(view -> {
            copyUserNo();
        });
        binding.btnCopy.setOnClickListener(view -> {
            copyUserNoSecond();
        });
        // The message button appears only when private messaging is turned on in the strategy
        // config.
        if (StrategyConfig.getInstance().privateMessageOpen) {
            binding.btnMessage.setVisibility(View.VISIBLE);
        } else {
            binding.btnMessage.setVisibility(View.GONE);
        }
        // Owners get a recorder dialog whose result is uploaded; visitors get a play and stop
        // toggle.
        if (userId == UserInfoCache.getUid()) {
            binding.ivVoice.setImageResource(R.drawable.module_userpage_shape_voice_short);
            if (user != null && !TextUtils.isEmpty(user.voice)) {
                binding.tvVoice.setText("重新录制");
            } else {
                binding.tvVoice.setText("录制语音");
            }
            binding.userVoiceRl.setOnClickListener(view -> {
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                } else {
                    if (user == null) {
                        return;
                    }
                    RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance(user.voice);
                    // A recorded file path starts the two-step upload in uploadVoiceFile.
                    fragment.setOnRecordListener(path -> uploadVoiceFile(new File(path)));
                    fragment.show(getSupportFragmentManager(), "micShow");
                }
            });
        } else {
            binding.userVoiceRl.setOnClickListener(new View.OnClickListener() {
                // Playback state lives in this listener instance: start tells whether a tap stops
                // or starts, and disposable is the running timer.
                private boolean start = false;

                Disposable disposable;

                // Undoes everything playback changed: releases the player, cancels the timer,
                // restores the still icon and shows the stored clip length. Completion, errors,
                // the timer's end and a second tap all call it.
                public void stopVoice() {
                    MediaHelper.release();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    ImageLoader2
                            .getRequestManager(UserPageActivity.this)
                            .load(Integer.valueOf(R.drawable.module_userpage_shape_voice))
                            .into(binding.ivVoice);
                    binding.tvVoice.setText(voiceSeconds + "s");
                    start = false;
                }

                @Override
                public void onClick(View view) {
                    if (start) {
                        stopVoice();
                    } else {
                        start = true;
                        ImageLoader2
                                .getRequestManager(UserPageActivity.this)
                                .load(Integer.valueOf(R.drawable.module_userpage_shape_voice_gif))
                                .into(binding.ivVoice);
                        binding.tvVoice.setText("0s");
                        // Without a loaded user no sound plays, but the icon and timer below still
                        // start.
                        if (user != null) {
                            MediaHelper.playSound(user.voice, new MediaHelper.OnPlayListener() {
                                @Override
                                public void onPlayCompletion() {
                                    MediaHelper.release();
                                    stopVoice();
                                }

                                @Override
                                public void onPlayError(String message) {
                                    ToastUtils.showNormal(message);
                                    stopVoice();
                                }
                            });
                        }
                        // 播放期间每秒刷新一次计时
                        disposable = Flowable
                                .intervalRange(1L, 70L, 0L, 1L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext((Consumer<Long>) seconds -> {
                                    binding.tvVoice.setText(seconds + "s");
                                }).doOnComplete(() -> {
                                    stopVoice();
                                }).subscribe();
                    }
                }
            });
        }

        // Both live badges share one guard: no action while a stream is being pushed or a mic is
        // linked, otherwise enterRoom.
        binding.liveStatusLiving.setOnClickListener(view -> {
            if (user == null) {
                return;
            }
            if (StrategyConfig.getInstance().isPushingStream()) {
                ToastUtils.showNormal(com.cydezo.biz.widget.R.string.page_push_stream_ing_tip);
            } else if (StrategyConfig.getInstance().isLinkingMic()) {
                ToastUtils.showNormal("当前正在连麦，需先结束连麦才可操作");
            } else {
                enterRoom();
            }
        });
        binding.liveStatusNoLiving.setOnClickListener(view -> {
            if (user == null) {
                return;
            }
            if (StrategyConfig.getInstance().isPushingStream()) {
                ToastUtils.showNormal(com.cydezo.biz.widget.R.string.page_push_stream_ing_tip);
            } else if (StrategyConfig.getInstance().isLinkingMic()) {
                ToastUtils.showNormal("当前正在连麦，需先结束连麦才可操作");
            } else {
                enterRoom();
            }
        });
        magicIndicator = binding.tbHome;

        viewPager = binding.viewPager;

        binding.actionShare.setOnClickListener(this);
        binding.actionEdit.setOnClickListener(this);
        binding.publishButton.setOnClickListener(this);
        binding.actionBack.setOnClickListener(this);

        // Progress is abs(offset) over the total scroll range; above 0.8 the toolbar turns dark
        // and shows the title, e.g. offset -90 of 100 gives 0.9. A zero range with zero offset
        // gives NaN, which compares false and keeps the light icons.
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float bf = appBarLayout.getTotalScrollRange() * 1.0f;
                float progressfloat = Math.abs(verticalOffset) / bf;

                if (progressfloat > 0.8) {
                    binding.actionBack.setBackgroundResource(R.drawable.ic_back_dark);
                    binding.tvTitle.setVisibility(View.VISIBLE);
                    binding.actionShare.setBackgroundResource(R.drawable.module_dynamci_more);
                    binding.actionEdit.setBackgroundResource(R.drawable.mudule_userpage_edit_black_icon);
                } else {
                    binding.tvTitle.setVisibility(View.INVISIBLE);
                    binding.actionBack.setBackgroundResource(R.drawable.mudule_userpage_back_white);
                    binding.actionShare.setBackgroundResource(R.drawable.module_dynamci_more_white);
                    binding.actionEdit.setBackgroundResource(R.drawable.mudule_userpage_edit_icon);
                }
            }
        });

        // Recorded on each initFromIntent, so onNewIntent counts as another appearance.
        UmengEvents.trackUserPageAppear();
    }

    /**
     * Builds a web share card for shareUrl with the user's name in the title and the portrait as
     * the thumbnail, falling back to the app logo, and reports the outcome by toast. A null
     * platform or user does nothing.
     */
    private void shareToPlatform(SHARE_MEDIA plat) {
        if (plat == null) {
            return;
        }
        if (user == null) {
            return;
        }
        UMImage image;
        if (user.getMediumPortraitUri() != null && user.getPortrait().length() > 0) {
            image = new UMImage(this, user.getPortrait());
        } else {
            image = new UMImage(this, R.drawable.logo);
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(user.getName() + "的心动主页");
        web.setThumb(image);
        web.setDescription("我在心动等你很久，期待与你相遇");

        new ShareAction(this).withMedia(web).setPlatform(plat)
                .setCallback(new UMShareListener() {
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
