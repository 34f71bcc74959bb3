/*
 * Lets the user edit one skill's trait text, limited to four characters from the common CJK range,
 * and reports the result through EventBus. ARouter injects skillId and trait in onCreate before
 * the base class runs. init then copies trait into preTrait as the baseline for detecting changes.
 * initView wires a finish button that stays dimmed until the text differs from the baseline and is
 * not blank. The finish button posts a SkillChangeEvent and closes the screen. The back button
 * asks for confirmation only when the text differs from the baseline.
 */
package com.sh.sc.friend.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.legacy.widget.Space
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.core.base.dialog.AwesomeDialog
import com.cydezo.lib.util.StatusBarUtil
import com.cydezo.lib.util.StringUtil2
import com.sh.sc.friend.R
import com.sh.sc.friend.model.event.SkillChangeEvent
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import tv.fennevel.arch.BaseCleanActivity

@Route(path= "/friend/skilltraitedit")
class
SkillTraitEditActivity : BaseCleanActivity() {
    // Filled by ARouter.inject; if the extra is absent the default 0 remains, and it is passed
    // unchanged into SkillChangeEvent.
    @Autowired(name="SKILL_ID") @JvmField var skillId:Int = 0;
    @Autowired(name="SKILL_TRAIT") @JvmField var trait:String? = null;

    var finishEditView: TextView? = null
    var traitCountView: TextView? = null
    var editTraitView: EditText? = null

    // Baseline for detecting unsaved edits; both the finish-button state and the back-button check
    // compare against it.
    var preTrait: String? = null

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_activity_edittrait
    }

    override fun init() {
        // Set before super.init so the baseline already exists when the text listeners compare
        // against it.
        preTrait = trait
        super.init()
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_title).text = "特点"
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE

        finishEditView = findViewById( R.id.tv_finish)
        finishEditView?.let {
            it?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    // Sends the current text even if it is only whitespace-free Chinese; a click
                    // only gets here after onTextChanged has enabled the button.
                    EventBus.getDefault().post(SkillChangeEvent(skillId, MySkillEditActivity.SKILL_ATTRI_TRAIT, editTraitView?.text.toString()))
                    finish()
                }
            })
            it?.visibility = View.VISIBLE
            // Starts disabled; only onTextChanged makes it clickable.
            it?.isClickable = false
            it?.alpha = 0.3f
        }

        traitCountView = findViewById(R.id.tv_trait_count)
        editTraitView = findViewById<EditText>(R.id.et_trait)
        editTraitView?.let {
            it?.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    try
                    {
                        // Keeps the cursor at the end after every change; any exception from
                        // setSelection is ignored.
                        it?.setSelection(s?.length?:0)
                    }
                    catch (e:Exception){

                    }

                    traitCountView?.let {
                        // Shows the current length against the cap, e.g. "3/4个字".
                        traitCountView?.setText((s?.length?:0).toString() + "/4个字")
                    }

                    // Enabled only if the text differs from preTrait and is non-blank after trim:
                    // with preTrait "勇敢", typing "勇敢" disables, "勇" enables, and "" disables.
                    if(!StringUtil2.isEqual(preTrait, s) && !StringUtil2.isEmpty(s?.trim())){
                        finishEditView?.let {
                            it?.alpha = 1.0f
                            it?.isClickable = true

                        }
                    }
                    else{
                        finishEditView?.let {
                            it?.alpha = 0.3f
                            it?.isClickable = false
                        }
                    }
                }
            })

            // TextView filters also run on setText, so an initial trait longer than four
            // characters is cut to four, and one the Chinese filter rejects arrives empty.
            it?.filters = arrayOf(InputFilter.LengthFilter(4), chineseCharFilter)
            // This setText fires onTextChanged, which sets the initial counter and button state.
            it?.setText(Editable.Factory.getInstance()
                .newEditable(trait?:""))

            it?.clearFocus()
            it?.requestFocus()

        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Unchanged text closes at once; otherwise the discard dialog decides.
            if (!StringUtil2.isEqual(preTrait, editTraitView?.text.toString())) {
                showCancelEditNotice()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede super.onCreate so skillId and trait are set before init and
        // initView read them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        var changeStatus = {
            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22) {
                StatusBarUtil.setTranslucentStatus(window, true)
                StatusBarUtil.applyStatusBarPadding(this)

            } else if (Build.VERSION.SDK_INT > 22) {
                var window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
                var decorView = window.decorView
                var option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = option
            }
        }

        changeStatus()

    }

    // "放弃" dismisses the dialog and closes the screen, discarding edits; "继续编辑" only dismisses.
    private fun showCancelEditNotice() {
        AwesomeDialog.alert(this)
                .setLayout(R.layout.dialog_close_session_tip)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_title, AwesomeDialog.TextStyle("操作提示", "#333333", 18, 17))
                .setTextStyle(R.id.tv_message, AwesomeDialog.TextStyle("当前操作未保存，确定放弃？", "#333333", 16, 17))
                .setTextStyle(R.id.tv_cancle, AwesomeDialog.TextStyle("放弃", "#999999", 18, 17))
                .setTextStyle(R.id.tv_sure, AwesomeDialog.TextStyle("继续编辑", "#FFC600", 18, 17))
                .setClickListener(R.id.tv_cancle, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        dialogInterface?.dismiss()
                        finish()
                    }
                })
                .setClickListener(R.id.tv_sure, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        dialogInterface.dismiss()
                    }
                })
                .create().show(getSupportFragmentManager(), "")
    }


    // An empty source returns "", and null accepts the input. A source with any non-Chinese
    // character is rejected whole unless it contains "。" or "，": "好a" is dropped, "好" kept, "a，"
    // kept. The loop repeats the same whole-source test per character.
    var chineseCharFilter: InputFilter = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if (TextUtils.isEmpty(source)) {
                return ""
            }
            for (i in start..(end - 1)) {
                if (stringFilterChinese(source) && !source.toString().contains("。") && !source.toString().contains("，")) {
                    return ""
                }
            }
            return null
        }
    }

    fun stringFilterChinese(str: CharSequence?):Boolean {
        // The character class matches any single character outside U+4E00–U+9FA5.
        val regEx = "[^\u4e00-\u9fa5]" // 匹配任意非中文字符

        val p = Pattern.compile(regEx)
        val matcher = p.matcher(str)
        // find is true as soon as one such character appears anywhere in str.
        return matcher.find()
    }

}
