/*
 * Shows the images of a content item full screen in a horizontal ViewPager2 and lets the user
 * like, collect, follow the author, download, share or report it. The item comes from the "bean"
 * extra or, when that is absent, is fetched by the "id" extra through loadContent. Either way
 * initData turns each image URL into an ImgFlingEntity, binds the header and registers the page
 * callback. The field recommendContent is shared state: onPageSelected swaps it to the bean behind
 * the current page, and each button handler and both exit results act on that bean. Reaching the
 * last page calls loadMoreData, and requests go through ApiFactory with results observed on the
 * main thread, many also sending a getYuLeDataReport call whose response is ignored.
 */
package com.cydezo.module.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.ItemEvent;
import com.cydezo.biz.core.bean.RetryEvent;
import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.widget.radius.RadiusTextView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.ImgFlingPreviewAdapter;
import com.cydezo.module.homepage.entity.ImgFlingEntity;
import com.cydezo.module.homepage.entity.dto.RecommendContentDTO;
import com.cydezo.module.homepage.fragment.dialog.ResourceReportFragmentDialog;
import com.cydezo.module.homepage.fragment.dialog.VideoDeclarationFragmentDialog;
import com.cydezo.module.homepage.fragment.dialog.VideoMoreFragmentDialog;
import com.sh.sc.session.model.RecommendContentBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseCleanActivity;

import app.user.cache.UserInfoCache;

/**
 * Reached by ARouter at the route path below; the "bean" and "id" extras feed the two autowired
 * fields through the generated injector.
 */
@Route(path = "/homepage/img/flingpreiew")
public class ImgFlingPreviewActivity extends BaseCleanActivity implements View.OnClickListener {
    private static final String TAG = "ImgFlingPreviewActivity";

    private TextView titleText;
    private LinearLayout headLayout, moreLayout, closeLayout;
    private RadiusTextView followButton;
    private ViewPager2 viewPager;
    private ImgFlingPreviewAdapter adapter;
    /**
     * Bean of the page currently shown. It is written by the injector, by initView, by loadContent
     * and by onPageSelected, and it is sent back as the "bean" extra when the screen is left.
     */
    @Autowired(name = "bean")
    RecommendContentBean recommendContent;
    /**
     * Used to fetch the item only when no bean was passed. It is later replaced by the bean's id
     * for the "detail" report.
     */
    @Autowired(name = "id")
    int contentId;
    /**
     * Taken once from the first bean and never updated on page change, so every loadMoreData
     * request queries the first item's category and type.
     */
    private int categoryId, contentType;
    private CircleImageView avatarView;
    private TextView userNameView, dateView;
    private ImageView likeView, collectView;

