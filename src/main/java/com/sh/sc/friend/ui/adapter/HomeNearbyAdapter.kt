/*
 * Turns a list of nearby-user beans into RecyclerView rows. A content row shows the avatar,
 * nickname, distance, a gender and level line, live and verified badges, age, position, and either
 * a signature or up to three recent-post thumbnails; a footer row shows a no-more layout. Each
 * bean's itemType picks its row type, so callers that append beans through modifyData decide where
 * the footer sits. Taps on the user area go through goUserInfoPage, which checks login, opens a
 * live room or a user page, and logs an analytics event. The chat button passes the uid to the
 * registered OnItemClickListener, and onPause and release reset the voice playback state and
 * cancel countdowns.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.text.TextUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cydezo.biz.spannable.Spannable
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.JsonUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.model.FriendNearbyBean
import com.sh.sc.friend.util.MediaHelper

import app.user.cache.UserInfoCache

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.LinkedList
import java.util.concurrent.TimeUnit

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel

class HomeNearbyAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "HomeNearbyAdapter"
    /**
     * Every countdown started by setVoiceTime is added here, so onPause and release can cancel
     * them all with clear(). Unlike dispose, clear leaves the container able to accept later
     * subscriptions.
     */
    private val mCompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * The rows' backing store, set to an empty LinkedList in init. modifyData appends to it, clear
     * empties it, and list exposes the same object read-only.
     */
    var mList: MutableList<FriendNearbyBean>

    /**
     * These hold the gif view and time label of the last voice clip, so onPause can stop its
     * animation and put its label back to mPreviousPlayTime.
     */
    private var mImgVoicePrevious: GifImageView? = null
    private var mTxtVociePreviousTime: TextView? = null
    private lateinit var mViewHolder: FilterDialogAdapter.ViewHolder
    private var mIsPlaying: Boolean = false
    private var mPreviousPlayPos: Int = 0
    private var mPreviousPlayTime: Int = 0

    /**
     * getItemViewType returns these values through bean.itemType. onCreateViewHolder treats only
     * FOOTER specially, so any other value gets a content row.
     */
    class ItemType {
        companion object {
            val CONTENT = 1
            val FOOTER = 2
        }
    }

    init {
        mList = LinkedList()
    }

    /**
     * This is a read-only view of mList, not a copy, so changes made through mList show here
     * straight away.
     */
    val list: List<FriendNearbyBean>
        get() = mList

    /**
     * The stored listener is used only by the chat button; without one, a chat tap only logs its
     * event.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClick = onItemClickListener
    }

    /** KM */
    private fun formatDistance(distance: Double): String {
        if (distance < 0 || distance >= 1000) {
            return ">999km"
        }
        return distance.toString() + "km"
    }

    /**
     * Appends the seconds suffix, so 15 becomes "15s"; onPause uses it to restore a voice label.
     */
    private fun formatVoiceTime(time: Int): String {
        return time.toString() + "s"
    }

    /**
     * Prices from 1 to 9 are divided as floats, so 5 gives "0.5". Every other value uses
     * truncating integer division, so 25 gives "2", 0 gives "0" and -5 gives "0".
     */
    private fun getPrice(price: Int): String {
        if (price > 0 && price < 10) {
            return (price / 10.0f).toString()
        } else {
            return (price / 10).toString()
        }
    }

    /**
     * Builds an unattached tag label with the tag background, centered text, the accent color and
     * 11sp size; the caller must add it to a layout.
     */
    private fun getTextView(): TextView {
        val txt = TextView(mContext)
        txt.setBackgroundResource(R.drawable.bg_friend_home_nearby_txt_tag)
        txt.gravity = Gravity.CENTER
        txt.setTextColor(mContext.getResources().getColor(R.color.color_ffab0c))
        txt.setTextSize(11f)
        return txt
    }

    //查看用户墙或直播
    private fun goUserInfoPage(bean: FriendNearbyBean) {
        if (!UserInfoCache.isLoggedIn()){
            ARouter.getInstance().build("/login/phone/on").navigation();
            return
        }
        if (bean.play_status){
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", "" + bean.uid)
                    .withBoolean("fromMipushTestActivity", true)
                    .withString("intoType", "8")
                    .navigation()
            recordDotToUser("user_list", "live_status", "18000_093")
        }else{
            ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", bean.uid).navigation()
            recordDotToUser("user_list", "image", "18000_088")
        }
    }

    /**
     * Event id 18000, name, block and action are fixed for every click logged on this page; only
     * zone, carrier and verify change from one tap target to another.
     */
    private fun recordDotToUser(zone: String, carrier: String, verify: String) {
        val model = LogEventModel()
        model.type = "s"
        model.evid = 18000
        model.evname = "user_analysis"
        model.new_flag = 1
        model.extra = null
        model.block = "home_nearby_page"
        model.zone = zone
        model.carrier = carrier
        model.action = "click"
        model.verify = verify
        DogCat.getInstance().trackByEvent(model)
    }

    /**
     * To start, the gif resource is set first and then started, if the drawable really is a
     * GifDrawable. To stop, the running gif is stopped before it is replaced with the static icon,
     * so the old animation is halted while it is still reachable.
     */
    private fun setGitImageViewPlay(gifImageView: GifImageView, isPlay: Boolean) {
        if (isPlay) {
            gifImageView.setImageResource(R.mipmap.icon_friend_home_voice)
            if (gifImageView.drawable is GifDrawable) {
                (gifImageView.drawable as GifDrawable).start()
            }
        } else {
            if (gifImageView.drawable is GifDrawable) {
                (gifImageView.drawable as GifDrawable).stop()
            }
            gifImageView.setImageResource(R.mipmap.icon_voice)
        }
    }

    /**
     * Counts up, not down: intervalRange(1, time, 1, 1s) emits 1, 2, …, time, one per second,
     * starting after one second. With time 3 the label shows "1s", "2s", "3s", and then onComplete
     * writes "3s" again. Zero returns early. A negative time would make intervalRange throw
     * IllegalArgumentException. Ticks are delivered on the main thread, so setting the text there
     * is allowed.
     */
    private fun setVoiceTime(txt: TextView?, time: Int) {
        if (time == 0) {
            return
        }

        Observable.intervalRange(1, time.toLong(), 1, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    // Registering the subscription lets onPause and release cancel this countdown
                    // before it finishes.
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(aLong: Long) {
                        txt?.let {
                            txt.text = aLong.toString() + "s"
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    // Leaves the label showing the full clip length once counting ends.
                    override fun onComplete() {
                        txt?.let {
                            txt.text = time.toString() + "s"
                        }
                    }
                })
    }

    /**
     * Empties the data without notifying the adapter, so the caller must trigger a refresh, for
     * example by calling modifyData.
     */
    fun clear() {
        mList.clear()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Any value other than ItemType.FOOTER is inflated as a content row by onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].itemType
    }

    /**
     * Appends with no de-duplication, so a bean passed twice shows twice, and then redraws every
     * row.
     */
    fun modifyData(lists: List<FriendNearbyBean>) {
        this.mList.addAll(lists)
        notifyDataSetChanged()
    }

    /**
     * Footer rows need no binding. For content rows, every optional view gets its visibility set
     * both ways, because holders are recycled and would otherwise keep the previous row's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        if (holder is ViewHolderFooter) {

        } else if (holder is HomeNearbyAdapter.ViewHolder) {
            val holder = holder
            ImageLoader3.loadRoundedImage(bean.portrait, holder.mImgAvatar, R.drawable.live_img_default_round, 10)
            holder.mTxtNickName.setText(bean.nickname)
            holder.mTxtDistance.setText(formatDistance(bean.distance))
            holder.mTxtInfo.setText(
                    Spannable.create(
                            mContext,
                            16f,
                            "", bean.gender, 0,
                            bean.level, holder.mTxtInfo))
            if (bean.play_status) {
                holder.mImgLiveStatus.visibility = View.VISIBLE
            } else {
                holder.mImgLiveStatus.visibility = View.GONE
            }
            // The badge shows only for authed values of 2 and up; 0 and 1 hide it.
            if (bean.authed > 1) {
                holder.tv_authed.visibility = View.VISIBLE
            } else {
                holder.tv_authed.visibility = View.GONE
            }

            if (TextUtils.isEmpty(bean.birth)) {
                holder.tv_age.visibility = View.GONE
            } else {
                holder.tv_age.visibility = View.VISIBLE
                holder.tv_age.text = bean.birth
            }

            if (TextUtils.isEmpty(bean.position)) {
                holder.tv_position.visibility = View.GONE
            } else {
                holder.tv_position.visibility = View.VISIBLE
                holder.tv_position.text = bean.position
            }

            // A null dynamicPic means the signature line, with its prefix, is shown and the
            // thumbnail row is hidden. A non-null list shows the row first, and the block below
            // refines it: an empty list falls back to the signature, and a non-empty one replaces
            // the text with the recent-posts header.
            if (bean.dynamicPic == null) {
                if (TextUtils.isEmpty(bean.description)) {
                    holder.tv_des_or_dyn.visibility = View.GONE
                } else {
                    holder.tv_des_or_dyn.visibility = View.VISIBLE
                    holder.tv_des_or_dyn.text = "个性签名：" + bean.description
                }
                holder.ll_dyn.visibility = View.GONE
            } else {
                holder.ll_dyn.visibility = View.VISIBLE
            }

            val strings = bean.dynamicPic
            strings?.let {
                if (strings.size > 0) {
                    holder.ll_dyn.visibility = View.VISIBLE
                    holder.tv_des_or_dyn.visibility = View.VISIBLE
                    holder.tv_des_or_dyn.text = "Ta的最近动态"

                    // Only the first three pictures are shown. Unused slots are set INVISIBLE
                    // rather than GONE, so the shown thumbnails keep their positions. Each URL
                    // gets the same query suffix appended before loading.
                    if (strings.size == 1) {
                        holder.iv_dy_one.visibility = View.VISIBLE
                        holder.iv_dy_two.visibility = View.INVISIBLE
                        holder.iv_dy_three.visibility = View.INVISIBLE
                        ImageLoader3.loadRoundedImage(strings[0] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_one, R.drawable.live_img_default_round, 10)
                    } else if (strings.size == 2) {
                        holder.iv_dy_one.visibility = View.VISIBLE
                        holder.iv_dy_two.visibility = View.VISIBLE
                        holder.iv_dy_three.visibility = View.INVISIBLE
                        ImageLoader3.loadRoundedImage(strings[0] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_one, R.drawable.live_img_default_round, 10)
                        ImageLoader3.loadRoundedImage(strings[1] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_two, R.drawable.live_img_default_round, 10)

                    } else if (strings.size > 2) {
                        holder.iv_dy_one.visibility = View.VISIBLE
                        holder.iv_dy_two.visibility = View.VISIBLE
                        holder.iv_dy_three.visibility = View.VISIBLE
                        ImageLoader3.loadRoundedImage(strings[0] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_one, R.drawable.live_img_default_round, 10)
                        ImageLoader3.loadRoundedImage(strings[1] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_two, R.drawable.live_img_default_round, 10)
                        ImageLoader3.loadRoundedImage(strings[2] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_three, R.drawable.live_img_default_round, 10)
                    } else {
                        holder.iv_dy_one.visibility = View.INVISIBLE
                        holder.iv_dy_two.visibility = View.INVISIBLE
                        holder.iv_dy_three.visibility = View.INVISIBLE
                    }
                } else {
                    holder.ll_dyn.visibility = View.GONE
                    if (TextUtils.isEmpty(bean.description)) {
                        holder.tv_des_or_dyn.visibility = View.GONE
                    } else {
                        holder.tv_des_or_dyn.visibility = View.VISIBLE
                        holder.tv_des_or_dyn.text = "个性签名：" + bean.description
                    }
                }
            }

            // Each thumbnail opens the picture viewer with the whole list as JSON and its own
            // index (0, 1 or 2), so the viewer starts on the tapped picture. Listeners are set on
            // every bind, and invisible slots do not receive taps.
            holder.iv_dy_one.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ARouter.getInstance().build("/userpage/user/checkuserbg")
                            .withString("alluserbg", JsonUtils.toJson(bean.dynamicPic))
                            .withInt("bg_type", 2)
                            .withInt("bg_position", 0)
                            .withTransition(R.anim.big_pic_in, 0)
                            .navigation()
                }
            })
            holder.iv_dy_two.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ARouter.getInstance().build("/userpage/user/checkuserbg")
                            .withString("alluserbg", JsonUtils.toJson(bean.dynamicPic))
                            .withInt("bg_type", 2)
                            .withInt("bg_position", 1)
                            .withTransition(R.anim.big_pic_in, 0)
                            .navigation()
                }
            })
            holder.iv_dy_three.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ARouter.getInstance().build("/userpage/user/checkuserbg")
                            .withString("alluserbg", JsonUtils.toJson(bean.dynamicPic))
                            .withInt("bg_type", 2)
                            .withInt("bg_position", 2)
                            .withTransition(R.anim.big_pic_in, 0)
                            .navigation()
                }
            })

            //点击个人信息部分，跳转到用户墙
            holder.ll_user_info.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    goUserInfoPage(bean)
                }
            })

            //点击动态部分，跳转到用户墙
            holder.tv_des_or_dyn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    goUserInfoPage(bean)
                }
            })

            //点击距离部分，跳转到用户墙
            holder.mTxtDistance.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    goUserInfoPage(bean)
                }
            })

            //点击头像，跳转到用户墙
            holder.mImgAvatar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    goUserInfoPage(bean)
                }
            })

            //点击用户信息，跳转到用户墙
            holder.mTxtInfo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A logged-in tap here logs two events: 18000_094 here, then the one
                    // goUserInfoPage logs.
                    recordDotToUser("user_list", "sex", "18000_094")
                    goUserInfoPage(bean)
                }
            })

            //点击昵称，跳转到用户墙
            holder.mTxtNickName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    goUserInfoPage(bean)
                }
            })

            holder.mBtnChat.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    recordDotToUser("user_list", "chat", "18000_091")
                    // When no listener has been set, the tap only logs the chat event.
                    if (mOnItemClick != null) {
                        mOnItemClick!!.onChat(bean.uid)
                    }
                }
            })
        }
    }

    /**
     * The content layout is inflated for every call. A FOOTER viewType returns the separate
     * no-more layout instead, and every other type gets the content holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.module_friend1v1_item_friend_home_nearby, parent, false)
        if (viewType == ItemType.FOOTER) {
            val mView1 = LayoutInflater.from(mContext).inflate(R.layout.item_common_footer_no_more, parent, false)
            return ViewHolderFooter(mView1)
        }
        return ViewHolder(view)
    }

    /**
     * Countdowns are cleared first so that a pending tick cannot overwrite the label reset below.
     * The order is then: stop the previous gif, pause MediaHelper, restore the label to the stored
     * duration, and mark nothing as playing.
     */
    fun onPause() {
        mCompositeDisposable.clear()
        if (mImgVoicePrevious != null) {
            setGitImageViewPlay(mImgVoicePrevious!!, false)
        }
        MediaHelper.pause()

        mTxtVociePreviousTime?.let {
            mTxtVociePreviousTime!!.text = formatVoiceTime(mPreviousPlayTime)
        }
        mIsPlaying = false
    }

    /**
     * Releases the player, cancels countdowns and drops the gif reference. Unlike onPause, it does
     * not reset the label or mIsPlaying.
     */
    fun release() {
        MediaHelper.release()
        mCompositeDisposable.clear()
        mImgVoicePrevious = null
    }

    /**
     * Looks up every row view once, when the holder is created, so binding does not search the
     * view tree again. The untyped fields keep findViewById's platform type.
     */
    internal class ViewHolder(convertview: View) : RecyclerView.ViewHolder(convertview) {
        var mLayoutContent = convertview.findViewById<ConstraintLayout>(R.id.layout_content)
        var mImgAvatar: ImageView = convertview.findViewById<ImageView>(R.id.img_avatar)
        var mTxtNickName: TextView = convertview.findViewById<TextView>(R.id.txt_nicke_name_tt)
        var mTxtDistance: TextView = convertview.findViewById<TextView>(R.id.txt_distance)
        var mTxtInfo: TextView = convertview.findViewById<TextView>(R.id.txt_user_info)
        var mImgLiveStatus: ImageView = convertview.findViewById<ImageView>(R.id.live_status)
        var mBtnChat: TextView = convertview.findViewById<TextView>(R.id.btn_chat)
        var mLLTag = convertview.findViewById<LinearLayout>(R.id.ll_tag)
        var mLLVoice = convertview.findViewById<LinearLayout>(R.id.ll_voice)
        var mImgVoice: GifImageView = convertview.findViewById<GifImageView>(R.id.img_voice)
        var mTxtVoiceTime = convertview.findViewById<TextView>(R.id.txt_voice_time)
        var ll_user_info: LinearLayout = convertview.findViewById<LinearLayout>(R.id.ll_user_info)
        var tv_authed: TextView = convertview.findViewById<TextView>(R.id.tv_authed)
        var tv_age: TextView = convertview.findViewById<TextView>(R.id.tv_age)
        var tv_position: TextView = convertview.findViewById<TextView>(R.id.tv_position)
        var tv_des_or_dyn: TextView = convertview.findViewById<TextView>(R.id.tv_des_or_dyn)
        var ll_dyn: LinearLayout = convertview.findViewById<LinearLayout>(R.id.ll_dyn)
        var iv_dy_one: ImageView = convertview.findViewById<ImageView>(R.id.iv_dy_one)
        var iv_dy_two: ImageView = convertview.findViewById<ImageView>(R.id.iv_dy_two)
        var iv_dy_three: ImageView = convertview.findViewById<ImageView>(R.id.iv_dy_three)
    }

    /**
     * Has no fields, because onBindViewHolder binds nothing for footer rows.
     */
    internal class ViewHolderFooter(convertview: View) : RecyclerView.ViewHolder(convertview)

    /**
     * Stays null until setOnItemClickListener is called, which is why the chat handler checks it.
     */
    private var mOnItemClick: OnItemClickListener? = null

    /**
     * Receives the uid of the row whose chat button was tapped.
     */
    interface OnItemClickListener {
        fun onChat(uid: Int)
    }
}
