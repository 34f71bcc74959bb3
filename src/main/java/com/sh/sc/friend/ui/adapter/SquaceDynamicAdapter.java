/*
 * Shows a feed of user posts in a RecyclerView, picking a row layout from each post's photo count
 * or its no-data flag, and wires each row's like, comment, chat, profile and more buttons.
 * setDynamicData appends beans and rebinds every row. getItemViewType and onCreateViewHolder
 * choose the layout, and onBindViewHolder passes the bean to the binder for that photo count. A
 * like changes the bean in place, is posted on EventBus and is sent by reportLike. The more button
 * stores the post in shared fields and opens a share sheet whose share, copy and report actions
 * act on that stored post.
 */
package com.sh.sc.friend.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.widget.radius.RadiusImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.sh.sc.friend.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.api.ApiServiceSY;
import com.sh.sc.friend.model.SquareDynamicBean;
import com.sh.sc.friend.model.event.RefreshDynamicLikes;
import com.sh.sc.friend.ui.fragment.SkillCommentsDialogFragment;
import com.skyline.widget.dialog.ActionDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * The adapter is typed on the base ViewHolder because rows use unrelated holder classes. Each
 * getItem...Photo binder casts the holder to the class that onCreateViewHolder built for the same
 * view type. The constants returned by getItemViewType and the size switch in onBindViewHolder
 * must therefore agree. If they do not, the cast throws ClassCastException, which onBindViewHolder
 * catches and reports instead of crashing the list.
 */
