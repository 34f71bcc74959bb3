/*
 * A vertical pager that shows video items and pages on to recommended ones. It starts from a
 * content bean taken from the launch intent or, failing that, fetched by id, and places it in the
 * adapter as the only item. Each time the last page is selected, it asks the server for more items
 * of the same type, optionally narrowed by child category. The adapter calls back through
 * OnItemActionListener for like, collect, follow, comment, share and the more menu, and each
 * handler sends an API request and may report statistics through reportData. The bean field tracks
 * the last item acted on and is handed back with result code 30001 on back or close.
 */
package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.ItemEvent;
import com.cydezo.biz.core.bean.RetryEvent;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.VideoFlingPreviewAdapter;
import com.cydezo.module.homepage.entity.dto.RecommendContentDTO;
import com.cydezo.module.homepage.fragment.dialog.ResourceReportFragmentDialog;
import com.cydezo.module.homepage.fragment.dialog.VideoDeclarationFragmentDialog;
import com.cydezo.module.homepage.fragment.dialog.VideoMoreFragmentDialog;
import com.cydezo.module.homepage.util.ImageUtils;
import com.sh.sc.session.model.RecommendContentBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseCleanActivity;
import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/homepage/video/preview")
public class VideoFlingPreviewActivity extends BaseCleanActivity implements VideoFlingPreviewAdapter.OnItemActionListener {
    public static final String TAG = "VideoFlingPreview";
    private VideoFlingPreviewAdapter adapter;
    private ViewPager2 viewPager;
    /**
     * Content type of the starting bean, copied in initData. loadData sends it as a string so
     * further pages stay in the same type.
     */
    private int contentType;
    private BottomDialog bottomDialog;
    /**
     * Item the share dialog acts on. showShareDialog overwrites it on each call, and the dialog's
     * click listener reads it at click time.
     */
    private RecommendContentBean shareBean;
    @Autowired(name = "bean")
    RecommendContentBean bean;
    @Autowired(name = "id")
    int contentId;
    /**
     * The ARouter injector fills this from an int extra, but initData replaces it with the bean's
     * own childCategory once a bean is available.
     */
    @Autowired(name = "isAccessChildData")
    int childCategory;
    /**
     * Read in initView as a boolean extra under the same "isAccessChildData" key. When true,
     * loadData uses the child-category endpoint.
     */
    private boolean accessChildData;
    /**
     * Registered in initData in the same call that places the first bean. The work is posted to
     * the pager so it runs after the current selection pass, and the "play" payload is handed to
     * the adapter's partial rebind of that position. Reaching the last index asks for more: with
     * only the starting bean, size is 1 and position 0 equals 1 - 1, so loadData runs on that
     * first page.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            viewPager.post(() -> {
                adapter.notifyItemChanged(position, "play");
                if (position == adapter.getList().size() - 1) {
                    loadData();
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_video_fling_preview;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setup(this);
        viewPager = findViewById(R.id.viewpager2);
        adapter = new VideoFlingPreviewAdapter(getContext());
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Both lookups are guarded because the activity can be started without extras. bean is
        // read here as a Serializable extra, whereas the ARouter injector reads the same key as a
        // string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            bean = (RecommendContentBean) bundle.getSerializable("bean");
            accessChildData = getIntent().getBooleanExtra("isAccessChildData", false);
        }
        // With a bean the page is filled at once. Otherwise the content is fetched by the "id"
        // extra (0 when missing), and initData runs from the response.
        if (bean != null) {
            initData();
        } else {
            contentId = getIntent().getIntExtra("id", 0);
            loadBeanById(contentId);
        }
        adapter.setItemListener(this);
        // Keeps contentId in step with the bean for the detail report below. While the bean is
        // still being fetched, contentId stays the intent id, because loadBeanById sets bean only
        // in its asynchronous callback.
        if (bean != null) {
            contentId = bean.id;
        }
        // A view report whose empty onSuccess means only the request itself matters.
        ApiFactory.create(ApiServiceQM.class).getYuLeDataReport(contentId, "detail")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after the base class's onCreate and fills the @Autowired fields from the
        // intent.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onBackPressed() {
        // Stops playback before leaving and hands the current bean back with result code 30001,
        // the same result onClose produces. The caller therefore gets the last like, collect or
        // follow result either way.
        if (adapter != null)
            adapter.pauseAllVideos();
        // 点击后退和关闭一致
        Intent intent = new Intent();
        // 注意类型
        intent.putExtra("bean", this.bean);
        setResult(30001, intent);
        super.onBackPressed();
    }

    @Override
    public void onClose() {
        if (adapter != null)
            adapter.pauseAllVideos();
        Intent intent = new Intent();
        intent.putExtra("bean", this.bean);
        setResult(30001, intent);
        finish();
    }

    private void initData() {

        // A missing connection only shows a toast; setup continues regardless.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
        }

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        if (bean != null) {
            // The bean's type and child category become the query for later pages, overriding the
            // injected childCategory.
            this.contentType = bean.type;
            this.childCategory = bean.childCategory;

            // The starting bean becomes a one-item list; later items come from loadData.
            List<RecommendContentBean> videoBeans = new ArrayList<>();
            videoBeans.add(bean);
            adapter.modifyData(videoBeans);

        }
    }

    /**
     * initData runs only in onSuccess, so if the request fails, bean stays null and nothing is
     * placed in the pager here.
     */
    private void loadBeanById(int id) {
        ApiFactory.create(ApiServiceQM.class).getPastimeDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentBean> generalResponse) {
                        // The data is passed on as is. initData still registers the page callback
                        // but skips the list setup when it is null.
                        bean = generalResponse.data;
                        initData();
                    }
                });
    }

    /**
     * Called from the page callback each time the last page is selected. The lock is held only
     * while the request is built and subscribed; responses arrive later on the main thread.
     */
    private void loadData() {

        synchronized (this) {
            // Both values are sent as decimal strings, for example contentType 3 becomes "3".
            String _contentType = String.valueOf(contentType);
            String _child_category = String.valueOf(childCategory);
            // When accessChildData is true, the child category and the type are sent; when false,
            // the type is sent alone.
            if (accessChildData) {
                ApiFactory.create(ApiServiceQM.class).getCategoryRecommend(_child_category, _contentType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> generalResponse) {
                                // Each non-null list goes to adapter.modifyData; a null list
                                // leaves the pager as it is.
                                List<RecommendContentBean> videoBeans = generalResponse.data.list;
                                if (videoBeans != null)
                                    adapter.modifyData(videoBeans);
                            }
                        });
            } else {
                ApiFactory.create(ApiServiceQM.class).getTypeCategoryRecommend(_contentType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                            @Override
                            public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> generalResponse) {
                                List<RecommendContentBean> videoBeans = generalResponse.data.list;
                                if (videoBeans != null)
                                    adapter.modifyData(videoBeans);
                            }
                        });
            }
        }
    }

    @Override
    public void onLike(RecommendContentBean bean) {
        // This local contentId shadows the field, so the request uses the tapped item. is_like is
        // read but never changed here: the toast and the report follow whatever value the bean
        // holds when the request succeeds. Only a value of 1 is reported, with verify
        // "pastime_006" and the id as extra.
        int contentId = bean.id;
        ApiFactory.create(ApiServiceQM.class).likePastime(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {


                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        // The tapped item becomes the bean returned on back or close.
                        VideoFlingPreviewActivity.this.bean = bean;
                        if (bean.is_like == 1) {
                            reportData("details_page", "details_page",
                                    "like", "click", "pastime_006", bean.id + "");
                        }


                        ToastUtils.showNormal(bean.is_like == 1 ? "点赞成功" : "取消点赞成功");
                        String message = "like successful!,id=" + contentId;
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        String message = "like faile!,id=" + contentId;
                    }
                });

    }

    @Override
    public void onCollect(RecommendContentBean bean) {
        // is_collection is sent as it is. The ItemEvent is posted on EventBus before the request,
        // so subscribers receive it whatever the server answers.
        int contentId = bean.id;
        int isCollect = bean.is_collection;
        EventBus.getDefault().post(new ItemEvent(contentId, isCollect, bean));
        ApiFactory.create(ApiServiceQM.class).collectContent(contentId, isCollect)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        VideoFlingPreviewActivity.this.bean = bean;
                        ToastUtils.showNormal(bean.is_collection == 1 ? "已收藏" : "已取消收藏");
                        String message = "collect successful!,id=" + contentId;
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        String message = "collect faile!,id=" + contentId;
                    }
                });
    }

    @Override
    public void onMore(RecommendContentBean content) {
        VideoMoreFragmentDialog videoMoreFragmentDialog = VideoMoreFragmentDialog.newInstance(content, false);
        videoMoreFragmentDialog.show(getSupportFragmentManager(), "");
        // This listener handles the menu's share, declaration and report actions for the item the
        // menu was opened with.
        videoMoreFragmentDialog.setListener(new VideoMoreFragmentDialog.VideoMoreActionListener() {
            @Override
            public void onDeclaration() {
                VideoDeclarationFragmentDialog dialog = VideoDeclarationFragmentDialog.newInstance("video");
                dialog.show(getSupportFragmentManager(), "");
            }

            @Override
            public void onShare(RecommendContentBean bean) {
                // Sharing from this menu checks login first, then the connection. Failing either
                // opens the login route or shows a toast, and nothing is shared. The report uses
                // content.id, the item the menu was opened for, rather than the callback's bean.
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                if (!NetworkUtils.isConnected2()) {
                    ToastUtils.showNormal("没有网络");
                    return;
                }
                showShareDialog(bean);
                reportData("details_page", "details_page",
                        "share", "click", "pastime_011", content.id + "");
            }

            @Override
            public void onDownload(RecommendContentBean bean) {

            }

            @Override
            public void onReport(RecommendContentBean bean) {
                // The connection is checked before the reason picker opens, but login is checked
                // only after a reason is chosen. The chosen reasonId is sent as the report type.
                if (!NetworkUtils.isConnected2()) {
                    ToastUtils.showNormal("没有网络");
                    return;
                }
                ResourceReportFragmentDialog resourceReportFragmentDialog = new ResourceReportFragmentDialog();
                resourceReportFragmentDialog.show(getSupportFragmentManager(), "");
                resourceReportFragmentDialog.setListener(reasonId -> {
                    if (!UserInfoCache.isLoggedIn()) {
                        RoutePaths.navigate("/login/phone/on");
                        return;
                    }
                    reportContent(bean.id, reasonId);
                });
            }
        });
    }

    @Override
    public void onComment(RecommendContentBean bean) {
        // ARouter builds the comment fragment for this path from the item's id and comment count.
        // It is added with commitNowAllowingStateLoss, so it is attached at once and the commit
        // does not fail if the activity state was already saved.
        Fragment dialog = (Fragment) ARouter.getInstance()
                .build("/yule/commentsdialog/fragment")
                .withInt("YL_COMMENT_PASTIME_ID", bean.id)
                .withInt("YL_COMMENT_COUNT", bean.comment).navigation();
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, "yule_commentsDialog")
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onFollow(RecommendContentBean content) {
        // The request carries only author_id. On success, the tapped content becomes the bean
        // field, so the bean checks below read it. A RetryEvent is posted after each successful
        // request whatever is_follow reads. The follow report and the follow_author data report
        // are sent only when is_follow is 1.
        int authorId = content.author_id;
        ApiFactory.create(ApiServiceQM.class).followAuthor(authorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        VideoFlingPreviewActivity.this.bean = content;
                        if (bean != null)
                            ToastUtils.showNormal(bean.is_follow == 1 ? "关注成功" : "已取消关注");
                        EventBus.getDefault().post(new RetryEvent());
                        if (bean != null && bean.is_follow == 1) {
                            reportData("details_page", "details_page",
                                    "follow_author", "click", "pastime_012", content.id + "");
                            // Reads the field, which was just set to content, so this is
                            // content.id.
                            ApiFactory.create(ApiServiceQM.class).getYuLeDataReport(VideoFlingPreviewActivity.this.bean.id, "follow_author")
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiCallback<GeneralResponse>() {
                                        @Override
                                        public void onSuccess(@NonNull GeneralResponse generalResponse) {
                                        }
                                    });
                        }
                        String message = "follow successful!,authorId=" + authorId;
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        String message = "follow faile!,authorId=" + authorId;
                    }
                });
    }


    @Override
    public void onShare(RecommendContentBean content) {
        // Unlike the share in the more menu, this path opens the share dialog without checking
        // login or network.
        showShareDialog(content);
        reportData("details_page", "details_page", "share", "click",
                "pastime_011", content.id + "");
    }

    private void showShareDialog(RecommendContentBean content) {

        // A null item opens no dialog, and shareBean keeps its previous value.
        if (null == content) {
            return;
        }
        // the dialog is reused, so its buttons share whatever was passed last
        shareBean = content;

        //create share dialog
        if (bottomDialog == null) {
            // Created on first use only; its layout, style and button ids come from the friend
            // module's resources.
            bottomDialog = new BottomDialog(getContext(), com.sh.sc.friend.R.layout.module_friend1v1_include_userpage_more,
                    com.sh.sc.friend.R.style.BottomViewThemeDefault);
            // One listener serves all five platform buttons. It maps the view id to a SHARE_MEDIA,
            // logs the platform, shares shareBean, and dismisses the dialog on any click,
            // including one that matches no platform.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    LogEventModel gio = new LogEventModel();
                    gio.new_flag = 1;
                    gio.zone = "activities-more";
                    gio.carrier = "share";
                    gio.action = "click";

                    if (id == com.sh.sc.friend.R.id.end_wechat_share) {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        shareContent(SHARE_MEDIA.WEIXIN, shareBean);
                    } else if (id == com.sh.sc.friend.R.id.end_pengyouquan_share) {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, shareBean);
                    } else if (id == com.sh.sc.friend.R.id.end_qq_share) {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        shareContent(SHARE_MEDIA.QQ, shareBean);
                    } else if (id == com.sh.sc.friend.R.id.end_qzone_share) {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        shareContent(SHARE_MEDIA.QZONE, shareBean);
                    } else if (id == com.sh.sc.friend.R.id.end_weibo_share) {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                        shareContent(SHARE_MEDIA.SINA, shareBean);
                    }

                    bottomDialog.dismiss();
                }
            };

            View view = bottomDialog.getContentView();
            View view1 = view.findViewById(com.sh.sc.friend.R.id.end_wechat_share);
            view1.setOnClickListener(listener);
            view1 = view.findViewById(com.sh.sc.friend.R.id.end_pengyouquan_share);
            view1.setOnClickListener(listener);
            view1 = view.findViewById(com.sh.sc.friend.R.id.end_qq_share);
            view1.setOnClickListener(listener);
            view1 = view.findViewById(com.sh.sc.friend.R.id.end_qzone_share);
            view1.setOnClickListener(listener);
            view1 = view.findViewById(com.sh.sc.friend.R.id.end_weibo_share);
            view1.setOnClickListener(listener);

            // The shared layout's link-share and report entries are hidden on this screen.
            view.findViewById(com.sh.sc.friend.R.id.end_link_share).setVisibility(View.GONE);
            view.findViewById(com.sh.sc.friend.R.id.ll_report).setVisibility(View.GONE);
        }

        bottomDialog.show();
    }

    /**
     * Builds the web share for the item and sends it once a cover thumbnail is ready.
     */
    private void shareContent(SHARE_MEDIA platform, RecommendContentBean content) {
        if (platform == null || content == null)
            return;

        if (content == null)
            return;
        // For content.id 42, the URL ends with "?jumpType=1&pastimeId=42" before appendShareQuery
        // adds the share parameters.
        String shareUrl = WebLinks.H5Urls.TUJI_PAGE2_URL + "?jumpType=1&pastimeId=" + content.id;

        // The share instance type comes from preferences and defaults to 5 when unset. It is
        // passed as a string along with "2" and the user's uid.
        int shareInstanceId = PreferenceUtils.getDefault().getInt2("share_instance_type", 5);
        shareUrl = ShareContentHelper.appendShareQuery(shareUrl, "2", shareInstanceId + "", UserInfoCache.getUid() + "");

        UMWeb web = new UMWeb(shareUrl);
        RecommendContentBean.Property property = content.property;
        web.setDescription("有个好东西，邀请你一起看看");
        String url = "";
        // The first cover image's URL is used only when that image's size is non-null; otherwise
        // url stays empty.
        if (property != null
                && property.coverImages != null
                && property.coverImages.size() > 0
                && property.coverImages.get(0).size != null) {
            url = property.coverImages.get(0).url;
        }

        // The thumbnail loads asynchronously, and performShare runs from whichever Glide callback
        // fires, so the share starts after this method returns. Title and thumbnail are set in
        // both branches because the UMWeb is completed there.
        Glide.with(VideoFlingPreviewActivity.this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure, the bundled default icon becomes the thumbnail, so the share
                        // still goes ahead.
                        Bitmap shareCoverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.module_homepage_share_icon_default_);
                        UMImage thumb = new UMImage(getContext(), shareCoverBitmap);
                        web.setTitle(content.title);
                        web.setThumb(thumb);
                        performShare(platform, web);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The cover is merged with the play icon by ImageUtils.mergeBitmap before
                        // it becomes the thumbnail.
                        if (resource != null) {
                            Bitmap playIcon = BitmapFactory.decodeResource(getResources(), R.drawable.module_homepage_icon_player);
                            Bitmap resultBitmap = ImageUtils.mergeBitmap(resource, playIcon);
                            UMImage thumb = new UMImage(getContext(), resultBitmap);
                            web.setTitle(content.title);
                            web.setThumb(thumb);
                            performShare(platform, web);
                        }
                    }
                });

        // This share report is sent at once, before the image loads or the share finishes, so it
        // counts share attempts.
        ApiFactory.create(ApiServiceQM.class).getYuLeDataReport(content.id, "share")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                    }
                });
    }

    private void performShare(SHARE_MEDIA platform, UMWeb web) {
        // Starts the share to one platform. The listener only shows a toast for each outcome:
        // success, error with the throwable's message, or cancel.
        ShareAction action = new ShareAction(VideoFlingPreviewActivity.this);

        action.withMedia(web)
                .setPlatform(platform)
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
                })
                .share();
    }

    private void reportContent(int id, int type) {

        // type carries the reason id chosen in the report dialog; success shows a toast.
        ApiFactory.create(ApiServiceQM.class).reportPastime(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        super.onFail(throwable);
                        String message = "report faile!,id=" + id + ",contentId=" + type;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalStringsResponseBody) {
                        ToastUtils.showNormal("举报成功");
                        String message = "report successful!,id=" + id + ",contentId=" + type;
                    }
                });
    }

    @Override
    public void onCommentSpeedClick(RecommendContentBean content, boolean isKeyboard) {
        // isKeyboard is passed to the comment keyboard as "_isEmoji", the item id as "_dynamicId"
        // and -1 as "_userId". The result is shown as a DialogFragment tagged "videoComment".
        DialogFragment dialog = (DialogFragment) ARouter.getInstance().build("/friend/commentskeyboard")
                .withBoolean("_isEmoji", isKeyboard)
                .withInt("_dynamicId", content.id)
                .withInt("_userId", -1)
                .withString("params_souce", "yule_detail_video").navigation();
        dialog.show(getSupportFragmentManager(), "videoComment");
    }

    /**
     * Every event shares type "s", evid 33000 and evname "pastime", and callers supply the rest.
     * For a like, carrier is "like", verify is "pastime_006" and extra is the item id as text, for
     * example "42".
     */
    public void reportData(String block, String zone, String carrier, String action, String verify, String extra) {
        LogEventModel model = new LogEventModel();
        model.type = "s";
        model.evid = 33000;
        model.evname = "pastime";
        model.new_flag = 1;
        model.block = block;
        model.zone = zone;
        model.carrier = carrier;
        model.action = action;
        model.extra = extra;
        model.verify = verify;
        DogCat.getInstance().trackByEvent(model);
    }
}
