/*
 * Shows one content item and its comments: the item's page in a web view, a paged comment list,
 * and a bottom bar for follow, like, collect, comment, share and report. ARouter fills the routed
 * fields in onCreate. initView then reads the item from the intent, wires every listener and calls
 * initData, which fetches the item detail (updateDetailInfo then refreshView) and one comment
 * page. recommentContentBean, isLike, isfollow, page, countTotal and commentBean are shared by the
 * click handlers, the network callbacks and the EventBus handlers. Those handlers reload from page
 * 0 or lower the comment count. Leaving through back or the back button returns the current item
 * as the activity result.
 */
package com.sh.sc.friend.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.base.dialog.BottomDialog
import com.cydezo.biz.core.bean.ItemEvent
import com.cydezo.biz.core.bean.RetryEvent
import com.cydezo.biz.sharepanel.util.ShareContentHelper
import com.cydezo.biz.strategy.WebLinks
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.biz.strategy.model.IntTriple
import com.cydezo.biz.strategy.model.StringHolder
import com.cydezo.biz.strategy.stats.ShareEvents
import com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
import com.cydezo.biz_webview.BaseQMX5WebView
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.ClipboardUtils
import com.cydezo.lib.util.DensityUtil
import com.cydezo.lib.util.NetworkUtils
import com.cydezo.lib.util.NumberUtils
import com.cydezo.lib.util.PreferenceUtils
import com.cydezo.lib.util.ScreenUtils
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.YuLeViewModel
import com.sh.sc.friend.model.YLCommentDetailBean
import com.sh.sc.friend.ui.adapter.YLCommentAdapter
import com.sh.sc.friend.ui.fragment.CommentsKeyboardDialogFragment
import com.sh.sc.friend.ui.view.HeaderScrollHelper
import com.sh.sc.session.model.RecommendContentBean
import com.skyline.widget.dialog.ActionDialog
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.module_yule_content_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.model.ListData
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseCleanActivity
import tv.fennevel.arch.BaseViewModel
import app.user.cache.UserInfoCache

/**
 * Acts as the listener for the per-comment action dialog (copy, delete or report) and as the click
 * listener for the back button.
 */
@Route(path = "/yule/conentdetail/activity")
class YLContentDetailActivity : BaseCleanActivity(), ActionDialog.OnEventListener, View.OnClickListener {

    /**
     * ARouter injection fills this from the "YL_RECOMMENT" string extra. initView then replaces it
     * with the serializable extra whenever the intent has extras. Most methods dereference it with
     * !!, so it must be set by the end of initView.
     */
    @JvmField
    @Autowired(name = "YL_RECOMMENT")
    var recommentContentBean: RecommendContentBean? = null
    /**
     * When true, initView skips the first refreshView, and the header stays blank until the
     * updateDetailInfo response arrives.
     */
    @JvmField
    @Autowired(name = "YL_ONLY_ID")
    var is_only_id: Boolean = false
    private var viewModel: YuLeViewModel? = null
    /**
     * The comment whose action dialog was opened last by onRemove; copy, delete and report all act
     * on this one.
     */
    var commentBean: YLCommentDetailBean? = null
    private var ylCommentAdapter: YLCommentAdapter? = null
    /**
     * Zero-based comment page index. Load-more adds one before calling initData, a StringHolder
     * event resets it to 0, and page 0 clears the adapter before new items are added.
     */
    private var page: Int = 0
    /**
     * Mirrors of the item's is_like / is_follow flags, set by refreshView. isfollow is flipped by
     * the click handler before goFollow runs, so goFollow reads the state the user asked for.
     */
    private var isLike: Boolean = false
    private var isfollow: Boolean = false
    private val TAG = YLContentDetailActivity::class.java.simpleName


    private var mFromSource = "yule_detail_page"

    /**
     * 记录评论总数
     */
    private var countTotal = 0

