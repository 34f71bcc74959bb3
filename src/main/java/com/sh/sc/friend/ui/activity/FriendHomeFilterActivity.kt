/*
 * Shows a top-anchored filter screen where the user picks a gender and, when the strategy config
 * allows it, skill tags in a three-column grid. initView attaches the grid adapter, then loadData
 * fetches the filter groups and rebuilds the rows, preselecting from the process-wide LocalFilter
 * map. On confirm, getFillterBean reads the rows back into a gender plus a comma-joined id string.
 * That result is written to LocalFilter, logged as an analytics event and posted on EventBus
 * before the screen closes. LocalFilter is the only state carried from one opening of the screen
 * to the next.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.lib.util.ClickUtil2
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceQM
import com.sh.sc.friend.model.FilterBean
import com.sh.sc.friend.model.FilterBeanDTO
import com.sh.sc.friend.model.LocalFilter
import com.sh.sc.friend.ui.adapter.FilterDialogAdapter
import com.sh.sc.friend.util.StatusBarUtills

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.rx.ApiCallback
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.arch.BaseCleanActivity
import tv.fennevel.arch.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 陪玩大厅筛选
 */
@Route(path = "/friend/filter")
class FriendHomeFilterActivity : BaseCleanActivity(), View.OnClickListener {


    private val TAG = "FriendHomeFilter"
    private var mAdapter: FilterDialogAdapter? = null

    companion object {
        val SP_FILE_KEY = "local_record"
    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_dialog_filter
    }

