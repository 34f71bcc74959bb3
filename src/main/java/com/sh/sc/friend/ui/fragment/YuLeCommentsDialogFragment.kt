/*
 * Shows a bottom-sheet dialog that lists the comments for one entry, identified by pastime_id,
 * loading them page by page through YuLeViewModel and drawing them with YLCommentDialogAdapter.
 * Arguments are injected into pastime_id and countTotal in onCreate, views are wired in
 * onViewCreated, and onStart sizes the window and fixes the sheet's peek height. EventBus events
 * arrive only between onStart and onStop: a StringHolder event raises countTotal and reloads from
 * page 0, an IntTriple event refreshes one row and lowers the count, and dismissal posts the count
 * as an IntPair. The per-comment action menu stores the chosen comment in commentBean, which the
 * copy, delete and report paths read afterwards.
 */
package com.sh.sc.friend.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydezo.biz.strategy.model.IntPair
import com.cydezo.biz.strategy.model.IntTriple
import com.cydezo.biz.strategy.model.StringHolder
import com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.NetworkUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.YuLeViewModel
import com.sh.sc.friend.model.YLCommentDetailBean
import com.sh.sc.friend.ui.adapter.YLCommentDialogAdapter
import com.skyline.widget.dialog.ActionDialog

import app.user.cache.UserInfoCache

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.module_yule_fragment_dialog_comments.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.model.ListData
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

/**
 * 娱乐动态评论列表底部弹窗
 */
@Route(path = "/yule/commentsdialog/fragment")
class YuLeCommentsDialogFragment : BottomSheetDialogFragment(), ActionDialog.OnEventListener {

    /**
     * Filled by the ARouter injector from the YL_COMMENT_PASTIME_ID argument; it is used as the id
     * for list requests, the keyboard dialogs, the posted events and the analytics extra field.
     */
    @Autowired(name = "YL_COMMENT_PASTIME_ID")
    @JvmField
    var pastime_id: Int = 0

