/*
 * Binds a list of DynamicBean feed entries into full-card items. Each card shows a tappable
 * picture carousel, the poster's profile, a skill and price, like and comment counts, and action
 * buttons. The host adds entries with modifyData and receives user actions through the
 * OnItemListener it passes to setOnItemListener. The adapter itself changes only local like state,
 * opens skill dialogs through the given child FragmentManager and sends one skill-list request per
 * bind. StrategyConfig switches are read at bind time to show or hide skill and live parts, and
 * pictures go through loadImage, which shows a loading overlay around an asynchronous Glide bitmap
 * request.
 */
package com.sh.sc.friend.ui.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.cydezo.biz.core.base.BaseApplication
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.lib.image.ImageLoader2
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.ClickUtil2
import com.cydezo.lib.util.DensityUtil
import com.cydezo.lib.util.NumberUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.api.ApiServiceSY
import com.sh.sc.friend.model.DynamicBean
import com.sh.sc.friend.model.MySkillListData
import com.sh.sc.friend.ui.fragment.FriendHomeMainFragment
import com.sh.sc.friend.ui.fragment.SkillDetailDialogFragment
import com.sh.sc.friend.ui.fragment.SkillMorelBottomDialogFragment
import com.sh.sc.friend.util.ViewClickDelay

import de.hdodenhof.circleimageview.CircleImageView

import app.user.cache.UserInfoCache

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal
import java.util.ArrayList

import la.shanggou.live.models.User

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel
import tv.fennevel.api.impl.ApiFactory
import tv.fennevel.api.impl.model.GeneralResponse
import tv.fennevel.api.impl.rx.ApiCallback

/**
 * mIsTranslucentStatus pushes the picture indicator 56dp down. childFragmentManager hosts the
 * skill dialogs. mSourcePage decides whether view_indicator_tag is shown.
 */
