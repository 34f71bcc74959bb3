/*
 * Lets the user edit a skill's pictures in a three-column grid, starting from the paths passed in
 * the launching intent. The starting list is turned into JSON once, in init. Each later change is
 * compared against that snapshot, to enable or dim the save button and to decide whether back
 * closes at once or shows the cancel notice. Changes are album picks, camera shots and deletions
 * through the adapter. New pictures arrive through a permission request and then onActivityResult,
 * which appends paths to picList and hands the list back to the adapter. Saving posts the list on
 * EventBus and finishes.
 */
package com.sh.sc.friend.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.BoxingMediaLoader
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.cydezo.lib.util.DensityUtils2
import com.cydezo.lib.util.FileUtil2
import com.cydezo.lib.util.JsonUtil2
import com.cydezo.lib.util.Logger
import com.cydezo.lib.util.PhotoUtil
import com.cydezo.lib.util.ScreenUtils
import com.cydezo.lib.util.StringUtil2
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.model.event.SkillChangeEvent
import com.sh.sc.friend.ui.adapter.SkillPictureAdapter
import com.sh.sc.friend.ui.dialog.PictureChoeseDialog
import com.sh.sc.friend.util.BoxingGlideLoader
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 功能:  技能照片编辑页面
 */

@Route(path = "/friend/skillpictureedit")
class SkillPictureEditActivity : BaseSkillActivity() {

