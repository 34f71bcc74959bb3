/*
 * Edits the free-text detail of one skill. The detail text and the skill id arrive as route extras
 * and are shown in an EditText with a live character counter. The finish button posts a
 * SkillChangeEvent with the new text and closes the screen. init keeps a copy of the original
 * text, so the back button closes silently when nothing changed and otherwise shows a cancel-edit
 * notice. The extras must be injected before that copy is taken, which sets the call order in
 * onCreate.
 */
package com.sh.sc.friend.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.legacy.widget.Space

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.lib.util.StringUtil2
import com.sh.sc.friend.R
import com.sh.sc.friend.model.event.SkillChangeEvent

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

@Route(path = "/friend/skilldetailedit")
class SkillDetailEditActivity: BaseSkillActivity() {

    @Autowired(name = "SKILL_DETAIL")
    @JvmField
    var skillDetail: String? = null

    @Autowired(name = "SKILL_ID")
    @JvmField
    var skillId: Int = 0

    /**
     * Holds the incoming detail unchanged; the back button compares the current text against it.
     */
    var preSkillDetail: String? = null

    var editDetailView: EditText? = null
    var charCountView: TextView? = null
    var finishEditView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that skillDetail and skillId hold the extras before init copies
        // skillDetail into preSkillDetail.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        changeStatus()
    }

    override fun init() {
        preSkillDetail = skillDetail
        super.init()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "详情"
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // If the text equals the copy, nothing was edited, so the screen closes without
                // asking.
                if (StringUtil2.isEqual(editDetailView?.text.toString(), preSkillDetail)) {
                    finish()
                } else {
                    showCancelEditNotice()
                }
            }

        })
        finishEditView = findViewById(R.id.tv_finish)
        finishEditView?.let { finishEditView->
            finishEditView.setOnClickListener {
                // The event carries the skill id, the detail attribute key and the current text,
                // and subscribers apply the change.
                EventBus.getDefault().post(SkillChangeEvent(skillId, MySkillEditActivity.SKILL_ATTRI_DETAIL, detail = editDetailView?.text.toString()))
                finish()
            }
            finishEditView.setVisibility(View.VISIBLE)
            // The button starts disabled and dimmed to 30% opacity; the text watcher below
            // restores it.
            finishEditView.setClickable(false)
            finishEditView.setAlpha(0.3f)
        }
        charCountView = findViewById(R.id.tv_count)
        editDetailView = findViewById(R.id.et_detail)
        editDetailView?.let { et_detail->
            et_detail.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        // Keeps the cursor at the end of the text, and any failure here is
                        // ignored.
                        et_detail.setSelection(s?.length ?: 0)
                    } catch (e: Exception) {
                    }

                    finishEditView?.let {
                        it.setClickable(true)
                        it.alpha=1f
                    }
                    charCountView?.let {
                        // Shows the length against 30, for example "12/30个字" for twelve
                        // characters.
                        it.text = "${(s?.length ?: 0)}/30个字"
                    }

                }
            })
            charCountView?.let {
                it.text = "${skillDetail?.length ?: 0}/30个字"
            }
            et_detail.setText(Editable.Factory.getInstance().newEditable(skillDetail ?: ""))
            et_detail.clearFocus()
            et_detail.requestFocus()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_activity_editdetail
    }
}
