/*
 * Feeds a RecyclerView with a mixed list of recommended content, giving each item one of several
 * row layouts. getItemViewType asks getItemType, which classifies an item by its id, its numeric
 * type, the ending of its first ossUrl and the style set for its childCategory in StrategyConfig's
 * tag list. buildViewHolder inflates the matching layout, using headType to choose the header
 * layout, and onBindViewHolder fills each holder by its class. The row at index 0 with id 0 is the
 * header that addHeadItem inserts. Every user action goes to one OnItemClickListener2, and
 * setHeadType and setClassifyName must run before rows are created or bound, since both are read
 * then.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.widget.radius.RadiusImageView;
import com.cydezo.biz.widget.radius.RadiusTextView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.data.ScreenUtils;
import com.cydezo.module.homepage.widget.FrameLayoutParent;
import com.sh.sc.session.model.RecommendContentBean;
import com.sh.sc.session.model.bean.HomeClassifyBannerBean;
import com.sh.sc.session.model.bean.HomeClassifyBean;
import com.sh.sc.session.model.bean.HomeTagBean;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 推荐的数据
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter {
    /**
     * 顶部头部类型
     */
    public enum HeadType {
        /**
         * Header styles, matched against the headType field by their numeric code; EMPTY (-1)
         * matches no header branch in buildViewHolder, so a header row in that state gets the
         * empty layout.
         */
        EMPTY(-1),CATEGORY(1),FOLLOW(2),BANNER(3),COLLECT(4);
        public int type;
        public int getType() {
            return type;
        }

        HeadType (int type){
            this.type = type;
        }
    }

    /**
     * item类型
     */
    public enum ItemType {
        /**
         * Row view-type codes returned by getItemViewType; getItemType also compares ARTICLE,
         * ARTICLE_INCLUDE_COMMENT, VIDEO and VIDEO_ADD_COMMENT codes directly with the style
         * values in the configured tag list, so these numbers must stay in step with that
         * configuration.
         */
        EMPTY(-1),HEAD(0),ARTICLE_INCLUDE_COMMENT(1),VIDEO_ADD_COMMENT(2),ARTICLE(3),IMG(4),VIDEO(5),TEXT_IMGS(6);
        public int type;
        public int getType() {
            return type;
        }

        ItemType (int type){
            this.type = type;
        }
    }

    /**
     * Backing data for every row; when a header is present it sits at index 0 as a bean with id 0,
     * and all other rows follow in the order they were appended.
     */
    private List<RecommendContentBean> lists = new LinkedList<>();
    private Context context;

    private LayoutInflater layoutInflater;

    private int pageIndex = 0;
    /**
     * 标签头部类型
     */
    private int headType = -1;

    /**
     * 频道名称
     */
    private String classifyName;

    /**
     * May be null; every callback site checks it before calling, so actions are silently dropped
     * when no listener is set.
     */
    private OnItemClickListener2 onItemClickListener;

    /**
     * The context is kept for inflating rows, building inner layout managers and adapters, and
     * measuring screen width for video covers.
     */
    public HomeRecommendAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 清除数据
     */
    public void clear(){
        // Empties the list without notifying RecyclerView; callers should follow with modifyData
        // or another notify so the view matches the data.
        lists.clear();
    }

    /**
     * Returns the live backing list rather than a copy, so any change a caller makes here needs
     * its own notify call.
     */
    public List<RecommendContentBean> getLists() {
        return this.lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public OnItemClickListener2 getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is computed from the item each time, so changes to the tag list config or
        // to the item's fields alter which layout a row gets on the next layout pass.
        RecommendContentBean recommendContentBean = this.getLists().get(position);
        return getItemType(recommendContentBean,recommendContentBean.type,recommendContentBean.childCategory);
    }

    /**
     * Read both when the header holder is created and on every bind, so it should be set before
     * the list is first shown.
     */
    public void setHeadType(int type){
        this.headType = type;
    }

    /**
     * 设置频道名称
     * @param name
     */
    public void setClassifyName(String name){
        this.classifyName = name;
    }

    /**
     * 修改内容
     * @param contentBeans
     */
    public void modifyData(List<RecommendContentBean> contentBeans){
        // Appends to the existing rows instead of replacing them; pagination callers rely on this,
        // and a full reload needs clear() first. A null list just triggers a refresh.
        if(contentBeans!=null) {
            lists.addAll(contentBeans);
        }
        // A full refresh rebinds every visible row, including the header.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // All type dispatch lives in buildViewHolder.
        return buildViewHolder(viewGroup,type);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {

        // Fetched once for all branches; the header branches ignore it and read only configuration
        // and adapter state.
        final RecommendContentBean item = this.getLists().get(position);
        if(viewHolder instanceof HeadCategoryViewHolder){
            HeadCategoryViewHolder headCategoryViewHolder = (HeadCategoryViewHolder)viewHolder;
            List<HomeClassifyBean> categoryList = StrategyConfig.getInstance().classifyList;
            // The inner horizontal list is built only when this holder has no adapter yet, so
            // rebinding the same header holder keeps the strip already shown instead of recreating
            // it.
            if(categoryList != null && headCategoryViewHolder.recyclerView.getAdapter() == null){
                final HomeCategoryHeadAdapter categoryHeadRecyclerViewAdapter  = new HomeCategoryHeadAdapter(context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                headCategoryViewHolder.recyclerView.setLayoutManager(layoutManager);
                headCategoryViewHolder.recyclerView.setAdapter(categoryHeadRecyclerViewAdapter);

                // Clear then fill gives the fresh inner adapter exactly the configured categories.
                categoryHeadRecyclerViewAdapter.clear();
                categoryHeadRecyclerViewAdapter.modifyData(categoryList);

                // Forwards a category tap with its position and bean to the outer listener.
                categoryHeadRecyclerViewAdapter.setListener((position1, getDatas) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCategoryClick(position1, getDatas);
                    }
                });
            }
        }else if(viewHolder instanceof BannerViewHolder2){
            BannerViewHolder2 holder2 = ((BannerViewHolder2)viewHolder);
                // Banner entries come from shared config; only the entry whose classify_name
                // equals classifyName, ignoring case, is used, and if no entry matches the
                // banner's visibility is left untouched.
                List<HomeClassifyBannerBean> classifyBannerBeans = StrategyConfig.getInstance().classifyBannerList;
                if (classifyBannerBeans != null) {
                    for (HomeClassifyBannerBean classifyBannerBean : classifyBannerBeans) {
                        // With an empty classifyName no entry can match, so no banner pages are
                        // set.
                        if (!TextUtils.isEmpty(classifyName) && classifyName.equalsIgnoreCase(classifyBannerBean.classify_name)) {
                            List<HomeClassifyBannerBean.ListBean> beanList = classifyBannerBean.list;
                            if (beanList != null && beanList.size() > 0) {
                                // An Iterator is used because removing from a list during a
                                // for-each loop throws ConcurrentModificationException; the
                                // removals change the config's own list, so expired entries stay
                                // gone for later binds.
                                Iterator<HomeClassifyBannerBean.ListBean> iterator = beanList.iterator();
                                while (iterator.hasNext()) {
                                    HomeClassifyBannerBean.ListBean current = iterator.next();
                                    if (!TextUtils.isEmpty(current.end_time)) {
                                        // An entry expires when its end time is earlier than now,
                                        // e.g. end 10:00 checked at 10:05 is removed; entries with
                                        // no end_time never expire.
                                        long endTime = DateUtils.toMillis(current.end_time);
                                        if (endTime < System.currentTimeMillis()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                //处理过滤规则方式
                                if (beanList != null && beanList.size() > 0) {
                                    // After filtering, only a non-empty list shows the banner; if
                                    // everything expired it is hidden below.
                                    holder2.banner.setVisibility(View.VISIBLE);
                                    //设置banner样式
                                    holder2.banner.setPages(new CBViewHolderCreator() {
                                        @Override
                                        public HeandBannerImageAdapter createHolder(View itemView) {
                                            return new HeandBannerImageAdapter(itemView);
                                        }
                                        @Override
                                        public int getLayoutId() {
                                            return R.layout.module_homepage_home_item_banner_head;
                                        }
                                    }, beanList)
                                            .setPageIndicator(new int[]{R.drawable.module_homepage_indicator_normal, R.drawable.module_homepage_indicator_seleted})
                                            .setPageIndicatorPadding(0, 0, 0, DensityUtil.dp2px(30f));
                                    //设置指示器的方向
                                    holder2.banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                                    // Auto-scroll starts on each bind and is stopped in
                                    // onViewDetachedFromWindow, so the pair keeps the banner from
                                    // turning while off screen.
                                    holder2.banner.startTurning();
                                } else {
                                    holder2.banner.setVisibility(View.GONE);
                                }
                            } else {
                                holder2.banner.setVisibility(View.GONE);
                            }
                        }
                    }
                }
        }else if(viewHolder instanceof LoginHintViewHolder){
            LoginHintViewHolder holder2 = ((LoginHintViewHolder)viewHolder);
            // Logged-in users see a text hint chosen by headType; logged-out users see the login
            // prompt instead, and the two views are toggled opposite each other.
            if(UserInfoCache.isLoggedIn()){
                holder2.hintLayout.setVisibility(View.GONE);
                holder2.hintText.setVisibility(View.VISIBLE);
                if(headType == HeadType.COLLECT.type){
                    holder2.hintText.setText("你还没收藏任何内容哦");
                }else if(headType == HeadType.FOLLOW.type){
                    holder2.hintText.setText("你还没关注任何内容哦");
                }
            }else{
                holder2.hintLayout.setVisibility(View.VISIBLE);
                holder2.hintText.setVisibility(View.GONE);
                // The argument passed to onHeadClick is headType, so the receiver can tell whether
                // the follow or the collect tab asked for login.
                holder2.loginButton.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onHeadClick(headType);
                    }
                });
            }
        }else if(viewHolder instanceof VideoViewHolder){
            // Plain video row: title, one cover sized by the video's aspect ratio, and a tap on
            // the frame that opens the video.
            VideoViewHolder holder2 = ((VideoViewHolder)viewHolder);

            if(!TextUtils.isEmpty(item.title)){
                holder2.titleText.setText(item.title);
            }
            //显示封面
            if(item.property != null && item.property.coverImages != null && item.property.coverImages.size() > 0){
                if(item.property != null && item.property.size != null) {
                    RecommendContentBean.ImgUrl url = item.property.coverImages.get(0);
                    // Ratio is height over width; 1080×1920 gives 1.78, which takes the fixed
                    // portrait box, while 1920×1080 gives 0.5625, which takes the full-width
                    // branch.
                    float scale = item.property.size.height * 1.0f / item.property.size.width;
                    // At or above 4:3 taller-than-wide the cover is a fixed 232×310 dp box with
                    // the square placeholder.
                    if (scale >= 1.33333333f) {
                        int width = DensityUtil.dp2px(232f);
                        int height = DensityUtil.dp2px(310f);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
                        // Frame and image receive separate LayoutParams objects of the same size,
                        // as a params instance belongs to one view.
                        holder2.videoFrame.setLayoutParams(new FrameLayout.LayoutParams(width,height));
                        holder2.image.setLayoutParams(layoutParams);
                        ImageLoader3.loadWithPlaceholder(url.url, R.drawable.icon_place_holder_194x194,holder2.image);
                    } else {
                        // Width is the screen minus 15 dp on each side; at density 3 on a 1080 px
                        // screen that is 1080 − 90 = 990 px, and a 0.5625 ratio gives a height of
                        // 556 px.
                        int getWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(15f) * 2;
                        float realScale = scale;
                        int getHeight = (int) (getWidth * realScale);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,getHeight);
                        holder2.videoFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,getHeight));
                        holder2.image.setLayoutParams(layoutParams);
                        ImageLoader3.loadWithPlaceholder(url.url, R.drawable.icon_place_holder_345x194,holder2.image);
                    }
                }
            }

            // The click captures this bind's item, so a recycled holder reports whichever item was
            // bound last.
            holder2.videoFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoClick(item);
                    }
                }
            });

        }else if(viewHolder instanceof VideoAddCommentViewHolder){
           VideoAddCommentViewHolder holder2 = (VideoAddCommentViewHolder)viewHolder;

            // The author row is shown only on the follow tab; every other header type hides it.
            if(headType == HeadType.FOLLOW.getType()){
                holder2.userLayout.setVisibility(View.VISIBLE);
            }else{
                holder2.userLayout.setVisibility(View.GONE);
            }

            //点赞数量
            if(item.like > 0){
                // A zero or negative count shows the label text in place of a number.
                holder2.likeNumber.setText(NumberUtils.formatTenThousand(item.like));
            }else{
                holder2.likeNumber.setText("点赞");
            }
            //评论数量
            if(item.comment > 0){
                holder2.commentNumber.setText(NumberUtils.formatTenThousand(item.comment));
            }else{
                holder2.commentNumber.setText("评论");
            }
            //收藏数量
            if(item.is_collection > 0){
                holder2.collectIcon.setSelected(true);
                holder2.collectText.setText("已收藏");
            }else{
                holder2.collectIcon.setSelected(false);
                holder2.collectText.setText("收藏");
            }


            if(!TextUtils.isEmpty(item.title)){
                holder2.titleText.setText(item.title);
            }

            if(item.property != null && item.property.coverImages != null && item.property.coverImages.size() > 0){

                RecommendContentBean.ImgUrl url = item.property.coverImages.get(0);
                RecommendContentBean.ImgSize size = item.property.size;
                // Height over width sets the cover height at the default 194 dp width; e.g. a
                // 0.5625 ratio gives 194 dp × 0.5625 in pixels.
                float scale = size.height * 1.0f / size.width;
                int width = DensityUtil.dp2px(194f);
                int height = (int) (width * scale);

                // Tall covers at or above 4:3 switch to the fixed 232×310 dp box regardless of the
                // computed height.
                if (scale >= 1.33333333f) {
                    width = DensityUtil.dp2px(232f);
                    height = DensityUtil.dp2px(310f);
                }

                // The frame sits in a LinearLayout and gets 15 dp margins on the left, top and
                // right; the image fills the frame at the same size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
                params.leftMargin = DensityUtil.dp2px(15f);
                params.topMargin = DensityUtil.dp2px(15f);
                params.rightMargin = DensityUtil.dp2px(15f);

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width,height);
                holder2.videoFrame.setLayoutParams(params);
                holder2.image.setLayoutParams(params1);
                ImageLoader3.loadWithPlaceholder(url.url, R.drawable.icon_place_holder_194x194, holder2.image);
            }

            //加载用户头像
            ImageLoader3.loadWithPlaceholder(item.head_url, R.drawable.img_default_avatar, holder2.userAvatar);

            if(!TextUtils.isEmpty(item.name)){
                holder2.userName.setText(item.name);
            }

            if(!TextUtils.isEmpty(item.ctime)){
                // ctime is parsed to a time value and then shown relative to now.
                holder2.createDate.setText(DateUtils.formatRelativeTime(DateUtils.parseTime(item.ctime)));
            }

            // Icon state is taken from is_like on every bind so recycled holders do not keep
            // another item's state.
            holder2.likeIcon.setImageResource(item.is_like == 0  ? R.mipmap.module_friend1v1_unlike : R.mipmap.module_friend1v1_like);

            // A tap is ignored if too soon after the last one, sends a logged-out user to the
            // login route, and shows a toast when offline; only then does it toggle the like
            // locally.
            holder2.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil2.isFastClick()){
                        return;
                    }
                    //1、判断是不否登录
                    if(!UserInfoCache.isLoggedIn()){
                        RoutePaths.navigate("/login/phone/on");
                    }else{
                        //2、判断是不否有网络
                        if(!NetworkUtils.isConnected2()){
                            ToastUtils.showNormal("没有网络");
                        }else{
                            // The item in the list is changed in place, so the new state survives
                            // rebinds; e.g. is_like 0 with like 5 becomes is_like 1 with like 6,
                            // and tapping again returns to 0 and 5.
                            if(item.is_like == 0){
                                item.is_like = 1;
                                item.like = item.like + 1;
                            }else{
                                item.is_like = 0;
                                item.like = item.like - 1;
                            }
                            //点赞数量
                            if(item.like > 0){
                                holder2.likeNumber.setText(NumberUtils.formatTenThousand(item.like));
                            }else{
                                holder2.likeNumber.setText("点赞");
                            }
                            holder2.likeIcon.setImageResource(item.is_like == 0  ? R.mipmap.module_friend1v1_unlike : R.mipmap.module_friend1v1_like);

                            if (onItemClickListener != null) {
                                // The listener is told after the local change, so it receives the
                                // item already holding its new like state.
                                onItemClickListener.onLikeClick(item);
                            }
                        }
                    }
                }
            });

            holder2.commentLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onCommentClick(item);
                }
            });

            // Taps on the cover open the video through the same callback as the plain video row.
            holder2.videoFrame.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoClick(item);
                }
            });

            // Same guards as the like tap; collection toggles between 0 and 1 with no count, and
            // the position passed on is the one captured when this row was bound.
            holder2.collectLayout.setOnClickListener(v -> {
                if(ClickUtil2.isFastClick()){
                    return;
                }
                //1、判断是不否登录
                if(!UserInfoCache.isLoggedIn()){
                    RoutePaths.navigate("/login/phone/on");
                }else{
                    //2、判断是不否有网络
                    if(!NetworkUtils.isConnected2()){
                        ToastUtils.showNormal("没有网络");
                    }else{
                        if(item.is_collection == 0){
                            item.is_collection = 1;
                        }else{
                            item.is_collection = 0;
                        }

                        //收藏数量
                        if(item.is_collection > 0){
                            holder2.collectIcon.setSelected(true);
                            holder2.collectText.setText("已收藏");
                        }else{
                            holder2.collectIcon.setSelected(false);
                            holder2.collectText.setText("收藏");
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onCollectClick(position,item);
                        }
                    }
                }
            });

        }else if(viewHolder instanceof ArticleViewHolder){
            // Article row: title, author name, an optional first cover image, a comment count, and
            // a divider that depends on the next row.
            ArticleViewHolder holder2 = ((ArticleViewHolder)viewHolder);

            holder2.titleText.setText(item.title);
            holder2.userName.setText(item.name);
            holder2.userName.setText(item.name);

            // Only on the category tab: the bottom divider is hidden when the next row is also an
            // ARTICLE row and shown otherwise; the last row keeps whatever state its holder had.
            if(headType == HeadType.CATEGORY.type){
                //分类需要判断下移
                int nextPosition = position+1;
                if (nextPosition<this.getLists().size()) {
                    RecommendContentBean nextItem = this.getLists().get(nextPosition);
                    // The next row's type is recomputed with the same rules as getItemViewType, so
                    // the divider follows the same classification.
                    int itemType = getItemType(nextItem, nextItem.type,nextItem.childCategory);
                    if (ItemType.ARTICLE.type == itemType) {
                        holder2.bottomLine.setVisibility(View.GONE);
                    } else {
                        holder2.bottomLine.setVisibility(View.VISIBLE);
                    }
                }
            }

            //显示评论数量
            if(item.comment > 0){
                holder2.commentText.setVisibility(View.VISIBLE);
                // Count followed by the comment suffix, using the same number formatting as the
                // other rows.
                String txt = String.format("%s条评论", NumberUtils.formatTenThousand(item.comment));
                holder2.commentText.setText(txt);
            }else{
                // INVISIBLE keeps the text's space in the layout, so rows with and without
                // comments line up.
                holder2.commentText.setVisibility(View.INVISIBLE);
            }

            //显示图
            if(item.property != null && item.property.coverImages != null && item.property.coverImages.size() > 0 ){
                holder2.image.setVisibility(View.VISIBLE);
                ImageLoader3.load(item.property.coverImages.get(0).url, holder2.image);
            }else{
                holder2.image.setVisibility(View.GONE);
            }

            // The whole content area opens the article.
            holder2.contentLayout.setOnClickListener(view ->{
                if (onItemClickListener != null) {
                    onItemClickListener.onArticleClick(item);
                }
            });

        }else if(viewHolder instanceof TextImgsViewHolder){
            // Text-with-images row: author row, counters, title, then either one sized image or a
            // grid of up to nine taken from url_image.
            TextImgsViewHolder holder2 = ((TextImgsViewHolder)viewHolder);
            // Author details are shown on the follow and collect tabs and hidden elsewhere.
            if(headType == HeadType.FOLLOW.getType() || headType == HeadType.COLLECT.getType()){
                holder2.userLayout.setVisibility(View.VISIBLE);
            }else{
                holder2.userLayout.setVisibility(View.GONE);
            }
            holder2.likeIcon.setImageResource(item.is_like == 0  ? R.mipmap.module_friend1v1_unlike : R.mipmap.module_friend1v1_like);

            //点赞数量
            if(item.like > 0){
                holder2.likeNumber.setText(NumberUtils.formatTenThousand(item.like));
            }else{
                holder2.likeNumber.setText("点赞");
            }
            //评论数量
            if(item.comment > 0){
                holder2.commentNumber.setText(NumberUtils.formatTenThousand(item.comment));
            }else{
                holder2.commentNumber.setText("评论");
            }
            //收藏数量
            if(item.is_collection > 0){
                holder2.collectIcon.setSelected(true);
                holder2.collectText.setText("已收藏");
            }else{
                holder2.collectIcon.setSelected(false);
                holder2.collectText.setText("收藏");
            }

            if(!TextUtils.isEmpty(item.title)){
                holder2.titleText.setText(item.title);
            }

            //加载用户头像
            ImageLoader3.loadWithPlaceholder(item.head_url, R.drawable.img_default_avatar, holder2.userAvatar);

            if(!TextUtils.isEmpty(item.name)){
                holder2.userName.setText(item.name);
            }
            if(!TextUtils.isEmpty(item.title)){
                holder2.titleText.setText(item.title);
            }

            if(!TextUtils.isEmpty(item.ctime)){
                holder2.createDate.setText(DateUtils.formatRelativeTime(DateUtils.parseTime(item.ctime)));
            }
            // Exactly one url_image selects the single-image layout; the URL actually loaded comes
            // from property.coverImages.
            if(item.url_image != null && item.url_image.size() == 1){
                RecommendContentBean.ImgUrl url = item.property.coverImages.get(0);
                holder2.imageList.setVisibility(View.GONE);
                // Ratio stays 0 when the image has no size, which keeps the default 194×194 dp
                // square.
                float scale =0f;
                if(url.size != null){
                    scale = url.size.height * 1.0f / url.size.width;
                }

                int width = DensityUtil.dp2px(194f);
                int height = DensityUtil.dp2px(194f);
                // Only a known ratio at or above 4:3 switches to 232×310 dp; e.g. 800×1200 gives
                // 1.5 and the tall box, 1200×800 gives 0.67 and stays square.
                if(scale>0){
                    if (scale >= 1.33333333f) {
                        width = DensityUtil.dp2px(232f);
                        height = DensityUtil.dp2px(310f);
                    }
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
                // The image sits in a FrameLayout with 15 dp left and top margins.
                layoutParams.leftMargin = DensityUtil.dp2px(15f);
                layoutParams.topMargin = DensityUtil.dp2px(15f);
                holder2.image.setLayoutParams(layoutParams);
                holder2.image.setVisibility(View.VISIBLE);
                ImageLoader3.loadWithPlaceholder(url.url, R.drawable.icon_place_holder_194x194, holder2.image);
                holder2.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // Reports the row position captured at bind time together with the
                            // item.
                            onItemClickListener.onImageClick(position, item);
                        }
                    }
                });
            }else if(item.url_image != null && item.url_image.size() > 1){
                //图片，最多取9张
                List<String> urlList = new ArrayList<>();
                // Copies at most the first nine URLs, indexes 0 to 8; with twelve images the loop
                // stops at i == 9 and the grid gets nine.
                for (int i = 0; i < item.url_image.size(); i++) {
                    if (i != 9) {
                        urlList.add(item.url_image.get(i));
                    } else {
                        break;
                    }
                }
                holder2.imageList.setVisibility(View.VISIBLE);
                holder2.image.setVisibility(View.GONE);

                // A new inner adapter and three-column grid manager are made on every bind,
                // replacing whatever the recycled holder showed.
                SpeedDialImgsAdapter adapter = new SpeedDialImgsAdapter(context);
                GridLayoutManager manager = new GridLayoutManager(context, 3);

                // RecyclerView keeps decorations across rebinds, so the offset decoration is added
                // only when none exists; adding it each bind would stack the spacing.
                if( holder2.imageList.getItemDecorationCount() <= 0){
                    holder2.imageList.addItemDecoration(new ItemOffsetDecoration(DensityUtil.dp2px(3f)));
                }

                holder2.imageList.setLayoutManager(manager);
                holder2.imageList.setAdapter(adapter);
                adapter.clear();
                adapter.modifyData(urlList);
                // Any tap in the grid reports the row position, not the tapped image's index.
                adapter.setOnImgClickListener(position1 -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onImageClick(position, item);
                    }
                });
            }
            //点赞
            holder2.likeLayout.setOnClickListener(v -> {
                if(ClickUtil2.isFastClick()){
                    return;
                }
                //1、判断是不否登录
                if(!UserInfoCache.isLoggedIn()){
                    RoutePaths.navigate("/login/phone/on");
                }else{
                    //2、判断是不否有网络
                    if(!NetworkUtils.isConnected2()){
                        ToastUtils.showNormal("没有网络");
                    }else{
                        if(item.is_like == 0){
                            item.is_like = 1;
                        }else{
                            item.is_like = 0;
                        }
                        holder2.likeIcon.setImageResource(item.is_like == 0  ? R.mipmap.module_friend1v1_unlike : R.mipmap.module_friend1v1_like);
                        if (onItemClickListener != null) {
                            onItemClickListener.onLikeClick(item);
                        }
                    }
                }
            });

            holder2.commentLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onCommentClick(item);
                }
            });
            // Collection toggle with the same guards and label rules as the video row.
            holder2.collectLayout.setOnClickListener(v -> {
                if(ClickUtil2.isFastClick()){
                    return;
                }
                //1、判断是不否登录
                if(!UserInfoCache.isLoggedIn()){
                    RoutePaths.navigate("/login/phone/on");
                }else{
                    //2、判断是不否有网络
                    if(!NetworkUtils.isConnected2()){
                        ToastUtils.showNormal("没有网络");
                    }else{
                        if(item.is_collection == 0){
                            item.is_collection = 1;
                        }else{
                            item.is_collection = 0;
                        }

                        //收藏数量
                        if(item.is_collection > 0){
                            holder2.collectIcon.setSelected(true);
                            holder2.collectText.setText("已收藏");
                        }else{
                            holder2.collectIcon.setSelected(false);
                            holder2.collectText.setText("收藏");
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onCollectClick(position,item);
                        }
                    }
                }
            });
        }else if(viewHolder instanceof ArticleIncludeCommentViewHolder){
            // Article-with-comments row: author row, counters, title, and either one cover, a grid
            // of up to nine covers, or no image.
            ArticleIncludeCommentViewHolder holder2 = (ArticleIncludeCommentViewHolder)viewHolder;
            // Author details show on the follow and collect tabs and are hidden elsewhere.
            if(headType == HeadType.FOLLOW.getType() || headType == HeadType.COLLECT.type){
                holder2.userLayout.setVisibility(View.VISIBLE);
            }else{
                holder2.userLayout.setVisibility(View.GONE);
            }

            holder2.likeIcon.setImageResource(item.is_like == 0  ? R.mipmap.module_friend1v1_unlike : R.mipmap.module_friend1v1_like);

            //点赞数量
            if(item.like > 0){
                holder2.likeNumber.setText(NumberUtils.formatTenThousand(item.like));
            }else{
                holder2.likeNumber.setText("点赞");
            }
            //评论数量
            if(item.comment > 0){
                holder2.commentNumber.setText(NumberUtils.formatTenThousand(item.comment));
            }else{
                holder2.commentNumber.setText("评论");
            }
            //收藏数量
            if(item.is_collection > 0){
                holder2.collectIcon.setSelected(true);
                holder2.collectText.setText("已收藏");
            }else{
                holder2.collectIcon.setSelected(false);
                holder2.collectText.setText("收藏");
            }

            //加载用户头像
            ImageLoader3.loadWithPlaceholder(item.head_url, R.drawable.img_default_avatar, holder2.userAvatar);

            if(!TextUtils.isEmpty(item.name)){
                holder2.userName.setText(item.name);
            }
            if(!TextUtils.isEmpty(item.title)){
                holder2.titleText.setText(item.title);
            }

            if(!TextUtils.isEmpty(item.ctime)){
                holder2.createDate.setText(DateUtils.formatRelativeTime(DateUtils.parseTime(item.ctime)));
            }

            //有封面图
            if(item.property != null && item.property.coverImages != null && item.property.coverImages.size() > 0){
                // One cover: the single image is shown, the grid hidden, and the content area
                // opens the article.
                if(item.property.coverImages.size() == 1){
                    //1张图片
                    holder2.image.setVisibility(View.VISIBLE);
                    holder2.imageList.setVisibility(View.GONE);
                    ImageLoader3.loadWithPlaceholder(item.property.coverImages.get(0).url, R.drawable.icon_place_holder_194x194, holder2.image);
                    holder2.contentLayout.setOnClickListener(view -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onArticleClick(item);
                        }
                    });

                }else if(item.property.coverImages.size() > 1){
                    //多张图，最多取9张
                    List<RecommendContentBean.ImgUrl> coverImages = item.property.coverImages;
                    List<String> urlList = new ArrayList<>();
                    for (int i = 0; i < coverImages.size(); i++) {
                        if (i != 9) {
                            urlList.add(coverImages.get(i).url);
                        } else {
                            break;
                        }
                    }
                    holder2.imageList.setVisibility(View.VISIBLE);
                    holder2.image.setVisibility(View.GONE);

                    SpeedDialImgsAdapter adapter = new SpeedDialImgsAdapter(context);
                    GridLayoutManager manager = new GridLayoutManager(context, 3);

                    // Decoration is added only once per inner RecyclerView so repeated binds do
                    // not widen the gaps.
                    if( holder2.imageList.getItemDecorationCount() <= 0){
                        holder2.imageList.addItemDecoration(new ItemOffsetDecoration(DensityUtil.dp2px(3f)));
                    }

                    holder2.imageList.setLayoutManager(manager);
                    holder2.imageList.setAdapter(adapter);
                    adapter.clear();
                    adapter.modifyData(urlList);

                    // In the grid layout the tap target for opening the article is the grid's
                    // parent frame rather than the content area.
                    holder2.imageListParent.setOnClickListener(view -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onArticleClick(item);
                        }
                    });
                }
            }else{
                // No cover at all: the single image is hidden and the content area opens the
                // article.
                holder2.image.setVisibility(View.GONE);
                holder2.contentLayout.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onArticleClick(item);
                    }
                });
            }

            holder2.commentLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onCommentClick(item);
                }
            });

            holder2.likeLayout.setOnClickListener(v -> {
                if(ClickUtil2.isFastClick()){
                    return;
                }
                //1、判断是不否登录
                if(!UserInfoCache.isLoggedIn()){
                    RoutePaths.navigate("/login/phone/on");
                }else{
                    //2、判断是不否有网络
                    if(!NetworkUtils.isConnected2()){
                        ToastUtils.showNormal("没有网络");
                    }else{
                        // In-place toggle with count; e.g. like 0 and is_like 0 becomes 1 and
                        // shows "1", and tapping again returns to 0 and shows the label text.
                        if(item.is_like == 0){
                            item.is_like = 1;
                            item.like = item.like +1;
                        }else{
                            item.is_like = 0;
                            item.like = item.like - 1;
                        }

                        if (item.like > 0) {
                            holder2.likeNumber.setText(NumberUtils.formatTenThousand(item.like));
                        } else {
                            holder2.likeNumber.setText("点赞");
                        }
                        holder2.likeIcon.setImageResource(item.is_like == 0  ? R.mipmap.module_friend1v1_unlike : R.mipmap.module_friend1v1_like);
                        if (onItemClickListener != null) {
                            onItemClickListener.onLikeClick(item);
                        }
                    }
                }
            });

            // Collection toggle with the same guards; the callback receives the bind-time position
            // and the already updated item.
            holder2.collectLayout.setOnClickListener(v -> {
                if(ClickUtil2.isFastClick()){
                    return;
                }
                //1、判断是不否登录
                if(!UserInfoCache.isLoggedIn()){
                    RoutePaths.navigate("/login/phone/on");
                }else{
                    //2、判断是不否有网络
                    if(!NetworkUtils.isConnected2()){
                        ToastUtils.showNormal("没有网络");
                    }else{
                        if(item.is_collection == 0){
                            item.is_collection = 1;
                        }else{
                            item.is_collection = 0;
                        }

                        //收藏数量
                        if(item.is_collection > 0){
                            holder2.collectIcon.setSelected(true);
                            holder2.collectText.setText("已收藏");
                        }else{
                            holder2.collectIcon.setSelected(false);
                            holder2.collectText.setText("收藏");
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onCollectClick(position,item);
                        }
                    }
                }
            });
        }
    }

    /**
     * HEAD is one view type for every header style, and RecyclerView caches holders by view type,
     * so the header layout depends on headType at the moment the holder is created.
     */
    private RecyclerView.ViewHolder buildViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        if(type == HomeRecommendAdapter.ItemType.HEAD.getType()){
           if(headType == HeadType.CATEGORY.type){
                itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_head, viewGroup, false);
               viewHolder = new HeadCategoryViewHolder(itemView);
           }else if(headType == HeadType.BANNER.type){
               itemView = layoutInflater.inflate(R.layout.module_homepage_head_banner, viewGroup, false);
               viewHolder = new BannerViewHolder2(itemView);
           }else if(headType == HeadType.FOLLOW.type || headType == HeadType.COLLECT.type){
               itemView = layoutInflater.inflate(R.layout.module_homepage_head_follow, viewGroup, false);
               viewHolder = new LoginHintViewHolder(itemView);
           }
       }else if(type == ItemType.ARTICLE_INCLUDE_COMMENT.getType()){
            //文章带评论
            itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_article_include_comment, null);
            viewHolder = new ArticleIncludeCommentViewHolder(itemView);
        }else if(type == ItemType.ARTICLE.getType()){
            //文章
            itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_article, null);
            viewHolder = new ArticleViewHolder(itemView);
        }else if(type == ItemType.VIDEO_ADD_COMMENT.getType()){
            itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_video_and_comment, viewGroup, false);
            viewHolder = new VideoAddCommentViewHolder(itemView);
        }else if(type == ItemType.VIDEO.getType()){
            itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_video, null);
            viewHolder = new VideoViewHolder(itemView);
        }else if(type == ItemType.TEXT_IMGS.getType()){
            itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_text_imgs, viewGroup, false);
            viewHolder = new TextImgsViewHolder(itemView);
        }
        // Falls back to the empty layout for EMPTY (-1), for any unknown view type, and for a HEAD
        // row when headType matches no header style, so this method never returns null.
        if(viewHolder == null){
            itemView = layoutInflater.inflate(R.layout.module_homepage_content_item_empty, null);
            viewHolder = new EmptyViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * 添加头部
     */
    public void addHeadItem(){
       // A header already exists when the first row has id 0, and the method returns early so a
       // second one is never inserted.
       if(getLists().size()>0){
            RecommendContentBean contentBean = getLists().get(0);
            if(contentBean.id == 0){
                return;
            }
        }
        // The new bean is counted as the header because getItemType treats id 0 as HEAD, so this
        // relies on a freshly built bean having id 0.
        RecommendContentBean recommendContentBean = new RecommendContentBean();
        lists.add(0,recommendContentBean);
        notifyItemChanged(0);
    }

    /**
     * A zero id means header; type 2 splits on the first ossUrl's ending, type 1 looks up the
     * video style for classify in the tag list, type 3 is text with images, and anything else is
     * EMPTY.
     */
    public int getItemType(RecommendContentBean item, int type, int classify){
        //头部
        if(item.id == 0){
            return ItemType.HEAD.type;
        }else if( type == 2){
            //获取文件路径，是文章
            if(item.ossUrl != null && item.ossUrl.size()>0 && item.ossUrl.get(0).endsWith(".html")){
                //文章
                List<HomeTagBean> listBeans = StrategyConfig.getInstance().tagList;
                if(listBeans != null){
                    for(HomeTagBean bean:listBeans){
                        if(bean.classify_id == classify && bean.style ==  ItemType.ARTICLE.type){
                            return ItemType.ARTICLE.type;
                        }
                        if(bean.classify_id == classify && bean.style ==  ItemType.ARTICLE_INCLUDE_COMMENT.type){
                            return ItemType.ARTICLE_INCLUDE_COMMENT.type;
                        }
                    }
                    return ItemType.ARTICLE.type;
                }else{
                    return ItemType.EMPTY.type;
                }
            }else if(item.ossUrl != null && item.ossUrl.size() > 0 && item.ossUrl.get(0).endsWith(".mp4")){
                //视频带评论
                return ItemType.VIDEO_ADD_COMMENT.type;
            }
        }else if(type == 1){
            //视频
            List<HomeTagBean> listBeans = StrategyConfig.getInstance().tagList;
            if(listBeans != null){
                // The first tag entry whose classify_id and video style match wins; e.g. classify
                // 7 with an entry {classify_id 7, style 2} returns VIDEO_ADD_COMMENT.
                for(int i=0,len=listBeans.size();i<len;i++){
                    HomeTagBean bean = listBeans.get(i);
                    if(bean.classify_id == classify && bean.style == ItemType.VIDEO.type){
                        return ItemType.VIDEO.type;
                    }

                    if(bean.classify_id == classify && bean.style == ItemType.VIDEO_ADD_COMMENT.type){
                        return ItemType.VIDEO_ADD_COMMENT.type;
                    }

                    // On the last entry with no match the default is the plain video row; an empty
                    // list skips the loop and falls through to EMPTY.
                    if(i == len - 1){
                        return ItemType.VIDEO.type;
                    }
                }
            }else{
                return ItemType.EMPTY.type;
            }
        }else if(type == 3){
            return ItemType.TEXT_IMGS.type;
        }
        return ItemType.EMPTY.type;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.onItemClickListener = listener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops auto-scroll started during bind so a detached banner does not keep turning pages.
        if(holder instanceof  BannerViewHolder2){
            ((BannerViewHolder2)holder).banner.stopTurning();
        }
    }

    /**
     * 头布局 分类显示
     */
    class HeadCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Horizontal category strip inside the header; its adapter is set only on the first bind.
         */
        private RecyclerView recyclerView;
        public HeadCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_head);
        }
    }

    /**
     * 头布局 轮播图
     */
    class BannerViewHolder2 extends RecyclerView.ViewHolder {
        private LinearLayout headContent;
        /**
         * Carousel whose pages come from the classify banner config matching classifyName.
         */
        private ConvenientBanner banner;
        public BannerViewHolder2(@NonNull View itemView) {
            super(itemView);
            headContent = (LinearLayout) itemView.findViewById(R.id.head_content);
            banner = (ConvenientBanner) itemView.findViewById(R.id.head_banner);
        }
    }

    /**
     * 头布局 未登录
     */
    static class LoginHintViewHolder extends RecyclerView.ViewHolder {
        /**
         * Text shown to logged-in users when the follow or collect list is empty.
         */
        private TextView hintText;
        /**
         * Login prompt container shown only to logged-out users.
         */
        private LinearLayout hintLayout;
        private RadiusTextView loginButton;
        public LoginHintViewHolder(@NonNull View itemView) {
            super(itemView);
            hintLayout = (LinearLayout) itemView.findViewById(R.id.ll_login_hint);
            hintText = (TextView) itemView.findViewById(R.id.txt_hint);
            loginButton = (RadiusTextView) itemView.findViewById(R.id.txt_login);
        }
    }

    /**
     * Holder for the text-with-images row; image and imageList alternate, one shown and the other
     * hidden, depending on how many url_image entries exist.
     */
    static class TextImgsViewHolder extends RecyclerView.ViewHolder{
        //用户
        private LinearLayout userLayout;
        private CircleImageView userAvatar;
        private TextView createDate;
        private TextView userName;

        private View lineView;
        //主体内容
        private TextView titleText;
        private RadiusImageView image;
        private FrameLayout imageFrame;
        /**
         * Three-column grid used when an item has more than one image.
         */
        private RecyclerView imageList;

        //点赞
        private ImageView likeIcon;
        private TextView likeNumber;
        private LinearLayout likeLayout;
        private LinearLayout commentLayout;
        //评论数量
        private TextView commentNumber;
        //收藏
        private LinearLayout collectLayout;
        private ImageView collectIcon;
        private TextView collectText;

        public TextImgsViewHolder(@NonNull View itemView) {
            super(itemView);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.img_user);
            userName = (TextView) itemView.findViewById(R.id.txt_user_name);
            createDate = (TextView) itemView.findViewById(R.id.txt_create_date);
            lineView = itemView.findViewById(R.id.view_line);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.ll_like);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);

            image = (RadiusImageView) itemView.findViewById(R.id.img);
            imageList = (RecyclerView) itemView.findViewById(R.id.recycler_view_img);
            userLayout = (LinearLayout) itemView.findViewById(R.id.ll_user);
            imageFrame = (FrameLayout) itemView.findViewById(R.id.fl_img);

            likeIcon = (ImageView) itemView.findViewById(R.id.txt_like);
            likeNumber = (TextView) itemView.findViewById(R.id.txt_like_number);
            commentNumber = (TextView) itemView.findViewById(R.id.txt_comment_number);
            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            collectIcon = (ImageView) itemView.findViewById(R.id.img_collect);
            collectText = (TextView) itemView.findViewById(R.id.txt_collect);
        }
    }

    /**
     * 文章带评论
     */
    static class ArticleIncludeCommentViewHolder extends RecyclerView.ViewHolder{
        //文章内容
        LinearLayout contentLayout;
        private TextView titleText;
        private RadiusImageView image;

        private ImageView likeIcon;
        LinearLayout likeLayout;
        LinearLayout commentLayout;
        private TextView likeNumber;

        private TextView commentNumber;

        private LinearLayout userLayout;
        private CircleImageView userAvatar;
        private TextView userName;
        private TextView createDate;

        private RecyclerView imageList;

        private LinearLayout collectLayout;
        private ImageView collectIcon;
        private TextView collectText;

        /**
         * Tap target used in place of the content area when the grid of covers is shown.
         */
        private FrameLayoutParent imageListParent;

        public ArticleIncludeCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.article_include_comment_content);
            titleText = (TextView) itemView.findViewById(R.id.article_include_comment_txt_title);
            image = (RadiusImageView) itemView.findViewById(R.id.article_include_comment_img);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.article_include_comment_ll_like);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.article_include_comment_ll_comment);

            userLayout = (LinearLayout)itemView.findViewById(R.id.ll_user);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.img_user);
            userName = (TextView) itemView.findViewById(R.id.txt_user_name);
            createDate = (TextView) itemView.findViewById(R.id.txt_create_date);

            likeNumber = (TextView) itemView.findViewById(R.id.txt_like_number);
            commentNumber = (TextView) itemView.findViewById(R.id.txt_comment_number);
            likeIcon = (ImageView) itemView.findViewById(R.id.img_like);
            imageList = (RecyclerView) itemView.findViewById(R.id.article_include_recycler_view_img);

            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            collectIcon = (ImageView) itemView.findViewById(R.id.img_collect);
            collectText = (TextView) itemView.findViewById(R.id.txt_collect);

            imageListParent = (FrameLayoutParent) itemView.findViewById(R.id.fl_img_list);
        }
    }

    /**
     * 文章2
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder{
        //文章内容
        private RelativeLayout contentLayout;
        private TextView titleText;
        private RadiusImageView image;
        private TextView tagText;
        private TextView commentText;
        private CircleImageView userAvatar;
        private TextView userName;
        private TextView createDate;
        /**
         * Divider whose visibility depends on the next row's type on the category tab.
         */
        private View bottomLine;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            image = (RadiusImageView) itemView.findViewById(R.id.img);
            tagText = (TextView) itemView.findViewById(R.id.txt_tag);
            commentText = (TextView) itemView.findViewById(R.id.txt_comment);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.img_user);
            userName = (TextView) itemView.findViewById(R.id.txt_user_name);
            createDate = (TextView) itemView.findViewById(R.id.txt_create_date);
            bottomLine = itemView.findViewById(R.id.view_line_bottom);
        }
    }

    /**
     * 视频
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private RadiusImageView image;
        /**
         * Frame sized from the cover ratio and used as the tap target for the video.
         */
        private FrameLayout videoFrame;
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            image = (RadiusImageView) itemView.findViewById(R.id.img);
            videoFrame = (FrameLayout) itemView.findViewById(R.id.fl_video);
        }
    }

    /**
     * 视频+评论
     */
    class VideoAddCommentViewHolder extends RecyclerView.ViewHolder{
        LinearLayout commentLayout;
        LinearLayout likeLayout;
        private TextView titleText;
        private RadiusImageView image;
        private CircleImageView userAvatar;
        private TextView userName;
        private TextView createDate;
        /**
         * Sized together with the image by the cover ratio, and also the tap target that opens the
         * video.
         */
        private FrameLayout videoFrame;
        private ImageView likeIcon;
        private LinearLayout userLayout;
        private TextView likeNumber;
        private TextView commentNumber;

        private ImageView playIcon;

        private LinearLayout collectLayout;

        private ImageView collectIcon;
        private TextView collectText;

        public VideoAddCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.video_and_comment_txt_title);
            image = (RadiusImageView) itemView.findViewById(R.id.video_and_comment_img);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.video_and_comment_ll_like);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.video_and_comment_ll_comment);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.img_user);
            userName = (TextView) itemView.findViewById(R.id.txt_user_name);
            createDate = (TextView) itemView.findViewById(R.id.txt_create_date);
            videoFrame = (FrameLayout) itemView.findViewById(R.id.fl_video);
            likeIcon = (ImageView) itemView.findViewById(R.id.video_and_comment_txt_like);

            userLayout = (LinearLayout)itemView.findViewById(R.id.ll_user);
            likeNumber = (TextView) itemView.findViewById(R.id.txt_like_number);
            commentNumber = (TextView) itemView.findViewById(R.id.txt_comment_number);

            playIcon = (ImageView) itemView.findViewById(R.id.img_player);

            collectLayout = (LinearLayout) itemView.findViewById(R.id.video_and_comment_ll_collect);
            collectIcon = (ImageView) itemView.findViewById(R.id.img_collect);
            collectText = (TextView) itemView.findViewById(R.id.txt_collect);
        }
    }

    /**
     * 空项目
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Holder with no views bound; used as the fallback for rows that match no layout.
         */
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * All row actions leave the adapter through this interface; like and collect calls arrive
     * after the item's fields are already toggled.
     */
    public interface OnItemClickListener2 {

        /**
         * The argument passed is the adapter's headType value.
         */
        void onHeadClick(int position);
        void onArticleClick(RecommendContentBean contentBean);
        /**
         * 点击视频
         * @param contentBean
         */
        void onVideoClick(RecommendContentBean contentBean);

        void onLikeClick(RecommendContentBean contentBean);

        void onCommentClick(RecommendContentBean contentBean);

        /**
         * Receives the index in the header strip and the tapped category.
         */
        void onCategoryClick(int position, HomeClassifyBean categoryBean);

        /**
         * Position is the outer row's position, whichever image was tapped.
         */
        void onImageClick(int position,RecommendContentBean contentBean);

        /**
         * Position is the outer row's position as captured at bind time.
         */
        void onCollectClick(int position,RecommendContentBean contentBean);
    }


    /**
     * Spacing for the three-column image grids: each cell gets the offset on its left and bottom,
     * except the first column, which gets no left gap.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public ItemOffsetDecoration(int offset) {
            this.offset = offset;
        }

        /**
         * Resolves a dimension resource to whole pixels and delegates to the pixel constructor.
         */
        public ItemOffsetDecoration(@NonNull Context context, int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The right and top edges stay at zero, so spacing between rows comes only from the
            // bottom offset.
            outRect.left = outRect.bottom = offset;
            //每行第一列不留左边距
            if(parent.getChildLayoutPosition(view) % 3 == 0){
                outRect.left = 0;
            }
        }
    }
}
