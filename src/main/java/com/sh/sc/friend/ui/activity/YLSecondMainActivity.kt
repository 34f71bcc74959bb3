/*
 * Shows a second-level classify screen: it takes a title and a tab list from the route extras, may
 * replace that list from the global strategy config, and hosts one YLSecondClassifyFragment built
 * from them. onCreate injects the extras, then lets the base class run its setup, then subscribes
 * to EventBus. onDestroy unsubscribes before the base teardown. Results delivered to the activity
 * are passed on to whichever fragments are visible, and the back icon closes the screen.
 */
package com.sh.sc.friend.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydezo.biz.strategy.config.StrategyConfig
import com.sh.sc.friend.R
import com.sh.sc.friend.ui.adapter.FilterDialogAdapter
import com.sh.sc.friend.ui.fragment.YLSecondClassifyFragment
import com.sh.sc.session.model.bean.HomeClassifyBean
import com.alibaba.android.arouter.launcher.ARouter
import java.util.ArrayList
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.arch.BaseCleanActivity

@Route(path = "/yule/second/activity")
class YLSecondMainActivity : BaseCleanActivity(),View.OnClickListener{

    /*第二页的标题*/
    @Autowired(name = "YL_TITLE")
    @JvmField
    var title: String? = null

    /*第二页的表单数据*/
    @Autowired(name = "YL_TABLIST")
    @JvmField
    var tablist: ArrayList<HomeClassifyBean.ListBean>? = null

    private val TAG = "YLSecondMainActivity"

    companion object {

        val SP_FILE_KEY = "local_record"
    }

    private var mAdapter: FilterDialogAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.module_yule_second_classify
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title).text = title
        findViewById<ImageView>(R.id.iv_btn_back).setOnClickListener(this)

        // Each entry whose primary_classify_name equals the title overwrites tablist. The loop
        // never stops early, so the last match wins. With no match, the injected list stays.
        // Because title is nullable, a null title matches an entry whose name is also null.
        val homeClassifyBeanList = StrategyConfig.getInstance().classifyList
        homeClassifyBeanList?.forEach {
            if (title.equals(it.primary_classify_name)) {
                //赋值
                tablist = it?.list as ArrayList<HomeClassifyBean.ListBean>?
            }
        }

        tablist?.let {
            if (it.size < 1) {
                Toast.makeText(this, "数据异常了", Toast.LENGTH_SHORT).show()
                finish()
            }

            var fragment: Fragment? = null
            val title = this.title
            when {
                // A fragment is built only when the title is non-null; with a null title nothing
                // is added to the container.
                title != null -> fragment = YLSecondClassifyFragment.newInstance(title, it)
            }

            if (fragment != null) {
                val mFragmentTransaction = supportFragmentManager.beginTransaction()
                mFragmentTransaction.add(R.id.container, fragment!!)
                mFragmentTransaction.commit()
            }
        }
    }

    override fun finish() {
        super.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEmptyEvent(str:String){
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            val fragments = fragmentManager?.fragments
            if (fragments != null) {
                for (fragment in fragments) {
                    // Only visible fragments get the result; hidden ones are skipped.
                    if (fragment.isVisible) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_back->{
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that title and tablist already hold the intent
        // extras when the base class starts its setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Top gravity changes placement only when the window is smaller than the screen, as with a
        // dialog-style theme.
        val window = window
        window.setGravity(Gravity.TOP)
    }

}