    /**
     * Index of the last selected page, written only in onPageSelected.
     */
    private int currentPosition;
    /**
     * Built on the first showShareDialog call and then reused; its click listener keeps the
     * content passed in that first call.
     */
    private BottomDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_img_fling_preview;
    }

    /**
     * Starts true because the title and header are visible when the layout opens; the page-tap
     * listener flips it.
     */
    private boolean barVisible = true;

    @Override
    protected void initView() {
        // Views and the adapter are set up before any data is loaded, because initData and
        // loadContent's callback both need adapter and viewPager ready.
        StatusBarUtil.setTransparent(this);

        titleText = findViewById(R.id.txt_title);
        headLayout = findViewById(R.id.ll_head);
        followButton = findViewById(R.id.txt_follow);
        moreLayout = findViewById(R.id.ll_more);
        closeLayout = findViewById(R.id.ll_close);
        viewPager = findViewById(R.id.viewpager2);
        likeView = findViewById(R.id.img_like);
        collectView = findViewById(R.id.img_collect);
        findViewById(R.id.ll_like).setOnClickListener(this);
        findViewById(R.id.ll_collect).setOnClickListener(this);
        findViewById(R.id.ll_img_download).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);

        adapter = new ImgFlingPreviewAdapter(getContext());
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps up to two pages on each side of the current one created, so neighbouring images
        // are laid out before they are swiped to.
        viewPager.setOffscreenPageLimit(2);

        // When extras exist, the Serializable "bean" extra replaces whatever the injector put in
        // recommendContent.
        if ((getIntent() != null) && getIntent().getExtras() != null) {
            recommendContent = (RecommendContentBean)getIntent().getSerializableExtra("bean");
        }
        // With a bean, the pager is filled at once. categoryId and contentType are copied from it
        // for the later loadMoreData query.
        if (recommendContent != null) {
            initData();
            categoryId = recommendContent.childCategory;
            contentType = recommendContent.type;
        } else {
            // Without a bean, the item is fetched by id (0 if the extra is missing) and the UI is
            // filled in loadContent's callback.
            contentId = getIntent().getIntExtra("id", 0);
            loadContent(contentId);
        }

        // tapping the image shows or hides the title and the header bar
        adapter.setOnItemClickListener(() -> {
            if (barVisible) {
                titleText.setVisibility(View.INVISIBLE);
                headLayout.setVisibility(View.INVISIBLE);
                barVisible = false;
            } else {
                titleText.setVisibility(View.VISIBLE);
                headLayout.setVisibility(View.VISIBLE);
                barVisible = true;
            }
        });

        // In the fetch path recommendContent is still null here because loadContent is
        // asynchronous, so the "detail" report uses the intent id.
        if(recommendContent != null) {
            contentId = recommendContent.id;
        }
        // Fire-and-forget view report; the empty onSuccess means only ApiCallback's default
        // failure handling applies.
        ApiFactory.create(ApiServiceQM.class)
                .getYuLeDataReport(contentId, "detail")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back returns the current bean, including its locally changed like, collect and follow flags,
     * under result code 4369; the close button uses 513 instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("bean", recommendContent);
        setResult(4369, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so recommendContent and contentId already hold the
        // injected values when the base class's onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Dispatches by view id. The four bottom buttons are wired in initView, while close, more and
     * follow get this listener only in initData when a bean exists.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_follow) {
            // Checks run in order: a bean must exist, then a logged-out user is routed to the
            // phone login page, then a missing network shows a toast; only after that is the
            // follow request sent.
            if (recommendContent != null) {
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.show("没有网络");
                } else {
                    toggleFollow(recommendContent);
                }
            }
        } else if (id == R.id.ll_more) {
            showMoreDialog(recommendContent);
        } else if (id == R.id.ll_close) {
            Intent intent = new Intent();
            intent.putExtra("bean", recommendContent);
            setResult(513, intent);
            finish();
        } else if (id == R.id.ll_like) {
            if(recommendContent.is_like == 0) {
                recommendContent.is_like = 1;
                recommendContent.like += 1;
                likeView.setSelected(true);
            } else {
                recommendContent.like -= 1;
                recommendContent.is_like = 0;
                likeView.setSelected(false);
            }
            toggleLike(recommendContent);
        } else if (id == R.id.ll_collect) {
            if(recommendContent.is_collection == 0) {
                recommendContent.is_collection = 1;
                collectView.setSelected(true);
            } else {
                collectView.setSelected(false);
                recommendContent.is_collection = 0;
            }
            toggleCollect(recommendContent);
        } else if (id == R.id.ll_img_download) {
            // The storage permission request and the "download" report are separate calls, so the
            // report is sent whether or not permission is granted.
            if (adapter != null && adapter.getList().size() > 0){
                //download current preview image
                if(!NetworkUtils.isConnected()) {
                    ToastUtils.show("没有网络");
                } else {
                    getRxPermissions()
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    downloadCurrentImage();
                                }
                            });

                    ApiFactory.create(ApiServiceQM.class)
                            .getYuLeDataReport(recommendContent.id, "download")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse response) {
                                }
                            });
                }
            }
        } else if (id == R.id.ll_share) {
            // Opens the share sheet without the login and network checks that the More dialog's
            // onShare applies.
            showShareDialog(recommendContent);
        }
    }

    /**
     * Fetches recommendations for the first item's category and type and flattens them into one
     * page per image, for example beans with 3 and 2 image URLs give 5 entities in that order.
     */
    private void loadMoreData () {
        ApiFactory.create(ApiServiceQM.class)
                .getCategoryRecommend(String.valueOf(categoryId), String.valueOf(contentType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> response) {
                        // A null data or list leaves the adapter untouched, and beans whose
                        // url_image is null add no pages.
                        if (response.data != null && response.data.list != null) {
                            List<ImgFlingEntity> entityList = new ArrayList<>();
                            for (RecommendContentBean contentBean : response.data.list) {
                                List<String> urlImageList = contentBean.url_image;
                                if (urlImageList != null) {
                                    for (String url : urlImageList) {
                                        ImgFlingEntity imgFlingEntity = new ImgFlingEntity();
                                        imgFlingEntity.recommendContentBean = contentBean;
                                        imgFlingEntity.url = url;
                                        imgFlingEntity.title = contentBean.title;
                                        imgFlingEntity.property = contentBean.property;
                                        imgFlingEntity.avatar = contentBean.head_url;
                                        imgFlingEntity.userName = contentBean.name;
                                        imgFlingEntity.ctime = contentBean.ctime;
                                        entityList.add(imgFlingEntity);
                                    }
                                }
                            }
                            adapter.modifyData(entityList);
                        }
                    }
                });
    }

    /**
     * Saves the image of the pager's current item. It reads viewPager.getCurrentItem() rather than
     * currentPosition, and an empty list does nothing.
     */
    private void downloadCurrentImage() {
        if (adapter != null && adapter.getList().size() != 0) {
            int position = viewPager.getCurrentItem();
            String url = adapter.getList().get(position).url;

            // Glide decodes the URL to a Bitmap off the UI, and onResourceReady hands it to
            // saveBitmap.
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                saveBitmap(resource);
                            }
                        }

                        // Nothing keeps the bitmap after saving, so there is nothing to release
                        // here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Builds the pages for recommendContent, binds the header and follow, like and collect state,
     * and registers the page callback. It runs once, from initView or from loadContent's callback;
     * a null bean returns early, leaving an empty pager with no callback.
     */
    private void initData() {
        if(recommendContent == null) {
            return;
        }
        if (recommendContent != null && recommendContent.url_image != null) {
            ArrayList<ImgFlingEntity> entities = new ArrayList<>();
            // One entity per image URL, all pointing at the same bean, so swiping between them
            // keeps recommendContent the same object.
            for (String url : recommendContent.url_image) {
                ImgFlingEntity imgFlingEntity1 = new ImgFlingEntity();
                imgFlingEntity1.recommendContentBean = recommendContent;
                imgFlingEntity1.url = url;
                imgFlingEntity1.title = recommendContent.title;
                imgFlingEntity1.property = recommendContent.property;
                imgFlingEntity1.avatar = recommendContent.head_url;
                imgFlingEntity1.userName = recommendContent.name;
                imgFlingEntity1.ctime = recommendContent.ctime;
                entities.add(imgFlingEntity1);
            }
            adapter.modifyData(entities);
        }

        // These header views are looked up here rather than in initView, which is why
        // onPageSelected checks them for null.
        avatarView = findViewById(R.id.img_user);
        userNameView = findViewById(R.id.txt_user_name);
        dateView = findViewById(R.id.txt_create_date);
        if (recommendContent != null) {
            ImageLoader3.load(recommendContent.head_url, R.drawable.img_default_avatar, avatarView);
            if (!TextUtils.isEmpty(recommendContent.name)) {
                userNameView.setText(recommendContent.name);
            }
            // ctime is parsed and re-formatted by DateUtils for display.
            dateView.setText(DateUtils.format(DateUtils.parse(recommendContent.ctime)));
            // is_follow 0 gets the unfollowed style with the "+follow" label; any other value gets
            // the followed style. toggleFollow uses the same two styles.
            if (recommendContent.is_follow == 0){
                followButton.getDelegate().setBackgroundColor(getResources().getColor(R.color.COLOR_FFCC00));
                followButton.setTextColor(getResources().getColor(R.color._ff333333));
                followButton.setText("+关注");
            } else {
                followButton.getDelegate().setBackgroundColor(getResources().getColor(R.color.COLOR_CECECE));
                followButton.setTextColor(getResources().getColor(R.color.white));
                followButton.setText("已关注");
            }
            likeView.setSelected(recommendContent.is_like == 1);
            collectView.setSelected(recommendContent.is_collection == 1);
            // These three listeners are attached only when a bean exists, so close, more and
            // follow do nothing until data is loaded.
            closeLayout.setOnClickListener(this);
            moreLayout.setOnClickListener(this);
            followButton.setOnClickListener(this);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Makes the bean behind the selected page the current one and refreshes the title,
            // author, date and like and collect icons from that page's entity.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // Guards the list lookup against a position beyond the current list size.
                if (titleText != null && adapter != null && currentPosition < adapter.getList().size()) {
                    ImgFlingEntity entity = adapter.getList().get(currentPosition);
                    recommendContent = entity.recommendContentBean;
                    titleText.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);
                    if (avatarView != null) {
                        ImageLoader3.load(entity.avatar, R.drawable.img_default_avatar, avatarView);
                    }

                    if (userNameView != null) {
                        if (!TextUtils.isEmpty(entity.userName)) {
                            userNameView.setText(entity.userName);
                        }
                    }

                    if (dateView != null) {
                        dateView.setText(DateUtils.format(DateUtils.parse(entity.ctime)));
                    }
                    likeView.setSelected(recommendContent.is_like == 1);
                    collectView.setSelected(recommendContent.is_collection == 1);
                }

                // the last page is shown: load more content
                if (adapter != null && currentPosition == adapter.getList().size() - 1) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the saved file so the media store indexes it
     * and it shows up in galleries.
     */
    private void scanMediaFile(String photo){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(photo); //out put path
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds a LogEventModel with a fixed type, evid, evname and new_flag plus the caller's
     * fields, and passes it to DogCat. Callers pass verify before extra, for example "pastime_011"
     * then the content id.
     */
    public void reportData(String block, String zone, String carrier, String action, String verify, String extra) {
        LogEventModel logModel = new LogEventModel();
        logModel.type = "s";
        logModel.evid = 33000;
        logModel.evname = "pastime";
        logModel.new_flag = 1;
        logModel.block = block;
        logModel.zone = zone;
        logModel.carrier = carrier;
        logModel.action = action;
        logModel.extra = extra;
        logModel.verify = verify;
        DogCat.getInstance().trackByEvent(logModel);
    }

    private void showMoreDialog(RecommendContentBean content) {
        // A null bean opens nothing.
        if(content == null) {
            return;
        }
        VideoMoreFragmentDialog fragmentDialog = VideoMoreFragmentDialog.newInstance(content, true);
        fragmentDialog.show(getSupportFragmentManager(), "");
        fragmentDialog.setListener(new VideoMoreFragmentDialog.VideoMoreActionListener() {
            // Requires login and then network before sharing. The report uses the id of the
            // content passed to showMoreDialog, not of the dialog's bean.
            @Override
            public void onShare(RecommendContentBean bean) {
                if(!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.show("没有网络");
                } else {
                    showShareDialog(bean);
                    reportData("details_page", "details_page", "share", "click", "pastime_011", ""+content.id);
                }
            }

            @Override
            public void onDownload(RecommendContentBean bean) {
                if(!NetworkUtils.isConnected()) {
                    ToastUtils.show("没有网络");
                } else {
                    getRxPermissions()
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    downloadCurrentImage();
                                }
                            });
                    ApiFactory.create(ApiServiceQM.class)
                            .getYuLeDataReport(bean.id, "download")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse>() {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse response) {
                                }

                            });
                }
            }

            @Override
            public void onReport(RecommendContentBean bean) {
                if(!NetworkUtils.isConnected()) {
                    ToastUtils.show("没有网络");
                } else {
                    ResourceReportFragmentDialog dialog = new ResourceReportFragmentDialog();
                    dialog.show(getSupportFragmentManager(), "");
                    dialog.setListener(reason -> {
                        if(!UserInfoCache.isLoggedIn()) {
                            RoutePaths.navigate("/login/phone/on");
                        } else {
                            reportContent(bean.id, reason);
                        }
                    });
                }
            }

            @Override
            public void onDeclaration() {
                // Opens the declaration dialog with the "wallpaper" argument.
                VideoDeclarationFragmentDialog dialog = VideoDeclarationFragmentDialog.newInstance("wallpaper");
                dialog.show(getSupportFragmentManager(), "");
            }
        });
    }

    private void showShareDialog(RecommendContentBean content) {
        // A null bean opens nothing.
        if (content == null) {
            return;
        }
        // Built only once, using a layout and style from another module's R.
        if (shareDialog == null) {
            shareDialog = new BottomDialog(getContext(), com.sh.sc.friend.R.layout.module_friend1v1_include_userpage_more,
                    com.sh.sc.friend.R.style.BottomViewThemeDefault);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.zone = "activities-more";
                    logEventModel.carrier = "share";
                    logEventModel.action = "click";

                    // Each of the four targets logs its platform through ShareEvents and then
                    // shares the content captured when the dialog was built.
                    if (i == com.sh.sc.friend.R.id.end_wechat_share) {//微信好友
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        shareContent(SHARE_MEDIA.WEIXIN, content);
                    } else if (i == com.sh.sc.friend.R.id.end_pengyouquan_share) {//朋友圈
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, content);
                    } else if (i == com.sh.sc.friend.R.id.end_qq_share) {//QQ好友
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        shareContent(SHARE_MEDIA.QQ, content);
                    } else if (i == com.sh.sc.friend.R.id.end_qzone_share) {//QQ空间
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        shareContent(SHARE_MEDIA.QZONE, content);
                    }
                    // Any of the four clicks closes the sheet after starting the share.
                    shareDialog.dismiss();
                }
            };
            View view = shareDialog.getContentView();
            view.findViewById(com.sh.sc.friend.R.id.end_wechat_share).setOnClickListener(onClickListener);
            view.findViewById(com.sh.sc.friend.R.id.end_pengyouquan_share).setOnClickListener(onClickListener);
            view.findViewById(com.sh.sc.friend.R.id.end_qq_share).setOnClickListener(onClickListener);
            view.findViewById(com.sh.sc.friend.R.id.end_qzone_share).setOnClickListener(onClickListener);
            // The link and report entries of the shared layout are hidden on this screen.
            view.findViewById(com.sh.sc.friend.R.id.end_link_share).setVisibility(View.GONE);
            view.findViewById(com.sh.sc.friend.R.id.ll_report).setVisibility(View.GONE);
        }
        shareDialog.show();
    }

    /**
     * Fetches the item by id and then calls initData. recommendContent is set even when data is
     * null, in which case initData returns early and the screen stays empty.
     */
    private void loadContent(int contentId) {
        ApiFactory.create(ApiServiceQM.class)
                .getPastimeDetail(contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentBean>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentBean> response) {
                        recommendContent = response.data;
                        if (response.data != null) {
                            categoryId = recommendContent.childCategory;
                            contentType = response.data.type;
                        }
                        initData();
                    }
                });
    }

    /**
     * Sends followAuthor for the content's author whatever the current state. The local is_follow
     * and button style flip only on success, based on recommendContent at that moment.
     */
    public void toggleFollow(RecommendContentBean content) {
        int authorId = content.author_id;
        ApiFactory.create(ApiServiceQM.class)
                .followAuthor(authorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        if (recommendContent != null) {
                            if (recommendContent.is_follow == 0){
                                recommendContent.is_follow = 1;
                                followButton.getDelegate().setBackgroundColor(getResources().getColor(R.color.COLOR_CECECE));
                                followButton.setTextColor(getResources().getColor(R.color.white));
                                followButton.setText("已关注");
                                ToastUtils.show("关注成功");

                                // The analytics event and the "follow_author" report are sent only
                                // when the author becomes followed, not when unfollowed.
                                reportData("details_page", "details_page", "follow_author", "click", "pastime_012", ""+content.id);
                                ApiFactory.create(ApiServiceQM.class)
                                        .getYuLeDataReport(recommendContent.id, "follow_author")
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ApiCallback<GeneralResponse>() {
                                            @Override
                                            public void onSuccess(@NonNull GeneralResponse response) {
                                            }
                                        });
                            } else {
                                recommendContent.is_follow = 0;
                                followButton.getDelegate().setBackgroundColor(getResources().getColor(R.color.COLOR_FFCC00));
                                followButton.setTextColor(getResources().getColor(R.color._ff333333));
                                followButton.setText("+关注");
                                ToastUtils.show("已取消成功");
                            }
                            // Posted after either branch so that other listening screens can
                            // refresh their follow state.
                            EventBus.getDefault().post(new RetryEvent());
                        }
                    }

                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                    }
                });
    }

    /**
     * is_like was already flipped by onClick, so on success the toast and the "like" analytics
     * event depend on the new value; the analytics event is sent only for a like, not for an
     * unlike.
     */
    public void toggleLike(RecommendContentBean content) {
        int id = content.id;
        ApiFactory.create(ApiServiceQM.class)
                .likePastime(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        if(content.is_like == 1) {
                            reportData("details_page", "details_page", "like", "click", "pastime_006", ""+content.id);
                        }
                        ToastUtils.show(content.is_like == 1? "点赞成功":"取消点赞成功");
                    }

                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                    }
                });
    }

    /**
     * Posts ItemEvent with the new collect state before the request is sent, so subscribers see
     * the change whether or not collectContent succeeds.
     */
    public void toggleCollect(RecommendContentBean content) {
        int id = content.id;
        int isCollected = content.is_collection;
        EventBus.getDefault().post(new ItemEvent(id,isCollected,content));
        ApiFactory.create(ApiServiceQM.class)
                .collectContent(id, isCollected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        ToastUtils.show(content.is_collection == 1? "收藏成功":"取消收藏");
                    }

                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                    }
                });
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to Pictures/img as "JPEG_down" plus a random digit
     * from 0 to 9, for example rand 3 gives JPEG_down3.jpg. A later save drawing the same digit
     * replaces that file.
     */
    private void saveBitmap(Bitmap bitmap) {
        Random random = new Random();
        int rand = random.nextInt(10);
        String bitName = "JPEG_down" + rand + ".jpg";

        File dirTest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/img");
        if (!dirTest.exists()) {
            // If the folder cannot be created, the method returns without a toast.
            if (!dirTest.mkdirs()) {
                return;
            }
        }
        File mFile = new File(dirTest, bitName);
        String fileName = mFile.getAbsolutePath();
        try {
            OutputStream fos = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan and the success toast follow the try block.
        scanMediaFile(fileName);
        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
    }

    /**
     * The second parameter receives the reason chosen in ResourceReportFragmentDialog, and the
     * first is the content id.
     */
    private void reportContent(int id, int contentId) {
        ApiFactory.create(ApiServiceQM.class)
                .reportPastime(id, contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                        ToastUtils.show("举报成功");
                    }

                    @Override
                    public void onFail(Throwable error) {
                        super.onFail(error);
                    }
                });


    }

    /**
     * Builds a web share whose link comes from appendShareQuery with TUJI_PAGE2_URL, jumpType=3
     * and the content id, then "2", the share_instance_type preference (default 5) and the user
     * id, and starts the share on the chosen platform.
     */
    private void shareContent(SHARE_MEDIA shareMedia, RecommendContentBean content) {
        if (shareMedia == null || content == null) return;

        String shareUrl = ShareContentHelper.appendShareQuery(
                H5Urls.TUJI_PAGE2_URL + "?jumpType=3&pastimeId=" + content.id,
                "2",
                "" +PreferenceUtils.getDefault().getInt("share_instance_type", 5),
                "" + UserInfoCache.getUid());
        UMWeb web = new UMWeb(shareUrl);
        // Without a first cover image, or when its size is null, the method returns and nothing is
        // shared or reported.
        if(content.property == null || content.property.coverImages == null || content.property.coverImages.size() <= 0 || content.property.coverImages.get(0).size == null){
            return;
        }

        web.setDescription("有个好东西，邀请你一起看看");
        String url = content.property.coverImages.get(0).url;
        // The first cover URL becomes the share thumbnail, loaded from the network.
        UMImage image = new UMImage(getContext(), url);//来自网络的图片
        web.setTitle(content.title);//标题
        web.setThumb(image);  //缩略图

        new ShareAction(this)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        //分享开始的回调
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show("分享成功");

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show("取消分享");
                    }
                }).share();

        // The "share" report is sent as soon as share() is called, whatever the share callback
        // later reports.
        ApiFactory.create(ApiServiceQM.class)
                .getYuLeDataReport(content.id, "share")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse response) {
                    }
                });

    }

}
