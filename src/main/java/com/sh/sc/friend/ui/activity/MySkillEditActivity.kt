/*
 * Loads one skill by configId with getCategorySkillDetail and copies its trait, detail, pictures
 * and voice into local fields that render displays. The trait, detail and picture pages receive
 * the skill id and the current value through ARouter, and the voice goes to
 * RecordAudioDialogFragment. Each of them sends its new value back as a SkillChangeEvent, which
 * onSkillChange copies in. The page is registered on EventBus from onCreate to onDestroy. After a
 * successful submit it posts SkillAddSuccessEvent, opens the success page and finishes.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.SkillItemInfo
import com.sh.sc.friend.model.event.SkillAddSuccessEvent
import com.sh.sc.friend.model.event.SkillChangeEvent
import com.sh.sc.friend.ui.fragment.RecordAudioDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.ErrorHandler
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback

/**
 * Applies for a skill of the skill list (CONFIG_ID) or edits the user's own: trait, detail, pictures and voice are
 * each changed on their own page, which posts a SkillChangeEvent; submitting sends SY user/skill/add, or
 * user/skill/modify once the skill exists.
 */
@Route(path = "/friend/skilledit")
class MySkillEditActivity : BaseSkillActivity() {
    /**
     * Taken from the CONFIG_ID extra. It chooses which skill getCategorySkillDetail loads and
     * which skill addMySkill applies for.
     */
    @Autowired(name = "CONFIG_ID")
    @JvmField
    var configId: Int = 0
    /**
     * The loaded skill. It is null until loadSkill succeeds, so skillId() returns 0 before then.
     */
    private var skill: SkillItemInfo? = null
    /**
     * Working copies that the other pages edit. They start out empty, so render and submit never
     * see null.
     */
    private var trait = ""
    private var detail = ""
    private var pictures = ArrayList<String>()
    private var voice = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the value is in place before the base setup runs. If the
        // extra is missing, the current value is kept.
        configId = intent.getIntExtra("CONFIG_ID", configId)
        super.onCreate(savedInstanceState)
        changeStatus()
        EventBus.getDefault().register(this)
        // Loading starts only after registration, so no change event is missed while the request
        // is running.
        loadSkill()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_activity_my_skill_edit
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "技能资料"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.ll_trait).setOnClickListener {
            // skillId() sends 0 while no skill is loaded or the loaded skill has no skill_id.
            ARouter.getInstance().build("/friend/skilltraitedit").withInt("SKILL_ID", skillId()).withString("SKILL_TRAIT", trait).navigation(this)
        }
        findViewById<View>(R.id.ll_detail).setOnClickListener {
            ARouter.getInstance().build("/friend/skilldetailedit").withInt("SKILL_ID", skillId()).withString("SKILL_DETAIL", detail).navigation(this)
        }
        findViewById<View>(R.id.ll_picture).setOnClickListener {
            ARouter.getInstance().build("/friend/skillpictureedit").withInt("SKILL_ID", skillId()).withStringArrayList("SKILL_PICTURE", pictures).navigation(this)
        }
        findViewById<View>(R.id.ll_voice).setOnClickListener {
            // The recorder receives the current voice, and the new recording comes back as a
            // SkillChangeEvent.
            RecordAudioDialogFragment.newInstance(voice).show(supportFragmentManager, "record")
        }
        findViewById<View>(R.id.btn_submit).setOnClickListener { submit() }
    }

    /**
     * A result of 0 means the skill is not yet the user's own, so submit adds it instead of
     * modifying it.
     */
    private fun skillId(): Int = skill?.skill_id ?: 0

    private fun loadSkill() {
        ApiFactory.create(ApiServiceSY::class.java).getCategorySkillDetail(configId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<GeneralResponse<SkillItemInfo>>() {
                    override fun onSuccess(resp: GeneralResponse<SkillItemInfo>) {
                        // A response with no data leaves every field as it was and skips render.
                        val data = resp.data ?: return
                        skill = data
                        trait = data.trait ?: ""
                        detail = data.detail ?: ""
                        // Null strings become empty, and a missing picture list becomes a new
                        // empty list.
                        pictures = data.pic_data ?: ArrayList()
                        voice = data.voice ?: ""
                        render()
                    }
                })
    }

    private fun render() {
        findViewById<TextView>(R.id.tv_skill_name).text = skill?.name ?: ""
        findViewById<TextView>(R.id.tv_trait).text = trait
        findViewById<TextView>(R.id.tv_detail).text = detail
        // For example, three pictures show as 3张.
        findViewById<TextView>(R.id.tv_picture).text = "${pictures.size}张"
        // An empty voice string counts as not recorded.
        findViewById<TextView>(R.id.tv_voice).text = if (voice.isEmpty()) "未录制" else "已录制"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkillChange(event: SkillChangeEvent) {
        // Only the field named by changeAttri is replaced. An unknown value changes nothing, but
        // the page still re-renders.
        when (event.changeAttri) {
            SKILL_ATTRI_TRAIT -> trait = event.trait
            SKILL_ATTRI_DETAIL -> detail = event.detail
            SKILL_ATTRI_PIC -> pictures = event.picture
            SKILL_ATTRI_ADUIO -> voice = event.voice
        }
        render()
    }

    private fun submit() {
        // The voice is not required here and may be sent empty.
        if (trait.isEmpty() || detail.isEmpty() || pictures.isEmpty()) {
            ToastUtils.showNormal("请完善技能资料")
            return
        }
        val api = ApiFactory.create(ApiServiceSY::class.java)
        // For example, the pictures ["a", "b"] are sent as "a,b".
        val picData = pictures.joinToString(",")
        // The choice between modify and add is made at submit time from the loaded skill's id.
        val request = if (skillId() > 0) {
            api.updateMySkill(skillId(), trait, detail, picData, voice)
        } else {
            api.addMySkill(configId, trait, detail, picData, voice)
        }
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiCallback<GeneralResponse<*>>() {
            override fun onSuccess(resp: GeneralResponse<*>) {
                // MySkillActivity reloads its list when it receives this event.
                EventBus.getDefault().post(SkillAddSuccessEvent())
                ARouter.getInstance().build("/friend/skilluploadsuccess").navigation()
                finish()
            }

            override fun onFail(throwable: Throwable) {
                ErrorHandler.showDefaultError(throwable)
            }
        })
    }

    companion object {
        /**
         * These values are matched against SkillChangeEvent.changeAttri in onSkillChange.
         */
        const val SKILL_ATTRI_TRAIT = 1
        const val SKILL_ATTRI_DETAIL = 2
        const val SKILL_ATTRI_PIC = 3
        const val SKILL_ATTRI_ADUIO = 4
    }
}
