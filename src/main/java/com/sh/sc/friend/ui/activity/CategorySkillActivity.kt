/*
 * Screen that lists skill categories in a three-column grid and lets the user apply for a skill.
 * initView builds the grid and adapter, then initData fetches the categories and replaces the
 * adapter's list on the main thread. A SkillAddSuccessEvent posted on EventBus runs the same fetch
 * again. Header rows span the full width and other items take one column. Clicking an item opens
 * the skill edit route with its config id, unless that skill's apply status is 1 or 3.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.SkillCategoryListData
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.model.event.SkillAddSuccessEvent
import com.sh.sc.friend.ui.adapter.OnSkillItemClickListener
import com.sh.sc.friend.ui.adapter.SkillCategoryListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.arch.BaseViewModel

@Route(path = "/friend/skilllist")
class CategorySkillActivity : BaseSkillActivity(), OnSkillItemClickListener {

    /**
     * Null until initView creates it, so the span lookup and initData reach it only through safe
     * calls.
     */
    var categoryListAdapter : SkillCategoryListAdapter ? = null

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_category_skill_layout
    }

    fun initData() {
        ApiFactory.create(ApiServiceSY::class.java).getSkillCategoryData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<SkillCategoryListData>>(BaseViewModel.get(this@CategorySkillActivity))
                {
                    override fun onFail(throwable: Throwable) {
                        ErrorHandler.showDefaultError(throwable);
                    }
                    override fun onSuccess(resp: GeneralResponse<SkillCategoryListData>) {
                        // A missing or empty list leaves the adapter's current data in place, and
                        // onFail only shows an error, so a failed refresh keeps the categories
                        // already shown.
                        val nums = resp?.data?.list?.size?:0
                        if (nums > 0 ) {
                            // The non-null assertion cannot throw here, because nums above 0 means
                            // the list exists.
                            categoryListAdapter?.dataList = resp?.data?.list!!
                        }
                    }
                })
    }

    override fun initView() {
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = "申请技能"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this@CategorySkillActivity.finish()
        }

        var rcSkillListView = findViewById<RecyclerView>(R.id.rcSkillListView)
        var layoutManager = GridLayoutManager(this, 3)
        // Example: if position 0 is the title type it returns 3 and fills a whole row, and the
        // next three items share the row after it. Before the adapter exists, every position gets
        // one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                val type = categoryListAdapter?.getItemViewType(position)
                val header_type = SkillCategoryListAdapter.CATEGORY_TYPE_TITLE
                if (type != null && type == header_type )
                {
                    return 3
                }
                return 1
            }
        }
        rcSkillListView.layoutManager = layoutManager
        categoryListAdapter = SkillCategoryListAdapter()
        rcSkillListView.adapter = categoryListAdapter
        // initData runs last because its callback writes into categoryListAdapter.
        categoryListAdapter?.mListener = this
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatus();
        // Registered after super.onCreate and unregistered in onDestroy, so add-success events
        // refresh the list only while this activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread whenever a SkillAddSuccessEvent is posted, refetching so the apply
     * statuses update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(skillAddSuccessEvent : SkillAddSuccessEvent) {
        initData()
    }

    override fun onItemClick(skillInfo: SkillItemInfo?, position: Int?) {
        skillInfo?.run {
            // Status 1 or 3 blocks a new application with a toast; any other status opens the edit
            // screen; a null skillInfo does nothing.
            if(this.user_apply_status == 1 || this.user_apply_status == 3)
            {
                ToastUtils.showNormal("该技能已申请")
            }
            else {
                ARouter.getInstance().build("/friend/skilledit")
                        .withInt("CONFIG_ID",this.config_id)
                        .navigation()
            }

        }
    }

}