    /**
     * Builds a web share with the given title, description and link, plus a thumbnail. A null
     * platform returns at once. Each share outcome shows a toast through the callback.
     */
    private fun doShare(plantForm: SHARE_MEDIA?, title: String, description: String, shareUrl: String, picUrl: String) {
        if (plantForm == null) {
            return
        }
        var image: UMImage
        // An empty or null picUrl falls back to the bundled logo drawable as thumbnail.
        image = if (!TextUtils.isEmpty(picUrl)) {
            UMImage(context, picUrl)
        } else {
            UMImage(context, R.drawable.logo)
        }
        val web = UMWeb(shareUrl)
        web.setTitle(title)//标题
        web.setThumb(image)  //缩略图
        web.setDescription(description)//描述
        ShareAction(this)
                .withMedia(web)
                .setPlatform(plantForm)
                .setCallback(object : UMShareListener {
                    /**
                     * 分享开始的回调
                     * @param platform 平台类型
                     */
                    override fun onStart(platform: SHARE_MEDIA) {

                    }

                    /**
                     * 分享成功的回调
                     * @param platform 平台类型
                     */
                    override fun onResult(platform: SHARE_MEDIA) {
                        ToastUtils.showNormal("分享成功")
                    }

                    /**
                     * 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
                        ToastUtils.showNormal("分享失败" + t.message)
                    }

                    /**
                     * 分享取消的回调
                     * @param platform 平台类型
                     */
                    override fun onCancel(platform: SHARE_MEDIA) {
                        ToastUtils.showNormal("取消分享")

                    }
                })
                .share()
        // This server report is sent right after share() starts, not from the callback, so it is
        // sent whether the share later succeeds, fails or is cancelled.
        recommentContentBean?.let {
            viewModel?.getYuLeDataReport(it.id, "share")
                    ?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                        override fun onSuccess(resp: GeneralResponse<Any>) {
                        }
                    })
        }
    }

    /**
     * Opens a bottom sheet with six targets. One listener dispatches on the clicked view id: four
     * platforms go straight to doShare, Weibo also logs a ShareEvents entry first, and the link
     * option only copies shareUrl to the clipboard.
     */
    fun share(title: String, description: String, shareUrl: String, picUrl: String) {
        val dialog = BottomDialog(this, R.layout.module_friend1v1_include_share, R.style.BottomViewThemeDefault)
        val shareClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.end_wechat_share -> doShare(SHARE_MEDIA.WEIXIN, title, description, shareUrl, picUrl)
                R.id.end_pengyouquan_share -> doShare(SHARE_MEDIA.WEIXIN_CIRCLE, title, description, shareUrl, picUrl)
                R.id.end_qq_share -> doShare(SHARE_MEDIA.QQ, title, description, shareUrl, picUrl)
                R.id.end_qzone_share -> doShare(SHARE_MEDIA.QZONE, title, description, shareUrl, picUrl)
                R.id.end_weibo_share -> {
                    ShareEvents.shareByPlatform(SHARE_MEDIA.SINA)
                    doShare(SHARE_MEDIA.SINA, title, description, shareUrl, picUrl)
                }
                R.id.end_link_share -> {
                    ClipboardUtils.copyToClipboard(shareUrl)
                    ToastUtils.showNormal("链接复制成功")
                }
            }
            // Runs after every branch, so the sheet closes after any single choice, including
            // copying the link.
            dialog.dismiss()
        }
        val contentView = dialog.contentView
        contentView.findViewById<View>(R.id.end_wechat_share).setOnClickListener(shareClickListener)
        contentView.findViewById<View>(R.id.end_pengyouquan_share).setOnClickListener(shareClickListener)
        contentView.findViewById<View>(R.id.end_qq_share).setOnClickListener(shareClickListener)
        contentView.findViewById<View>(R.id.end_qzone_share).setOnClickListener(shareClickListener)
        contentView.findViewById<View>(R.id.end_weibo_share).setOnClickListener(shareClickListener)
        contentView.findViewById<View>(R.id.end_link_share).setOnClickListener(shareClickListener)
        dialog.show()
    }

    private fun showTopLimitDo() {
        val measuredHeight = scrollableLayout.measuredHeight
        val minLimit = ll_top_view.height

        if (0 + minLimit + DensityUtil.dp2px(100F) < ScreenUtils.getScreenHeight()) {
            scrollableLayout.topOffset = 0
            scrollableLayout.setCanScroll(false)
            return
        }
        scrollableLayout.setCanScroll(true)
        if (ScreenUtils.getScreenHeight() <= 0) {
            scrollableLayout.topOffset = 0
        } else if (measuredHeight <= 0) {
            scrollableLayout.topOffset = 0
        } else {
            val value = ScreenUtils.getScreenHeight() - 0 - DensityUtil.dp2px(context, 100F)
            scrollableLayout.topOffset = if (value < 0) 0 else value
        }
    }

    /**
     * Fetches the item detail by id and replaces the whole bean with the response. Server values
     * therefore overwrite any local like or collect changes, and refreshView redraws the header
     * with the loading image. A failure only goes through the base callback, so the current view
     * is kept.
     */
    private fun updateDetailInfo() {
        //获取文章详情
        viewModel?.getCommentDetailInfo(recommentContentBean!!.id)
                ?.subscribe(object : ApiCallback<GeneralResponse<RecommendContentBean>>() {
                    override fun onFail(throwable: Throwable?) {
                        super.onFail(throwable)
                    }

                    override fun onSuccess(resp: GeneralResponse<RecommendContentBean>) {
                        recommentContentBean = resp.data
                        refreshView(true)
                    }
                })
    }

    /**
     * Deletes the comment stored in commentBean; with none stored it returns without a request. On
     * success it posts a StringHolder, which this activity's own onMessage receives, so the list
     * reloads from page 0.
     */
    fun delete() {
        val i = commentBean?.id ?: return
        viewModel?.getDelete(i)?.subscribe(object : ApiCallback<GeneralResponse<Any>>(BaseViewModel.get(this)) {
            override fun onFail(e: Throwable) {
                super.onFail(e)
                ErrorHandler.showDefaultError(e)
            }

            override fun onSuccess(resp: GeneralResponse<Any>) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(StringHolder())
            }
        })
    }

    override fun getLayoutId() = R.layout.module_yule_content_detail

    /**
     * The same endpoint follows or unfollows the author; which one happened is read from isfollow,
     * already flipped by the click handler. The tracking event and the server report are sent only
     * when following. Both outcomes restyle the button and post a RetryEvent.
     */
    fun goFollow() {
        //关注或取消关注作者
        viewModel?.getYuleFollow(recommentContentBean!!.author_id)
                ?.subscribe(object : ApiCallback<GeneralResponse<Any>>(BaseViewModel.get(this)) {
                    override fun onSuccess(resp: GeneralResponse<Any>) {
                        if (isfollow) {
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show()
                            reportData("details_page", "details_page", "follow_author", "click", "pastime_012", "${recommentContentBean!!.id}")
                            viewModel?.getYuLeDataReport(recommentContentBean!!.id, "follow_author")
                                    ?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                                        override fun onSuccess(resp: GeneralResponse<Any>) {
                                        }
                                    })
                        } else {
                            Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show()
                        }
                        if (isfollow) {
                            tv_follow.setBackgroundResource(R.drawable.bg_yule_follow)
                            tv_follow.text = "已关注"
                        } else {
                            tv_follow.setBackgroundResource(R.drawable.bg_yule_name)
                            tv_follow.text = "关注"
                        }
                        EventBus.getDefault().post(RetryEvent())
                    }

                    override fun onFail(throwable: Throwable?) {
                        super.onFail(throwable)
                        ErrorHandler.showDefaultError(throwable)
                    }
                })
    }

    /**
     * Toggles the like state on the server. isLike flips only after the request succeeds, and the
     * count is changed locally rather than fetched again. For example, like 9 becomes 10 on
     * liking, or 8 on unliking. Unliking from 1 gives 0, and the label then shows the plain word
     * instead of a number. The decrement never goes below 0.
     */
    fun goZan() {
        //点赞或取消点赞
        viewModel?.getYuleZan(recommentContentBean!!.id)
                ?.subscribe(object : ApiCallback<GeneralResponse<Any>>(BaseViewModel.get(this)) {
                    override fun onSuccess(resp: GeneralResponse<Any>) {
                        isLike = if (isLike) {
                            iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike)
                            false
                        } else {
                            iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like)
                            true
                        }
                        if (isLike) {
                            reportData("details_page", "details_page", "like", "click", "pastime_006", "${recommentContentBean!!.id}")
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show()
                            recommentContentBean?.let {
                                it.like += 1
                                it.is_like = 1
                                tv_like_txt.text = NumberUtils.formatTenThousand(it.like)
                            }
                        } else {
                            Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show()
                            recommentContentBean?.let {
                                it.is_like = 0
                                if (it.like > 0) {
                                    it.like -= 1
                                }
                                tv_like_txt.text = if (it.like > 0) NumberUtils.formatTenThousand(it.like) else "点赞"
                            }
                        }
                    }

                    override fun onFail(throwable: Throwable?) {
                        super.onFail(throwable)
                        ErrorHandler.showDefaultError(throwable)
                    }
                })
    }

    /**
     * Reloads the detail on every call, including each load-more page, and then fetches comment
     * page `page`. On page 0 the adapter is cleared first. A non-empty list is filtered and
     * enables load-more. An empty list adds one placeholder item with itemType 2. A null list
     * matches neither branch, so nothing is added.
     */
    fun initData() {
        //获取文章详情
        updateDetailInfo()
        //获取文章评论列表
        viewModel?.getCommentDetailList(recommentContentBean!!.id, page)
                ?.subscribe(object : ApiCallback<GeneralResponse<ListData<YLCommentDetailBean>>>() {
                    override fun onFail(throwable: Throwable) {
                        super.onFail(throwable)
                        ErrorHandler.showDefaultError(throwable)
                    }

                    override fun onSuccess(res: GeneralResponse<ListData<YLCommentDetailBean>>) {
                        if (page == 0) {
                            ylCommentAdapter?.clear()
                        }
                        val list = ArrayList<YLCommentDetailBean>()
                        res.data?.takeIf { it.list != null && it.list.isNotEmpty() }?.let {
                            for (bean in it.list) {
                                // Items with status 1 and num 0 are dropped. For example, a page
                                // of 3 comments with one such item adds 2.
                                if (bean.status == 1 && bean.num == 0) {
                                    continue
                                }
                                list.add(bean)
                            }
                            recycler_view.enableLoadMore()
                        }
                        // `list?.size == 0` is false for a null list, so only an empty list adds
                        // the placeholder.
                        res.data?.takeIf { it.list?.size == 0 }?.let {
                            val newBean = YLCommentDetailBean()
                            newBean.itemType = 2
                            list.add(newBean)
                            recycler_view.setNoMoreData(false)
                        }
                        ylCommentAdapter?.modifyData(list)
                        // Shows the empty view instead of the list whenever the adapter reports
                        // zero items after this page is merged.
                        if (ylCommentAdapter != null) {
                            if (ylCommentAdapter!!.getListCount() == 0) {
                                ll_empty_view.visibility = View.VISIBLE
                                recycler_view.visibility = View.GONE
                            } else {
                                ll_empty_view.visibility = View.GONE
                                recycler_view.visibility = View.VISIBLE
                            }
                        }
                    }
                })
    }

    /**
     * The view model is created first because every request below goes through it. The bean is
     * then read, listeners are attached, and the first data load runs only when the network is up.
     * The "detail" view report is sent in every case.
     */
    override fun initView() {
        viewModel = ViewModelProviders.of(this).get(YuLeViewModel::class.java)
        if (intent != null && intent.extras != null) {
            // When the intent has any extras, this replaces the bean ARouter injected with the
            // serializable "YL_RECOMMENT" extra.
            recommentContentBean = intent.getSerializableExtra("YL_RECOMMENT") as RecommendContentBean
        }
        // Without the only-id flag the passed bean is complete enough to draw the header at once;
        // updateDetailInfo redraws it again when the response arrives.
        if (!is_only_id) {
            refreshView(true)
        }
        // Logged-out users go to the login route. Otherwise isfollow is flipped before the
        // request, because goFollow reads it as the target state.
        tv_follow.setOnClickListener {

            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation()
            } else {
                isfollow = !isfollow
                goFollow()
            }
        }
        iv_btn_back.setOnClickListener(this)
        ylCommentAdapter = YLCommentAdapter(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = ylCommentAdapter
        // Reply opens the comment keyboard for one comment. executePendingTransactions attaches
        // the fragment at once, and the fast-click check keeps a double tap from opening two.
        ylCommentAdapter?.setOnItemClickListener(object : YLCommentAdapter.OnItemClickListener {
            override fun onReply(pastime_id: Int, id: Int) {
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation()
                    return
                }
                if (ClickUtil2.isFastClick()) return
                val commentFragment = CommentsKeyboardDialogFragment.newInstance(pastime_id, id, "yule_detail_reply_page", false)
                commentFragment.show(supportFragmentManager, "detail_commentskeyDialog")
                supportFragmentManager.executePendingTransactions()
            }

            // The second action depends on ownership: "delete" for the user's own comment,
            // "report" for anyone else's. onActionItemClick position 1 re-checks the uid to pick
            // the matching action.
            override fun onRemove(headCommet: YLCommentDetailBean) {
                commentBean = headCommet
                commentBean?.let {
                    if (it.uid == (UserInfoCache.getUid())) {
                        val dialog1 = ActionDialog(getContext())
                        dialog1.addAction("复制评论")
                        dialog1.addAction("删除评论")
                        dialog1.setEventListener(this@YLContentDetailActivity)
                        dialog1.show()
                    } else {
                        val dialog1 = ActionDialog(getContext())
                        dialog1.addAction("复制评论")
                        dialog1.addAction("举报评论")
                        dialog1.setEventListener(this@YLContentDetailActivity)
                        dialog1.show()
                    }
                }
            }

            // Opens the reply list and passes the head comment as a serializable extra.
            override fun onMoreComments(headCommet: YLCommentDetailBean) {
                ARouter.getInstance().build("/yule/commentreply/list").withSerializable("YL_COMMENT_INFO", headCommet).navigation()
            }

        })
        // Tells the scroll layout that the comment list is the inner view whose scroll it
        // coordinates with the header.
        scrollableLayout?.currentScrollableContainer = object : HeaderScrollHelper.ScrollableContainer {
            override fun getScrollableView(): View {
                return recycler_view
            }

        }
        // Moves to the next page, then reloads. The detail request inside initData runs again as
        // well.
        recycler_view.setOnLoadMoreListener(object : PreLoadMoreRecyclerView.LoadMoreListener {
            override fun onLoadMore(recyclerView: PreLoadMoreRecyclerView) {
                page += 1
                initData()
            }
        })
        iv_like.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation()
            } else {
                goZan()
            }
        }
        ll_comments.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation()
            } else {
                if (ClickUtil2.isFastClick()) return@setOnClickListener
                recommentContentBean?.let {
                    val commentFragment = CommentsKeyboardDialogFragment.newInstance(it.id, -1, "yule_detail_comment_page", false)
                    commentFragment.show(supportFragmentManager, "detail_commentskeyDialog")
                    supportFragmentManager.executePendingTransactions()
                }
            }
        }
        // Flips is_collection and the UI at once, posts an ItemEvent carrying the new state, then
        // sends that state to the server. Inside run, `id` and `is_collection` are the bean's own
        // fields.
        ll_collect.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation()
            } else {
                if (ClickUtil2.isFastClick()) return@setOnClickListener
                recommentContentBean?.run {
                    if (is_collection == 1) {
                        recommentContentBean!!.is_collection = 0
                        img_collect?.isSelected = false
                        txt_collect.text = "收藏"
                        EventBus.getDefault().post(ItemEvent(recommentContentBean!!.id, 0, recommentContentBean))
                    } else {
                        recommentContentBean!!.is_collection = 1
                        img_collect?.isSelected = true
                        txt_collect.text = "已收藏"
                        EventBus.getDefault().post(ItemEvent(recommentContentBean!!.id, 1, recommentContentBean))
                    }
                    // Sends the already flipped value: 1 to collect, 0 to cancel.
                    ApiFactory.create(ApiServiceQM::class.java).collectContent(id, is_collection)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : ApiCallback<GeneralResponse<*>>() {
                                override fun onSuccess(integerGeneralResponse: GeneralResponse<*>) {
                                    // Reads is_collection when the response arrives, so the toast
                                    // matches the state set above.
                                    val res = if (is_collection == 1) "已收藏" else "已取消收藏"
                                    ToastUtils.showNormal(res)
                                }

                                override fun onFail(throwable: Throwable?) {
                                    super.onFail(throwable)
                                }
                            })
                }
            }
        }
        // Same as the comment button: opens the keyboard for a top-level comment, with -1 as the
        // comment id.
        rl_comment_et.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation()
            } else {
                if (ClickUtil2.isFastClick()) return@setOnClickListener
                recommentContentBean?.let {
                    val commentFragment = CommentsKeyboardDialogFragment.newInstance(it.id, -1, "yule_detail_comment_page", false)
                    commentFragment.show(supportFragmentManager, "detail_commentskeyDialog")
                    supportFragmentManager.executePendingTransactions()
                }
            }
        }
        // Differs from the comment button only in the last argument, true, and in the fragment
        // tag.
        iv_emoji.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation()
            } else {
                if (ClickUtil2.isFastClick()) return@setOnClickListener
                recommentContentBean?.let {
                    val emojiFragment = CommentsKeyboardDialogFragment.newInstance(it.id, -1, "yule_detail_comment_page", true)
                    emojiFragment.show(supportFragmentManager, "commentskeyDialog")
                    supportFragmentManager.executePendingTransactions()
                }
            }
        }
        // The position in the listener follows the addAction order: 0 share, 1 report, 2
        // disclaimer.
        iv_btn_more?.setOnClickListener {
            var dialog = ActionDialog(context)
            dialog.addAction("分享")
            dialog.addAction("举报")
            dialog.addAction("免责声明")
            dialog.setEventListener(object : ActionDialog.OnEventListener {
                override fun onActionItemClick(actionDialog: ActionDialog?, item: ActionDialog.ActionItem?, position: Int) {
                    var logEventModel = LogEventModel()
                    when (position) {
                        0 -> {
                            if (!UserInfoCache.isLoggedIn()) {
                                ARouter.getInstance().build("/login/phone/on").navigation()
                            } else {
                                recommentContentBean?.let {
                                    // For example, id 42 gives the H5 base URL with
                                    // "?jumpType=2&pastimeId=42". appendShareQuery then adds "2",
                                    // the stored share_instance_type (default 5) and the current
                                    // uid.
                                    val share_url = WebLinks.H5Urls.TUJI_PAGE2_URL + "?jumpType=2&pastimeId=${it.id}"
                                    val storeUrl = ShareContentHelper.appendShareQuery(share_url, "2", PreferenceUtils.getDefault().getInt2("share_instance_type", 5).toString(), UserInfoCache.getUid().toString())
                                    // The first cover image is the thumbnail. With none the string
                                    // is empty, and doShare falls back to the logo.
                                    val share_img = it.property?.coverImages?.firstOrNull()?.url ?: ""
                                    share(it.title ?: "娱乐分享", "有个好东西，邀请你一起看看", storeUrl, share_img)
                                    reportData("details_page", "details_page", "share", "click", "pastime_011", "${recommentContentBean!!.id}")
                                }
                            }
                        }
                        1 -> {
                            if (!UserInfoCache.isLoggedIn()) {
                                ARouter.getInstance().build("/login/phone/on").navigation()
                                return
                            }
                            recommentContentBean?.let {
                                // Reporting is refused when the item's author is the logged-in
                                // user.
                                if (it.author_id == (UserInfoCache.getUid())) {
                                    Toast.makeText(getContext(), "自己不能举报自己哦", Toast.LENGTH_SHORT).show()
                                } else {
                                    val dialog1 = ActionDialog(this@YLContentDetailActivity)
                                    dialog1.setTitle("请选择您要举报的类型")
                                    dialog1.addAction("其它内容")
                                    dialog1.addAction("色情低俗")
                                    dialog1.addAction("政治敏感")
                                    dialog1.addAction("广告欺骗")
                                    dialog1.addAction("骚扰谩骂")
                                    // The index of the chosen reason, 0 to 4, is passed to
                                    // yuleReport unchanged as the report type.
                                    dialog1.setEventListener(YuLeReportTypeActionListener())
                                    dialog1.show()
                                }
                            }
                        }
                        2 -> {
                            // The disclaimer comes back from the router as a Fragment and is added
                            // without a container. commitNowAllowingStateLoss adds it at once,
                            // even after the state has been saved.
                            var articalDeclarationDialog = ARouter.getInstance().build("/homepage/declaration/dialog")
                                    .withString("YL_fromType", "article").navigation() as Fragment
                            val fragmentTransaction = supportFragmentManager.beginTransaction()
                            fragmentTransaction.add(articalDeclarationDialog, "dialog").commitNowAllowingStateLoss()
                        }
                    }
                }

                override fun onCancelItemClick(actionDialog: ActionDialog?) {

                }
            })
            dialog.show()
        }
        // When offline, neither the detail nor the comments load here; the list stays empty until
        // a later reload.
        if (NetworkUtils.isConnected()) {
            initData()
        } else {
            Toast.makeText(this, "网络异常了，请检查网络", Toast.LENGTH_SHORT).show()
        }
        // Reports one "detail" view for every opening, even offline.
        viewModel?.getYuLeDataReport(recommentContentBean!!.id, "detail")
                ?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                    override fun onSuccess(resp: GeneralResponse<Any>) {
                    }
                })
    }

    /**
     * Handles the per-comment dialog built in onRemove. Position 0 copies the comment text, and
     * any exception while copying is dropped without a message. Position 1 deletes when the
     * comment is the user's own and otherwise opens the report-reason dialog.
     */
    override fun onActionItemClick(actionDialog: ActionDialog, item: ActionDialog.ActionItem, position: Int) {
        var logEventModel = LogEventModel()
        when (position) {
            0 -> commentBean?.let {
                try {
                    val cmb = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(null, "" + it.content)
                    cmb.primaryClip = clipData
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
                } catch (ex: Exception) {
                }
            }

            1 -> {
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation()
                    return
                }
                commentBean?.let {
                    if (it.uid == (UserInfoCache.getUid())) {
                        delete()
                    } else {
                        val dialog = ActionDialog(this@YLContentDetailActivity)
                        dialog.setTitle("请选择您要举报的类型")
                        dialog.addAction("其它内容")
                        dialog.addAction("色情低俗")
                        dialog.addAction("政治敏感")
                        dialog.addAction("广告欺骗")
                        dialog.addAction("骚扰谩骂")
                        dialog.setEventListener(ReportTypeActionListener())
                        dialog.show()
                    }
                }
            }
        }
    }

    override fun onCancelItemClick(actionDialog: ActionDialog) {
    }

    /**
     * Both exit paths put the current bean under "bean" with the same result code, so the caller
     * gets the latest like, follow and collect state.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("bean", recommentContentBean)
        setResult(8195, intent)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_back -> {
                val intent = Intent()
                intent.putExtra("bean", recommentContentBean)
                setResult(8195, intent)
                finish()
            }
        }
    }

    /**
     * Injection runs before super.onCreate, so the routed fields are set before the base class
     * starts its setup. EventBus registration follows once the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters before the activity is destroyed so EventBus no longer holds or calls it.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. It resets to page 0
     * and reloads. When the message text contains "comment" or "reply", the matching tracking
     * event is logged.
     */
    @Subscribe
    fun onMessage(message: StringHolder) {
        page = 0
        initData()
        val action = message.text
        if (action.contains("comment")) {
            reportData("details_page","details_page", "add_comment","add","pastime_007", "${recommentContentBean!!.id}")
        }else if(action.contains("reply")){
            reportData("details_page","details_page", "add_reply","add","pastime_009", "${recommentContentBean!!.id}")
        }
    }

    /**
     * Pins the window to the top of the screen each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        getWindow().setGravity(Gravity.TOP)
    }

    /**
     * Copies the follow and like flags from the bean and redraws the header and bottom bar.
     * Online, it loads the first ossUrl entry and hides the loading image once the page starts;
     * offline, it hides the web view.
     */
    fun refreshView(isShowPic: Boolean) {
        if (isShowPic) {
            img_loading.visibility = View.VISIBLE
            img_loading.setImageResource(R.mipmap.module_friend1v1_acticle_loading)
        }
        recommentContentBean?.run {
            isfollow = this.is_follow == 1
            isLike = this.is_like == 1

            if (NetworkUtils.isConnected()) {
                web_view?.apply {
                    visibility = View.VISIBLE
                }
                web_view?.loadUrl(this.ossUrl[0])
                web_view?.setPageLoadListener(object : BaseQMX5WebView.PageStartListener {
                    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                        if (isShowPic) {
                            img_loading.visibility = View.GONE
                        }
                    }
                })
            } else {
                web_view?.apply {
                    visibility = View.GONE
                }
            }
            ImageLoader3.loadImage(this.head_url, R.drawable.img_default_avatar, iv_head)
            tv_name.text = this.name
            tv_ctime.text = this.ctime
            // Finds the group whose id matches the category and, inside it, the child whose
            // classify_id matches childCategory. return@forEach only ends the current lambda call,
            // so both loops visit every entry, and with several matches the last one sets the
            // title.
            StrategyConfig.getInstance()?.classifyList?.forEach {
                if (this.category.toString() == it.id) {
                    it.list.forEach {
                        if (it.classify_id == this.childCategory.toString()) {
                            txt_title.text = it.classify_name
                            return@forEach
                        }
                    }
                    return@forEach
                }
            }
            if (isfollow) {
                tv_follow.setBackgroundResource(R.drawable.bg_yule_follow)
                tv_follow.text = "已关注"
            } else {
                tv_follow.setBackgroundResource(R.drawable.bg_yule_name)
                tv_follow.text = "关注"
            }
            if (isLike) {
                iv_like.setBackgroundResource(R.mipmap.module_friend1v1_like)
            } else {
                iv_like.setBackgroundResource(R.mipmap.module_friend1v1_unlike)
            }
            if (this.is_collection == 1) {
                img_collect?.isSelected = true
                txt_collect.text = "已收藏"
            } else {
                img_collect?.isSelected = false
                txt_collect.text = "收藏"
            }
            // The counts are written only when above 0, so a zero leaves the text already shown,
            // and countTotal keeps its old value.
            if (this.like > 0) {
                tv_like_txt.text = NumberUtils.formatTenThousand(this.like)
            }
            if (this.comment > 0) {
                countTotal = this.comment
                tv_comment_txt.text = NumberUtils.formatTenThousand(this.comment)
            }
        }
    }

    /**
     * Reports the comment stored in commentBean with the chosen reason index; with none stored it
     * returns without a request.
     */
    fun report(content: Int) {
        val i = commentBean?.id ?: return
        viewModel?.getReport(i, content)?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
            override fun onFail(e: Throwable?) {
                super.onFail(e)
                ErrorHandler.showDefaultError(e)
            }

            override fun onSuccess(resp: GeneralResponse<Any>) {
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Sends one tracking event with fixed type, id, name and new_flag, shared by every event of
     * this screen. Callers supply block, zone, carrier, action, verify and extra.
     */
    fun reportData(block: String?, zone: String?, carrier: String?, action: String?, verify: String?, extra: String?) {
        val model = LogEventModel()
        model.type = "s"
        model.evid = 33000
        model.evname = "pastime"
        model.new_flag = 1
        model.block = block
        model.zone = zone
        model.carrier = carrier
        model.action = action
        model.extra = extra
        model.verify = verify
        DogCat.getInstance().trackByEvent(model)
    }

    /**
     * Reports the content item itself, not a comment; it returns without a request when no item is
     * loaded.
     */
    fun yuleReport(content: Int) {
        val contentId = recommentContentBean?.id ?: return
        viewModel?.getYuLeReport(contentId, content)
                ?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                    override fun onSuccess(resp: GeneralResponse<Any>) {
                        Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show()
                    }

                    override fun onFail(throwable: Throwable?) {
                        super.onFail(throwable)
                        ErrorHandler.showDefaultError(throwable)
                    }
                })
    }

    /**
     * Routes the reason index from the comment report dialog to report().
     */
    inner class ReportTypeActionListener : ActionDialog.OnEventListener {
        override fun onActionItemClick(actionDialog: ActionDialog?, item: ActionDialog.ActionItem?, position: Int) {
            report(position)
        }

        override fun onCancelItemClick(actionDialog: ActionDialog?) {
        }

    }

    /**
     * Routes the reason index from the item report dialog to yuleReport().
     */
    inner class YuLeReportTypeActionListener : ActionDialog.OnEventListener {
        override fun onActionItemClick(actionDialog: ActionDialog?, item: ActionDialog.ActionItem?, position: Int) {
            yuleReport(position)
        }

        override fun onCancelItemClick(actionDialog: ActionDialog?) {
        }
    }

    /**
     * `second` is an index into the adapter list and is used only when it is inside the current
     * item count. The shown total then drops by one, as a plain number without formatting. For
     * example, 12 shows "11", and 0 stays 0.
     */
    @Subscribe
    fun onMessage(message: IntTriple) {
        if ((ylCommentAdapter?.list != null) && (ylCommentAdapter!!.getListCount() > message.second)) {
            ylCommentAdapter?.refreshItem(message.second)
            countTotal = if (countTotal < 1) 0 else countTotal - 1
            tv_comment_txt.text = countTotal.toString()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEmptyEvent(str: String) {
    }

    companion object {
        val SP_FILE_KEY = "local_record"
    }

}