    override fun initView() {
        val mLayoutManager = GridLayoutManager(context, 3)
        // 第一项（性别）占满一行
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // loadData always inserts the gender row at index 0, so only that position takes
                // all 3 columns and every other row takes 1, giving three tags per line.
                return if (position == 0) 3 else 1
            }
        }
        mAdapter = FilterDialogAdapter(context)
        val recyclerView: RecyclerView = this@FriendHomeFilterActivity.findViewById(R.id.recycler_view) as RecyclerView
        recyclerView.layoutManager = mLayoutManager
        (this@FriendHomeFilterActivity.findViewById(R.id.recycler_view) as RecyclerView).adapter = mAdapter

        loadData()
        setListener()
    }

    private fun loadData() {

        val mServiceApi = ApiFactory.create(
            ApiServiceQM::class.java
        )
        val flowable = mServiceApi.filterLists
        // Results are observed on the main thread because onSuccess mutates the adapter directly.
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribe(object: ApiCallback<GeneralResponse<FilterBeanDTO>>(BaseViewModel.get(this@FriendHomeFilterActivity)) {
            override fun onFail(e: Throwable?) {
                super.onFail(e)
            }
            override fun onSuccess(response: GeneralResponse<FilterBeanDTO>) {
                // Clearing first makes a reload replace the rows; if the response has no list, the
                // adapter stays empty.
                mAdapter?.clear()
                var list =
                    if (response.data != null) response.data?.list else null
                var mList : MutableList<FilterBean> = mutableListOf()

                var gender:Any?  = LocalFilter.filter["filter_gender"]
                var skillsId = LocalFilter.filter["filter_ids"]

                //如果没有，新建一个
                if (skillsId == null) {
                    skillsId = HashMap<String,String>()
                } else {
                    // The cast relies on saveFilterInfo having stored a HashMap<String, String>
                    // under this key; any other type throws ClassCastException.
                    skillsId = skillsId as HashMap<String,String>
                }

                if (list != null) {
                    var typeBean = FilterBean();
                    typeBean.itemType = 0
                    // With no saved gender the row gets -1, the same value getFillterBean uses
                    // when there are no rows.
                    typeBean.gender = (gender ?: -1) as Int
                    mList?.add(0, typeBean);
                    // When this flag is off, only the gender row is shown, so confirming yields an
                    // empty skill_id.
                    if (StrategyConfig.getInstance().showSkillFilter) {
                        var type1 = FilterBean();
                        type1.isAll = true
                        type1.name = "全部"
                        type1.isSelect = true
                        type1.itemType = 1

                        mList?.add(1, type1);
                        for (it in list) {
                            // Only each group's items are added after the two leading rows; the
                            // groups themselves get no row.
                            mList.addAll(it.list)
                        }

                        //遍历看一下是不是全部选择。
                        if(hasKey(skillsId as HashMap<String, String>)) {
                            type1.isSelect = false
                        }

                        for (item in mList) {
                            // The all row is skipped so saved ids never change it.
                            if (item.itemType == 1 && !item.isAll && skillsId != null) {
                                setDefaultValue(item, skillsId)
                            }

                        }
                    }
                    mAdapter?.modifyData(mList)
                }

            }

        })



    }
    fun hasKey(map: HashMap<String, String>): Boolean {
        // True when the map has at least one entry.
        return map.any { true }
    }

    fun getFillterBean(): FilterBean {
        var bean = FilterBean() // 性别  技能

        val mList: MutableList<FilterBean>? = mAdapter?.list

        // Reads gender from row 0 on the assumption that it is the gender row loadData puts there.
        var gender = if( (mList != null) && mList.size > 0 ) mList.get(0).gender else -1
        var filterids = ""

        mList?.forEachIndexed { pos, item ->
            if (item.itemType == 1 && item.isSelect && "0" != item.config_id) {
                if (item.config_id != null) {
                    filterids += item.config_id
                }
                //不是最后一项,插入分隔符
                if (!filterids.toString().equals("") &&
                    item.itemType == 1 && pos != mList.size - 1) {
                    filterids += ","

                }
            }

        }
        //去掉末尾的分隔符
        if (filterids.length > 0) {
            // Only one trailing character is checked and removed, turning "5,7," into "5,7".
            val start = filterids.length - 1
            val end = filterids.length

            var lastStr  = filterids.substring(start, end)
            if (lastStr.contains(",")) {
                var firstStr  = filterids.substring(0, filterids.length-1)
                filterids = firstStr
            }
        }
        bean.gender = gender
        bean.skill_id = filterids
        return bean
    }

    override fun onClick(v: View?) {
        var id = v?.id
        // Cancel closes without saving anything.
        if (id == R.id.txt_cancel ) {
            finish()
        } else if (id == R.id.txt_confrim ) {
            // A rapid repeat tap is ignored, so the filter is not saved and posted twice.
            if (ClickUtil2.isFastClick()) {
                return
            }
            var bean = getFillterBean()
            // LocalFilter is updated before the post, so it already matches the posted bean when
            // subscribers receive it.
            saveFilterInfo(bean)
            recordDot(bean)
            EventBus.getDefault().post(bean)
            finish()
        }

    }

    private fun recordDot(bean: FilterBean) {
        val dogcatObject = JsonObject()
        // For example, gender 1 with ids "5,7" gives extra {"sex":1,"skill":"5,7"}.
        dogcatObject.addProperty("sex", bean.gender)
        dogcatObject.addProperty("skill", bean.skill_id)
        val model = LogEventModel()
        model.type = "s"
        model.evid = 18000
        model.evname = "user_analysis"
        model.new_flag = 1
        model.extra = dogcatObject.toString()
        model.block = "yueta_filter_page"
        model.zone = "yueta_filter_page"
        model.carrier = "yueta_filter_page"
        model.action = "click"
        model.verify = "18000_056"
        DogCat.getInstance().trackByEvent(model)
    }

    /**
     * Gender is stored as the Int that loadData reads back. The ids become map keys with empty
     * values, because loadData and setDefaultValue only test whether a key is present: "5,7"
     * becomes {"5": "", "7": ""}, and an empty skill_id gives an empty map, which leaves the all
     * row selected next time.
     */
    private fun saveFilterInfo(bean: FilterBean) {

        //设置为全局变量 gender
        LocalFilter.filter.put("filter_gender", bean.gender)

        //设置为全部变量 config_id
        var map: HashMap<String, String> = HashMap()

        formatList(bean.skill_id).forEach {
            map.put(it, "")
        }
        LocalFilter.filter.put("filter_ids",map)
    }

    private fun setListener() {
        findViewById<TextView>(R.id.txt_confrim).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
    }

    override fun finish() {
        super.finish()
        // The dialog animation is applied on every finish() call, whether from cancel or confirm.
        overridePendingTransition(R.anim.dialog_page_in_anim, R.anim.dialog_page_out_anim)
    }

    /**
     * 字符转数组
     */
    fun formatList(skillsId: String): List<String> {
        val list: MutableList<String> = java.util.ArrayList()
        if (!TextUtils.isEmpty(skillsId)) {
            // An empty string gives an empty list. split keeps empty pieces, so "5,,7" yields
            // ["5", "", "7"].
            list.addAll(skillsId.split(","))
        }
        return list
    }

    /**
     * 设置默认选中的值
     */
    fun setDefaultValue(bean: FilterBean, map: HashMap<String, String>):FilterBean {
        // Saved values are always empty strings, so the check is for a present key, not a
        // non-empty value.
        if (!TextUtils.isEmpty(bean.config_id) && map[bean.config_id] != null) {
            bean.isSelect = true
        }
        return bean
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtills.setRootViewFitsSystemWindows(this, false)
        StatusBarUtills.setTranslucentStatus(this)
        StatusBarUtills.setStatusBarTextColor(this, true)

        overridePendingTransition(R.anim.dialog_page_in_anim, R.anim.dialog_page_out_anim)
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()

        // Applied to this window so the dialog-styled screen sits at the top of the display.
        window.setGravity(Gravity.TOP)

    }
    override fun onDestroy() {

        // Unregisters before super.onDestroy so no events are delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    // 空的订阅方法，注册 EventBus 时需要
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEmptyEvent(res: String) {

    }
}