    companion object {

        private const val ARG_PARAM2 = "_pastime_id"
        private const val ARG_PARAM3 = "_userId"
        private const val PARAMS_SOUCE = "params_souce"

        /**
         * Stores the three values under the ARG_PARAM2, ARG_PARAM3 and PARAMS_SOUCE keys of a
         * fresh arguments Bundle.
         */
        @JvmStatic
        fun newInstance(dynamicId: Int, userId: Int, fromSource: String) =
                YuLeCommentsDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_PARAM2, dynamicId)
                        putInt(ARG_PARAM3, userId)
                        putString(PARAMS_SOUCE, fromSource)
                    }
                }
    }

    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var mAdapter: YLCommentDialogAdapter

    private var isLoadingMore: Boolean = false
    internal var isLoaded: Boolean = false
    /**
     * Zero-based page index: load-more raises it by one, and every reload resets it to 0.
     */
    private var pageNow: Int = 0

    private lateinit var tvSearchMore: TextView

    var viewModel: YuLeViewModel? = null
    private var mFromSource: String = "yule_detail_dialog_page"

    /**
     * Positions match the menus built in onRemove. Position 0 copies commentBean's content to the
     * clipboard, and any exception there is swallowed. Position 1 first sends a guest to login,
     * then deletes the comment if the signed-in user wrote it, and otherwise opens a report-type
     * menu.
     */
    override fun onActionItemClick(dialog: ActionDialog?, item: ActionDialog.ActionItem?, position: Int) {
        when (position) {
            0 -> {
                commentBean?.let {
                    try {
                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(null, "" + it.content)
                        clipboard.primaryClip = clip
                        Toast.makeText(requireContext(), "复制成功", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {

                    }
                }
            }
            1 -> {
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/login/phone/on")
                            .navigation()
                    return
                }
                commentBean?.let {
                    if (it.uid == UserInfoCache.getUid())
                        delete()
                    else {
                        val dialog = ActionDialog(activity)
                        dialog.setTitle("请选择您要举报的类型")
                        dialog.addAction("其它内容")
                        dialog.addAction("色情低俗")
                        dialog.addAction("政治敏感")
                        dialog.addAction("广告欺骗")
                        dialog.addAction("骚扰谩骂")
                        // The five labels are added in order, so the index handed to report() runs
                        // from 0 for the first label to 4 for the last; picking the second label
                        // sends 1.
                        dialog.setEventListener(ReportTypeActionListener())
                        dialog.show()
                    }

                }
            }
        }
    }

    override fun onCancelItemClick(dialog: ActionDialog?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so pastime_id and countTotal already hold the
        // argument values before the ViewModel or any view uses them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme)
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, not to its activity.
        viewModel = ViewModelProviders.of(this).get<YuLeViewModel>(YuLeViewModel::class.java!!)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.module_yule_fragment_dialog_comments, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Publishes the current count for pastime_id as an IntPair, so listeners outside the sheet can
     * update their counter after it closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mAdapter != null) {
            mAdapter.getCount()
            EventBus.getDefault().post(IntPair(pastime_id, countTotal))
        }
    }

    /**
     * Handles a deleted comment: event.second is the row index, and the row is refreshed only when
     * that index lies inside the adapter's list. countTotal is lowered but never below zero (3
     * becomes 2, while 0 stays 0), and the new count is broadcast at once.
     */
    @Subscribe
    fun onMessage(event: IntTriple) {

        if (mAdapter.list != null && mAdapter!!.listCount > event.second) {
            mAdapter!!.refreshItem(event.second)
            if (countTotal < 1) countTotal = 0 else countTotal--
            EventBus.getDefault().post(IntPair(pastime_id, countTotal))
        }
    }


    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means both onMessage handlers receive
        // events only while the sheet is started.
        EventBus.getDefault().register(this)

        val window = dialog?.window
        // Pins the window to the bottom at full width with a transparent background;
        // ADJUST_NOTHING keeps the soft keyboard from resizing or shifting the sheet.
        window?.run {
            var attributes = this.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            this.attributes = attributes
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog?.run {
            this.setCanceledOnTouchOutside(true)
        }

        // Deferred until after layout, when the view sits in the bottom sheet's CoordinatorLayout
        // parent, whose layout params carry the BottomSheetBehavior; the forced cast throws if
        // that behavior is absent.
        view?.post(object : Runnable {
            override fun run() {
                val parent = view?.getParent()
                val params = if (parent is View)
                    parent.getLayoutParams()
                else
                    null
                val behavior = if (params is CoordinatorLayout.LayoutParams)
                    params.getBehavior()
                else
                    null
                mBottomSheetBehavior = (behavior as? BottomSheetBehavior<View>)!!
                // Not hideable, so dragging down cannot hide the sheet; it closes through the
                // close icon or a touch outside.
                mBottomSheetBehavior.setHideable(false)
                // measure(0, 0) passes UNSPECIFIED in both directions, so measuredHeight is the
                // content's natural height; using it as the peek height opens the sheet at its
                // full content height.
                this@YuLeCommentsDialogFragment.view?.measure(0, 0)
                mBottomSheetBehavior.setPeekHeight(view!!.measuredHeight)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Fills a LogEventModel with fixed event fields plus the given ones, then hands it to DogCat
     * for tracking.
     */
    fun reportData(block: String?, zone: String?, carrier: String?, action: String?, verify: String?, extra: String?) {
        val logEventModel = LogEventModel()
        logEventModel.type = "s"
        logEventModel.evid = 33000
        logEventModel.evname = "pastime"
        logEventModel.new_flag = 1
        logEventModel.block = block
        logEventModel.zone = zone
        logEventModel.carrier = carrier
        logEventModel.action = action
        logEventModel.extra = extra
        logEventModel.verify = verify
        DogCat.getInstance().trackByEvent(logEventModel)
    }

    /**
     * Treats a StringHolder event as a new comment or reply: it raises countTotal and reloads from
     * the first page. It logs an add-comment event when the text contains dialog_comment, or an
     * add-reply event when it contains dialog_reply; any other text still reloads but logs
     * nothing.
     */
    @Subscribe
    fun onMessage(event: StringHolder) {
        countTotal++
        pageNow = 0
        isLoaded = false
        initData(pageNow)
        if (event.text.contains("dialog_comment"))
            reportData("details_page", "details_page", "add_comment", "add", "pastime_007", pastime_id.toString())
        else if (event.text.contains("dialog_reply"))
            reportData("details_page", "details_page", "add_reply", "add", "pastime_009", pastime_id.toString())

    }

    private fun initViews() {
        // dismissAllowingStateLoss lets the close work even after the fragment's state has been
        // saved, where a plain dismiss would throw.
        iv_comments_close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        btn_reload?.run {
            // A reload restarts from page 0, so onSuccess clears the adapter before adding rows.
            setOnClickListener {
                pageNow = 0
                isLoaded = false
                initData(pageNow)
            }
        }

        mAdapter = YLCommentDialogAdapter(requireContext())
        rv_comments_list.layoutManager = LinearLayoutManager(activity)
        rv_comments_list.adapter = mAdapter
        rv_comments_list.setOnLoadMoreListener(object : PreLoadMoreRecyclerView.LoadMoreListener {
            override fun onLoadMore(view: PreLoadMoreRecyclerView?) {
                pageNow += 1
                initData(pageNow)
            }
        })
        mAdapter.setOnItemClickListener(object : YLCommentDialogAdapter.OnItemClickListener {
            // Guests are routed to login and a fast repeat tap is ignored; otherwise a keyboard
            // dialog opens with the tapped comment's id as its second argument.
            override fun onReply(pastime_id: Int, id: Int) {
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance()
                            .build("/login/phone/on")
                            .navigation()
                    return
                }
                if (ClickUtil2.isFastClick())
                    return
                CommentsKeyboardDialogFragment
                        .newInstance(pastime_id, id, "yule_detail_dialog_reply_page",false)
                        .show(childFragmentManager, "detail_commentskeyDialog")
                // Executing the pending transactions shows the keyboard dialog right away instead
                // of on a later frame.
                childFragmentManager.executePendingTransactions()
            }

            override fun onRemove(ylCommentDetailBean: YLCommentDetailBean) {
                // Saved in commentBean because the menu callback, onActionItemClick, receives only
                // the item position.
                commentBean = ylCommentDetailBean
                commentBean?.run {
                    // Both menus keep copy at position 0 and the author-dependent action at
                    // position 1, which matches the branches in onActionItemClick.
                    if (uid == UserInfoCache.getUid()) {
                        val dialog = ActionDialog(context)
                        dialog.addAction("复制评论")
                        dialog.addAction("删除评论")
                        dialog.setEventListener(this@YuLeCommentsDialogFragment)
                        dialog.show()
                    } else {
                        val dialog = ActionDialog(context)
                        dialog.addAction("复制评论")
                        dialog.addAction("举报评论")
                        dialog.setEventListener(this@YuLeCommentsDialogFragment)
                        dialog.show()
                    }
                }
            }

            override fun onMoreComments(ylCommentDetailBean: YLCommentDetailBean) {
                ARouter.getInstance().build("/yule/commentreply/list").withSerializable("YL_COMMENT_INFO", ylCommentDetailBean).navigation()
            }
        })
        // Opens the keyboard dialog for a top-level comment: -1 stands where onReply passes a
        // comment id, and the last argument is false here but true from the emoji button.
        rl_comment_et.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/login/phone/on")
                        .navigation()
                return@setOnClickListener
            }
            if (ClickUtil2.isFastClick())
                return@setOnClickListener
            CommentsKeyboardDialogFragment
                    .newInstance(pastime_id, -1, "yule_detail_dialog_comment_page",false)
                    .show(childFragmentManager, "yule_commentskeyDialog")
            childFragmentManager.executePendingTransactions()
        }
        iv_emoji.setOnClickListener {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/login/phone/on")
                        .navigation()
                return@setOnClickListener
            }
            if (ClickUtil2.isFastClick())
                return@setOnClickListener
            CommentsKeyboardDialogFragment
                    .newInstance(pastime_id, -1, "yule_detail_dialog_comment_page",true)
                    .show(childFragmentManager, "yule_commentskeyDialog")
            childFragmentManager.executePendingTransactions()
        }
        pageNow = 0
        initData(pageNow)
    }

    /**
     * The comment last chosen from the action menu; it is null until onRemove runs, and copy,
     * delete and report skip their work while it is null.
     */
    var commentBean: YLCommentDetailBean? = null
    /**
     * Forwards the chosen report-type index to report().
     */
    inner class ReportTypeActionListener : ActionDialog.OnEventListener {

        override fun onActionItemClick(dialog: ActionDialog?, item: ActionDialog.ActionItem?, position: Int) {
            report(position)
        }

        override fun onCancelItemClick(dialog: ActionDialog?) {

        }
    }

    /**
     * Injected from the YL_COMMENT_COUNT argument. It is raised for each new-comment event,
     * lowered for each deletion event, and posted with pastime_id after deletions and on
     * dismissal.
     */
    @Autowired(name = "YL_COMMENT_COUNT")
    @JvmField
    var countTotal: Int = 0

    private fun initData(page: Int) {
        // Shows the loading overlay and starts its frame animation only if it is not already
        // running, so repeated loads do not restart it.
        rl_loading.visibility = View.VISIBLE
        empty_view.visibility = View.GONE
        iv_loading.run {
            val animationDrawable = this.drawable as AnimationDrawable
            if (!animationDrawable.isRunning) {
                animationDrawable.start()
            }
        }
        this.viewModel?.getCommentDetailList(pastime_id, pageNow)?.subscribe(
                object : ApiCallback<GeneralResponse<ListData<YLCommentDetailBean>>>() {
                    override fun onFail(throwable: Throwable) {
                        super.onFail(throwable)
                        rl_loading.visibility = View.GONE
                        // One item or fewer counts as nothing loaded: the empty view then shows an
                        // error text chosen by connectivity, plus a reload button. With more rows,
                        // the existing list stays visible.
                        if (mAdapter.itemCount <= 1) {
                            empty_view.visibility = View.VISIBLE
                            if (NetworkUtils.isConnected()) {
                                tv_empty.text = activity?.resources?.getString(R.string.get_data_error_text)
                            } else {
                                tv_empty.text = activity?.resources?.getString(R.string.reload_data_text)
                            }
                            btn_reload.visibility = View.VISIBLE
                        } else {
                            empty_view.visibility = View.GONE
                        }
                        ErrorHandler.showDefaultError(throwable)
                    }

                    override fun onSuccess(resp: GeneralResponse<ListData<YLCommentDetailBean>>) {
                        rl_loading.visibility = View.GONE
                        // Only the first page replaces the adapter's rows; later pages are
                        // appended.
                        if (page == 0) mAdapter.clear()
                        var list = mutableListOf<YLCommentDetailBean>()
                        resp.data?.list?.run {
                            if (size > 0) {
                                this.forEach {
                                    // 过滤已删除且没有回复的评论
                                    if (it.status == 1 && it.num == 0) {

                                    } else {
                                        list.add(it)
                                    }
                                }
                                // Load-more is re-enabled whenever the server returned any rows,
                                // even if the filter removed all of them.
                                rv_comments_list.enableLoadMore()

                            }
                        }

                        mAdapter.modifyData(list)
                        resp.data?.list?.run {
                            // An empty page ends paging. On page 0 the list is hidden behind a
                            // no-comments message with no reload button; on later pages an
                            // itemType 2 bean is added to the local list. Either way, the method
                            // returns before the visibility reset below.
                            if (size == 0) {
                                if (page == 0) {
                                    rv_comments_list.visibility = View.GONE
                                    empty_view.visibility = View.VISIBLE
                                    tv_empty.text = "暂无评论，抢个沙发~"
                                    btn_reload.visibility = View.GONE
                                } else {
                                    val ylCommentDetailBean = YLCommentDetailBean()
                                    ylCommentDetailBean.itemType = 2
                                    list.add(ylCommentDetailBean)
                                }
                                rv_comments_list.setNoMoreData(false)
                                return
                            }
                        }
                        // Reached only when a non-empty page arrived, or when data or its list was
                        // null.
                        empty_view.visibility = View.GONE
                        rv_comments_list.visibility = View.VISIBLE

                    }
                })

    }

    /**
     * content is the report-type index from ReportTypeActionListener. Guests go to login, no
     * request is sent without a selected comment, and success only shows a toast.
     */
    fun report(content: Int) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance()
                    .build("/login/phone/on")
                    .navigation()
            return
        }
        commentBean?.let {
            this.viewModel?.getReport(it.id, content)?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
                override fun onFail(throwable: Throwable) {
                    super.onFail(throwable)
                    ErrorHandler.showDefaultError(throwable)
                }

                override fun onSuccess(resp: GeneralResponse<Any>) {
                    Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show()
                }
            })

        } ?: return
    }

    /**
     * Deletes the selected comment. On success it posts an IntTriple whose second value, 0,
     * reaches onMessage(IntTriple) as the row index to refresh, because this fragment is
     * registered while started.
     */
    fun delete() {
        commentBean?.let {
            this.viewModel?.getDelete(it.id)?.subscribe(object : ApiCallback<GeneralResponse<Any>>(BaseViewModel.get(this)) {
                override fun onFail(throwable: Throwable) {
                    super.onFail(throwable)
                    ErrorHandler.showDefaultError(throwable)
                }

                override fun onSuccess(resp: GeneralResponse<Any>) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(IntTriple(id, 0, id))
                }
            })
        } ?: return
    }

}