public class SquaceDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // item的类型，一般如果有不同组的Item，这里都需要指定，每组Item的个数可能不同
    public static final int ZERO_PHOTO = 0x00;
    /**
     * Each photo view type equals its own photo count, 0x00 through 0x09. onBindViewHolder
     * switches on getData().size() and uses these same constants as its case labels. Renumbering
     * any of them would send a post to a binder that expects a different number of photos, and
     * that binder would index past the end of the list.
     */
    public static final int ONE_PHOTO = 0x01;
    public static final int TWO_PHOTO = 0x02;
    public static final int THREE_PHOTO = 0x03;
    public static final int FOUR_PHOTO = 0x04;
    public static final int FIVE_PHOTO = 0x05;
    public static final int SIX_PHOTO = 0x06;
    public static final int SEVEN_PHOTO = 0x07;
    public static final int EIGHT_PHOTO = 0x08;
    public static final int NINE_PHOTO = 0x09;
    /**
     * EMPTY_VIEW is 0x63 (99) and BOTTOM_VIEW is 0x64 (100). Both lie outside 0 to 9, so neither
     * can equal a photo count. getItemViewType gives BOTTOM_VIEW to beans flagged isHavenodate.
     * onCreateViewHolder builds the no-data layout for BOTTOM_VIEW and the empty layout for
     * EMPTY_VIEW or any other unknown type.
     */
    public static final int EMPTY_VIEW = 0x63;
    public static final int BOTTOM_VIEW = 0x64;
    /**
     * Optional photo-tap callback. Every photo listener reads this field at tap time and checks it
     * for null, so the host may set or replace it after rows are already bound.
     */
    private onClickPhoto mOnClickPhoto;
    /**
     * Backing list of posts, created once in the constructor and not reassigned anywhere in this
     * class. setDynamicData only appends to it and clear only empties it. Indexes into it are
     * adapter positions, so every change must be followed by a notify call.
     */
    private List<SquareDynamicBean.DataBean.ListBean> dynamicBeanList;
    private Context mContext;
    /**
     * Scratch flag that onBindViewHolder sets for the row being bound and passes on to the binder
     * as lastP. It has meaning only during that single call.
     */
    private Boolean isLastposition;
    /**
     * Post chosen through a more button, stored by showMoreEdit. doShare, delete, topping,
     * deleteToServer, topToServer and the report listener all read it. It must therefore be set
     * before any of them runs, and it keeps pointing at the last chosen post afterwards.
     */
    private SquareDynamicBean.DataBean.ListBean mDynamicBean;
    /**
     * Value stored by setIsuserself and passed to showMoreEdit from every more-button listener.
     */
    private Boolean isUserSelf;
    /**
     * Share link that showMoreEdit rebuilds each time it runs. The share sheet's platform buttons,
     * through doShare, and its copy-link row read it at click time, so they always use the link of
     * the last chosen post.
     */
    private String mShareUrl = "";
    /**
     * Author uid of the most recent post handled by getItemZeroPhoto or showMoreEdit; the
     * constructor gives its first value. share() compares it with the logged-in uid to pick
     * tracking fields and to decide whether the report row shows. Its value therefore depends on
     * which of those methods ran last.
     */
    private int uid;
    /**
     * The single progress dialog, created lazily by showProgressBar and closed by hideProgressBar.
     * The delete, pin and report requests all share it.
     */
    private CustomProgressDialog mDialog;
    /**
     * Activity handed to ShareAction and to the report ActionDialog. Both take an activity rather
     * than the plain context kept in mContext.
     */
    private FragmentActivity mactivity;
    /**
     * Called without a null check after a delete or pin change succeeds. The host must set it
     * through setReloadDataListener before those flows can complete.
     */
    private com.sh.sc.friend.ui.adapter.SquaceDynamicAdapter.OnReloadDataListener reloadDataListener;
    /**
     * The share sheet, built on the first share() call and reused afterwards. Its one click
     * listener reads mShareUrl, uid and mDynamicBean when a row is clicked. Reusing the sheet
     * therefore still acts on whichever post was chosen last.
     */
    private BottomDialog bottomDialog;
    /**
     * Report row inside the share sheet. It is kept in a field so share() can hide or show it each
     * time the sheet opens.
     */
    private LinearLayout mFLBlock;
    /**
     * Fragment manager that hosts the comment sheet opened by goCommentsDynamic and the confirm
     * dialogs shown by delete and topping.
     */
    private FragmentManager childFragmentManager;

    /**
     * Stores the context, the starting uid, the activity and the fragment manager. The list starts
     * empty, so no rows appear until setDynamicData is called.
     */
    public SquaceDynamicAdapter(Context context, int uid, FragmentActivity activity, FragmentManager fragmentManager) {
        dynamicBeanList = new LinkedList<>();
        this.mContext = context;
        this.uid = uid;
        this.mactivity = activity;
        this.childFragmentManager = fragmentManager;
    }


    /**
     * Shows a centred confirm dialog on childFragmentManager. Cancel only closes it. Confirm, when
     * a post has been chosen, first records a tracking event and calls deleteToServer, then
     * closes. When mDynamicBean is null, confirm just closes, because deleteToServer reads that
     * post's id.
     */
    private void delete() {
        AwesomeDialog.alert(mContext)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("确认将此动态删除嘛？", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("删除", "#FFCD35", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialog, v) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setClickListener(R.id.tv_sure, (dialog, view) -> {
                    if (mDynamicBean != null) {
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.block = "personal_home";
                        model.zone = "activities-more";
                        model.carrier = "del_window";
                        model.action = "click";
                        model.extra = "confirm";
                        model.verify = "pcd-43";
                        DogCat.getInstance().trackByEvent(model);
                        deleteToServer();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .create().show(childFragmentManager, "");
    }

    /**
     * Opens the shared progress dialog, then requests deletion of mDynamicBean's id. Results are
     * observed on the Android main thread, so the toasts and the reload callback run on the UI
     * thread. The subscription is handed to ApiMigrater.retain.
     */
    private void deleteToServer() {
        showProgressBar();
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .userDynamicDelete(mDynamicBean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<Object>>() {
                    @Override
                    public void accept(GeneralResponse<Object> response) throws Exception {
                        // Both callbacks hide the progress dialog first. It therefore closes
                        // whether the request succeeds, is refused by the server or fails
                        // outright.
                        hideProgressBar();
                        // Response code 0 is the only success. Success shows a toast and asks the
                        // host to reload so the deleted row disappears. Any other code shows the
                        // server's message and leaves the list as it was.
                        if (response.code == 0) {
                            ToastUtils.showNormal("删除成功");
                            reloadDataListener.onReloadData();
                        } else {
                            ToastUtils.showNormal("删除失败：" + response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastUtils.showNormal("删除失败");
                    }
                }));
    }

    /**
     * Builds a web share of mShareUrl for the chosen post and starts it on the given platform. It
     * does nothing when either the platform or mDynamicBean is null.
     */
    private void doShare(SHARE_MEDIA shareMedia) {
        if (shareMedia != null && mDynamicBean != null) {
            UMImage umImage = null;
            // The thumbnail is the first photo's URL without the thumbnail query that the rows
            // append. With a null or empty photo list, umImage stays null and that null is what
            // setThumb receives.
            if (mDynamicBean.getData() != null && mDynamicBean.getData().size() > 0) {
                umImage = new UMImage(mContext, (String) mDynamicBean.getData().get(0));
            }
            UMWeb umWeb = new UMWeb(mShareUrl);
            // The title is the author's nickname followed by a fixed suffix. The description is
            // the post's text, or a fixed line when StringUtil2.isEmpty reports the text as empty.
            umWeb.setTitle(mDynamicBean.getNickname() + "的动态");
            umWeb.setThumb(umImage);
            if (StringUtil2.isEmpty((CharSequence) mDynamicBean.getContent())) {
                umWeb.setDescription("我在心动等你很久，期待与你相遇");
            } else {
                umWeb.setDescription(mDynamicBean.getContent());
            }
            new ShareAction(mactivity).withMedia(umWeb)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.showNormal("分享成功");

                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable e) {
                            ToastUtils.showNormal("分享失败" + e.getMessage());

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            ToastUtils.showNormal("取消分享");

                        }
                    })
                    .share();
        }
    }

    /**
     * Binds an eight-photo row. Like every photo binder it indexes getData() directly, here 0 to
     * 7, so it needs at least eight URLs. onBindViewHolder calls it only when the size is exactly
     * eight.
     */
    private void getItemEightPhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        EightPhotoHolder eightPhotoHolder = (EightPhotoHolder) holder;
        eightPhotoHolder.eightphoto_useraname.setText(list.getNickname());

        // Header rules shared by all binders. The name turns red only when getVip() is present and
        // its status is 0. A null vip or any other status gives dark grey. Example: status 0 gives
        // red, status 1 gives grey.
        if (list.getVip() != null && list.getVip().status == 0) {
            eightPhotoHolder.eightphoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            eightPhotoHolder.eightphoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        // The avatar falls back to the default avatar drawable. The time passes through
        // formatDate, and the pin icon is visible only for posts where isIs_top is true.
        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, eightPhotoHolder.eightphoto_useravater);
        eightPhotoHolder.eightphoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            eightPhotoHolder.eightphoto_stick.setVisibility(View.VISIBLE);
        } else {
            eightPhotoHolder.eightphoto_stick.setVisibility(View.GONE);
        }
        // A post by the logged-in user gets an INVISIBLE more button, which keeps its space in the
        // layout. Invisible views receive no clicks, so a listener left from an earlier bind of
        // this recycled holder cannot fire.
        if (UserInfoCache.getUid() == list.getUid()) {
            eightPhotoHolder.eightphoto_more.setVisibility(View.INVISIBLE);
        } else {
            eightPhotoHolder.eightphoto_more.setVisibility(View.VISIBLE);
            eightPhotoHolder.eightphoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        eightPhotoHolder.eightphoto_content.setText(list.getContent());
        // Each photo loads with the 200x thumbnail query appended, and user_page_default_bg is
        // shown until then. Rows with one to three photos use 300x instead, because their cells
        // are larger.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo03);
        ImageLoader3.load(list.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo04);
        ImageLoader3.load(list.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo05);
        ImageLoader3.load(list.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo06);
        ImageLoader3.load(list.getData().get(6) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo07);
        ImageLoader3.load(list.getData().get(7) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, eightPhotoHolder.eightphoto_photo08);
        // Each photo tap reports its own 0-based index: photo01 reports 0 and photo08 reports 7.
        // The index matches the position in getData(), so the host can open the same photo.
        eightPhotoHolder.eightphoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 3);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 4);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 5);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 6);
                }
            }
        });
        eightPhotoHolder.eightphoto_photo08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 7);
                }
            }
        });

        // lastP hides the divider under the final row. setDynamicData rebinds every row, so after
        // a page is appended the old last row shows its divider again.
        if (lastP) {
            eightPhotoHolder.eightphoto_divideline.setVisibility(View.GONE);
        } else {
            eightPhotoHolder.eightphoto_divideline.setVisibility(View.VISIBLE);
        }
        // Initial like state: is_like 1 shows the filled icon and any other value shows the empty
        // one. A like count of 0 or below shows the placeholder label instead of a number.
        if (list.getIs_like() == 1) {
            eightPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            eightPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            eightPhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            eightPhotoHolder.tv_like_txt.setText("点赞");
        }
        // A tap changes the bean in place before any server reply, so a later rebind shows the new
        // state. Example: is_like 1 with likes 5 becomes 0 and 4, shown as 4. Likes 1 falls to 0
        // and shows the label. is_like 0 with 0 likes becomes 1 and shows 1. Logged-out users are
        // sent to the login route and nothing changes.
        eightPhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                eightPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    eightPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    eightPhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                eightPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                eightPhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            // reportLike runs only after the bean is updated, so the event it posts carries the
            // new is_like and the new total.
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        // Comment counts go through NumberUtils.formatTenThousand, while like counts are shown as
        // raw integers. A count of 0 or below shows the comment label instead.
        if (list.getComments() > 0) {
            eightPhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            eightPhotoHolder.tv_comment_txt.setText("评论");
        }

        // Opens the comment sheet for this post. The int id is turned into a string here and
        // parsed back to an int inside goCommentsDynamic.
        eightPhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        // Chat needs a login. After that, gotoNIM itself refuses to open a chat when the post's
        // author is the logged-in user.
        eightPhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        // An avatar tap opens the author's profile through ARouter, passing the uid under the key
        // UserPageActivity:uid. No login is required for this.
        eightPhotoHolder.eightphoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a five-photo row in the same steps as the eight-photo binder. It reads only indices 0
     * to 4, so it relies on onBindViewHolder calling it for exactly five photos.
     */
    private void getItemFivePhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        FivePhotoHolder fivePhotoHolder = (FivePhotoHolder) holder;
        fivePhotoHolder.fivephoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            fivePhotoHolder.fivephoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            fivePhotoHolder.fivephoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, fivePhotoHolder.fivephoto_useravater);
        fivePhotoHolder.fivephoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            fivePhotoHolder.fivephoto_stick.setVisibility(View.VISIBLE);
        } else {
            fivePhotoHolder.fivephoto_stick.setVisibility(View.GONE);
        }
        // The more-button check compares UserInfoCache.getUid() with the author on every bind. A
        // login or logout therefore shows up on the next rebind of an already visible row.
        if (UserInfoCache.getUid() == list.getUid()) {
            fivePhotoHolder.fivephoto_more.setVisibility(View.INVISIBLE);
        } else {
            fivePhotoHolder.fivephoto_more.setVisibility(View.VISIBLE);
            fivePhotoHolder.fivephoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        fivePhotoHolder.fivephoto_content.setText(list.getContent());
        // Five thumbnails, each with the 200x query. A URL that fails to load leaves the default
        // background in that cell, and the other cells still load.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fivePhotoHolder.fivephoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fivePhotoHolder.fivephoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fivePhotoHolder.fivephoto_photo03);
        ImageLoader3.load(list.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fivePhotoHolder.fivephoto_photo04);
        ImageLoader3.load(list.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fivePhotoHolder.fivephoto_photo05);
        // Listeners are created on every bind and capture this call's bean. A recycled holder gets
        // new listeners on its next bind, so a tap always reports the bean the row currently
        // shows.
        fivePhotoHolder.fivephoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        fivePhotoHolder.fivephoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        fivePhotoHolder.fivephoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        fivePhotoHolder.fivephoto_photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 3);
                }
            }
        });
        fivePhotoHolder.fivephoto_photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 4);
                }
            }
        });

        if (lastP) {
            fivePhotoHolder.fivephoto_divideline.setVisibility(View.GONE);
        } else {
            fivePhotoHolder.fivephoto_divideline.setVisibility(View.VISIBLE);
        }
        if (list.getIs_like() == 1) {
            fivePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            fivePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            fivePhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            fivePhotoHolder.tv_like_txt.setText("点赞");
        }
        // The like listener captures both the bean and this holder. The icon and text it changes
        // therefore belong to the row that was tapped, even though the holder object is reused for
        // other posts later.
        fivePhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                fivePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    fivePhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    fivePhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                fivePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                fivePhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            // reportLike is called on every accepted tap, whether the post was liked or unliked.
            // Only the posted event carries the direction.
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        // Example: 12,000 comments are shown in whatever form formatTenThousand produces, while 0
        // comments show the label.
        if (list.getComments() > 0) {
            fivePhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            fivePhotoHolder.tv_comment_txt.setText("评论");
        }

        fivePhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        // The chat button re-checks login at click time rather than at bind time, so logging out
        // after the bind still redirects to login.
        fivePhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        fivePhotoHolder.fivephoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a four-photo row. It reads indices 0 to 3 and uses the 200x thumbnail query, like the
     * other binders with four to nine photos.
     */
    private void getItemFourPhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        FourPhotoHolder fourPhotoHolder = (FourPhotoHolder) holder;
        fourPhotoHolder.fourphoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            fourPhotoHolder.fourphoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            fourPhotoHolder.fourphoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, fourPhotoHolder.fourphoto_useravater);
        fourPhotoHolder.fourphoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            fourPhotoHolder.fourphoto_stick.setVisibility(View.VISIBLE);
        } else {
            fourPhotoHolder.fourphoto_stick.setVisibility(View.GONE);
        }
        // The more-button rule depends only on the author uid. It ignores the isUserSelf value
        // that the listener passes on to showMoreEdit.
        if (UserInfoCache.getUid() == list.getUid()) {
            fourPhotoHolder.fourphoto_more.setVisibility(View.INVISIBLE);
        } else {
            fourPhotoHolder.fourphoto_more.setVisibility(View.VISIBLE);
            fourPhotoHolder.fourphoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        fourPhotoHolder.fourphoto_content.setText(list.getContent());
        // Four thumbnails load in index order. Each call supplies its own placeholder, so a slow
        // image does not hold up the others.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fourPhotoHolder.fourphoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fourPhotoHolder.fourphoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fourPhotoHolder.fourphoto_photo03);
        ImageLoader3.load(list.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, fourPhotoHolder.fourphoto_photo04);
        // The four photo listeners map photo01 to 0 through photo04 to 3 and call mOnClickPhoto
        // only if it is set at tap time.
        fourPhotoHolder.fourphoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        fourPhotoHolder.fourphoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        fourPhotoHolder.fourphoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        fourPhotoHolder.fourphoto_photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 3);
                }
            }
        });
        // On the last row the divider is GONE rather than INVISIBLE, so it takes up no space below
        // the final post.
        if (lastP) {
            fourPhotoHolder.fourphoto_divideline.setVisibility(View.GONE);
        } else {
            fourPhotoHolder.fourphoto_divideline.setVisibility(View.VISIBLE);
        }
        if (list.getIs_like() == 1) {
            fourPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            fourPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        // Example: likes 12 shows "12", likes 0 shows the label. A negative stored value also
        // shows the label, because the test is greater than zero.
        if (list.getLikes() > 0) {
            fourPhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            fourPhotoHolder.tv_like_txt.setText("点赞");
        }
        // Unliking subtracts one and re-checks the count before choosing the text. Liking adds one
        // and always shows the number, since the result is at least one whenever the count started
        // at zero or more.
        fourPhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                fourPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    fourPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    fourPhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                fourPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                fourPhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        if (list.getComments() > 0) {
            fourPhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            fourPhotoHolder.tv_comment_txt.setText("评论");
        }

        // A fast double tap on comments is filtered inside goCommentsDynamic, not here, so every
        // tap reaches that method.
        fourPhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        fourPhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        fourPhotoHolder.fourphoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a nine-photo row, the largest layout, reading indices 0 to 8. A post with more than
     * nine photos never reaches this method, because onBindViewHolder has no case beyond
     * NINE_PHOTO.
     */
    private void getItemNinePhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {

        NinePhotoHolder ninePhotoHolder = (NinePhotoHolder) holder;

        ninePhotoHolder.ninephoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            ninePhotoHolder.ninephoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            ninePhotoHolder.ninephoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, ninePhotoHolder.ninephoto_useravater);
        ninePhotoHolder.ninephoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            ninePhotoHolder.ninephoto_stick.setVisibility(View.VISIBLE);
        } else {
            ninePhotoHolder.ninephoto_stick.setVisibility(View.GONE);
        }
        // An equal uid hides the more button, so the share sheet can be opened only for other
        // users' posts from these rows.
        if (UserInfoCache.getUid() == list.getUid()) {
            ninePhotoHolder.ninephoto_more.setVisibility(View.INVISIBLE);
        } else {
            ninePhotoHolder.ninephoto_more.setVisibility(View.VISIBLE);
            ninePhotoHolder.ninephoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        ninePhotoHolder.ninephoto_content.setText(list.getContent());
        // Nine thumbnails at 200x, one per grid cell, photo01 to photo09 in index order 0 to 8.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo03);
        ImageLoader3.load(list.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo04);
        ImageLoader3.load(list.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo05);
        ImageLoader3.load(list.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo06);
        ImageLoader3.load(list.getData().get(6) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo07);
        ImageLoader3.load(list.getData().get(7) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo08);
        ImageLoader3.load(list.getData().get(8) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, ninePhotoHolder.ninephoto_photo09);
        // Taps report indices 0 through 8. The ninth cell reports 8, the last valid index of a
        // nine-item list.
        ninePhotoHolder.ninephoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 3);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 4);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 5);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 6);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 7);
                }
            }
        });
        ninePhotoHolder.ninephoto_photo09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 8);
                }
            }
        });
        // The divider rule is the same as in every other binder. lastP comes from onBindViewHolder
        // and is true only for the final position in the list.
        if (lastP) {
            ninePhotoHolder.ninephoto_divideline.setVisibility(View.GONE);
        } else {
            ninePhotoHolder.ninephoto_divideline.setVisibility(View.VISIBLE);
        }
        if (list.getIs_like() == 1) {
            ninePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            ninePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            ninePhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            ninePhotoHolder.tv_like_txt.setText("点赞");
        }
        // Like handling on nine-photo rows follows the same in-place update as the other binders.
        // Any subscriber to RefreshDynamicLikes receives the same event no matter which layout the
        // tap came from.
        ninePhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                ninePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    ninePhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    ninePhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                ninePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                ninePhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        // A comment count above zero is formatted. Zero or less shows the comment label.
        if (list.getComments() > 0) {
            ninePhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            ninePhotoHolder.tv_comment_txt.setText("评论");
        }

        ninePhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        ninePhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        ninePhotoHolder.ninephoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a one-photo row. Its single image loads with the larger 300x thumbnail query, and a
     * tap reports index 0.
     */
    private void getItemOnePhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        OnePhotoHolder onePhotoHolder = (OnePhotoHolder) holder;

        onePhotoHolder.onephoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            onePhotoHolder.onephoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            onePhotoHolder.onephoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, onePhotoHolder.onephoto_useravater);
        onePhotoHolder.onephoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            onePhotoHolder.onephoto_stick.setVisibility(View.VISIBLE);
        } else {
            onePhotoHolder.onephoto_stick.setVisibility(View.GONE);
        }
        // An own post hides the more button. Another user's post shows it and gets a listener that
        // opens the share sheet for this bean.
        if (UserInfoCache.getUid() == list.getUid()) {
            onePhotoHolder.onephoto_more.setVisibility(View.INVISIBLE);
        } else {
            onePhotoHolder.onephoto_more.setVisibility(View.VISIBLE);
            onePhotoHolder.onephoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        onePhotoHolder.onephoto_content.setText(list.getContent());
        // Only data index 0 is read. onBindViewHolder calls this binder for a list of exactly one
        // URL.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, onePhotoHolder.onephoto_photo01);
        onePhotoHolder.onephoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        if (lastP) {
            onePhotoHolder.onephoto_divideline.setVisibility(View.GONE);
        } else {
            onePhotoHolder.onephoto_divideline.setVisibility(View.VISIBLE);
        }
        if (list.getIs_like() == 1) {
            onePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            onePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            onePhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            onePhotoHolder.tv_like_txt.setText("点赞");
        }
        // The like toggle reads getIs_like() at tap time, not at bind time, so repeated taps
        // alternate correctly even without a rebind.
        onePhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                onePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    onePhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    onePhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                onePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                onePhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        if (list.getComments() > 0) {
            onePhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            onePhotoHolder.tv_comment_txt.setText("评论");
        }

        // Comment taps pass the post id and author uid. goCommentsDynamic needs the uid for the
        // dialog fragment it creates.
        onePhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        onePhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        onePhotoHolder.onephoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a seven-photo row, reading indices 0 to 6 with the 200x thumbnail query.
     */
    private void getItemSevenPhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {

        SevenPhotoHolder sevenPhotoHolder = (SevenPhotoHolder) holder;

        sevenPhotoHolder.sevenphoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            sevenPhotoHolder.sevenphoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            sevenPhotoHolder.sevenphoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, sevenPhotoHolder.sevenphoto_useravater);
        sevenPhotoHolder.sevenphoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            sevenPhotoHolder.sevenphoto_stick.setVisibility(View.VISIBLE);
        } else {
            sevenPhotoHolder.sevenphoto_stick.setVisibility(View.GONE);
        }
        // The same ownership test as the other binders. It uses the live cached uid, not the
        // adapter's shared uid field.
        if (UserInfoCache.getUid() == list.getUid()) {
            sevenPhotoHolder.sevenphoto_more.setVisibility(View.INVISIBLE);
        } else {

            sevenPhotoHolder.sevenphoto_more.setVisibility(View.VISIBLE);
            sevenPhotoHolder.sevenphoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        sevenPhotoHolder.sevenphoto_content.setText(list.getContent());
        // Seven loads, one per cell, photo01 to photo07. The order here has no effect on the
        // indices that taps report.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo03);
        ImageLoader3.load(list.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo04);
        ImageLoader3.load(list.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo05);
        ImageLoader3.load(list.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo06);
        ImageLoader3.load(list.getData().get(6) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sevenPhotoHolder.sevenphoto_photo07);
        // Tap indices run 0 to 6 and match the load order above, so the host sees the photo that
        // was actually tapped.
        sevenPhotoHolder.sevenphoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        sevenPhotoHolder.sevenphoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        sevenPhotoHolder.sevenphoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        sevenPhotoHolder.sevenphoto_photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 3);
                }
            }
        });
        sevenPhotoHolder.sevenphoto_photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 4);
                }
            }
        });
        sevenPhotoHolder.sevenphoto_photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 5);
                }
            }
        });
        sevenPhotoHolder.sevenphoto_photo07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 6);
                }
            }
        });

        // Divider visibility comes from isLastposition, which onBindViewHolder computed for this
        // position.
        if (lastP) {
            sevenPhotoHolder.sevenphoto_divideline.setVisibility(View.GONE);
        } else {
            sevenPhotoHolder.sevenphoto_divideline.setVisibility(View.VISIBLE);
        }
        if (list.getIs_like() == 1) {
            sevenPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            sevenPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            sevenPhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            sevenPhotoHolder.tv_like_txt.setText("点赞");
        }
        // The like listener both updates the view and mutates the shared bean. Any other row bound
        // to the same bean object sees the change after its next bind.
        sevenPhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                sevenPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    sevenPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    sevenPhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                sevenPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                sevenPhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        if (list.getComments() > 0) {
            sevenPhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            sevenPhotoHolder.tv_comment_txt.setText("评论");
        }

        sevenPhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        sevenPhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        sevenPhotoHolder.sevenphoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a six-photo row, reading indices 0 to 5 with the 200x thumbnail query.
     */
    private void getItemSixPhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        SixPhotoHolder sixPhotoHolder = (SixPhotoHolder) holder;

        sixPhotoHolder.sixphoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            sixPhotoHolder.sixphoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            sixPhotoHolder.sixphoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, sixPhotoHolder.sixphoto_useravater);
        sixPhotoHolder.sixphoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            sixPhotoHolder.sixphoto_stick.setVisibility(View.VISIBLE);
        } else {
            sixPhotoHolder.sixphoto_stick.setVisibility(View.GONE);
        }
        // The more button follows the same rule as elsewhere: invisible for own posts, visible
        // with a listener otherwise.
        if (UserInfoCache.getUid() == list.getUid()) {
            sixPhotoHolder.sixphoto_more.setVisibility(View.INVISIBLE);
        } else {
            sixPhotoHolder.sixphoto_more.setVisibility(View.VISIBLE);
            sixPhotoHolder.sixphoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        sixPhotoHolder.sixphoto_content.setText(list.getContent());
        // Six thumbnails. A list shorter than six would throw IndexOutOfBoundsException here,
        // which onBindViewHolder catches, leaving the row partly bound.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sixPhotoHolder.sixphoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sixPhotoHolder.sixphoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sixPhotoHolder.sixphoto_photo03);
        ImageLoader3.load(list.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sixPhotoHolder.sixphoto_photo04);
        ImageLoader3.load(list.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sixPhotoHolder.sixphoto_photo05);
        ImageLoader3.load(list.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.user_page_default_bg, sixPhotoHolder.sixphoto_photo06);
        // Indices 0 to 5 go to the host callback unchanged, together with the same bean this row
        // shows.
        sixPhotoHolder.sixphoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        sixPhotoHolder.sixphoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        sixPhotoHolder.sixphoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        sixPhotoHolder.sixphoto_photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 3);
                }
            }
        });
        sixPhotoHolder.sixphoto_photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 4);
                }
            }
        });
        sixPhotoHolder.sixphoto_photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 5);
                }
            }
        });
        if (lastP) {
            sixPhotoHolder.sixphoto_divideline.setVisibility(View.GONE);
        } else {
            sixPhotoHolder.sixphoto_divideline.setVisibility(View.VISIBLE);
        }

        if (list.getIs_like() == 1) {
            sixPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            sixPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            sixPhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            sixPhotoHolder.tv_like_txt.setText("点赞");
        }
        // Like toggling keeps is_like and likes consistent on the bean: every accepted tap changes
        // is_like and adds or subtracts exactly one.
        sixPhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                sixPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    sixPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    sixPhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                sixPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                sixPhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        if (list.getComments() > 0) {
            sixPhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            sixPhotoHolder.tv_comment_txt.setText("评论");
        }

        sixPhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        sixPhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        sixPhotoHolder.sixphoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a three-photo row. Like the one- and two-photo binders it uses the 300x thumbnail
     * query, and it reads indices 0 to 2.
     */
    private void getItemThreePhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        ThreePhotoHolder threePhotoHolder = (ThreePhotoHolder) holder;

        threePhotoHolder.threephoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            threePhotoHolder.threephoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            threePhotoHolder.threephoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, threePhotoHolder.threephoto_useravater);
        threePhotoHolder.threephoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            threePhotoHolder.threephoto_stick.setVisibility(View.VISIBLE);
        } else {
            threePhotoHolder.threephoto_stick.setVisibility(View.GONE);
        }
        if (UserInfoCache.getUid() == list.getUid()) {
            threePhotoHolder.threephoto_more.setVisibility(View.INVISIBLE);
        } else {
            threePhotoHolder.threephoto_more.setVisibility(View.VISIBLE);
            threePhotoHolder.threephoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        threePhotoHolder.threephoto_content.setText(list.getContent());
        // Three images at 300x. From four photos up, the binders switch to 200x.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, threePhotoHolder.threephoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, threePhotoHolder.threephoto_photo02);
        ImageLoader3.load(list.getData().get(2) + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, threePhotoHolder.threephoto_photo03);
        // Taps report 0, 1 and 2 for the three cells.
        threePhotoHolder.threephoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        threePhotoHolder.threephoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        threePhotoHolder.threephoto_photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 2);
                }
            }
        });
        if (lastP) {
            threePhotoHolder.threephoto_divideline.setVisibility(View.GONE);
        } else {
            threePhotoHolder.threephoto_divideline.setVisibility(View.VISIBLE);
        }

        if (list.getIs_like() == 1) {
            threePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            threePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            threePhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            threePhotoHolder.tv_like_txt.setText("点赞");
        }
        // The same like rules apply. A logged-out tap only navigates to login and leaves the icon,
        // count and bean as they were.
        threePhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                threePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    threePhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    threePhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                threePhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                threePhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        if (list.getComments() > 0) {
            threePhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            threePhotoHolder.tv_comment_txt.setText("评论");
        }

        threePhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        threePhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });
        threePhotoHolder.threephoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a two-photo row, reading indices 0 and 1 with the 300x thumbnail query.
     */
    private void getItemTwoPhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {
        TwoPhotoHolder twoPhotoHolder = (TwoPhotoHolder) holder;

        twoPhotoHolder.twophoto_useraname.setText(list.getNickname());

        if (list.getVip() != null && list.getVip().status == 0) {
            twoPhotoHolder.twophoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            twoPhotoHolder.twophoto_useraname.setTextColor(Color.parseColor("#ff333333"));
        }

        ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, twoPhotoHolder.twophoto_useravater);
        twoPhotoHolder.twophoto_time.setText(formatDate(list.getTime()));
        if (list.isIs_top()) {
            twoPhotoHolder.twophoto_stick.setVisibility(View.VISIBLE);
        } else {
            twoPhotoHolder.twophoto_stick.setVisibility(View.GONE);
        }
        if (UserInfoCache.getUid() == list.getUid()) {
            twoPhotoHolder.twophoto_more.setVisibility(View.INVISIBLE);
        } else {

            twoPhotoHolder.twophoto_more.setVisibility(View.VISIBLE);
            twoPhotoHolder.twophoto_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreEdit(list, isUserSelf);
                }
            });
        }
        twoPhotoHolder.twophoto_content.setText(list.getContent());
        // Two images at 300x, one per cell.
        ImageLoader3.load(list.getData().get(0) + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, twoPhotoHolder.twophoto_photo01);
        ImageLoader3.load(list.getData().get(1) + "?op=imageMogr2&thumbnail=300x", R.drawable.user_page_default_bg, twoPhotoHolder.twophoto_photo02);
        twoPhotoHolder.twophoto_photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 0);
                }
            }
        });
        twoPhotoHolder.twophoto_photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPhoto != null) {
                    mOnClickPhoto.onClickPhoto(list, 1);
                }
            }
        });
        if (lastP) {
            twoPhotoHolder.twophoto_divideline.setVisibility(View.GONE);
        } else {
            twoPhotoHolder.twophoto_divideline.setVisibility(View.VISIBLE);
        }

        if (list.getIs_like() == 1) {
            twoPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
        } else {
            twoPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
        }
        if (list.getLikes() > 0) {
            twoPhotoHolder.tv_like_txt.setText("" + list.getLikes());
        } else {
            twoPhotoHolder.tv_like_txt.setText("点赞");
        }
        // A like or unlike on this row posts RefreshDynamicLikes and sends the request, exactly as
        // the larger layouts do.
        twoPhotoHolder.ll_like.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (list.getIs_like() == 1) {
                twoPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                list.setIs_like(0);
                list.setLikes(list.getLikes() - 1);
                if (list.getLikes() > 0) {
                    twoPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                } else {
                    twoPhotoHolder.tv_like_txt.setText("点赞");
                }
            } else {
                twoPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                list.setIs_like(1);
                list.setLikes(list.getLikes() + 1);
                twoPhotoHolder.tv_like_txt.setText("" + list.getLikes());
            }
            reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
        });

        if (list.getComments() > 0) {
            twoPhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
        } else {
            twoPhotoHolder.tv_comment_txt.setText("评论");
        }

        twoPhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

        twoPhotoHolder.mTxtMsg.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
        });

        twoPhotoHolder.twophoto_useravater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
            }
        });
    }

    /**
     * Binds a text-only row, used for a null or empty photo list. Unlike the photo binders it also
     * writes the row's author into the shared uid field. Simply binding a text post therefore
     * changes what share() later compares with the logged-in user, until showMoreEdit sets uid
     * again.
     */
    private void getItemZeroPhoto(RecyclerView.ViewHolder holder, SquareDynamicBean.DataBean.ListBean list, Boolean lastP) {

        ZeroPhotoHolder zeroPhotoHolder = (ZeroPhotoHolder) holder;
        uid = list.getUid();

        // A bean flagged isHavenodate shows only the nodata container and skips all other binding.
        // The hidden havedata views keep what a previous post put there until the next bind of a
        // normal bean overwrites them.
        if (list.isHavenodate()) {
            zeroPhotoHolder.nodata.setVisibility(View.VISIBLE);
            zeroPhotoHolder.havadata.setVisibility(View.GONE);
        } else {
            zeroPhotoHolder.nodata.setVisibility(View.GONE);
            zeroPhotoHolder.havadata.setVisibility(View.VISIBLE);
            zeroPhotoHolder.zerophoto_useraname.setText(list.getNickname());

            if (list.getVip() != null && list.getVip().status == 0) {
                zeroPhotoHolder.zerophoto_useraname.setTextColor(Color.parseColor("#ffff0000"));
            } else {
                zeroPhotoHolder.zerophoto_useraname.setTextColor(Color.parseColor("#ff333333"));
            }

            // Inside havedata the header follows the same rules as the photo rows: name colour by
            // vip status, default avatar, formatted time and pin icon.
            ImageLoader3.load(list.getPortrait(), R.drawable.img_default_avatar, zeroPhotoHolder.zerophoto_useravater);
            zeroPhotoHolder.zerophoto_time.setText(formatDate(list.getTime()));
            if (list.isIs_top()) {
                zeroPhotoHolder.zerophoto_stick.setVisibility(View.VISIBLE);
            } else {
                zeroPhotoHolder.zerophoto_stick.setVisibility(View.GONE);
            }
            if (UserInfoCache.getUid() == list.getUid()) {
                zeroPhotoHolder.zerophoto_more.setVisibility(View.INVISIBLE);
            } else {
                zeroPhotoHolder.zerophoto_more.setVisibility(View.VISIBLE);
                zeroPhotoHolder.zerophoto_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreEdit(list, isUserSelf);
                    }
                });
            }
            // There is no photo grid, so after the text the row goes straight to the divider and
            // the action bar.
            zeroPhotoHolder.zerophoto_content.setText(list.getContent());
            if (lastP) {
                zeroPhotoHolder.zerophoto_divideline.setVisibility(View.GONE);
            } else {
                zeroPhotoHolder.zerophoto_divideline.setVisibility(View.VISIBLE);
            }
            if (list.getIs_like() == 1) {
                zeroPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
            } else {
                zeroPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
            }
            if (list.getLikes() > 0) {
                zeroPhotoHolder.tv_like_txt.setText("" + list.getLikes());
            } else {
                zeroPhotoHolder.tv_like_txt.setText("点赞");
            }
            // Like handling matches the photo rows and updates the same bean fields, so a later
            // rebind of this row shows the toggled state.
            zeroPhotoHolder.ll_like.setOnClickListener(v -> {
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                if (list.getIs_like() == 1) {
                    zeroPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike);
                    list.setIs_like(0);
                    list.setLikes(list.getLikes() - 1);
                    if (list.getLikes() > 0) {
                        zeroPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                    } else {
                        zeroPhotoHolder.tv_like_txt.setText("点赞");
                    }
                } else {
                    zeroPhotoHolder.iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like);
                    list.setIs_like(1);
                    list.setLikes(list.getLikes() + 1);
                    zeroPhotoHolder.tv_like_txt.setText("" + list.getLikes());
                }
                reportLike(String.valueOf(list.getId()), list.getUid(), list.getIs_like(), list.getLikes());
            });

            if (list.getComments() > 0) {
                zeroPhotoHolder.tv_comment_txt.setText("" + NumberUtils.formatTenThousand(list.getComments()));
            } else {
                zeroPhotoHolder.tv_comment_txt.setText("评论");
            }

            zeroPhotoHolder.ll_comments.setOnClickListener(v -> goCommentsDynamic(String.valueOf(list.getId()), list.getUid()));

            zeroPhotoHolder.mTxtMsg.setOnClickListener(v -> {
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                gotoNIM(String.valueOf(list.getUid()), list.getNickname(), list.isVip());
            });
            // The avatar tap opens the profile route with the author's uid, the same route the
            // photo rows use.
            zeroPhotoHolder.zerophoto_useravater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", list.getUid()).navigation();
                }
            });
        }
    }

    private void goCommentsDynamic(String dynamicId, int uid) {
        // 过滤快速点击
        if (ClickUtil2.isFastClick()) {
            return;
        }
        // The fast-click filter runs before the login check, so a rapid second tap is dropped even
        // for logged-out users.
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
            return;
        }
        // An empty id does nothing. A non-empty id must be numeric: Integer.parseInt throws
        // NumberFormatException for anything else, before the fragment is added.
        if (!TextUtils.isEmpty(dynamicId)) {
            // commitNowAllowingStateLoss adds the comment dialog under the tag commentsDialog at
            // once, without throwing if the host's state was already saved. The source tag
            // personal_comment_page is passed to newInstance.
            childFragmentManager.beginTransaction().add(SkillCommentsDialogFragment.newInstance(Integer.parseInt(dynamicId), uid, "personal_comment_page"), "commentsDialog").commitNowAllowingStateLoss();
            // executePendingTransactions then runs any other queued transactions. An exception
            // from it is only printed, so the tracking event below is still sent.
            try {
                childFragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The tracking event is sent only after the comment dialog has been added, so an empty
            // id or a blocked tap records nothing.
            LogEventModel model = new LogEventModel();
            model.type = "s";
            model.evid = 18000;
            model.evname = "user_analysis";
            model.new_flag = 1;
            model.extra = null;
            model.block = "personal_home";
            model.zone = "dynamic";
            model.carrier = "comment";
            model.action = "click";
            model.verify = "18000_077";
            DogCat.getInstance().trackByEvent(model);
        }
    }

    /**
     * Opens a one-to-one chat with the given account. The account is the author's uid as a string,
     * and the nickname and VIP flag are passed as extras.
     */
    private void gotoNIM(String account, String nickName, boolean isVip) {
        // The logged-in uid is turned into a string and compared with account. Example: uid 1001
        // and account "1001" match, so a toast is shown and no chat opens.
        if (String.valueOf(UserInfoCache.getUid()).equals(account)) {
            ToastUtils.showNormal("自己不能和自己聊天");
        } else {
            // The source type is written to the shared StrategyConfig instance before navigation,
            // so it is already set when the chat route opens. It stays set after the chat closes.
            StrategyConfig.getInstance().userFromType = UserFromTypeEnum.yuebei;
            ARouter.getInstance().build("/nim/p2pMessageActivity").withString("account", account)
                    .withString("nickname", nickName).withBoolean("isvip", isVip).navigation();
        }
    }

    /**
     * Shows an action sheet of five fixed report reasons in this order. ReportTypeActionListener
     * receives the chosen position and sends it on as the report category.
     */
    private void report() {
        ActionDialog actionDialog = new ActionDialog(mactivity);
        actionDialog.setTitle("请选择您要举报的类型");
        actionDialog.addAction("其它内容");
        actionDialog.addAction("色情低俗");
        actionDialog.addAction("政治敏感");
        actionDialog.addAction("广告欺骗");
        actionDialog.addAction("骚扰谩骂");
        actionDialog.setEventListener(new ReportTypeActionListener());
        actionDialog.show();
    }

    /**
     * Called after a like tap has already changed the bean. dynamicId and uid identify the post,
     * and like and totalLikes describe the new local state.
     */
    private void reportLike(String dynamicId, int uid, int like, int totalLikes) {
        //刷新喜欢的状体，标记喜欢状态
        RefreshDynamicLikes likeEvent = new RefreshDynamicLikes(dynamicId, like, totalLikes);
        // The event is posted before the request is sent. Subscribers therefore get the new state
        // whether the request later succeeds or not.
        EventBus.getDefault().post(likeEvent);
        // The request sends only the post id and author uid, not the new state. Both handlers are
        // empty, so a failed request shows no message and the local count stays changed.
        new ApiMigrater(mContext).retain(ApiFactory.create(ApiServiceQM.class)
                .reportLike(dynamicId, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                }));
    }

    /**
     * Opens the share sheet for the post chosen by showMoreEdit. The sheet is built once and
     * reused, and the report row's visibility is refreshed on every call.
     */
    private void share() {

        // The first call inflates the sheet layout and attaches one listener to all seven rows.
        // Later calls skip this block and only refresh the report row and show the sheet.
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(mContext, R.layout.module_friend1v1_include_userpage_more, R.style.BottomViewThemeDefault);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener branches on the clicked view's id. The tracking fields that all
                    // five platform rows share are set once before the branch.
                    int id = v.getId();
                    LogEventModel model = new LogEventModel();
                    model.new_flag = 1;
                    model.zone = "activities-more";
                    model.carrier = "share";
                    model.action = "click";
                    // Platform rows fill block and verify from the uid test, set extra to the
                    // platform name, send the event, call ShareEvents.shareByPlatform and then
                    // doShare for that platform.
                    if (id == R.id.end_wechat_share) {
                        // The uid test uses the shared field. Example: logged-in uid 1001 and uid
                        // 1001 tag the event as personal_home with one verify code. Any other
                        // author gives user_home with a second code. Each platform has its own
                        // pair of codes.
                        if (UserInfoCache.getUid() == uid) {
                            model.block = "personal_home";
                            model.verify = "pcd-37";
                        } else {
                            model.block = "user_home";
                            model.verify = "pcd-113";
                        }
                        model.extra = "wechat";
                        DogCat.getInstance().trackByEvent(model);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        doShare(SHARE_MEDIA.WEIXIN);
                    } else if (id == R.id.end_pengyouquan_share) {
                        if (UserInfoCache.getUid() == uid) {
                            model.block = "personal_home";
                            model.verify = "pcd-38";
                        } else {
                            model.block = "user_home";
                            model.verify = "pcd-114";
                        }
                        model.extra = "moments";
                        DogCat.getInstance().trackByEvent(model);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (id == R.id.end_qq_share) {
                        if (UserInfoCache.getUid() == uid) {
                            model.block = "personal_home";
                            model.verify = "pcd-39";
                        } else {
                            model.block = "user_home";
                            model.verify = "pcd-115";
                        }
                        model.extra = "qq_friends";
                        DogCat.getInstance().trackByEvent(model);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        doShare(SHARE_MEDIA.QQ);
                    } else if (id == R.id.end_qzone_share) {
                        if (UserInfoCache.getUid() == uid) {
                            model.block = "personal_home";
                            model.verify = "pcd-40";
                        } else {
                            model.block = "user_home";
                            model.verify = "pcd-116";
                        }
                        model.extra = "qq_zone";
                        DogCat.getInstance().trackByEvent(model);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        doShare(SHARE_MEDIA.QZONE);
                    } else if (id == R.id.end_weibo_share) {
                        if (UserInfoCache.getUid() == uid) {
                            model.block = "personal_home";
                            model.verify = "pcd-41";
                        } else {
                            model.block = "user_home";
                            model.verify = "pcd-117";
                        }
                        model.extra = "sina";
                        DogCat.getInstance().trackByEvent(model);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                        doShare(SHARE_MEDIA.SINA);
                    } else if (id == R.id.end_link_share) {
                        // Copy link puts mShareUrl on the clipboard and calls
                        // ShareEvents.trackCopyShare, but sends no DogCat event, unlike the
                        // platform rows.
                        ShareEvents.trackCopyShare();
                        ClipboardUtils.copyToClipboard(mShareUrl);
                        ToastUtils.showNormal("链接复制成功");
                    } else if (id == R.id.ll_report) {
                        // Report opens the reason sheet. The share sheet is then closed by the
                        // dismiss below, so the reason sheet is left on screen.
                        report();
                    }
                    // Every click closes the sheet, including clicks whose id matches none of the
                    // branches.
                    bottomDialog.dismiss();
                }
            };

            // Rows are looked up in the sheet's content view. The report row is also kept in
            // mFLBlock so later calls can change its visibility without another lookup.
            View root = bottomDialog.getContentView();
            root.findViewById(R.id.end_wechat_share).setOnClickListener(listener);
            root.findViewById(R.id.end_pengyouquan_share).setOnClickListener(listener);
            root.findViewById(R.id.end_qq_share).setOnClickListener(listener);
            root.findViewById(R.id.end_qzone_share).setOnClickListener(listener);
            root.findViewById(R.id.end_weibo_share).setOnClickListener(listener);
            root.findViewById(R.id.end_link_share).setOnClickListener(listener);
            mFLBlock = (LinearLayout) root.findViewById(R.id.ll_report);
            mFLBlock.setOnClickListener(listener);
        }

        // Runs on every open. The report row is INVISIBLE when the shared uid equals the logged-in
        // user and VISIBLE otherwise. The null checks guard mFLBlock.
        if (UserInfoCache.getUid() == uid && mFLBlock != null) {
            mFLBlock.setVisibility(View.INVISIBLE);
        } else {
            if (mFLBlock != null) {
                mFLBlock.setVisibility(View.VISIBLE);
            }
        }
        bottomDialog.show();
    }

    /**
     * Reached from every row's more button. Without a login it redirects and leaves the stored
     * post unchanged. Otherwise it stores the post, then its author uid, then the share link,
     * which needs both, and finally opens the sheet.
     */
    private void showMoreEdit(SquareDynamicBean.DataBean.ListBean dynamicBean, Boolean isuserself) {
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
            return;
        }
        mDynamicBean = dynamicBean;
        uid = mDynamicBean.getUid();
        // Example: post id 42 by uid 1001 gives the base link plus ?indexs=42&uid=1001.
        // ShareContentHelper.appendShareQuery then adds more from the fixed "2", the
        // share_instance_type preference read with default 5, and the uid again.
        mShareUrl = ShareContentHelper.appendShareQuery(WebLinks.H5Urls.SHARE_ACT_IMG_URL + "?indexs=" + mDynamicBean.getId() + "&uid=" + mDynamicBean.getUid(),
                "2", String.valueOf(PreferenceUtils.getDefault().getInt2("share_instance_type", 5)), "" + uid);
        // share() must come last, because its listener and its report-row check read the fields
        // set just above.
        share();

    }

    /**
     * Sends a pin change for mDynamicBean. type 1 pins and 0 unpins, as topping decides, and the
     * same value picks which success or failure text is shown. Success asks the host to reload so
     * the row order can change.
     */
    private void topToServer(int type) {
        showProgressBar();
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .userDynamicTop(mDynamicBean.getId(), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<Object>>() {
                    @Override
                    public void accept(GeneralResponse<Object> response) throws Exception {
                        // The progress dialog is hidden before any toast in both callbacks, the
                        // same order deleteToServer uses.
                        hideProgressBar();
                        if (response.code == 0) {
                            if (type == 1) {
                                ToastUtils.showNormal("置顶成功");
                            } else {
                                ToastUtils.showNormal("取消置顶成功");
                            }
                            reloadDataListener.onReloadData();
                        } else {
                            if (type == 1) {
                                ToastUtils.showNormal("置顶失败：" + response.message);
                            } else {
                                ToastUtils.showNormal("取消置顶失败：" + response.message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        if (type == 1) {
                            ToastUtils.showNormal("置顶失败");
                        } else {
                            ToastUtils.showNormal("取消置顶失败");
                        }
                    }
                }));
    }

    /**
     * Builds a confirm dialog whose title and button text follow the chosen post's current pin
     * state. With no post chosen it uses the pin wording.
     */
    private void topping() {
        String topText = "";
        String title = "";
        if (mDynamicBean != null && mDynamicBean.isIs_top()) {
            title = "确认将此动态取消置顶嘛？";
            topText = "确认";
        } else {
            title = "确认将此动态置顶嘛？";
            topText = "置顶";
        }
        AwesomeDialog.alert(mContext)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle(title, "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle(topText, "#FFCD35", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_cancle, (dialog, v) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setClickListener(R.id.tv_sure, (dialog, view) -> {
                    // On confirm, the pin state is read again rather than taken from when the
                    // dialog was built. isIs_top true sends 0 and false sends 1. With no post
                    // chosen, confirm only closes the dialog.
                    if (mDynamicBean != null) {
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.block = "personal_home";
                        model.zone = "activities-more";
                        model.carrier = "top_window";
                        model.action = "click";
                        model.extra = "confirm";
                        model.verify = "pcd-34";
                        DogCat.getInstance().trackByEvent(model);
                        topToServer(mDynamicBean.isIs_top() ? 0 : 1);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .create().show(childFragmentManager, "");
    }

    /************************
     * aPi实现
     *********************/

    public void clear() {
        // Empties the list without notifying RecyclerView. The caller must follow with
        // setDynamicData or a notify call, otherwise the view can still ask for positions that no
        // longer exist.
        if (dynamicBeanList != null) {
            dynamicBeanList.clear();
        }
    }

    /**
     * Turns the raw time string into a Date with DateUtils.parse, then formats it with
     * DateUtils.format. Empty or malformed input is handled however DateUtils handles it.
     */
    public String formatDate(String timeStamp) {
        Date dateSource = DateUtils.parse(timeStamp);
        return DateUtils.format(dateSource);
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getCount() {
        return dynamicBeanList == null ? 0 : dynamicBeanList.size();
    }

    @Override
    public int getItemCount() {
        return dynamicBeanList != null ? dynamicBeanList.size() : 0;
    }

    /**
     * Order matters here. The no-data flag is tested first, so a flagged bean gets the bottom
     * layout even if it has photos. A null photo list is tested before any size call. Example:
     * three URLs give THREE_PHOTO, value 3, which onCreateViewHolder maps to the three-photo
     * layout.
     */
    @Override
    public int getItemViewType(int position) {

        if (dynamicBeanList.get(position).isHavenodate()) {
            return BOTTOM_VIEW;
        }


        if (dynamicBeanList.get(position).getData() == null) {
            return ZERO_PHOTO;
        }

        if (dynamicBeanList.size() == 0) {
            return EMPTY_VIEW;
        }

        if (dynamicBeanList.get(position).getData().size() == 0) {
            return ZERO_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 1) {
            return ONE_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 2) {
            return TWO_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 3) {

            return THREE_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 4) {
            return FOUR_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 5) {
            return FIVE_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 6) {

            return SIX_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 7) {
            return SEVEN_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 8) {
            return EIGHT_PHOTO;
        }
        if (dynamicBeanList.get(position).getData().size() == 9) {
            return NINE_PHOTO;
        }

        // A post with more than nine photos falls through to the base class, which returns 0 for
        // every position. That equals ZERO_PHOTO, so such a post is inflated with the zero-photo
        // layout.
        return super.getItemViewType(position);
    }

    /**
     * Does nothing before the first showProgressBar, because mDialog is still null until then.
     */
    public void hideProgressBar() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Finds every row whose string id parses to appraiseType, stores notifyType as its comment
     * count and rebinds that row. Example: a bean with id "42" and a call with (42, 7) gets
     * comments 7. Its row then shows the count formatted by formatTenThousand.
     */
    public void notifyItemChange(int appraiseType, int notifyType) {
        if (dynamicBeanList != null) {
            if (dynamicBeanList != null && dynamicBeanList.size() > 0) {
                final int size = dynamicBeanList.size();
                for (int i = 0; i < size; i++) {
                    // Null beans and empty ids are skipped. A non-empty id that is not a number
                    // makes parseInt throw NumberFormatException out of this method, and later
                    // rows are not checked. Duplicate ids are all updated.
                    if (dynamicBeanList.get(i) != null && !TextUtils.isEmpty(dynamicBeanList.get(i).getId())
                            && Integer.parseInt(dynamicBeanList.get(i).getId()) == appraiseType) {
                        dynamicBeanList.get(i).setComments(notifyType);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Finds the binder from the photo count again instead of using the holder's view type, so both
     * methods must classify a post the same way.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            SquareDynamicBean.DataBean.ListBean list = dynamicBeanList.get(position);

            // Last position is judged against the whole list. When a bottom bean ends the list,
            // the post just before it keeps its divider.
            if ((position == dynamicBeanList.size() - 1)) {
                isLastposition = true;
            } else {
                isLastposition = false;
            }

            // Photo counts 0 to 9 each go to their own binder. A count above nine matches no case,
            // so nothing is bound and the holder keeps what it was inflated or last bound with.
            if (list.getData() != null) {
                switch (list.getData().size()) {
                    case ZERO_PHOTO:
                        getItemZeroPhoto(holder, list, isLastposition);
                        break;
                    case ONE_PHOTO:
                        getItemOnePhoto(holder, list, isLastposition);
                        break;
                    case TWO_PHOTO:
                        getItemTwoPhoto(holder, list, isLastposition);
                        break;
                    case THREE_PHOTO:
                        getItemThreePhoto(holder, list, isLastposition);
                        break;
                    case FOUR_PHOTO:
                        getItemFourPhoto(holder, list, isLastposition);
                        break;
                    case FIVE_PHOTO:
                        getItemFivePhoto(holder, list, isLastposition);
                        break;
                    case SIX_PHOTO:
                        getItemSixPhoto(holder, list, isLastposition);
                        break;
                    case SEVEN_PHOTO:
                        getItemSevenPhoto(holder, list, isLastposition);
                        break;
                    case EIGHT_PHOTO:
                        getItemEightPhoto(holder, list, isLastposition);
                        break;
                    case NINE_PHOTO:
                        getItemNinePhoto(holder, list, isLastposition);
                        break;
                }
            } else {
                // A null photo list is bound as a zero-photo row, in line with getItemViewType,
                // which also returns ZERO_PHOTO for null data.
                getItemZeroPhoto(holder, list, isLastposition);
            }

        } catch (Exception ex) {
            // Any exception from binding, such as a holder of the wrong class or a photo index
            // past the list, is printed and sent to ErrorReporter with code 13001. The row stays
            // partly bound and the list keeps scrolling.
            ex.printStackTrace();
            ErrorReporter.getInstance().logWithThrowable(13001, "动态列表异常", "DynamicAdapter $ onBindViewHolder():  ", ex);
        }
    }

    /**
     * Inflates each layout with attachToRoot false, as RecyclerView requires, and wraps it in the
     * holder class for that view type. Each of the ten photo types has its own layout and holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ZERO_PHOTO) {
            return new ZeroPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_zerophoto, viewGroup, false));
        } else if (viewType == ONE_PHOTO) {
            return new OnePhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_onephoto, viewGroup, false));
        } else if (viewType == TWO_PHOTO) {
            return new TwoPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_twophoto, viewGroup, false));
        } else if (viewType == THREE_PHOTO) {
            return new ThreePhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_threephoto, viewGroup, false));
        } else if (viewType == FOUR_PHOTO) {
            return new FourPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_fourphoto, viewGroup, false));
        } else if (viewType == FIVE_PHOTO) {
            return new FivePhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_fivephoto, viewGroup, false));
        } else if (viewType == SIX_PHOTO) {
            return new SixPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_sixphoto, viewGroup, false));
        } else if (viewType == SEVEN_PHOTO) {
            return new SevenPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_sevenphoto, viewGroup, false));
        } else if (viewType == EIGHT_PHOTO) {
            return new EightPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_eightphoto, viewGroup, false));
        } else if (viewType == NINE_PHOTO) {
            return new NinePhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_dynamic_ninephoto, viewGroup, false));
        } else if (viewType == BOTTOM_VIEW) {
            return new com.sh.sc.friend.ui.adapter.SquaceDynamicAdapter.OtherHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_no_data, viewGroup, false));
        }
        return new com.sh.sc.friend.ui.adapter.SquaceDynamicAdapter.OtherHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_friend1v1_item_empty, viewGroup, false));
    }

    /**
     * Appends rather than replaces, so paged calls add to the end. A null page adds nothing but
     * still rebinds every row. Call clear first to replace the contents.
     */
    public void setDynamicData(List<SquareDynamicBean.DataBean.ListBean> data) {
        if (data != null) {
            dynamicBeanList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the value that every more-button listener passes to showMoreEdit.
     */
    public void setIsuserself(Boolean isUserSelf) {
        this.isUserSelf = isUserSelf;
    }


    /**
     * Sets or replaces the photo-tap callback. Because listeners read the field at tap time, rows
     * that are already bound use the new one.
     */
    public void setOnClickPhoto(onClickPhoto OnclickPhoto) {
        this.mOnClickPhoto = OnclickPhoto;
    }


    /**
     * Sets the callback used after a delete or pin change succeeds. It must be set before either
     * flow finishes, because it is called without a null check.
     */
    public void setReloadDataListener(com.sh.sc.friend.ui.adapter.SquaceDynamicAdapter.OnReloadDataListener reloadListener) {
        this.reloadDataListener = reloadListener;
    }

    /**
     * Creates the dialog once from mContext, then shows it on every call. Repeated calls reuse the
     * same instance.
     */
    public void showProgressBar() {
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(mContext);
        }
        mDialog.show();
    }

    /**
     * Holder with no bound views, used for the no-data and empty layouts that onCreateViewHolder
     * inflates.
     */
    class OtherHolder extends RecyclerView.ViewHolder {

        OtherHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every child once with ViewFinder.findChild and casts it. A layout that lacks an id
     * or uses another view class fails here, at creation. Besides the header and action bar it
     * holds the nodata and havedata containers that getItemZeroPhoto switches between.
     */
    class ZeroPhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView zerophoto_useravater;
        TextView zerophoto_useraname;
        TextView zerophoto_time;
        ImageView zerophoto_waitingconfirm;
        ImageButton zerophoto_stick;
        ImageButton zerophoto_more;
        TextView zerophoto_content;
        View zerophoto_divideline;

        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        LinearLayout nodata;
        LinearLayout havadata;
        TextView mTxtMsg;

        ZeroPhotoHolder(View itemView) {
            super(itemView);
            havadata = (LinearLayout) ViewFinder.findChild(itemView, R.id.havedata);
            nodata = (LinearLayout) ViewFinder.findChild(itemView, R.id.nodata);
            zerophoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.zerophoto_useravater);
            zerophoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.zerophoto_useraname);
            zerophoto_time = (TextView) ViewFinder.findChild(itemView, R.id.zerophoto_time);
            zerophoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.zerophoto_waitingconfirm);
            zerophoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.zerophoto_stick);
            zerophoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.zerophoto_more);
            zerophoto_content = (TextView) ViewFinder.findChild(itemView, R.id.zerophoto_content);
            zerophoto_divideline = ViewFinder.findChild(itemView, R.id.zerophoto_divideline);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * The action-bar ids iv_like, tv_like_txt, ll_like, ll_comments and txt_msg are the same in
     * every photo layout, so the binders use the same code for them. Only the header and photo ids
     * carry the onephoto prefix.
     */
    class OnePhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView onephoto_useravater;
        TextView onephoto_useraname;
        TextView onephoto_time;
        ImageView onephoto_waitingconfirm;
        ImageButton onephoto_stick;
        ImageButton onephoto_more;
        TextView onephoto_content;
        View onephoto_divideline;
        RadiusImageView onephoto_photo01;
        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        /**
         * The single photo cell is a RadiusImageView, the same class used for every cell of the
         * larger grids.
         */
        OnePhotoHolder(View itemView) {
            super(itemView);
            onephoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.onephoto_useravater);
            onephoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.onephoto_useraname);
            onephoto_time = (TextView) ViewFinder.findChild(itemView, R.id.onephoto_time);
            onephoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.onephoto_waitingconfirm);
            onephoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.onephoto_stick);
            onephoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.onephoto_more);
            onephoto_content = (TextView) ViewFinder.findChild(itemView, R.id.onephoto_content);
            onephoto_divideline = ViewFinder.findChild(itemView, R.id.onephoto_divideline);
            onephoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.onephoto_photo01);
            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds two photo cells, photo01 and photo02, which getItemTwoPhoto fills from data indices 0
     * and 1.
     */
    class TwoPhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView twophoto_useravater;
        TextView twophoto_useraname;
        TextView twophoto_time;
        ImageView twophoto_waitingconfirm;
        ImageButton twophoto_stick;
        ImageButton twophoto_more;
        TextView twophoto_content;
        View twophoto_divideline;
        RadiusImageView twophoto_photo01;
        RadiusImageView twophoto_photo02;
        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        TwoPhotoHolder(View itemView) {
            super(itemView);
            twophoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.twophoto_useravater);
            twophoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.twophoto_useraname);
            twophoto_time = (TextView) ViewFinder.findChild(itemView, R.id.twophoto_time);
            twophoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.twophoto_waitingconfirm);
            twophoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.twophoto_stick);
            twophoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.twophoto_more);
            twophoto_content = (TextView) ViewFinder.findChild(itemView, R.id.twophoto_content);
            twophoto_divideline = ViewFinder.findChild(itemView, R.id.twophoto_divideline);
            twophoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.twophoto_photo01);
            twophoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.twophoto_photo02);
            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds three photo cells. The field number minus one is the data index that getItemThreePhoto
     * loads into each cell.
     */
    class ThreePhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView threephoto_useravater;
        TextView threephoto_useraname;
        TextView threephoto_time;
        ImageView threephoto_waitingconfirm;
        ImageButton threephoto_stick;
        ImageButton threephoto_more;
        TextView threephoto_content;
        View threephoto_divideline;
        RadiusImageView threephoto_photo01;
        RadiusImageView threephoto_photo02;
        RadiusImageView threephoto_photo03;
        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        ThreePhotoHolder(View itemView) {
            super(itemView);
            threephoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.threephoto_useravater);
            threephoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.threephoto_useraname);
            threephoto_time = (TextView) ViewFinder.findChild(itemView, R.id.threephoto_time);
            threephoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.threephoto_waitingconfirm);
            threephoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.threephoto_stick);
            threephoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.threephoto_more);
            threephoto_content = (TextView) ViewFinder.findChild(itemView, R.id.threephoto_content);
            threephoto_divideline = ViewFinder.findChild(itemView, R.id.threephoto_divideline);
            threephoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.threephoto_photo01);
            threephoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.threephoto_photo02);
            threephoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.threephoto_photo03);
            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds four photo cells, filled from indices 0 to 3. The header fields use the fourphoto
     * prefix in their layout ids.
     */
    class FourPhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView fourphoto_useravater;
        TextView fourphoto_useraname;
        TextView fourphoto_time;
        ImageView fourphoto_waitingconfirm;
        ImageButton fourphoto_stick;
        ImageButton fourphoto_more;
        TextView fourphoto_content;
        View fourphoto_divideline;
        RadiusImageView fourphoto_photo01;
        RadiusImageView fourphoto_photo02;
        RadiusImageView fourphoto_photo03;
        RadiusImageView fourphoto_photo04;

        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        FourPhotoHolder(View itemView) {
            super(itemView);
            fourphoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.fourphoto_useravater);
            fourphoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.fourphoto_useraname);
            fourphoto_time = (TextView) ViewFinder.findChild(itemView, R.id.fourphoto_time);
            fourphoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.fourphoto_waitingconfirm);
            fourphoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.fourphoto_stick);
            fourphoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.fourphoto_more);
            fourphoto_content = (TextView) ViewFinder.findChild(itemView, R.id.fourphoto_content);
            fourphoto_divideline = ViewFinder.findChild(itemView, R.id.fourphoto_divideline);
            fourphoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo01);
            fourphoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo02);
            fourphoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo03);
            fourphoto_photo04 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo04);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds five photo cells, filled from indices 0 to 4. Lookups run once per holder, not on each
     * bind.
     */
    class FivePhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView fivephoto_useravater;
        TextView fivephoto_useraname;
        TextView fivephoto_time;
        ImageView fivephoto_waitingconfirm;
        ImageButton fivephoto_stick;
        ImageButton fivephoto_more;
        TextView fivephoto_content;
        View fivephoto_divideline;
        RadiusImageView fivephoto_photo01;
        RadiusImageView fivephoto_photo02;
        RadiusImageView fivephoto_photo03;
        RadiusImageView fivephoto_photo04;
        RadiusImageView fivephoto_photo05;

        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        FivePhotoHolder(View itemView) {
            super(itemView);
            fivephoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.fivephoto_useravater);
            fivephoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.fivephoto_useraname);
            fivephoto_time = (TextView) ViewFinder.findChild(itemView, R.id.fivephoto_time);
            fivephoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_waitingconfirm);
            fivephoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.fivephoto_stick);
            fivephoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.fivephoto_more);
            fivephoto_content = (TextView) ViewFinder.findChild(itemView, R.id.fivephoto_content);
            fivephoto_divideline = ViewFinder.findChild(itemView, R.id.fivephoto_divideline);
            fivephoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo01);
            fivephoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo02);
            fivephoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo03);
            fivephoto_photo04 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo04);
            fivephoto_photo05 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo05);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds six photo cells, filled from indices 0 to 5 by getItemSixPhoto.
     */
    class SixPhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView sixphoto_useravater;
        TextView sixphoto_useraname;
        TextView sixphoto_time;
        ImageView sixphoto_waitingconfirm;
        ImageButton sixphoto_stick;
        ImageButton sixphoto_more;
        TextView sixphoto_content;
        View sixphoto_divideline;
        RadiusImageView sixphoto_photo01;
        RadiusImageView sixphoto_photo02;
        RadiusImageView sixphoto_photo03;
        RadiusImageView sixphoto_photo04;
        RadiusImageView sixphoto_photo05;
        RadiusImageView sixphoto_photo06;

        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        SixPhotoHolder(View itemView) {
            super(itemView);
            sixphoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.sixphoto_useravater);
            sixphoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.sixphoto_useraname);
            sixphoto_time = (TextView) ViewFinder.findChild(itemView, R.id.sixphoto_time);
            sixphoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_waitingconfirm);
            sixphoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.sixphoto_stick);
            sixphoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.sixphoto_more);
            sixphoto_content = (TextView) ViewFinder.findChild(itemView, R.id.sixphoto_content);
            sixphoto_divideline = ViewFinder.findChild(itemView, R.id.sixphoto_divideline);
            sixphoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo01);
            sixphoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo02);
            sixphoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo03);
            sixphoto_photo04 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo04);
            sixphoto_photo05 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo05);
            sixphoto_photo06 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo06);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds seven photo cells, filled from indices 0 to 6. The shared action-bar lookups follow
     * the photo lookups, as in the other holders.
     */
    class SevenPhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView sevenphoto_useravater;
        TextView sevenphoto_useraname;
        TextView sevenphoto_time;
        ImageView sevenphoto_waitingconfirm;
        ImageButton sevenphoto_stick;
        ImageButton sevenphoto_more;
        TextView sevenphoto_content;
        View sevenphoto_divideline;
        RadiusImageView sevenphoto_photo01;
        RadiusImageView sevenphoto_photo02;
        RadiusImageView sevenphoto_photo03;
        RadiusImageView sevenphoto_photo04;
        RadiusImageView sevenphoto_photo05;
        RadiusImageView sevenphoto_photo06;
        RadiusImageView sevenphoto_photo07;


        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        SevenPhotoHolder(View itemView) {
            super(itemView);
            sevenphoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_useravater);
            sevenphoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.sevenphoto_useraname);
            sevenphoto_time = (TextView) ViewFinder.findChild(itemView, R.id.sevenphoto_time);
            sevenphoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_waitingconfirm);
            sevenphoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.sevenphoto_stick);
            sevenphoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.sevenphoto_more);
            sevenphoto_content = (TextView) ViewFinder.findChild(itemView, R.id.sevenphoto_content);
            sevenphoto_divideline = ViewFinder.findChild(itemView, R.id.sevenphoto_divideline);
            sevenphoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo01);
            sevenphoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo02);
            sevenphoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo03);
            sevenphoto_photo04 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo04);
            sevenphoto_photo05 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo05);
            sevenphoto_photo06 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo06);
            sevenphoto_photo07 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo07);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);

            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds eight photo cells, filled from indices 0 to 7 by getItemEightPhoto.
     */
    class EightPhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView eightphoto_useravater;
        TextView eightphoto_useraname;
        TextView eightphoto_time;
        ImageView eightphoto_waitingconfirm;
        ImageButton eightphoto_stick;
        ImageButton eightphoto_more;
        TextView eightphoto_content;
        View eightphoto_divideline;
        RadiusImageView eightphoto_photo01;
        RadiusImageView eightphoto_photo02;
        RadiusImageView eightphoto_photo03;
        RadiusImageView eightphoto_photo04;
        RadiusImageView eightphoto_photo05;
        RadiusImageView eightphoto_photo06;
        RadiusImageView eightphoto_photo07;
        RadiusImageView eightphoto_photo08;

        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        EightPhotoHolder(View itemView) {
            super(itemView);
            eightphoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.eightphoto_useravater);
            eightphoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.eightphoto_useraname);
            eightphoto_time = (TextView) ViewFinder.findChild(itemView, R.id.eightphoto_time);
            eightphoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_waitingconfirm);
            eightphoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.eightphoto_stick);
            eightphoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.eightphoto_more);
            eightphoto_content = (TextView) ViewFinder.findChild(itemView, R.id.eightphoto_content);
            eightphoto_divideline = ViewFinder.findChild(itemView, R.id.eightphoto_divideline);
            eightphoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo01);
            eightphoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo02);
            eightphoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo03);
            eightphoto_photo04 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo04);
            eightphoto_photo05 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo05);
            eightphoto_photo06 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo06);
            eightphoto_photo07 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo07);
            eightphoto_photo08 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo08);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Holds nine photo cells, the most of any layout, filled from indices 0 to 8.
     */
    class NinePhotoHolder extends RecyclerView.ViewHolder {
        CircleImageView ninephoto_useravater;
        TextView ninephoto_useraname;
        TextView ninephoto_time;
        ImageView ninephoto_waitingconfirm;
        ImageButton ninephoto_stick;
        ImageButton ninephoto_more;
        TextView ninephoto_content;
        View ninephoto_divideline;
        RadiusImageView ninephoto_photo01;
        RadiusImageView ninephoto_photo02;
        RadiusImageView ninephoto_photo03;
        RadiusImageView ninephoto_photo04;
        RadiusImageView ninephoto_photo05;
        RadiusImageView ninephoto_photo06;
        RadiusImageView ninephoto_photo07;
        RadiusImageView ninephoto_photo08;
        RadiusImageView ninephoto_photo09;

        ImageView iv_like;
        TextView tv_like_txt;
        ImageView iv_comment;
        TextView tv_comment_txt;
        LinearLayout ll_like;
        LinearLayout ll_comments;
        private TextView mTxtMsg;

        NinePhotoHolder(View itemView) {
            super(itemView);
            ninephoto_useravater = (CircleImageView) ViewFinder.findChild(itemView, R.id.ninephoto_useravater);
            ninephoto_useraname = (TextView) ViewFinder.findChild(itemView, R.id.ninephoto_useraname);
            ninephoto_time = (TextView) ViewFinder.findChild(itemView, R.id.ninephoto_time);
            ninephoto_waitingconfirm = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_waitingconfirm);
            ninephoto_stick = (ImageButton) ViewFinder.findChild(itemView, R.id.ninephoto_stick);
            ninephoto_more = (ImageButton) ViewFinder.findChild(itemView, R.id.ninephoto_more);
            ninephoto_content = (TextView) ViewFinder.findChild(itemView, R.id.ninephoto_content);
            ninephoto_divideline = ViewFinder.findChild(itemView, R.id.ninephoto_divideline);
            ninephoto_photo01 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo01);
            ninephoto_photo02 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo02);
            ninephoto_photo03 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo03);
            ninephoto_photo04 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo04);
            ninephoto_photo05 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo05);
            ninephoto_photo06 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo06);
            ninephoto_photo07 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo07);
            ninephoto_photo08 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo08);
            ninephoto_photo09 = (RadiusImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo09);

            iv_like = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            tv_like_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            iv_comment = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            tv_comment_txt = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            ll_like = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            ll_comments = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
            mTxtMsg = (TextView) ViewFinder.findChild(itemView, R.id.txt_msg);
        }
    }

    /**
     * Called after a delete or pin change succeeds. What a reload does is up to the host.
     */
    public interface OnReloadDataListener {
        void onReloadData();
    }

    /**
     * Photo-tap callback. It receives the post and the 0-based index of the tapped photo within
     * getData().
     */
    public interface onClickPhoto {
        void onClickPhoto(SquareDynamicBean.DataBean.ListBean list, int position);
    }

    /**
     * Handles a choice from the reason sheet that report() shows, and acts on the post stored in
     * mDynamicBean.
     */
    private class ReportTypeActionListener implements ActionDialog.OnEventListener {
        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            // With no chosen post, nothing is sent and no progress dialog appears.
            if (mDynamicBean == null) {
                return;
            }
            showProgressBar();
            // The chosen position goes to the server unchanged as the report category, together
            // with the post id and author uid.
            new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                    .reportUserDynamic(mDynamicBean.getId(), mDynamicBean.getUid(), position)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GeneralResponse<Object>>() {
                        @Override
                        public void accept(GeneralResponse<Object> response) throws Exception {
                            hideProgressBar();
                            // Code 0 shows a thank-you toast. Any other code shows the server's
                            // own message, and a thrown error shows a fixed failure text. Each
                            // path hides the progress dialog first.
                            if (response.code == 0) {
                                ToastUtils.showNormal("感谢您的举报，我们会尽快核实处理");
                            } else {
                                ToastUtils.showNormal(response.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressBar();
                            ToastUtils.showNormal("举报失败");
                        }
                    }));
        }

        /**
         * Cancelling the reason sheet does nothing, and no request is sent.
         */
        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }

    /**
     * Rebinds every row whose bean equals the given one under ListBean.equals. No data changes
     * here, so the caller updates the bean before calling.
     */
    public void notifyItemChange(SquareDynamicBean.DataBean.ListBean id) {
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (dynamicBeanList.get(i).equals(id)) {
                notifyItemChanged(i);
            }
        }
    }
}