    /**
     * Falls back to 0 when the intent carries no SKILL_ID extra.
     */
    private val skillId: Int by lazy { intent?.getIntExtra("SKILL_ID", 0) ?: 0 }
    /**
     * Every add and delete mutates this one list, and after each change the same list object is
     * assigned back to the adapter.
     */
    private val picList: ArrayList<String> by lazy { intent?.getStringArrayListExtra("SKILL_PICTURE") ?: arrayListOf<String>() }
    var skillPicAdapter: SkillPictureAdapter? = null
    var pictureListView: RecyclerView? = null
    var pictureChoeseDialog: PictureChoeseDialog? = null
    var imageChoose: File? = null
    var savaEditView: TextView? = null
    /**
     * JSON of picList as it was at launch, the baseline for detecting unsaved changes.
     */
    var prePicListJson: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ARouter injection before the base class setup.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        changeStatus()
        // Registers a Glide-based loader with Boxing's shared media loader before the picker can
        // be opened.
        val loader = BoxingGlideLoader()
        BoxingMediaLoader.getInstance().init(loader)
    }

    override fun getLayoutId(): Int {
        return R.layout.module_friend1v1_activity_editpicture
    }

    override fun init() {
        try {
            // A serialization failure is only logged, leaving the snapshot null.
            prePicListJson = JsonUtil2.toJson(picList)
        } catch (e: Exception) {
            Logger.log(e.message)
        }
        super.init()
    }

    override fun initView() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "技能照片"
        //占位view
        findViewById<Space>(R.id.sp_holder).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Closes directly only when the list serializes exactly like the snapshot. For
            // example, from [a, b], deleting a and picking a again gives [b, a], whose JSON
            // differs, so the notice is shown.
            if (StringUtil2.isEqual(prePicListJson, JsonUtil2.toJson(picList))) finish() else showCancelEditNotice()
        }

        savaEditView = findViewById(R.id.tv_finish)
        savaEditView?.let {
            it.setOnClickListener {
                // Sends the current list under the picture attribute constant; the screen itself
                // stores nothing.
                EventBus.getDefault().post(SkillChangeEvent(skillId, MySkillEditActivity.SKILL_ATTRI_PIC, picture = picList))
                finish()
            }
            it.text = "保存"
            it.visibility = View.VISIBLE
            //默认初始为不可点击
            changeSavaStatus()
        }

        val tv_notice = findViewById<TextView>(R.id.tv_notice)
        tv_notice?.let {
            // -1 is MATCH_PARENT for width and height; the horizontal margins are both 5dp.
            val params = LinearLayout.LayoutParams(-1, -1)
            params.leftMargin = DensityUtils2.dp2px(5f)
            params.rightMargin = params.leftMargin
            params.topMargin = DensityUtils2.dp2px(10f)
            params.bottomMargin = DensityUtils2.dp2px(15f)
            it.layoutParams = params
        }

        skillPicAdapter = SkillPictureAdapter().apply {
            // Nine is also the limit used when sizing the album picker in clickSelectPicture.
            MAX_SIZE = 9
            listener = (object : SkillPictureAdapter.OnSkillPicClickListener {
                override fun onClickAdd() {
                    // The dialog and its listener are created on the first tap and reused
                    // afterwards.
                    if (pictureChoeseDialog == null) {
                        pictureChoeseDialog = PictureChoeseDialog.getInstance()
                        pictureChoeseDialog?.setOnMenuClickListener(object : PictureChoeseDialog.OnMenuClickListener {
                            override fun onPhotographClick() {
                                pictureChoeseDialog?.dismissAllowingStateLoss()
                                clickTakePhoto()
                            }

                            override fun onAlbumClick() {
                                pictureChoeseDialog?.dismissAllowingStateLoss()
                                clickSelectPicture()
                            }

                        })
                    }
                    try {
                        // Removing any earlier instance before show() keeps a repeated tap from
                        // adding the same fragment twice. Any exception here is swallowed, so the
                        // dialog may simply not appear.
                        supportFragmentManager.beginTransaction().remove(pictureChoeseDialog!!).commitAllowingStateLoss()
                        pictureChoeseDialog?.show(supportFragmentManager, "PictureChoeseDialog")
                    } catch (e: Exception) {
                    }
                }

                override fun onClickDelete(url: String?, position: Int) {
                    // An out-of-range position leaves the list untouched, but the adapter and save
                    // state are still refreshed.
                    if (position in 0..(picList.size - 1))
                        picList.removeAt(position)
                    skillPicAdapter?.pictureList = picList
                    changeSavaStatus()
                }
            })
            pictureList = picList
        }

        pictureListView = findViewById(R.id.rc_picture_list)
        pictureListView?.apply {
            // Full width, and the screen height minus 20dp.
            layoutParams = LinearLayout.LayoutParams(-1, ScreenUtils.getScreenHeight() - DensityUtils2.dp2px(20f))
            layoutManager = GridLayoutManager(context, 3)
            adapter = skillPicAdapter
        }
    }

    fun changeSavaStatus() {
        savaEditView?.let {
            // An empty list can never be saved, even if the pictures at launch were not empty.
            if (StringUtil2.isEqual(prePicListJson, JsonUtil2.toJson(picList)) || picList.size <= 0) {
                it.isClickable = false
                it.alpha = 0.3f
            } else {
                it.isClickable = true
                it.alpha = 1f
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun clickSelectPicture() {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                val config = BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                // The pick limit comes from the adapter's item count. An itemCount of 4 gives 9 -
                // 4 + 1 = 6, and an itemCount of 1 gives 9, the same as the formula.
                if ((skillPicAdapter?.itemCount ?: 0) == 1) config.withMaxCount(9)
                else config.withMaxCount(9 - (skillPicAdapter?.itemCount ?: 0) + 1)
                Boxing.of(config)
                        .withIntent(context, BoxingActivity::class.java)
                        .start(this, REQUEST_CODE_CHOOSE)
            } else {
                ToastUtils.showNormal(applicationContext, "没有读写外部存储权限, 请在设置中打开")
            }
        }
    }

    private fun clickTakePhoto() {
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                // A timestamped file in the image directory. The path is kept in imageChoose so
                // the camera result can add it later.
                imageChoose = File(FileUtil2.getImageDir(this@SkillPictureEditActivity), "skill_picture_${System.currentTimeMillis()}.jpg")
                PhotoUtil.openCamera(this, REQUEST_CODE_CAMERA, imageChoose)
            } else {
                ToastUtils.showNormal(this@SkillPictureEditActivity, "没有相机权限, 请在设置中打开")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result from Boxing is treated as no selection, and the chosen paths are appended
        // in the order returned.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val medias = Boxing.getResult(data) ?: arrayListOf()
            for (media in medias) {
                picList.add(media.path)
            }
            skillPicAdapter?.pictureList = picList
            changeSavaStatus()
        }
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_CAMERA == requestCode) {
            // Uses the file chosen in clickTakePhoto, so a camera result must follow that call
            // while imageChoose is still set.
            picList.add(imageChoose?.absolutePath!!)
            skillPicAdapter?.pictureList = picList
            changeSavaStatus()
        }
    }

    companion object {
        /**
         * These codes tell album results from camera results in onActivityResult.
         */
        const val REQUEST_CODE_CHOOSE = 23 //请求加载图片
        const val REQUEST_CODE_CAMERA = 24 //请求拍照
    }
}
