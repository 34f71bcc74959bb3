/*
 * Shows one comment followed by its paged replies, and lets the user reply, delete their own reply
 * or report someone else's. initView reads the comment from the intent, wires up the list, the
 * load-more listener and the two reply entry points, then calls initData for page 0. initData
 * requests the current page and hands the filtered rows to the adapter. Load-more increments page
 * before requesting, while a StringHolder event on the EventBus resets page to 0 and reloads.
 * Tapping a row's remove action stores that row in commentBean and opens an ActionDialog that
 * leads to delete() or report(), and a successful delete posts StringHolder so the list refreshes.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.strategy.model.StringHolder
import com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.api.YuLeViewModel
import com.sh.sc.friend.model.YLCommentDetailBean
import com.sh.sc.friend.ui.adapter.YLCommentAdapter
import com.sh.sc.friend.ui.fragment.CommentsKeyboardDialogFragment
import com.skyline.widget.dialog.ActionDialog
import app.user.cache.UserInfoCache
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.model.ListData
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseCleanActivity
import tv.fennevel.arch.BaseViewModel

@Route(path = "/yule/commentreply/list")
class YLCommentDetailListActivity : BaseCleanActivity(), View.OnClickListener, ActionDialog.OnEventListener {
    private val TAG = "YLCommentDetailListActivity"

    /**
     * Injected by ARouter under YL_COMMENT_INFO; initView overwrites it from the same extra
     * whenever the intent has extras. It is the comment whose replies are listed, and it is placed
     * first on page 0.
     */
    @Autowired(name = "YL_COMMENT_INFO")
    @JvmField
    var commentInfo: YLCommentDetailBean? = null

    /**
     * Zero-based page index sent to getCommentDetailList; onSuccess reads it when the response
     * arrives, not when the request was made.
     */
    private var page: Int = 0
    private var ylCommentAdapter: YLCommentAdapter? = null
    private var isLike: Boolean = false
    /**
     * Passed unchanged to every CommentsKeyboardDialogFragment opened from this screen.
     */
    private var mFromSource: String = "yule_detail_comment_page"
    private var viewModel: YuLeViewModel? = null
    /**
     * Row most recently passed to onRemove; delete and report send its id, and onActionItemClick
     * compares its uid with the logged-in uid.
     */
    var commentBean: YLCommentDetailBean? = null

    companion object {
        val SP_FILE_KEY = "local_record"
    }

    override fun getLayoutId(): Int {
        return R.layout.module_yule_comment_detail_list
    }

    /**
     * Handles the one-item dialog opened by onRemove, so the tapped item arrives as position 0. A
     * user who is not logged in is sent to the login route and nothing else happens.
     */
    override fun onActionItemClick(dialog: ActionDialog, item: ActionDialog.ActionItem, position: Int) {
        LogEventModel()
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on")
                .navigation()
            return
        }
        when (position) {
            0 -> {
                if (commentBean != null) {
                    // Own row is deleted directly; for anyone else's row a second dialog lists
                    // report categories.
                    if (commentBean!!.uid == UserInfoCache.getUid()) {
                        delete()
                    } else {
                        val reportTypeDialog = ActionDialog(this)
                        reportTypeDialog.setTitle("请选择您要举报的类型")
                        reportTypeDialog.addAction("其它内容")
                        reportTypeDialog.addAction("色情低俗")
                        reportTypeDialog.addAction("政治敏感")
                        reportTypeDialog.addAction("广告欺骗")
                        reportTypeDialog.addAction("骚扰谩骂")
                        // The category index becomes the report type: the first category added is
                        // 0 and the fifth is 4.
                        reportTypeDialog.setEventListener(ReportTypeActionListener())
                        reportTypeDialog.show()
                    }
                }
            }
            1 -> delete()
        }
    }

    override fun onCancelItemClick(dialog: ActionDialog) {
    }

    override fun onClick(v: View?) {
        val id = v?.id

        when (id) {
            R.id.iv_btn_back -> finish()
        }

    }


    /**
     * Does nothing while commentInfo is null; the request carries the comment's pastime_id and id
     * plus the current page.
     */
    fun initData() {
        commentInfo?.let {
            ApiFactory.create(ApiServiceQM::class.java)
                .getCommentDetailList(it.pastime_id, it.id, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<ListData<YLCommentDetailBean>>>(
                    BaseViewModel.get(
                        this
                    )
                ) {
                    override fun onSuccess(resp: GeneralResponse<ListData<YLCommentDetailBean>>) {
                        // Only page 0 clears the adapter, so later pages append to rows already
                        // shown.
                        if (page == 0) {
                            ylCommentAdapter?.clear()
                        }
                        val list = arrayListOf<YLCommentDetailBean>()
                        if (resp?.data != null && resp?.data?.list != null) {
                            if (resp.data!!.list.size > 0) {
                                for (bean in resp.data!!.list) {
                                    // Rows with status 1 and num 0 are dropped; for example, three
                                    // rows where one has status 1 and num 0 yield two. Load-more
                                    // is re-enabled whenever the page had any rows, even if all
                                    // were filtered out.
                                    if (bean.status==1 &&bean.num==0) {
                                        continue
                                    }
                                    list.add(bean)
                                }
                                findViewById<PreLoadMoreRecyclerView>(R.id.recycler_view).enableLoadMore()

                            }
                        }
                        if(resp?.data!=null && resp?.data?.list!=null){
                            // An empty page adds a single placeholder bean with itemType 2 and
                            // calls setNoMoreData(false); for example, an empty page 3 gives the
                            // adapter only that placeholder.
                            if (resp.data!!.list.size==0) {
                                var bean = YLCommentDetailBean()
                                bean.itemType=2
                                list.add(bean)
                                findViewById<PreLoadMoreRecyclerView>(R.id.recycler_view).setNoMoreData(false)

                            }
                        }
                        // The first page starts with the comment being replied to
                        if (page == 0&& commentInfo!=null) {
                            // For example, page 0 with two replies gives the adapter three items,
                            // with commentInfo at index 0.
                            list.add(0, commentInfo!!)
                        }
                        ylCommentAdapter?.modifyData(list)

                    }

                    // Runs the base callback's failure handling, then shows the default error.
                    override fun onFail(throwable: Throwable) {
                        super.onFail(throwable)
                        ErrorHandler.showDefaultError(throwable)
                    }

                });
        }
    }

    /**
     * Replaces any injected commentInfo with the YL_COMMENT_INFO extra when the intent has extras.
     */
    override fun initView() {
        if (intent != null && intent.extras != null) {
            var intentSeri = intent.getSerializableExtra("YL_COMMENT_INFO");
            commentInfo = intentSeri as YLCommentDetailBean
        }
        findViewById<ImageView>(R.id.iv_btn_back).setOnClickListener(this)
        ylCommentAdapter = YLCommentAdapter(this)
        findViewById<PreLoadMoreRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<PreLoadMoreRecyclerView>(R.id.recycler_view).adapter = ylCommentAdapter
        // Registers the adapter's empty view before the first page is loaded.
        ylCommentAdapter?.addEmptyView()
        ylCommentAdapter?.setOnItemClickListener(object : YLCommentAdapter.OnItemClickListener {
            override fun onReply(pastime_id: Int, uid: Int) {

            }

            override fun onMoreComments(ylCommentDetailBean: YLCommentDetailBean) {

            }

            // Both branches show a single-action dialog handled by this activity's
            // onActionItemClick. The user's own row gets the delete action and anyone else's row
            // gets the report action.
            override fun onRemove(bean: YLCommentDetailBean) {
                commentBean = bean
                if (commentBean != null) {
                    if (commentBean!!.uid == UserInfoCache.getUid()) {
                        var dialog1 =
                            ActionDialog(context)
                        dialog1.addAction("删除评论")
                        dialog1.setEventListener(this@YLCommentDetailListActivity)
                        dialog1.show()
                    } else {
                        var dialog1 =
                            ActionDialog(context)
                        dialog1.addAction("举报评论")
                        dialog1.setEventListener(this@YLCommentDetailListActivity)
                        dialog1.show()
                    }
                }
            }

        })
        findViewById<PreLoadMoreRecyclerView>(R.id.recycler_view).setOnLoadMoreListener(object :
            PreLoadMoreRecyclerView.LoadMoreListener {
            override fun onLoadMore(view: PreLoadMoreRecyclerView) {
                // Incremented before initData, so the request is for the page after the last one
                // shown.
                page++
                var result = "initView: 加载更多了" + page;
                initData()
            }

        })
        // The input bar opens the keyboard dialog for commentInfo with false as the last argument;
        // the emoji icon below passes true and uses a different tag. Both check login first and
        // then return early when ClickUtil2.isFastClick() reports true.
        findViewById<RelativeLayout>(R.id.rl_comment_et).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on")
                        .navigation()
                    return
                }

                if (ClickUtil2.isFastClick()) return
                commentInfo?.let {
                    CommentsKeyboardDialogFragment.newInstance(
                        it.pastime_id, it.id, mFromSource, false
                    ).show(
                        supportFragmentManager,
                        "detail_commentskeyDialog"
                    )
                    // Forces the show transaction to run now instead of at the next frame.
                    supportFragmentManager.executePendingTransactions()

                }
            }
        });
        findViewById<ImageView>(R.id.iv_emoji).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on")
                        .navigation()
                    return
                }
                if (ClickUtil2.isFastClick()) return
                commentInfo?.let {
                    CommentsKeyboardDialogFragment.newInstance(
                        it.pastime_id, it.id, mFromSource, true
                    ).show(
                        supportFragmentManager,
                        "commentskeyDialog"
                    )
                    supportFragmentManager.executePendingTransactions()
                }
            }
        });

        // The first load uses page 0, so it clears the adapter and prepends commentInfo.
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the view model happen before super.onCreate, so commentInfo and viewModel
        // are set before the base class's onCreate runs.
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProviders.of(this).get(YuLeViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach this activity only
        // between the two.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // Pins the window's content to the top each time the activity starts.
        window.setGravity(Gravity.TOP)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEmptyEvent(str: String) {

    }

    /**
     * Uses EventBus's default POSTING mode, so it runs on the thread that posts the StringHolder;
     * resetting page to 0 makes initData clear the adapter and reload from the start.
     */
    @Subscribe
    fun onMessage(event: StringHolder) {
        page = 0;
        initData()


    }

    /**
     * content is the category index from ReportTypeActionListener. Requires login and a selected
     * commentBean, shows a toast on success and the default error on failure.
     */
    fun report(content: Int) {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on")
                .navigation()
            return
        }
        if (commentBean == null) return
        var id = commentBean!!.id

        viewModel?.getReport(id, content)?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
            override fun onSuccess(resp: GeneralResponse<Any>) {
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show()
            }

            override fun onFail(throwable: Throwable) {
                super.onFail(throwable)
                ErrorHandler.showDefaultError(throwable)
            }
        })

    }

    /**
     * On success it shows a toast and posts StringHolder, which reaches onMessage here and reloads
     * the list from page 0. On failure it shows the throwable's message when one exists.
     */
    fun delete() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on")
                .navigation()
            return
        }
        if (commentBean == null) return
        var id = commentBean!!.id
        viewModel?.getDelete(id)?.subscribe(object : ApiCallback<GeneralResponse<Any>>() {
            override fun onSuccess(resp: GeneralResponse<Any>) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(StringHolder())
            }

            override fun onFail(throwable: Throwable?) {
                super.onFail(throwable)
                if (throwable!=null&&throwable.message != null) {
                    ToastUtils.showNormal(throwable.message!!)
                }
            }
        })

    }

    /**
     * Forwards the chosen category position unchanged to report(); cancelling does nothing.
     */
    inner class ReportTypeActionListener : ActionDialog.OnEventListener {
        override fun onActionItemClick(dialog: ActionDialog?, item: ActionDialog.ActionItem?, position: Int) {
            report(position)
        }

        override fun onCancelItemClick(dialog: ActionDialog?) {

        }
    }

}
