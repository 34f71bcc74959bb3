/*
 * Backs a RecyclerView that lists one user's posts, where a post's photo list of zero to nine URLs
 * chooses both the view type and the bind method that fills it. The rows bind the mutable beans
 * held in dataList. A like tap edits the bean in place, redraws the row, posts a
 * RefreshDynamicLikes event and then calls the server. The "more" button stores the row in
 * selectedBean and builds shareUrl. The pin, delete, report and share flows that follow read one
 * or both of those fields from dialog callbacks, so showItemActions has to run before any of them.
 * The delete, pin and report requests share one lazily made progress dialog, shown before the call
 * and hidden in both the success and the error callback.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ClipboardUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.ApiServiceQM;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.model2.DynamicBean;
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

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * Keeps no copy of the posts: dataList is the caller's own list, so the caller's later edits show
 * only after a notify call. The adapter belongs to one page owner, userId. The signed-in uid is
 * compared with it to choose between the owner menu and the visitor menu, and between the
 * personal_home and user_home analytics labels.
 */
public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returned by getItemViewType when dataList is empty. onCreateViewHolder has no branch for 99,
     * so this type gets the bare OtherViewHolder.
     */
    public static final int TYPE_EMPTY_LIST = 99;
    /**
     * Returned for a bean flagged isHavenodate() whose photo list holds more than nine entries.
     * Like 99, the value 100 falls through to OtherViewHolder, and onBindViewHolder binds nothing
     * for such a size.
     */
    public static final int TYPE_NO_DATE = 100;

    /**
     * Each photo-count type equals the size of the bean's getData() list. That is what lets
     * onBindViewHolder switch on the size itself and still reach the holder class that
     * onCreateViewHolder built for the type. If these values and the sizes stop matching, the cast
     * at the top of a bind method throws, and onBindViewHolder's catch swallows the error.
     */
    public static final int TYPE_ZERO_PHOTO = 0;
    public static final int TYPE_ONE_PHOTO = 1;
    public static final int TYPE_TWO_PHOTO = 2;
    public static final int TYPE_THREE_PHOTO = 3;
    public static final int TYPE_FOUR_PHOTO = 4;
    public static final int TYPE_FIVE_PHOTO = 5;
    public static final int TYPE_SIX_PHOTO = 6;
    public static final int TYPE_SEVEN_PHOTO = 7;
    public static final int TYPE_EIGHT_PHOTO = 8;
    public static final int TYPE_NINE_PHOTO = 9;

    /**
     * Scratch value, rewritten on every onBindViewHolder call and passed straight into the bind
     * method, where it decides whether the row's divider line is hidden. It is null until the
     * first bind.
     */
    private Boolean isLastItem;//是否为最后一个数据
    /**
     * Set through setIsuserself. The "more" button listeners read this field at click time, not at
     * bind time, and pass it to showItemActions.
     */
    private Boolean isUserSelf;//是否为自己


    /**
     * Share link for the post last opened with a "more" button. showItemActions rebuilds it,
     * doShare uses it as the web link, and the copy-link button in share() puts it on the
     * clipboard.
     */
    private String shareUrl = "";

    /**
     * Used to build dialogs, the progress dialog and share images. The activity below is passed to
     * ShareAction, which starts the share.
     */
    private Context context;
    private FragmentActivity activity;
    /**
     * Created on the first showProgressBar call and reused after that, so showing and hiding works
     * on the same instance.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Built on the first share() call and cached. Its click listener reads selectedBean, shareUrl
     * and userId when a button is tapped, so the cached sheet follows whichever post was chosen
     * last.
     */
    private BottomDialog shareDialog;
    /**
     * Rows in display order. It stays null until setDynamicData runs, and until then getItemCount
     * reports 0.
     */
    private List<DynamicBean.DataBean.ListBean> dataList;
    /**
     * Id of the page owner. When it equals UserInfoCache.getUid(), the viewer is on their own
     * page.
     */
    private int userId;

    /**
     * Hosts the AwesomeDialog confirm dialogs and the comments dialog fragment added in
     * goCommentsDynamic.
     */
    private FragmentManager fragmentManager;

    /**
     * Post the action menus act on, set in showItemActions. The pin, delete, report and share
     * steps read it later from dialog callbacks, so it has to outlive the menu that set it.
     */
    private DynamicBean.DataBean.ListBean selectedBean;

    /**
     * Called after a successful delete or pin change. The success handlers call it without a null
     * check, so it has to be set before either request can finish.
     */
    private OnReloadListener reloadListener;


    /**
     * Only stores the collaborators. dataList stays null until setDynamicData, and the click and
     * reload listeners stay null until their setters run.
     */
    public DynamicAdapter(Context context, int userId, FragmentActivity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.userId = userId;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Maps a row to a view type by the size of its photo list. Sizes 0 to 9 return the matching
     * TYPE_*_PHOTO constant, so a post with 4 URLs yields 4 and later gets a FourPhotoViewHolder.
     * A longer list returns TYPE_NO_DATE when isHavenodate() is true. Otherwise it returns the
     * base RecyclerView.Adapter value, which is 0.
     */
    @Override
    public int getItemViewType(int position) {
        // The empty case is tested first because every branch below indexes dataList by position.
        if (dataList.size() == 0) {
            return TYPE_EMPTY_LIST;
        } else {
            if (dataList.get(position).getData().size() == 0) {
                return TYPE_ZERO_PHOTO;
            } else if (dataList.get(position).getData().size() == 1) {
                return TYPE_ONE_PHOTO;
            } else if (dataList.get(position).getData().size() == 2) {
                return TYPE_TWO_PHOTO;
            } else if (dataList.get(position).getData().size() == 3) {
                return TYPE_THREE_PHOTO;
            } else if (dataList.get(position).getData().size() == 4) {
                return TYPE_FOUR_PHOTO;
            } else if (dataList.get(position).getData().size() == 5) {
                return TYPE_FIVE_PHOTO;
            } else if (dataList.get(position).getData().size() == 6) {
                return TYPE_SIX_PHOTO;
            } else if (dataList.get(position).getData().size() == 7) {
                return TYPE_SEVEN_PHOTO;
            } else if (dataList.get(position).getData().size() == 8) {
                return TYPE_EIGHT_PHOTO;
            } else if (dataList.get(position).getData().size() == 9) {
                return TYPE_NINE_PHOTO;
            }
            // Reached only when the photo list has more than nine entries. A flagged bean with an
            // empty photo list has already returned TYPE_ZERO_PHOTO above, and bindZeroPhoto draws
            // it as the placeholder row.
            if (dataList.get(position).isHavenodate()) {
                return TYPE_NO_DATE;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Treats a list that was never set as empty, so RecyclerView can lay out before setDynamicData
     * is called.
     */
    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Receives taps on single photos together with the photo's index. It may stay null, and every
     * photo listener checks for that before calling it.
     */
    private DynamicAdapter.OnItemClickListener2 itemClickListener;

    /**
     * Replaces any earlier listener. Rows that are already bound read the field at tap time, so
     * they use the new listener without a rebind.
     */
    public void setOnItemClickListener(DynamicAdapter.OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws every row whose bean equals the given one. The scan goes on after a match, so equal
     * duplicates are refreshed too. dataList has to be set, because size() is called without a
     * null check.
     */
    public void refreshItem(DynamicBean.DataBean.ListBean bean) {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            // Matching uses the bean's equals(), so whether a different object with the same data
            // counts as a match depends on DynamicBean.DataBean.ListBean.
            if (dataList.get(i).equals(bean)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Writes a new comment count into every row whose string id parses to the given int, then
     * redraws that row. For example, id 57 with count 12 makes the row whose getId() is "57" show
     * 12 comments. A non-numeric id makes Integer.parseInt throw NumberFormatException out to the
     * caller.
     */
    public void notifyItemChange(int id, int commentCounts) {
        // A missing or empty list means there is nothing to update, so it returns before the loop.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            // Null beans and null or empty ids are skipped before parsing, so only ids that are
            // present reach Integer.parseInt.
            if (dataList.get(i) != null && !TextUtils.isEmpty(dataList.get(i).getId()) && (Integer.parseInt(dataList.get(i).getId()) == id)) {
                // Edits the shared bean itself, so the new count also holds for any later rebind,
                // not just for the redraw below.
                dataList.get(i).setComments(commentCounts);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Binds with the same photo count that chose the view type, so the cast inside each bind
     * method matches the holder onCreateViewHolder made for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            DynamicBean.DataBean.ListBean bean = dataList.get(position);
            // Works out whether this is the final row, so the bind can hide its divider. With
            // three rows, only position 2 sets the flag to true.
            if (position == dataList.size() - 1) {
                this.isLastItem = true;
            } else {
                this.isLastItem = false;
            }
            // A null photo list leaves the holder exactly as it was last bound.
            if (bean.getData() != null) {
                // The size is compared with the TYPE_* constants here, not the view type, which
                // only works while the two numberings stay equal.
                switch (bean.getData().size()) {
                    case TYPE_ZERO_PHOTO:
                        bindZeroPhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_ONE_PHOTO:
                        bindOnePhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_TWO_PHOTO:
                        bindTwoPhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_THREE_PHOTO:
                        bindThreePhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_FOUR_PHOTO:
                        bindFourPhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_FIVE_PHOTO:
                        bindFivePhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_SIX_PHOTO:
                        bindSixPhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_SEVEN_PHOTO:
                        bindSevenPhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_EIGHT_PHOTO:
                        bindEightPhoto(holder, bean, isLastItem);
                        break;
                    case TYPE_NINE_PHOTO:
                        bindNinePhoto(holder, bean, isLastItem);
                        break;
                    // Counts above nine have no layout, so such a row is created but left unbound.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception from a bind is caught here, for example a failed cast or an
            // out-of-range photo index, so one bad row does not end the list. The holder keeps
            // whatever was set before the throw.
            e.printStackTrace();
            // Besides the printed stack trace, the failure goes to ErrorReporter with code 13001
            // and a tag naming this method.
            ErrorReporter.getInstance().logWithThrowable(13001, "动态列表异常", "DynamicAdapter $ onBindViewHolder():  ", e);
        }
    }

    /**
     * Inflates the layout for view type i without attaching it to the parent, because RecyclerView
     * adds the item view itself. Types 0 to 9 each have their own layout and holder class. Any
     * other value, such as TYPE_EMPTY_LIST, TYPE_NO_DATE or an unknown type, gets item_other
     * wrapped in a bare OtherViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 0 covers both text-only posts and placeholder beans, because both have an empty
        // photo list.
        if (i == TYPE_ZERO_PHOTO) {
            return new ZeroPhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_zerophoto, viewGroup, false));
        }
        if (i == TYPE_ONE_PHOTO) {
            return new OnePhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_onephoto, viewGroup, false));
        }
        if (i == TYPE_TWO_PHOTO) {
            return new TwoPhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_twophoto, viewGroup, false));
        }
        if (i == TYPE_THREE_PHOTO) {
            return new ThreePhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_threephoto, viewGroup, false));
        }
        if (i == TYPE_FOUR_PHOTO) {
            return new FourPhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_fourphoto, viewGroup, false));
        }
        if (i == TYPE_FIVE_PHOTO) {
            return new FivePhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_fivephoto, viewGroup, false));
        }
        if (i == TYPE_SIX_PHOTO) {
            return new SixPhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_sixphoto, viewGroup, false));
        }
        if (i == TYPE_SEVEN_PHOTO) {
            return new SevenPhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_sevenphoto, viewGroup, false));
        }
        if (i == TYPE_EIGHT_PHOTO) {
            return new EightPhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_eightphoto, viewGroup, false));
        }
        if (i == TYPE_NINE_PHOTO) {
            return new NinePhotoViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.module_userpage_item_dynamic_ninephoto, viewGroup, false));
        }
        // Fallback for every type outside 0 to 9. Nothing binds this holder later.
        return new OtherViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_other, viewGroup, false));
    }

    //数据集
    public void setDynamicData(List<DynamicBean.DataBean.ListBean> data) {
        // Keeps the given list by reference, without copying it. data must not be null, since its
        // size is read right away.
        dataList = data;
        for (int i = 0; i < data.size(); i++) {
            String json = "setDynamicData: " + new Gson().toJson(data.get(i));
        }
        // A full refresh rebinds every visible row, which also works out again which row is last
        // and so where the divider is hidden.
        this.notifyDataSetChanged();
    }

    /**
     * Stores the flag that the "more" button listeners pass to showItemActions when tapped.
     */
    public void setIsuserself(Boolean isuserself) {
        isUserSelf = isuserself;
    }

    //分享
    private void doShare(SHARE_MEDIA platform) {
        // Shares selectedBean as a web link on the chosen platform through ShareAction. It returns
        // early when there is no platform or no selected post. Call it only after showItemActions,
        // because the link comes from shareUrl and the text comes from selectedBean.
        if (platform == null || selectedBean == null) {
            return;
        }
        UMImage umImage = null;
        // The first stored photo URL becomes the thumbnail, without the thumbnail query the bind
        // methods add. A post with no photos is shared with a null thumb.
        if (selectedBean.getData() != null && selectedBean.getData().size() > 0) {
            umImage = new UMImage(context, selectedBean.getData().get(0));
        }
        // The link is whatever shareUrl showItemActions built for this post; nothing here rebuilds
        // it from the bean.
        UMWeb web = new UMWeb(this.shareUrl);
        // The title is the poster's nickname followed by a fixed suffix.
        web.setTitle(selectedBean.getNickname() + "的动态");//标题
        web.setThumb(umImage);  //缩略图
        // A post with empty text gets a fixed fallback description, so the share card does not go
        // out with a blank description.
        if (StringUtil2.isEmpty((CharSequence) selectedBean.getContent())) {
            web.setDescription("我在心动等你很久，期待与你相遇");
        } else {
            web.setDescription(selectedBean.getContent());//描述
        }

        // The callback only shows toasts: one for success, one for failure with the throwable's
        // message added, and one for cancel. onStart does nothing, and nothing is retried.
        new ShareAction(activity)
                .withMedia(web)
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

    /**
     * Creates the dialog on first use and shows the same instance for later requests.
     * deleteToServer, topToServer and the report listener call it before they start their request.
     */
    public void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(context);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created. Each request calls it from both its success
     * and its error consumer, so the dialog closes either way.
     */
    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // ViewHolders

    class ZeroPhotoViewHolder extends RecyclerView.ViewHolder {  //无图
        /**
         * The zero-photo holder is the only one with two content areas: haveDataLayout for a
         * normal text post, and noDataLayout for the placeholder shown when the bean is flagged
         * isHavenodate(). bindZeroPhoto switches between them.
         */
        LinearLayout noDataLayout;
        LinearLayout haveDataLayout;
        de.hdodenhof.circleimageview.CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Looks up every child once, so each bind reuses the references instead of searching the
         * view tree again. Views that belong to this layout use zerophoto_* ids.
         */
        ZeroPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            haveDataLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.havedata);
            noDataLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.nodata);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.zerophoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.zerophoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.zerophoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.zerophoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.zerophoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.zerophoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.zerophoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.zerophoto_divideline);

            // The like and comment controls use ids shared by the ten photo-count layouts, which
            // is why the like and comment code in every bind method reads the same.
            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Holder for a post with exactly one photo. photo01 shows the single image, and the other
     * fields mirror the zero-photo holder without the placeholder areas.
     */
    class OnePhotoViewHolder extends RecyclerView.ViewHolder {//1图
        de.hdodenhof.circleimageview.CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * The casts assume the inflated layout holds exactly these view classes. A different view
         * class for any of these ids throws ClassCastException while the holder is being created,
         * outside onBindViewHolder's try block.
         */
        OnePhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.onephoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.onephoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.onephoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.onephoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.onephoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.onephoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.onephoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.onephoto_divideline);

            // photo01 is filled from getData().get(0) in bindOnePhoto and reports index 0 when
            // tapped.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.onephoto_photo01);
            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Two-photo holder. photo01 and photo02 stand for getData() indexes 0 and 1.
     */
    class TwoPhotoViewHolder extends RecyclerView.ViewHolder {//2图
        de.hdodenhof.circleimageview.CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Same lookup as the one-photo holder, using the twophoto_* ids.
         */
        TwoPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.twophoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.twophoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.twophoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.twophoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.twophoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.twophoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.twophoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.twophoto_divideline);

            // Two image slots. Their order here sets the index each one reports to the item click
            // listener.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.twophoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.twophoto_photo02);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Three-photo holder, the last layout whose images load as 300x thumbnails.
     */
    class ThreePhotoViewHolder extends RecyclerView.ViewHolder {//3图
        de.hdodenhof.circleimageview.CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Finds the threephoto_* views plus the shared like and comment views.
         */
        ThreePhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.threephoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.threephoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.threephoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.threephoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.threephoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.threephoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.threephoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.threephoto_divideline);

            // Slots photo01 to photo03 match getData() indexes 0 to 2.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.threephoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.threephoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.threephoto_photo03);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Four-photo holder, the first of the layouts whose bind asks for 200x thumbnails instead of
     * 300x.
     */
    class FourPhotoViewHolder extends RecyclerView.ViewHolder {//4图
        de.hdodenhof.circleimageview.CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, photo04, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Uses the fourphoto_* ids for the layout's own views.
         */
        FourPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.fourphoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.fourphoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.fourphoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.fourphoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.fourphoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.fourphoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.fourphoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.fourphoto_divideline);


            // Each photoNN field holds getData() index NN minus one, which is also the index
            // passed to the item click listener.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo03);
            photo04 = (ImageView) ViewFinder.findChild(itemView, R.id.fourphoto_photo04);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }


    /**
     * Five-photo holder. It uses the imported CircleImageView name, which is the same type the
     * earlier holders spell out in full.
     */
    class FivePhotoViewHolder extends RecyclerView.ViewHolder {//5图
        CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, photo04, photo05, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Finds the fivephoto_* views plus the shared like and comment views.
         */
        FivePhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.fivephoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.fivephoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.fivephoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.fivephoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.fivephoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.fivephoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.fivephoto_divideline);


            // Five slots for getData() indexes 0 to 4.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo03);
            photo04 = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo04);
            photo05 = (ImageView) ViewFinder.findChild(itemView, R.id.fivephoto_photo05);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Six-photo holder, built like the five-photo one with one more image slot.
     */
    class SixPhotoViewHolder extends RecyclerView.ViewHolder {//6图
        CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, photo04, photo05, photo06, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Finds the sixphoto_* views plus the shared like and comment views.
         */
        SixPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.sixphoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.sixphoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.sixphoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.sixphoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.sixphoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.sixphoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.sixphoto_divideline);


            // Six slots for getData() indexes 0 to 5.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo03);
            photo04 = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo04);
            photo05 = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo05);
            photo06 = (ImageView) ViewFinder.findChild(itemView, R.id.sixphoto_photo06);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Seven-photo holder.
     */
    class SevenPhotoViewHolder extends RecyclerView.ViewHolder {//7图
        CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, photo04, photo05, photo06, photo07, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Finds the sevenphoto_* views plus the shared like and comment views.
         */
        SevenPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.sevenphoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.sevenphoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.sevenphoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.sevenphoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.sevenphoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.sevenphoto_divideline);


            // Seven slots for getData() indexes 0 to 6.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo03);
            photo04 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo04);
            photo05 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo05);
            photo06 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo06);
            photo07 = (ImageView) ViewFinder.findChild(itemView, R.id.sevenphoto_photo07);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Eight-photo holder.
     */
    class EightPhotoViewHolder extends RecyclerView.ViewHolder {//8图
        CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, photo04, photo05, photo06, photo07, photo08, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Finds the eightphoto_* views plus the shared like and comment views.
         */
        EightPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.eightphoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.eightphoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.eightphoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.eightphoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.eightphoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.eightphoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.eightphoto_divideline);


            // Eight slots for getData() indexes 0 to 7.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo03);
            photo04 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo04);
            photo05 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo05);
            photo06 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo06);
            photo07 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo07);
            photo08 = (ImageView) ViewFinder.findChild(itemView, R.id.eightphoto_photo08);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Nine-photo holder, the largest layout. A list of ten or more photos has no holder of its
     * own.
     */
    class NinePhotoViewHolder extends RecyclerView.ViewHolder {//9图
        CircleImageView avatar;
        TextView userName, time, content;
        ImageView waitingConfirm, photo01, photo02, photo03, photo04, photo05, photo06, photo07, photo08, photo09, likeIcon, commentIcon;
        ImageButton stick, more;
        View divideLine;
        LinearLayout likeLayout, commentLayout;
        TextView likeCount, commentCount;

        /**
         * Finds the ninephoto_* views plus the shared like and comment views.
         */
        NinePhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) ViewFinder.findChild(itemView, R.id.ninephoto_useravater);
            userName = (TextView) ViewFinder.findChild(itemView, R.id.ninephoto_useraname);
            time = (TextView) ViewFinder.findChild(itemView, R.id.ninephoto_time);
            waitingConfirm = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_waitingconfirm);
            stick = (ImageButton) ViewFinder.findChild(itemView, R.id.ninephoto_stick);
            more = (ImageButton) ViewFinder.findChild(itemView, R.id.ninephoto_more);
            content = (TextView) ViewFinder.findChild(itemView, R.id.ninephoto_content);
            divideLine = ViewFinder.findChild(itemView, R.id.ninephoto_divideline);

            // Nine slots, one for each getData() index from 0 to 8.
            photo01 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo01);
            photo02 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo02);
            photo03 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo03);
            photo04 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo04);
            photo05 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo05);
            photo06 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo06);
            photo07 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo07);
            photo08 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo08);
            photo09 = (ImageView) ViewFinder.findChild(itemView, R.id.ninephoto_photo09);

            likeIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_like);
            likeCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_like_txt);
            commentIcon = (ImageView) ViewFinder.findChild(itemView, R.id.iv_comment);
            commentCount = (TextView) ViewFinder.findChild(itemView, R.id.tv_comment_txt);
            likeLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_like);
            commentLayout = (LinearLayout) ViewFinder.findChild(itemView, R.id.ll_comments);
        }
    }

    /**
     * Bare holder for any view type outside 0 to 9. No bind method touches it, so it shows
     * item_other as inflated.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        OtherViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Fills a text-only row. When the bean is flagged isHavenodate(), it shows the placeholder
     * instead and stops without setting any text or listener. Otherwise the steps that follow set
     * the name colour, avatar, review badge, pin icon, more button, text, divider, like and
     * comment. Every photo bind repeats them in the same order.
     */
    private void bindZeroPhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        // The cast holds because getItemViewType and onBindViewHolder both chose count 0. If it
        // fails, onBindViewHolder's catch reports it.
        ZeroPhotoViewHolder viewHolder = (ZeroPhotoViewHolder) holder;
        // A placeholder row shows only noDataLayout. Holders are recycled, so the hidden
        // haveDataLayout may still hold views from an earlier post.
        if (listBean.isHavenodate() == true) {
            viewHolder.noDataLayout.setVisibility(View.VISIBLE);
            viewHolder.haveDataLayout.setVisibility(View.GONE);
        } else {
            // Both visibilities are set on every bind, because a recycled holder may last have
            // shown the placeholder.
            viewHolder.noDataLayout.setVisibility(View.GONE);
            viewHolder.haveDataLayout.setVisibility(View.VISIBLE);
            viewHolder.userName.setText(listBean.getNickname());
            // The name is drawn red (#AARRGGBB opaque red) when a vip object exists with status 0,
            // and dark grey otherwise. A missing vip object counts as the grey case.
            if (listBean.getVip() != null && listBean.getVip().status == 0) {
                viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
            } else {
                viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
            }
            // The avatar is loaded from the portrait URL, with img_default_avatar passed as the
            // other drawable argument.
            ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
            viewHolder.time.setText(listBean.getTime());
            // Status 0 hides the review badge with INVISIBLE, so its space stays in the row.
            // Status 1 shows it. Any other status sets nothing, so a recycled holder keeps its
            // previous post's badge state.
            if (listBean.getStatus() == 0) {//审核通过隐藏
                viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
            } else if (listBean.getStatus() == 1) {//待审核显示
                viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
            }

            // Pinned posts show the stick icon. GONE takes its space out of the row when the post
            // is not pinned.
            if (listBean.isIs_top()) {//true 置顶
                viewHolder.stick.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stick.setVisibility(View.GONE);
            }
            // The listener is attached again on every bind, so it captures the bean now in this
            // holder. It reads isUserSelf at click time.
            viewHolder.more.setVisibility(View.VISIBLE);
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showItemActions(listBean, isUserSelf);
                }
            });
            viewHolder.content.setText(listBean.getContent());
            // The final row hides its divider and the others show it. A row that stops being last
            // only gets its line back when it is rebound.
            if (isLastItem) {
                viewHolder.divideLine.setVisibility(View.GONE);
            } else {
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }
            //点赞
            if (listBean.getIs_like() == 1) {
                // The icon follows the stored is_like flag. 1 means liked, and any other value
                // shows the unliked icon.
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
            }
            // A positive count shows the number. Zero or less shows the text label instead of a
            // number.
            if (listBean.getLikes() > 0) {
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            } else {
                viewHolder.likeCount.setText("点赞");
            }
            // Optimistic toggle: the bean in dataList and the views change first, and only then is
            // the server told through reportLike, whose result is ignored. The lambda captures
            // this holder and this bean, which stays correct because every rebind replaces the
            // listener.
            viewHolder.likeLayout.setOnClickListener(v -> {
                // Signed-out users are sent to the phone login route, and neither the bean nor the
                // views change.
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }
                // Unlike step. For example, is_like 1 with 3 likes becomes is_like 0 with 2, and
                // the label reads "2". From 1 like the count drops to 0 and the text label comes
                // back.
                if (listBean.getIs_like() == 1) {
                    viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                    listBean.setIs_like(0);
                    listBean.setLikes(listBean.getLikes() - 1);
                    if (listBean.getLikes() > 0) {
                        viewHolder.likeCount.setText(listBean.getLikes() + "");
                    } else {
                        viewHolder.likeCount.setText("点赞");
                    }
                } else {
                    // Like step. For example, is_like 0 with 2 likes becomes 1 with 3. A count
                    // that started at 0 or more is at least 1 after the increment, so the number
                    // is shown directly.
                    viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                    listBean.setIs_like(1);
                    listBean.setLikes(listBean.getLikes() + 1);
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                }
                // Sends the state after the toggle, so subscribers of the posted event see the new
                // flag and count.
                reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
            });
            //点评
            if (listBean.getComments() > 0) {
                // Comment counts go through NumberUtils.formatTenThousand, while like counts are
                // shown as plain numbers. Zero or less shows the text label.
                viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
            } else {
                viewHolder.commentCount.setText("评论");
            }
            // Opens the comments dialog for this post. goCommentsDynamic does the fast-click,
            // login and empty-id checks.
            viewHolder.commentLayout.setOnClickListener(v -> goCommentsDynamic(listBean.getId(), listBean.getUid()));

        }
    }

    /**
     * Same steps as bindZeroPhoto without a placeholder branch, plus one image. getData() must
     * hold at least one URL, which onBindViewHolder makes sure of by sending only size 1 here.
     */
    private void bindOnePhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        OnePhotoViewHolder viewHolder = (OnePhotoViewHolder) holder;
        // A placeholder flag on a one-photo bean is ignored, because this layout has no
        // placeholder area.
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar load as in the zero-photo row: portrait URL plus img_default_avatar.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        // Badge rule as in the zero-photo row. Values other than 0 and 1 leave the recycled state
        // alone.
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        // The more button is always shown and rebound to this row's bean.
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Loads a 300x thumbnail by appending a fixed query to the stored URL. doShare uses the
        // plain URL for the share thumbnail.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=300x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);

        // A tap reports the bean and index 0, its position in getData(). Without a listener the
        // tap does nothing.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        // Divider rule as in bindZeroPhoto: hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Same optimistic like toggle as in bindZeroPhoto. The ten bind methods each hold their
        // own copy of this block, so a change to the like logic has to be made in every one.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            // Reports the post id, poster uid, new flag and new count.
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //评论
        if (listBean.getComments() > 0) {
            // Comment label as in the zero-photo row, formatted by NumberUtils.formatTenThousand.
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        // Opens the comments dialog for this post through goCommentsDynamic.
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Two-photo row: same steps, with getData() indexes 0 and 1 loaded into photo01 and photo02 as
     * 300x thumbnails.
     */
    private void bindTwoPhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        TwoPhotoViewHolder viewHolder = (TwoPhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar and review badge follow the same rules as the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Both loads index getData() directly. A shorter list would throw here, which
        // onBindViewHolder rules out by sending only size 2.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=300x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=300x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        // Each photo reports its own index, 0 or 1, so the listener can open the matching entry of
        // listBean.getData().
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        // Second slot, index 1.
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });

        // The divider is hidden on the last row, as in the other binds.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle identical to the zero-photo row, including the login redirect and the
        // optimistic update.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            // Comment count label, or the text label when there are no comments.
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Three-photo row, the last bind that asks for 300x thumbnails.
     */
    private void bindThreePhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        ThreePhotoViewHolder viewHolder = (ThreePhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        // More button, rebound to this row's bean.
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Indexes 0, 1 and 2 of getData() must exist, which the size-3 dispatch makes sure of.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=300x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=300x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=300x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        // The tap indexes 0 to 2 follow the slot order photo01 to photo03.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });

        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            // Comment count label, or the text label when there are no comments.
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Four-photo row. From this layout on, the thumbnail query asks for 200x instead of 300x.
     */
    private void bindFourPhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        FourPhotoViewHolder viewHolder = (FourPhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar, badge and pin icon are set as in the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // For example, a stored URL u is loaded as u followed by "?op=imageMogr2&thumbnail=200x".
        // The click index still points at the plain entry in getData().
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        ImageLoader3.load(listBean.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo04);
        // Four listeners, reporting indexes 0 to 3.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });
        viewHolder.photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 3);
                }
            }
        });

        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Five-photo row with 200x thumbnails. Its steps match bindFourPhoto plus a fifth slot.
     */
    private void bindFivePhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        FivePhotoViewHolder viewHolder = (FivePhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar, badge and pin icon are set as in the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Loads getData() indexes 0 to 4, which the size-5 dispatch makes sure exist.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        ImageLoader3.load(listBean.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo04);
        ImageLoader3.load(listBean.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo05);
        // Five listeners, reporting indexes 0 to 4 in slot order.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });
        viewHolder.photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 3);
                }
            }
        });
        viewHolder.photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 4);
                }
            }
        });

        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Six-photo row with 200x thumbnails and six click indexes.
     */
    private void bindSixPhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        SixPhotoViewHolder viewHolder = (SixPhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar, badge and pin icon are set as in the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Loads getData() indexes 0 to 5.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        ImageLoader3.load(listBean.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo04);
        ImageLoader3.load(listBean.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo05);
        ImageLoader3.load(listBean.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo06);
        // Six listeners, reporting indexes 0 to 5.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });
        viewHolder.photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 3);
                }
            }
        });
        viewHolder.photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 4);
                }
            }
        });
        viewHolder.photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 5);
                }
            }
        });
        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Seven-photo row with 200x thumbnails and seven click indexes.
     */
    private void bindSevenPhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        SevenPhotoViewHolder viewHolder = (SevenPhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar, badge and pin icon are set as in the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Loads getData() indexes 0 to 6.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        ImageLoader3.load(listBean.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo04);
        ImageLoader3.load(listBean.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo05);
        ImageLoader3.load(listBean.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo06);
        ImageLoader3.load(listBean.getData().get(6) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo07);

        // Seven listeners, reporting indexes 0 to 6.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });
        viewHolder.photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 3);
                }
            }
        });
        viewHolder.photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 4);
                }
            }
        });
        viewHolder.photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 5);
                }
            }
        });
        viewHolder.photo07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 6);
                }
            }
        });
        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Eight-photo row with 200x thumbnails and eight click indexes.
     */
    private void bindEightPhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        EightPhotoViewHolder viewHolder = (EightPhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar, badge and pin icon are set as in the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Loads getData() indexes 0 to 7.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        ImageLoader3.load(listBean.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo04);
        ImageLoader3.load(listBean.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo05);
        ImageLoader3.load(listBean.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo06);
        ImageLoader3.load(listBean.getData().get(6) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo07);
        ImageLoader3.load(listBean.getData().get(7) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo08);
        // Eight listeners, reporting indexes 0 to 7.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });
        viewHolder.photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 3);
                }
            }
        });
        viewHolder.photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 4);
                }
            }
        });
        viewHolder.photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 5);
                }
            }
        });
        viewHolder.photo07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 6);
                }
            }
        });
        viewHolder.photo08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 7);
                }
            }
        });
        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Nine-photo row, the largest bind, with 200x thumbnails and click indexes 0 to 8.
     */
    private void bindNinePhoto(RecyclerView.ViewHolder holder, DynamicBean.DataBean.ListBean listBean, Boolean isLastItem) {
        NinePhotoViewHolder viewHolder = (NinePhotoViewHolder) holder;
        viewHolder.userName.setText(listBean.getNickname());
        if (listBean.getVip() != null && listBean.getVip().status == 0) {
            viewHolder.userName.setTextColor(Color.parseColor("#ffff0000"));
        } else {
            viewHolder.userName.setTextColor(Color.parseColor("#ff333333"));
        }
        // Avatar, badge and pin icon are set as in the rows above.
        ImageLoader3.load(listBean.getPortrait(), R.drawable.img_default_avatar, viewHolder.avatar);
        viewHolder.time.setText(listBean.getTime());
        if (listBean.getStatus() == 0) {//审核通过隐藏
            viewHolder.waitingConfirm.setVisibility(View.INVISIBLE);
        } else if (listBean.getStatus() == 1) {//待审核显示
            viewHolder.waitingConfirm.setVisibility(View.VISIBLE);
        }

        if (listBean.isIs_top()) {//true 置顶
            viewHolder.stick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stick.setVisibility(View.GONE);
        }
        viewHolder.more.setVisibility(View.VISIBLE);
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemActions(listBean, isUserSelf);
            }
        });
        viewHolder.content.setText(listBean.getContent());
        // Loads getData() indexes 0 to 8, which the size-9 dispatch makes sure exist.
        ImageLoader3.load(listBean.getData().get(0) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo01);
        ImageLoader3.load(listBean.getData().get(1) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo02);
        ImageLoader3.load(listBean.getData().get(2) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo03);
        ImageLoader3.load(listBean.getData().get(3) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo04);
        ImageLoader3.load(listBean.getData().get(4) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo05);
        ImageLoader3.load(listBean.getData().get(5) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo06);
        ImageLoader3.load(listBean.getData().get(6) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo07);
        ImageLoader3.load(listBean.getData().get(7) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo08);
        ImageLoader3.load(listBean.getData().get(8) + "?op=imageMogr2&thumbnail=200x", R.drawable.background_dynamic_photobg_common, viewHolder.photo09);
        // Nine listeners in slot order. The last one, photo09, reports index 8.
        viewHolder.photo01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 0);
                }
            }
        });
        viewHolder.photo02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 1);
                }
            }
        });
        viewHolder.photo03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 2);
                }
            }
        });
        viewHolder.photo04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 3);
                }
            }
        });
        viewHolder.photo05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 4);
                }
            }
        });
        viewHolder.photo06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 5);
                }
            }
        });
        viewHolder.photo07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 6);
                }
            }
        });
        viewHolder.photo08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 7);
                }
            }
        });
        viewHolder.photo09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(listBean, 8);
                }
            }
        });
        // Divider hidden only on the last row.
        if (isLastItem) {
            viewHolder.divideLine.setVisibility(View.GONE);
        } else {
            viewHolder.divideLine.setVisibility(View.VISIBLE);
        }
        //点赞
        if (listBean.getIs_like() == 1) {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
        } else {
            viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
        }
        if (listBean.getLikes() > 0) {
            viewHolder.likeCount.setText(listBean.getLikes() + "");
        } else {
            viewHolder.likeCount.setText("点赞");
        }
        // Like toggle, same as the other rows.
        viewHolder.likeLayout.setOnClickListener(v -> {
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
                return;
            }
            if (listBean.getIs_like() == 1) {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.unlike);
                listBean.setIs_like(0);
                listBean.setLikes(listBean.getLikes() - 1);
                if (listBean.getLikes() > 0) {
                    viewHolder.likeCount.setText(listBean.getLikes() + "");
                } else {
                    viewHolder.likeCount.setText("点赞");
                }
            } else {
                viewHolder.likeIcon.setBackgroundResource(R.drawable.like);
                listBean.setIs_like(1);
                listBean.setLikes(listBean.getLikes() + 1);
                viewHolder.likeCount.setText(listBean.getLikes() + "");
            }
            reportLike(listBean.getId(), listBean.getUid(), listBean.getIs_like(), listBean.getLikes());
        });
        //点评
        if (listBean.getComments() > 0) {
            // Comment count label, or the text label when there are no comments.
            viewHolder.commentCount.setText(NumberUtils.formatTenThousand(listBean.getComments()) + "");
        } else {
            viewHolder.commentCount.setText("评论");
        }
        viewHolder.commentLayout.setOnClickListener(v -> {
            goCommentsDynamic(listBean.getId(), listBean.getUid());
        });
    }

    /**
     * Receives the tapped post and the 0-based index of the tapped photo in its getData() list.
     * bindZeroPhoto sets no photo listener, so text-only rows do not call it.
     */
    public interface OnItemClickListener2 {
        void onItemClick(DynamicBean.DataBean.ListBean data, int position);
    }

    /**
     * Entry point for every "more" button. After the login check it records the post in
     * selectedBean, builds shareUrl, and opens either the owner menu or the visitor menu, chosen
     * by comparing UserInfoCache.getUid() with userId.
     */
    private void showItemActions(DynamicBean.DataBean.ListBean bean, Boolean isUserSelf) {
        // Signed-out users go to login and nothing is recorded, so selectedBean keeps its previous
        // value.
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
            return;
        }
        // Set before any menu opens, because the pin, delete, report and share steps that follow
        // read this field, and copy link reads shareUrl.
        this.selectedBean = bean;
        // Link format: the base URL + "?indexs=" + post id + "&uid=" + poster uid. For example, id
        // "57" and uid 1001 give ...?indexs=57&uid=1001, to which the share query below is added.
        this.shareUrl = WebLinks.H5Urls.SHARE_ACT_IMG_URL + "?indexs=" + selectedBean.getId() + "&uid=" + selectedBean.getUid();
        // Adds share parameters through ShareContentHelper: the fixed "2", the stored
        // share_instance_type value read with 5 as its fallback argument, and the page owner's id
        // as text.
        this.shareUrl = ShareContentHelper.appendShareQuery(this.shareUrl, "2", String.valueOf(PreferenceUtils.getDefault().getInt2("share_instance_type", 5)), userId + "");
        // Owner menu when the signed-in uid matches the page owner. Otherwise the visitor menu is
        // shown.
        if (UserInfoCache.getUid() == userId) {
            // The order in which items are added fixes the positions TopActionListener switches
            // on: 0 pin or unpin, 1 share, 2 delete. The label of item 0 follows the current
            // is_top flag.
            ActionDialog actionDialog = new ActionDialog(context);
            if (selectedBean != null && selectedBean.isIs_top()) {
                actionDialog.addAction("取消置顶");
            } else {
                actionDialog.addAction("置顶");
            }
            actionDialog.addAction("分享");
            actionDialog.addAction("删除", true);
            actionDialog.setEventListener(new TopActionListener());
            actionDialog.show();
        } else {
            // Visitor menu. Its positions, 0 share and 1 report, are read by MoreActionListener.
            ActionDialog actionDialog = new ActionDialog(context);
            actionDialog.addAction("分享");
            actionDialog.addAction("举报", true);
            actionDialog.setEventListener(new MoreActionListener());
            actionDialog.show();
        }
    }

    // 删除 dialog
    private void delete() {
        // Builds a confirm dialog from dialog_close_session_tip with its own title, cancel and
        // confirm texts. The gravity value 17 equals Android's Gravity.CENTER. The dialog is shown
        // through fragmentManager with an empty tag.
        AwesomeDialog.alert(context).setLayout(R.layout.dialog_close_session_tip).setGravity(17).setTextStyle(R.id.tv_title,
                new AwesomeDialog.TextStyle("确认将此动态删除嘛？", "#333333", 18, 17))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, 17))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("删除", "#FFCD35", 18, 17))
                .setClickListener(R.id.tv_cancle, (dd, v) -> {
                    // Cancel only dismisses, with a guard for a null dialog argument.
                    if (dd != null) {
                        dd.dismiss();
                    }
                }).setClickListener(R.id.tv_sure, (dd, v) -> {
                    // Confirm logs the click event, starts the delete request and then dismisses.
                    // With no selected post it only dismisses.
                    if (selectedBean != null) {
                        LogEventModel logEventModel = new LogEventModel();
                        logEventModel.new_flag = 1;
                        logEventModel.block = "personal_home";
                        logEventModel.zone = "activities-more";
                        logEventModel.carrier = "del_window";
                        logEventModel.action = "click";
                        logEventModel.extra = "confirm";
                        logEventModel.verify = "pcd-43";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        // Starts the request before the dismiss below. The request reads
                        // selectedBean when it starts.
                        deleteToServer();
                    }
                    if (dd != null) {
                        dd.dismiss();
                    }
                }).create().show(fragmentManager, "");
    }

    // 删除逻辑操作
    private void deleteToServer() {
        // Deletes selectedBean on the server: it shows progress, calls userDynamicDelete with the
        // post id, and handles the reply on the main thread. The list is not edited here. On
        // success reloadListener is told to reload, and the caller refreshes the data.
        showProgressBar();
        // The subscription is passed to ApiMigrater.retain. The post id is read at this point, so
        // the request targets the post that was selected when confirm was tapped.
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .userDynamicDelete(selectedBean.getId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<Object>>() {
                    @Override
                    public void accept(GeneralResponse<Object> objectGeneralResponse) throws Exception {
                        // Progress is hidden first, so it closes whatever the response code is.
                        hideProgressBar();
                        // Code 0 means success. Any other code shows the server's message in the
                        // failure toast.
                        if (objectGeneralResponse.code == 0) {
                            ToastUtils.showNormal("删除成功");
                            // The reload request is how the deleted post leaves the screen. The
                            // adapter itself removes nothing.
                            reloadListener.onReloadData();
                        } else {
                            ToastUtils.showNormal("删除失败：" + objectGeneralResponse.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error on the request stream hides progress and shows a generic
                        // failure toast, without the error's text.
                        hideProgressBar();
                        ToastUtils.showNormal("删除失败");
                    }
                }));
    }


    //置顶dialog
    private void topping() {
        // Builds the pin or unpin confirm dialog. Its texts follow the current is_top flag of
        // selectedBean. With no selected post, the pin texts are used.
        String text = null;
        String positiveButton = null;
        if (selectedBean != null && selectedBean.isIs_top()) {
            text = "确认将此动态取消置顶嘛？";
            positiveButton = "确认";
        } else {
            text = "确认将此动态置顶嘛？";
            positiveButton = "置顶";
        }
        // Same layout, gravity and styles as the delete confirm. Only the title and the confirm
        // label differ.
        AwesomeDialog.alert(context).setLayout(R.layout.dialog_close_session_tip).setGravity(17).setTextStyle(R.id.tv_title,
                new AwesomeDialog.TextStyle(text, "#333333", 18, 17))
                .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#333333", 18, 17))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle(positiveButton, "#FFCD35", 18, 17))
                .setClickListener(R.id.tv_cancle, (dd, v) -> {
                    if (dd != null) {
                        dd.dismiss();
                    }
                }).setClickListener(R.id.tv_sure, (dd, v) -> {
                    // Logs the confirm click, then asks the server for the opposite of the current
                    // state.
                    if (selectedBean != null) {
                        LogEventModel logEventModel = new LogEventModel();
                        logEventModel.new_flag = 1;
                        logEventModel.block = "personal_home";
                        logEventModel.zone = "activities-more";
                        logEventModel.carrier = "top_window";
                        logEventModel.action = "click";
                        logEventModel.extra = "confirm";
                        logEventModel.verify = "pcd-34";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        // Flag sent to the server: a pinned post (is_top true) sends 0 to unpin,
                        // and an unpinned one sends 1 to pin.
                        topToServer(selectedBean.isIs_top() ? 0 : 1);
                    }
                    if (dd != null) {
                        dd.dismiss();
                    }
                }).create().show(fragmentManager, "");
    }

    //举报dialog
    private void report() {
        // Menu of report types. The tapped position goes to the server unchanged as the report
        // type, so reordering these labels changes what each report means. The first label sends 0
        // and the last sends 4.
        ActionDialog actionDialog = new ActionDialog(context);
        actionDialog.setTitle("请选择您要举报的类型");
        actionDialog.addAction("其它内容");
        actionDialog.addAction("色情低俗");
        actionDialog.addAction("政治敏感");
        actionDialog.addAction("广告欺骗");
        actionDialog.addAction("骚扰谩骂");
        // ReportActionListener receives the tap and sends the request.
        actionDialog.setEventListener(new ReportActionListener());
        actionDialog.show();
    }

    // 置顶操作
    private void topToServer(int top) {
        // Sends the pin flag for selectedBean, 1 to pin or 0 to unpin. The same flag chooses which
        // success or failure toast appears.
        showProgressBar();
        // The post id is read now, so the request targets the post selected when the dialog was
        // confirmed.
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                .userDynamicTop(selectedBean.getId(), top).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<Object>>() {
                    @Override
                    public void accept(GeneralResponse<Object> objectGeneralResponse) throws Exception {
                        // Progress is hidden before the code is checked, so it closes on every
                        // reply.
                        hideProgressBar();
                        if (objectGeneralResponse.code == 0) {
                            // For example, top 1 with code 0 shows the pin success toast, and top
                            // 0 with code 0 shows the unpin success toast.
                            if (top == 1) {
                                ToastUtils.showNormal("置顶成功");
                            } else {
                                ToastUtils.showNormal("取消置顶成功");
                            }
                            // As with delete, the list is not changed here. The new order comes
                            // from the reload that reloadListener starts.
                            reloadListener.onReloadData();
                        } else {
                            if (top == 1) {
                                ToastUtils.showNormal("置顶失败：" + objectGeneralResponse.message);
                            } else {
                                ToastUtils.showNormal("取消置顶失败：" + objectGeneralResponse.message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stream error hides progress and shows the failure toast for the
                        // requested direction, without the error's text.
                        hideProgressBar();
                        if (top == 1) {
                            ToastUtils.showNormal("置顶失败");
                        } else {
                            ToastUtils.showNormal("取消置顶失败");
                        }
                    }
                }));
    }


    /**
     * Handles the owner menu. Its positions match the order in which showItemActions added the
     * items.
     */
    private class TopActionListener implements ActionDialog.OnEventListener {
        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            // The event object is created for every tap, but only position 0 fills and sends it.
            LogEventModel logEventModel = new LogEventModel();
            switch (position) {
                // Pin or unpin: logs the menu click, then opens the confirm dialog built in
                // topping().
                case 0:
                    logEventModel.new_flag = 1;
                    logEventModel.block = "personal_home";
                    logEventModel.zone = "activities-more";
                    logEventModel.carrier = "top";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-33";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    topping();
                    break;
                // Share opens the platform sheet, and delete opens its confirm dialog. Both act on
                // selectedBean.
                case 1:
                    share();
                    break;
                case 2:
                    delete();
                    break;
            }
        }

        /**
         * Closing the menu without a choice needs no action.
         */
        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }

    /**
     * Shows the bottom share sheet, creating it and wiring its six buttons on first use. Five
     * buttons log an analytics event, record the platform through ShareEvents and call doShare.
     * The sixth copies shareUrl to the clipboard. Any of the six dismisses the sheet afterwards.
     */
    private void share() {
        // The sheet is built only once. The listener reads selectedBean and shareUrl when tapped,
        // so it stays correct for later posts.
        if (shareDialog == null) {
            shareDialog = new BottomDialog(context, R.layout.module_userpage_include_userpage_more, R.style.BottomViewThemeDefault);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves all six buttons, which are told apart by view id.
                    int id = v.getId();
                    // Fields shared by every platform button. block, verify and extra are filled
                    // per button below.
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.zone = "activities-more";
                    logEventModel.carrier = "share";
                    logEventModel.action = "click";
                    if (id == R.id.end_wechat_share) {   //微信
                        // Owner and visitor shares log under different block and verify values,
                        // decided at click time by comparing the signed-in uid with userId.
                        if (UserInfoCache.getUid() == userId) {
                            logEventModel.block = "personal_home";
                            logEventModel.verify = "pcd-37";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.verify = "pcd-113";
                        }
                        logEventModel.extra = "wechat";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        doShare(SHARE_MEDIA.WEIXIN);
                    } else if (id == R.id.end_pengyouquan_share) {
                        if (UserInfoCache.getUid() == userId) {
                            logEventModel.block = "personal_home";
                            logEventModel.verify = "pcd-38";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.verify = "pcd-114";
                        }
                        logEventModel.extra = "moments";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (id == R.id.end_qq_share) {
                        if (UserInfoCache.getUid() == userId) {
                            logEventModel.block = "personal_home";
                            logEventModel.verify = "pcd-39";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.verify = "pcd-115";
                        }
                        logEventModel.extra = "qq_friends";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        doShare(SHARE_MEDIA.QQ);
                    } else if (id == R.id.end_qzone_share) {
                        if (UserInfoCache.getUid() == userId) {
                            logEventModel.block = "personal_home";
                            logEventModel.verify = "pcd-40";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.verify = "pcd-116";
                        }
                        logEventModel.extra = "qq_zone";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        doShare(SHARE_MEDIA.QZONE);
                    } else if (id == R.id.end_weibo_share) {
                        if (UserInfoCache.getUid() == userId) {
                            logEventModel.block = "personal_home";
                            logEventModel.verify = "pcd-41";
                        } else {
                            logEventModel.block = "user_home";
                            logEventModel.verify = "pcd-117";
                        }
                        logEventModel.extra = "sina";
                        DogCat.getInstance().trackByEvent(logEventModel);
                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                        doShare(SHARE_MEDIA.SINA);
                    } else if (id == R.id.end_link_share) {
                        ShareEvents.trackCopyShare();
                        ClipboardUtils.copyToClipboard(shareUrl);
                        ToastUtils.showNormal("链接复制成功");
                    }
                    // Runs after any of the six buttons, copy link included.
                    shareDialog.dismiss();
                }
            };
            // The six buttons and ll_operation are found in the sheet's content view, so they have
            // to exist in module_userpage_include_userpage_more.
            View contentView = shareDialog.getContentView();
            contentView.findViewById(R.id.end_wechat_share).setOnClickListener(onClickListener);// 微信点击事件
            contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(onClickListener);// 朋友圈点击事件
            contentView.findViewById(R.id.end_qq_share).setOnClickListener(onClickListener);// qq点击事件
            contentView.findViewById(R.id.end_qzone_share).setOnClickListener(onClickListener);// qq空间点击事件
            contentView.findViewById(R.id.end_weibo_share).setOnClickListener(onClickListener);// 微博点击事件
            contentView.findViewById(R.id.end_link_share).setOnClickListener(onClickListener);// 复制链接点击事件

            // Hides the ll_operation part of the shared layout, so that part does not appear in
            // this sheet.
            contentView.findViewById(R.id.ll_operation).setVisibility(View.GONE);
        }
        shareDialog.show();
    }

    /**
     * Handles the visitor menu. Position 0 opens the share sheet. Position 1 logs a report click
     * and opens the menu of report types.
     */
    private class MoreActionListener implements ActionDialog.OnEventListener {
        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            switch (position) {
                case 0:
                    share();
                    break;
                case 1:
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.block = "user_home";
                    logEventModel.zone = "activities_more";
                    logEventModel.carrier = "report";
                    logEventModel.action = "click";
                    logEventModel.extra = null;
                    logEventModel.verify = "pcd-118";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    report();
                    break;
                // Any other position does nothing.
                default:
                    break;
            }
        }

        /**
         * Closing the menu without a choice needs no action.
         */
        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }

    // 举报动态
    private class ReportActionListener implements ActionDialog.OnEventListener {
        /**
         * Sends the report for selectedBean with the tapped position as its type. For example,
         * tapping the third label sends type 2. A null selectedBean drops the tap before progress
         * is shown.
         */
        @Override
        public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
            if (selectedBean == null) {
                return;
            }
            // Shown before the request and hidden in both consumers below.
            showProgressBar();
            // Passes this listener, not the adapter, to ApiMigrater. The post id and poster uid
            // are read when the tap happens.
            new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class)
                    .reportUserDynamic(selectedBean.getId(), selectedBean.getUid(), position).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GeneralResponse<Object>>() {
                        @Override
                        public void accept(GeneralResponse<Object> objectGeneralResponse) throws Exception {
                            hideProgressBar();
                            // Code 0 shows a thanks toast. Other codes show the server's message
                            // as it came.
                            if (objectGeneralResponse.code == 0) {
                                ToastUtils.showNormal("感谢您的举报，我们会尽快核实处理");
                            } else {
                                ToastUtils.showNormal(objectGeneralResponse.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A stream error hides progress and shows a generic failure toast.
                            hideProgressBar();
                            ToastUtils.showNormal("举报失败");
                        }
                    }));
        }

        @Override
        public void onCancelItemClick(ActionDialog dialog) {

        }
    }


    /**
     * Has to be called before any delete or pin can succeed, because the success handlers call the
     * listener without a null check.
     */
    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Called after a successful delete or pin change. What reloading means is up to the
     * implementer.
     */
    public interface OnReloadListener {
        void onReloadData();
    }

    /**
     * Opens the comments dialog for a post as a fragment added to fragmentManager under the tag
     * commentsDialog, then logs an analytics event. A tap for which ClickUtil2.isFastClick() is
     * true, a signed-out user and an empty id each return before anything is added.
     */
    private void goCommentsDynamic(String dynamicId, int uid) {
        if (ClickUtil2.isFastClick()) {
            return;
        }
        if (!UserInfoCache.isLoggedIn()) {
            RoutePaths.navigate("/login/phone/on");
            return;
        }
        // A null or empty id skips both the dialog and the event.
        if (!TextUtils.isEmpty(dynamicId)) {

            // Adds and commits at once, allowing state loss, so committing after the host has
            // saved its state does not throw, though the fragment may then be lost on restore.
            // dynamicId must be a decimal integer, or Integer.parseInt throws outside the try
            // block below.
            fragmentManager.beginTransaction().add(SkillCommentsDialogFragment.newInstance(Integer.parseInt(dynamicId), uid, "personal_comment_page"), "commentsDialog").commitNowAllowingStateLoss();
            // Runs any other pending transactions. An exception here is printed and swallowed, so
            // the event below is still logged.
            try {
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Event 18000 is logged only once the dialog has been added, not on any of the early
            // returns.
            LogEventModel eventModel = new LogEventModel();
            eventModel.type = "s";
            eventModel.evid = 18000;
            eventModel.evname = "user_analysis";
            eventModel.new_flag = 1;
            eventModel.extra = null;
            eventModel.block = "personal_home";
            eventModel.zone = "dynamic";
            eventModel.carrier = "comment";
            eventModel.action = "click";
            eventModel.verify = "18000_077";
            DogCat.getInstance().trackByEvent(eventModel);
        }
    }

    /**
     * Sends out the new like state and starts the server call. The event carries the id, flag and
     * count, so other subscribers can update the same post.
     */
    private void reportLike(String id, int uid, int is_like, int like) {
        RefreshDynamicLikes refreshDynamicLikes = new RefreshDynamicLikes(id, is_like, like);
        // Posted on the default EventBus before the request, so subscribers update whatever the
        // network outcome.
        EventBus.getDefault().post(refreshDynamicLikes);

        // Sends only the post id and the poster's uid. Both callbacks are empty, so a failed
        // request leaves the optimistic change on screen with no rollback and no message.
        new ApiMigrater(context)
                .retain(ApiFactory.create(ApiServiceQM.class).reportLike(id, uid)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(objectReturnData -> {

                        }, throwable -> {

                        }));
    }
}