class FriendHomeAdapter(
    private val mIsTranslucentStatus: Boolean,
    private val childFragmentManager: FragmentManager,
    private var mSourcePage: String
) : RecyclerView.Adapter<FriendHomeAdapter.FriendHomeHolder>(), ViewClickDelay {
    /**
     * Treats price as tenths of a unit and drops a zero tenth digit: 255 gives 25.5 * 10 = 255,
     * and 255 % 10 = 5 > 0, so "25.5"; 250 gives 250 % 10 = 0, so "25".
     */
    private fun formatPrice(price: Int): String {
        return if ((((price / 10f) * 10f) % 10f).toInt() > 0) {
            (price / 10f).toString()
        } else {
            (price / 10f).toInt().toString()
        }
    }

    /**
     * Backing list; an index in it is the adapter position that every OnItemListener callback
     * receives.
     */
    private val mDynamicList: MutableList<DynamicBean> = ArrayList()
    /**
     * Stays null until setOnItemListener is called; every use goes through ?., so clicks made
     * before then do nothing beyond their local effects.
     */
    private var mListener: OnItemListener? = null


    /**
     * Keeps no view references, so each bind finds its views again with findViewById on itemView.
     */
    class FriendHomeHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Ids come from positions, so an item's id changes whenever entries before it are removed or
     * inserted.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return mDynamicList.size
    }

    /**
     * Returns the backing list itself as a read-only view, so later modifyData or clear calls show
     * up in it.
     */
    fun getLists(): List<DynamicBean> {
        return mDynamicList
    }

    /**
     * Does not notify the RecyclerView; the notifyDataSetChanged in a following modifyData call
     * refreshes the display.
     */
    fun clear() {
        mDynamicList.clear()
    }

    /**
     * Appends rather than replaces, then redraws every row; call clear first to replace the
     * contents.
     */
    fun modifyData(list: List<DynamicBean>) {
        mDynamicList.addAll(list)
        this.notifyDataSetChanged()
    }

    fun setOnItemListener(listener: OnItemListener) {
        this.mListener = listener
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendHomeHolder {
        return FriendHomeHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.module_friend1v1_item_friend_home,
                parent,
                false
            )
        )
    }

    /**
     * Rebuilds the whole card on every bind, including listeners, animations and a network
     * request, so each rebind starts the carousel again at its first picture.
     */
    override fun onBindViewHolder(holder: FriendHomeHolder, position: Int) {
        val itemView = holder.itemView
        // Shared by the touch and click listeners of this bind; it carries the tap position from
        // one to the other.
        val lastTouchDownXY = FloatArray(2)
        val dynamicBean = mDynamicList[position]
        val urls = dynamicBean.pic_list ?: arrayListOf()
        // Stores the adapter position on the root view so code holding only the view can find its
        // entry.
        itemView.tag = position

        if (FriendHomeMainFragment.SOURCE_PAGE_YUBEI == mSourcePage) {
            itemView.findViewById<View>(R.id.view_indicator_tag).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.view_indicator_tag).visibility = View.GONE
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
        // with one picture or none.
        if (urls.size > 1) {
            itemView.findViewById<RecyclerView>(R.id.indicator_ry).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RecyclerView>(R.id.indicator_ry).visibility = View.INVISIBLE
        }
        // Creates a new indicator with one dot per picture for each bind; the click handler moves
        // its highlight with setPosition.
        val mPicIndicatorAdapter = IndicatorAdapter(urls.size)
        val layoutParams = itemView.findViewById<RecyclerView>(R.id.indicator_ry).layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Only moves the margin down; with a non-translucent status bar the margin from the
            // layout stays as it is.
            if (mIsTranslucentStatus) {
                layoutParams.topMargin = DensityUtil.dp2px(56f)
            }
        }
        itemView.findViewById<RecyclerView>(R.id.indicator_ry).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.indicator_ry).adapter = mPicIndicatorAdapter
        itemView.findViewById<RecyclerView>(R.id.indicator_ry).isFocusableInTouchMode = false
        itemView.findViewById<RecyclerView>(R.id.indicator_ry).isFocusable = false
        // Index of the picture now shown, local to this bind; it is captured by the click lambda
        // and changed there.
        var index = 0
        if (urls.size > 0) {
            // For the first item show_loading is false, so loadImage shows the overlay but hides
            // the spinner image.
            loadImage(itemView, urls.first(), position != 0)
        }
        // Saves the lift-off coordinates of each gesture; a click is delivered after ACTION_UP, so
        // the click handler reads the point of the same tap.
        val touchListener = View.OnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                lastTouchDownXY[0] = event.x
                lastTouchDownXY[1] = event.y
            }
            // Returning false lets the event go on to the normal click and long-click handling.
            return@OnTouchListener false
        }

        val onClickListener = View.OnClickListener { v ->
            val width =
                v.width
            // The left half goes back and the right half goes forward; on a 1080px-wide view a tap
            // at x = 400 goes back.
            if (lastTouchDownXY[0] < width / 2) {
                // 点击左半边: 上一张
                index -= 1
                // On the first picture the index is set back to 0, and a double shake signals that
                // there is nothing earlier.
                if (index < 0) {
                    shakeNoLeftAnimation(itemView.findViewById<AppCompatImageView>(R.id.iv_pic))
                    index = 0
                } else {
                    shakerLeftAnimation(itemView.findViewById<AppCompatImageView>(R.id.iv_pic))
                    loadImage(itemView, urls[index], true)
                }
                mPicIndicatorAdapter.setPosition(index)
            } else {
                // 点击右半边: 下一张, 最后一张之后进入用户主页
                index += 1
                // With three pictures, a right tap on index 2 makes 3, which is set back to 2 and
                // opens the user page instead. With no pictures, every right tap opens the user
                // page.
                if (index >= urls.size) {
                    index = urls.size - 1
                    mListener?.onItemClickGotoUserPageListener(position, dynamicBean)
                } else {
                    shakerRightAnimation(itemView.findViewById<AppCompatImageView>(R.id.iv_pic))
                    loadImage(itemView, urls[index], true)
                }
                mPicIndicatorAdapter.setPosition(index)
            }
        }
        itemView.findViewById<AppCompatImageView>(R.id.iv_pic).setOnTouchListener(touchListener)
        itemView.findViewById<AppCompatImageView>(R.id.iv_pic).setOnClickListener(onClickListener)
        // Consuming the long press stops the click that would otherwise fire on release, so a long
        // press never changes the picture.
        itemView.findViewById<AppCompatImageView>(R.id.iv_pic).setOnLongClickListener {

            true
        }

        itemView.findViewById<TextView>(R.id.tv_skill_user_name).text = dynamicBean.nickname
        //如果为空表示跳过
        if (dynamicBean.birth.isNullOrBlank()) {
            itemView.findViewById<TextView>(R.id.tv_skill_user_age).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_skill_user_age).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_skill_user_age).text =
                User.getAge(dynamicBean.birth)
        }

        // A blank position hides the whole distance and address row, whatever the skill switch
        // says.
        if (dynamicBean.position.isNullOrBlank()) {
            itemView.findViewById<RelativeLayout>(R.id.skill_km_rl).visibility = View.GONE
        } else {

            if (StrategyConfig.getInstance().skillEnabled) {
                itemView.findViewById<RelativeLayout>(R.id.skill_km_rl).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.skill_km_rl).visibility = View.GONE
            }
            if (dynamicBean.distance != null) {
                // distance is a string that must parse as a number; 3.2 shows "3.2km" followed by
                // two spaces, while 0 or a negative value leaves the text empty.
                if (dynamicBean.distance!!.toDouble() > 0) {
                    itemView.findViewById<TextView>(R.id.tv_skill_km).text =
                        dynamicBean.distance + "km" + "  "
                } else {
                    itemView.findViewById<TextView>(R.id.tv_skill_km).text = ""
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_skill_km).text = ""
            }
            //广州市 | 服务25次
            itemView.findViewById<TextView>(R.id.tv_skill_address).text =
                dynamicBean.position + " | " + "服务" + dynamicBean.skill_detail?.order_total + "次"
        }
        itemView.findViewById<TextView>(R.id.tv_skill_detail).text = dynamicBean.detail
        // image [portrait] load
        ImageLoader3.load(
            dynamicBean.portrait,
            R.drawable.img_default_avatar,
            itemView.findViewById<CircleImageView>(R.id.user_head_cv)
        )

        // The avatar opens the live room only when the user is live and live is enabled in
        // StrategyConfig; in every other case it opens the user page.
        if (dynamicBean.islive == 1) {

            if (StrategyConfig.getInstance().liveEnabled) {
                itemView.findViewById<ImageView>(R.id.user_live_iv)
                    .visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.user_head_cv).clickDelay {
                    mListener?.onItemClickGotoLiveListener(position, dynamicBean)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.user_live_iv).visibility = View.GONE
                itemView.findViewById<CircleImageView>(R.id.user_head_cv).clickDelay {
                    mListener?.onItemClickGotoUserPageListener(position, dynamicBean)
                }
            }
        } else {

            itemView.findViewById<ImageView>(R.id.user_live_iv)
                .visibility = View.GONE
            itemView.findViewById<CircleImageView>(R.id.user_head_cv).clickDelay {
                mListener?.onItemClickGotoUserPageListener(position, dynamicBean)
            }
        }

        //如果是关注不显示
        if (dynamicBean.isfollow == 1 || dynamicBean.uid == UserInfoCache.getUid()) {
            // The follow button is hidden when the poster is already followed or is the logged-in
            // user.
            itemView.findViewById<ImageView>(R.id.user_flow_iv).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.user_flow_iv)
                .visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.user_flow_iv).clickDelay {
                mListener?.onItemClickFollowListener(
                    position,
                    dynamicBean
                )
            }

            // Pulses the follow button from full size down to 0.8 and back over 2000 ms.
            val animatorSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(
                itemView.findViewById<ImageView>(R.id.user_flow_iv),
                "scaleX",
                1f,
                0.8f,
                1f
            )
            val scaleY = ObjectAnimator.ofFloat(
                itemView.findViewById<ImageView>(R.id.user_flow_iv),
                "scaleY",
                1f,
                0.8f,
                1f
            )

            // -1 means ObjectAnimator.INFINITE, so the pulse runs until the view's animators are
            // cancelled.
            scaleX.repeatCount = -1
            scaleY.repeatCount = -1

            animatorSet.setDuration(2000)
            animatorSet.play(scaleX).with(scaleY)
            animatorSet.start()
        }
        // With a name of "X", price 255 and unit "小时", the text is "X~25.5元/小时"; with no
        // skill_detail, the text becomes null.
        itemView.findViewById<MaterialButton>(R.id.btn_skill_name).text =
            dynamicBean.skill_detail?.let {
                it.name + "~" + formatPrice(it.price) + "元/" + it.unit
            }

        if (StrategyConfig.getInstance().skillEnabled) {
            itemView.findViewById<MaterialButton>(R.id.btn_skill_name)
                .visibility = View.VISIBLE
        } else {
            itemView.findViewById<MaterialButton>(R.id.btn_skill_name)
                .visibility = View.GONE
        }
        // Does nothing without skill_detail; otherwise it reports the click to the listener and
        // opens the skill detail dialog tagged "skillDetail".
        itemView.findViewById<MaterialButton>(R.id.btn_skill_name).clickDelay {
            //技能项
            if (dynamicBean.skill_detail != null) {
                mListener?.onItemClickSkillInfoListener(position, dynamicBean)
                SkillDetailDialogFragment.newInstance(
                    dynamicBean.skill_detail,
                    dynamicBean.uid
                ).show(
                    childFragmentManager,
                    "skillDetail"
                )
            }
        }
        // The icon is set as the background, not the image source, so it follows the view's size.
        if (dynamicBean.is_like == 0) {
            itemView.findViewById<ImageView>(R.id.img_like).setBackgroundResource(R.mipmap.icon_unlike)
        } else {
            itemView.findViewById<ImageView>(R.id.img_like).setBackgroundResource(R.mipmap.icon_ta_like)
        }
        // A zero count shows the "点赞" label instead of a number; other counts are formatted by
        // NumberUtils.formatTenThousand.
        if (dynamicBean.likes == 0) {
            itemView.findViewById<TextView>(R.id.txt_like_number).text =
                "点赞"
        } else {
            itemView.findViewById<TextView>(R.id.txt_like_number).text =
                NumberUtils.formatTenThousand(dynamicBean.likes)
        }
        if (dynamicBean.comments == 0) {
            itemView.findViewById<TextView>(R.id.txt_comment_number).text =
                "评论"
        } else {
            itemView.findViewById<TextView>(R.id.txt_comment_number).text =
                NumberUtils.formatTenThousand(dynamicBean.comments)
        }

        itemView.findViewById<LinearLayout>(R.id.ll_like).setOnClickListener {
            // ClickUtil2.isFastClick drops repeated taps; a logged-out user is sent to the login
            // route and the like state stays as it is.
            if (ClickUtil2.isFastClick()) {
                return@setOnClickListener
            }

            //未登录跳转登录
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                return@setOnClickListener
            }

            // Unliked with 5 likes becomes liked with 6. Liked with 6 becomes unliked with 5.
            // Liked with 0 stays liked, because the count is never taken below zero.
            if (dynamicBean.is_like == 0) {
                dynamicBean.likes++
                dynamicBean.is_like = 1
            } else {
                if (dynamicBean.likes > 0) {
                    dynamicBean.likes--
                    dynamicBean.is_like = 0
                }
            }

            // Gives the listener 1 for liked and 2 for unliked, taken from the state after the
            // toggle.
            val islike = if (dynamicBean.is_like == 0) 2 else 1

            // Rebinds this row to show the new icon and count; the rebind also sends the skill
            // request again and starts the carousel over.
            notifyItemChanged(position)

            mListener?.onItemLike(dynamicBean.dynamic_id, dynamicBean.uid, islike)
        }

        itemView.findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener {

            // Uses the same fast-click guard and login check as the like button, then hands the
            // dynamic id and poster uid to the listener.
            if (!ClickUtil2.isFastClick()) {
                //未登录跳转登录
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation();
                    return@setOnClickListener
                }

                mListener?.onComment(dynamicBean.dynamic_id, dynamicBean.uid)
            }
        }

        // Stays unclickable until the skill list arrives, so taps before the response do nothing.
        itemView.findViewById<MaterialButton>(R.id.btn_skill_more).isClickable = false
        //技能列表
        val call =
            ApiFactory.create(ApiServiceSY::class.java).getSkillList(dynamicBean.uid.toString())
        // Results are delivered on the main thread because the callbacks change views. The request
        // is tied to this itemView, so if the holder is recycled first, the result lands on
        // whatever card the view then shows.
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<GeneralResponse<MySkillListData>>() {
                override fun onSuccess(resp: GeneralResponse<MySkillListData>) {
                    val mySkillList = resp.data?.list?.toList()
                    if (mySkillList != null) {
                        // A single skill is already shown on btn_skill_name, so the "more" button
                        // appears only for two or more; a null list leaves the button as it is.
                        if (mySkillList.size > 1) {

                            if (StrategyConfig.getInstance().skillEnabled) {
                                itemView.findViewById<MaterialButton>(R.id.btn_skill_more).visibility =
                                    View.VISIBLE
                            } else {
                                itemView.findViewById<MaterialButton>(R.id.btn_skill_more).visibility =
                                    View.GONE
                            }
                            itemView.findViewById<MaterialButton>(R.id.btn_skill_more).isClickable = true
                            itemView.findViewById<MaterialButton>(R.id.btn_skill_more).clickDelay {

                                // Reports the "more skills" click as a fixed analytics event whose
                                // extra field holds the poster's uid.
                                val logEventModel = LogEventModel()
                                logEventModel.type = "s"
                                logEventModel.evid = 14000
                                logEventModel.evname = "yue_bei"
                                logEventModel.new_flag = 1
                                logEventModel.action = "click"
                                logEventModel.verify = "14000_010"
                                logEventModel.block = "yuebei_page"
                                logEventModel.zone = "bottom"
                                logEventModel.carrier = "yueta"
                                logEventModel.uuid = ""
                                logEventModel.extra = "${dynamicBean.uid}"
                                DogCat.getInstance().trackByEvent(logEventModel)

                                // The dialog gets this response's list, not a later one.
                                SkillMorelBottomDialogFragment.newInstance(
                                    mySkillList,
                                    dynamicBean.uid
                                )
                                    .show(childFragmentManager, "skillMore")
                            }
                        } else {
                            itemView.findViewById<MaterialButton>(R.id.btn_skill_more).visibility =
                                View.GONE
                        }
                    }
                }

                // On failure the "more" button is hidden, so no retry can start from this bind.
                override fun onFail(throwable: Throwable?) {
                    super.onFail(throwable)
                    itemView.findViewById<MaterialButton>(R.id.btn_skill_more).visibility =
                        View.GONE
                }
            })

        //技能 分享

        itemView.findViewById<ImageView>(R.id.share_skill_iv).clickDelay {
            // Sharing is handed entirely to the listener with the row position and entry.
            mListener?.onItemClickShareListener(position, dynamicBean)
        }

        // On your own card the message and make-friend views are hidden, and no click handlers are
        // attached to them.
        if (dynamicBean.uid == UserInfoCache.getUid()) {
            itemView.findViewById<FrameLayout>(R.id.skill_msg_iv).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.make_friend_iv).visibility = View.GONE
        } else {

            // The message entry's visibility follows the skill switch, but its click handler is
            // attached either way.
            if (StrategyConfig.getInstance().skillEnabled) {
                itemView.findViewById<FrameLayout>(R.id.skill_msg_iv).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<FrameLayout>(R.id.skill_msg_iv).visibility = View.GONE
            }
            itemView.findViewById<FrameLayout>(R.id.skill_msg_iv).clickDelay {
                mListener?.onItemClickMsgListener(position, dynamicBean)
            }
            // A click handler on make_friend_iv, forwarding to onItemClickMakeFriedListener, is
            // attached only when isfriend is 0.
            if (dynamicBean.isfriend == 0) {
                itemView.findViewById<ImageView>(R.id.make_friend_iv).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.make_friend_iv).clickDelay {
                    mListener?.onItemClickMakeFriedListener(position, dynamicBean)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.make_friend_iv).visibility = View.GONE
            }
        }
    }

    /**
     * Shows the loading overlay, requests url as a bitmap through Glide with full disk caching and
     * high priority, and swaps it into iv_pic when ready. show_loading decides only whether the
     * spinner image inside the overlay is visible.
     */
    private fun loadImage(itemView: View, url: String, show_loading: Boolean) {
        var animationDrawable: AnimationDrawable

        // 显示动画
        if (show_loading) {
            itemView.findViewById<RelativeLayout>(R.id.rl_loading).visibility = View.VISIBLE
            // iv_loading's drawable must be an AnimationDrawable; any other drawable makes this
            // cast throw before the request starts.
            animationDrawable =
                itemView.findViewById<AppCompatImageView>(R.id.iv_loading).drawable as AnimationDrawable
            if (!animationDrawable.isRunning) {
                animationDrawable.start()
            }
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rl_loading).visibility = View.VISIBLE
            // 隐藏动画
            itemView.findViewById<AppCompatImageView>(R.id.iv_loading).visibility = View.GONE
            animationDrawable =
                itemView.findViewById<AppCompatImageView>(R.id.iv_loading).drawable as AnimationDrawable
            if (!animationDrawable.isRunning) {
                animationDrawable.start()
            }
        }
        var startTime = System.currentTimeMillis()
        try {
            ImageLoader2.getRequestManager(BaseApplication.getApplication()).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().priority(Priority.HIGH)
                .into(object : SimpleTarget<Bitmap>() {
                    // Clears iv_pic to black while loading, so the previous picture does not show
                    // under the overlay.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        itemView.findViewById<AppCompatImageView>(R.id.iv_pic)
                            .setImageResource(R.color.black)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        var endTime = System.currentTimeMillis()
                        // Stops the spinner and hides the overlay only on success; if a load
                        // fails, the overlay stays up.
                        animationDrawable.stop()
                        itemView.findViewById<RelativeLayout>(R.id.rl_loading).visibility =
                            View.GONE
                        val w: Int = resource.width
                        val h: Int = resource.height
                        // Tall pictures fill the view: 1080x1440 gives 1.33 >= 1.3, so
                        // CENTER_CROP; 1080x1080 gives 1.0, so FIT_CENTER.
                        if ((h.toFloat() / w) >= 1.3) {
                            itemView.findViewById<AppCompatImageView>(R.id.iv_pic)
                                .setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            itemView.findViewById<AppCompatImageView>(R.id.iv_pic)
                                .setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        itemView.findViewById<AppCompatImageView>(R.id.iv_pic).setImageBitmap(resource)
                    }

                    // Left empty so that clearing the request does not touch iv_pic.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Every user action on a card goes through this listener; the adapter calls all its methods
     * except onItemClickSkillDetailListener.
     */
    interface OnItemListener {
        fun onItemClickFollowListener(position: Int, dynamicBean: DynamicBean)

        fun onItemClickMsgListener(position: Int, dynamicBean: DynamicBean)

        fun onItemClickMakeFriedListener(position: Int, dynamicBean: DynamicBean)

        fun onItemClickSkillDetailListener(position: Int, dynamicBean: DynamicBean)

        fun onItemClickShareListener(position: Int, dynamicBean: DynamicBean)

        fun onItemClickGotoUserPageListener(position: Int, dynamicBean: DynamicBean)
        fun onItemClickGotoLiveListener(position: Int, dynamicBean: DynamicBean)
        fun onItemClickSkillInfoListener(position: Int, dynamicBean: DynamicBean)
        /**
         * islike is 1 for a new like and 2 for a removed like, as worked out in the like click
         * handler.
         */
        fun onItemLike(dynamicId: Int, anchorId: Int, islike: Int)
        fun onComment(dynamicId: Int, userId: Int)

    }

    /**
     * Turns the view to an absolute rotation of 360 degrees over one second, speeding up along the
     * way.
     */
    private fun runAnimation(view: View) {
        val rotation =
            ObjectAnimator.ofFloat(view, View.ROTATION, 360f)?.apply { duration = 1000 }
        rotation?.interpolator = AccelerateInterpolator()
        rotation?.start()
    }

    /**
     * 左到右
     */
    private fun shakeNoLeftAnimation(view: View) {
        // Swings rotationY between -1 and 1 degrees twice within 200 ms; it is used when a left
        // tap finds no earlier picture.
        val rotationYAnimator =
            ObjectAnimator.ofFloat(view, "rotationY", 0f, -1f, 0f, 1f, 0f, -1f, 0f, 1f, 0f)
        rotationYAnimator.setDuration(200)
        rotationYAnimator.interpolator = AccelerateInterpolator()
        rotationYAnimator.start()
    }


    /**
     * 右到左
     */
    private fun shakeNoRightAnimation(view: View) {
        // The same double swing as shakeNoLeftAnimation, starting toward positive rotation.
        val rotationYAnimator =
            ObjectAnimator.ofFloat(view, "rotationY", 0f, 1f, 0f, -1f, 0f, 1f, 0f, -1f, 0f)
        rotationYAnimator.setDuration(200)
        rotationYAnimator.interpolator = AccelerateInterpolator()
        rotationYAnimator.start()
    }


    /**
     * A single 1-degree tilt and return, played when the carousel steps back one picture.
     */
    private fun shakerLeftAnimation(view: View) {
        val rotationYAnimator =
            ObjectAnimator.ofFloat(view, "rotationY", 0f, -1f, 0f)
        rotationYAnimator.setDuration(200)
        rotationYAnimator.interpolator = AccelerateInterpolator()
        rotationYAnimator.start()
    }

    /**
     * A single 1-degree tilt the other way, played when the carousel steps forward one picture.
     */
    private fun shakerRightAnimation(view: View) {
        val rotationYAnimator =
            ObjectAnimator.ofFloat(view, "rotationY", 0f, 1f, 0f)
        rotationYAnimator.setDuration(200)
        rotationYAnimator.interpolator = AccelerateInterpolator()
        rotationYAnimator.start()
    }

    /**
     * Divides through BigDecimal built from the decimal strings and rounds half up to scale
     * digits: div(2, 3, 2) gives 0.67 and div(10, 4, 1) gives 2.5. v2 of zero throws
     * ArithmeticException.
     */
    fun div(v1: Int, v2: Int, scale: Int): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

}
