/*
 * Shows the "nearby" user list in a RecyclerView, with one row layout for each user and one footer
 * row. onBindViewHolder reads each FriendNearbyBean together with StrategyConfig flags to decide
 * which views are visible. It also wires every tappable view either to goUserInfoPage, which
 * routes through ARouter and logs a click event, or to the chat callback. A second group of
 * members drives voice playback state: setVoiceTime runs per-second countdowns on RxJava and keeps
 * their subscriptions in one CompositeDisposable. onPause and release clear that
 * CompositeDisposable, reset the last played voice icon and pause or release MediaHelper.
 */
package com.sh.sc.friend.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.user.cache.UserInfoCache
import com.alibaba.android.arouter.launcher.ARouter
import com.cydezo.biz.spannable.Spannable
import com.cydezo.biz.strategy.config.StrategyConfig
import com.cydezo.lib.image.ImageLoader3
import com.cydezo.lib.util.JsonUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.model.FriendNearbyBean
import com.sh.sc.friend.util.MediaHelper
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import tv.fennevel.analytics.DogCat
import tv.fennevel.analytics.LogEventModel

class FriendHomeNearbyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val TAG = "FriendHomeNearbyAdapter"

    /**
     * Receives only chat taps. When it is null, a chat tap still records its click event but
     * nothing else happens.
     */
    private var mOnItemClick: OnItemClickListener? = null
    var mContext: Context
    var mList: MutableList<FriendNearbyBean> = LinkedList()

    private var mViewHolder: FilterDialogAdapter.ViewHolder? = null
    /**
     * The voice icon and time text of the most recently played row. onPause resets these views,
     * and release drops the icon reference.
     */
    private var mImgVoicePrevious: GifImageView? = null
    private var mTxtVociePreviousTime: TextView? = null
    private var mPreviousPlayPos = 0
    private var mIsPlaying = false
    private var mPreviousPlayTime = 0

    /**
     * Holds every countdown subscription made by setVoiceTime so that onPause and release can stop
     * all of them at once.
     */
    private val mCompositeDisposable = CompositeDisposable()

    constructor(mContext: Context){
        this.mContext = mContext
    }

    /**
     * Returns the live backing list, not a copy. A caller that changes it directly must call a
     * notify method itself.
     */
    fun getList(): MutableList<FriendNearbyBean>{
        return mList
    }

    override fun getItemCount(): Int  = mList.size

    /**
     * The view type comes from the bean's own itemType, so the data list decides where the footer
     * appears.
     */
    override fun getItemViewType(position: Int): Int  = getList()[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 matches ItemType.FOOTER and gets the no-more footer layout. Every other type,
        // including CONTENT (1), gets the nearby user row.
        var view = LayoutInflater.from(mContext).inflate(R.layout.module_friend1v1_item_friend_home_nearby, parent, false)
        // footer item type
        if (viewType ==  2){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_common_footer_no_more, parent, false)
            return ViewHolderFooter(view)
        }
        return ViewHolder(view)
    }

    /**
     * Empties the list without notifying the RecyclerView. The screen updates only at the next
     * notify, such as the one in modifyData.
     */
    fun clear(){
        mList.clear()
    }

    /**
     * Appends to the current rows rather than replacing them, then redraws the whole list.
     */
    fun modifyData(lists: List<FriendNearbyBean>){
        mList.addAll(lists)
        notifyDataSetChanged()
    }

    /**
     * Only content rows are bound, and footer holders are left as inflated. Rows are recycled, so
     * each branch below sets visibility in both directions; otherwise a state from an earlier user
     * would carry over.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder){
            var bean = getList()[position]
            ImageLoader3.load(bean.portrait, R.drawable.live_img_default_round, holder.mImgAvatar)
            holder.mTxtNickName.setText(bean.nickname)
            // INVISIBLE rather than GONE keeps the distance and chat space in the layout, so rows
            // line up whether or not the flag is on. The distance text is still set either way.
            if (StrategyConfig.getInstance().showDistanceAndChat) {
                holder.mTxtDistance.visibility = View.VISIBLE
                holder.mBtnChat.visibility = View.VISIBLE
            } else {
                holder.mTxtDistance.visibility = View.INVISIBLE
                holder.mBtnChat.visibility = View.INVISIBLE
            }
                holder.mTxtDistance.text = formatDistance(bean.distance)
            holder.mTxtInfo.text = Spannable.create(mContext, 16f, "", bean.gender, 0, bean.level, holder.mTxtInfo)
            // The live badge appears only when the user is live and live is enabled. Any other
            // combination hides it.
            if (bean.play_status) {
                if (StrategyConfig.getInstance().liveEnabled) {
                    holder.mImgLiveStatus.visibility = View.VISIBLE
                } else {
                    holder.mImgLiveStatus.visibility = View.GONE
                }
            } else {
                holder.mImgLiveStatus.visibility = View.GONE
            }

            // Only authed values above 1 show the tag, so 0 and 1 both hide it.
            if(bean.authed > 1){
                holder.tv_authed.visibility = View.VISIBLE
            }else{
                holder.tv_authed.visibility = View.GONE
            }

            if(TextUtils.isEmpty(bean.birth)){
                holder.tv_age.visibility = View.GONE
            }else{
                holder.tv_age.visibility = View.VISIBLE
                holder.tv_age.text = bean.birth
            }

            if(TextUtils.isEmpty(bean.position)){
                holder.tv_position.visibility = View.GONE
            }else{
                holder.tv_position.visibility = View.VISIBLE
                holder.tv_position.text = bean.position
            }

            // A null picture list shows the signature line, or hides it when the description is
            // empty, and collapses the picture strip. A non-null list first makes the strip
            // visible, and the block below then decides what it finally shows.
            if(bean.dynamicPic == null){
                if (TextUtils.isEmpty(bean.description)) {
                    holder.tv_des_or_dyn.visibility = View.GONE
                } else {
                    holder.tv_des_or_dyn.visibility = View.VISIBLE
                    holder.tv_des_or_dyn.text = "个性签名：" + bean.description
                }
                holder.ll_dyn.visibility = View.GONE
            }else{
                holder.ll_dyn.visibility = View.VISIBLE
            }

            // An empty, non-null list ends up like the null case: the strip is hidden again and
            // the description line is used. A non-empty list turns the text line into the
            // recent-activity heading.
            if(bean.dynamicPic != null) {
                if (bean.dynamicPic.size > 0) {
                    //展示动态
                    holder.ll_dyn.visibility = View.VISIBLE
                    holder.tv_des_or_dyn.visibility = View.VISIBLE
                    holder.tv_des_or_dyn.text = "Ta的最近动态"
                    // Up to three pictures are shown. Slots without a picture are INVISIBLE so the
                    // shown ones keep their positions. For example, 2 pictures fill slots one and
                    // two, and 5 pictures fill all three slots and ignore the rest.
                    if (bean.dynamicPic.size == 1) {
                        holder.iv_dy_one.visibility = View.VISIBLE
                        holder.iv_dy_two.visibility = View.INVISIBLE
                        holder.iv_dy_three.visibility = View.INVISIBLE
                        // The same fixed query suffix is appended to each picture URL before it is
                        // loaded as a rounded image.
                        ImageLoader3.loadRoundedImage(bean.dynamicPic[0] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_one, R.drawable.live_img_default_round, 10)
                    } else if (bean.dynamicPic.size == 2) {
                        holder.iv_dy_one.visibility = View.VISIBLE
                        holder.iv_dy_two.visibility = View.VISIBLE
                        holder.iv_dy_three.visibility = View.INVISIBLE
                        ImageLoader3.loadRoundedImage(bean.dynamicPic[0] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_one, R.drawable.live_img_default_round, 10)
                        ImageLoader3.loadRoundedImage(bean.dynamicPic[1] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_two, R.drawable.live_img_default_round, 10)
                    } else if (bean.dynamicPic.size > 2) {
                        holder.iv_dy_one.visibility = View.VISIBLE
                        holder.iv_dy_two.visibility = View.VISIBLE
                        holder.iv_dy_three.visibility = View.VISIBLE
                        ImageLoader3.loadRoundedImage(bean.dynamicPic[0] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_one, R.drawable.live_img_default_round, 10)
                        ImageLoader3.loadRoundedImage(bean.dynamicPic[1] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_two, R.drawable.live_img_default_round, 10)
                        ImageLoader3.loadRoundedImage(bean.dynamicPic[2] + "?op=imageMogr2&thumbnail=100x", holder.iv_dy_three, R.drawable.live_img_default_round, 10)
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

            // Each slot opens the picture viewer with the whole picture list as JSON and its own
            // index (0, 1 or 2), so the viewer starts at the tapped picture. The listeners are set
            // again on every bind, so a recycled row always captures the current bean.
            holder.iv_dy_one.setOnClickListener { //alluserbg bg_type
                ARouter.getInstance().build("/userpage/user/checkuserbg")
                        .withString("alluserbg", JsonUtils.toJson(bean.dynamicPic))
                        .withInt("bg_type", 2)
                        .withInt("bg_position", 0)
                        .withTransition(R.anim.big_pic_in, 0)
                        .navigation()
            }
            holder.iv_dy_two.setOnClickListener { //alluserbg bg_type
                ARouter.getInstance().build("/userpage/user/checkuserbg")
                        .withString("alluserbg", JsonUtils.toJson(bean.dynamicPic))
                        .withInt("bg_type", 2)
                        .withInt("bg_position", 1)
                        .withTransition(R.anim.big_pic_in, 0)
                        .navigation()
            }
            holder.iv_dy_three.setOnClickListener { //alluserbg bg_type
                ARouter.getInstance().build("/userpage/user/checkuserbg")
                        .withString("alluserbg", JsonUtils.toJson(bean.dynamicPic))
                        .withInt("bg_type", 2)
                        .withInt("bg_position", 2)
                        .withTransition(R.anim.big_pic_in, 0)
                        .navigation()
            }

            // The info block, text line, distance, avatar and nickname all lead to the same
            // destination through goUserInfoPage.
            holder.ll_user_info.setOnClickListener{
                goUserInfoPage(bean)
            }
            holder.tv_des_or_dyn.setOnClickListener{
                goUserInfoPage(bean)
            }
            holder.mTxtDistance.setOnClickListener {
                goUserInfoPage(bean)
            }
            holder.mImgAvatar.setOnClickListener {
                goUserInfoPage(bean)
            }
            // This tap logs a "sex" click and then a second event inside goUserInfoPage, so one
            // tap records two events.
            holder.mTxtInfo.setOnClickListener {
                recordDotToUser("user_list", "sex", "18000_067")
                goUserInfoPage(bean)
            }
            holder.mTxtNickName.setOnClickListener {
                goUserInfoPage(bean)
            }
            // Logs the chat click before handing the uid to the listener.
            holder.mBtnChat.setOnClickListener {
                recordDotToUser("user_list", "chat", "18000_063")
                mOnItemClick?.onChat(bean.uid)
            }
        }

    }

    /**
     * Uses float division below 10 and integer division from 10 upward. For example, 5 gives
     * "0.5", 25 gives "2" and 0 gives "0".
     */
    private fun getPrice(price: Int): String{
        if (price > 0 && price < 10) {
            return (price / 10f).toString()
        }
        return (price / 10).toString()
    }

    /**
     * Values from 0 up to 999.99… print unrounded with a "km" suffix, so 12.5 gives "12.5km". A
     * negative value or one of 1000 and above gives ">999km".
     */
    private fun formatDistance(distance: Double): String {
        if (distance < 0 || distance >= 1000) {
            return ">999km"
        }
        return distance.toString() + "km"
    }

    /**
     * Builds a small centred tag label in the tag background with 11sp text in the tag colour.
     */
    private fun getTextView(): TextView {
        var txt = TextView(mContext)
        txt.setBackgroundResource(R.drawable.bg_friend_home_nearby_txt_tag)
        txt.gravity = Gravity.CENTER
        txt.setTextColor(mContext.resources.getColor(R.color.color_ffab0c))
        txt.textSize = 11f
        return txt
    }

    /**
     * FOOTER's value 2 is the literal that onCreateViewHolder checks. Any itemType other than 2 is
     * bound as content.
     */
    class ItemType{
        companion object {
            val CONTENT = 1
            val FOOTER = 2
        }
    }

    /**
     * Looks up every view once in the constructor. The lateinit views must exist in the row
     * layout, while the nullable ones tolerate a layout without those ids.
     */
    class ViewHolder : RecyclerView.ViewHolder{
        var mLayoutContent: ConstraintLayout? = null
        lateinit var mImgAvatar: CircleImageView
        lateinit var  mTxtNickName: TextView
        lateinit var  mTxtDistance: TextView
        lateinit var  mTxtInfo: TextView
        lateinit var  mImgLiveStatus: ImageView
        lateinit var  mBtnChat: TextView

        lateinit var  ll_user_info: LinearLayout
        lateinit var  tv_authed: TextView
        lateinit var  tv_age: TextView
        lateinit var  tv_position: TextView
        lateinit var  tv_des_or_dyn: TextView

        lateinit var  ll_dyn: LinearLayout
        lateinit var  iv_dy_one: ImageView
        lateinit var  iv_dy_two: ImageView
        lateinit var  iv_dy_three: ImageView

        var mLLTag: LinearLayout? = null  //标签父布局
        var mLLVoice: LinearLayout? = null
        lateinit var mImgVoice: GifImageView
        var mTxtVoiceTime: TextView? = null

        constructor(convertview: View) : super(convertview){
            mLayoutContent = convertview.findViewById(R.id.layout_content)
            mImgAvatar = convertview.findViewById(R.id.img_avatar)
            mTxtNickName = convertview.findViewById(R.id.txt_nicke_name_tt)
            mTxtDistance = convertview.findViewById(R.id.txt_distance)
            mTxtInfo = convertview.findViewById(R.id.txt_user_info)
            mImgLiveStatus = convertview.findViewById(R.id.live_status)
            mBtnChat = convertview.findViewById(R.id.btn_chat)
            mLLTag = convertview.findViewById(R.id.ll_tag)
            mLLVoice = convertview.findViewById(R.id.ll_voice)
            mImgVoice = convertview.findViewById(R.id.img_voice)
            mTxtVoiceTime = convertview.findViewById(R.id.txt_voice_time)

            ll_user_info = convertview.findViewById(R.id.ll_user_info)
            tv_authed = convertview.findViewById(R.id.tv_authed)

            tv_age = convertview.findViewById(R.id.tv_age)
            tv_position = convertview.findViewById(R.id.tv_position)
            tv_des_or_dyn = convertview.findViewById(R.id.tv_des_or_dyn)

            ll_dyn = convertview.findViewById(R.id.ll_dyn)
            iv_dy_one = convertview.findViewById(R.id.iv_dy_one)
            iv_dy_two = convertview.findViewById(R.id.iv_dy_two)
            iv_dy_three = convertview.findViewById(R.id.iv_dy_three)

        }
    }

    /**
     * Holds the footer view with nothing to bind.
     */
    class ViewHolderFooter : RecyclerView.ViewHolder{
        constructor(convertview: View) : super(convertview){

        }
    }

    /**
     * Zero seconds starts no timer and leaves the text as it is. A negative count would make
     * intervalRange throw.
     */
    private fun setVoiceTime(txt: TextView?, seconds: Int){
        if (seconds == 0) {
            return
        }
        // Emits 1 to seconds, one value per second, starting after a one-second delay, on io and
        // then on the main thread. For example, 3 shows "1s", "2s" and "3s".
        Observable.intervalRange(1, seconds.toLong(), 1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long>{
                    // On completion the text is set to the full duration, which equals the last
                    // tick.
                    override fun onComplete() {
                        txt?.text = seconds.toString() + "s"
                    }

                    // Registering here lets onPause and release cancel a countdown that is still
                    // running.
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(t: Long) {
                        txt?.text = t.toString() + "s"
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                })
    }

    /**
     * Stops all countdowns, returns the last voice icon to its static image and pauses
     * MediaHelper. It then puts back the last row's saved duration text, so an interrupted
     * countdown shows its full length again.
     */
    fun onPause(){
        // clear rather than dispose keeps the container usable, so later countdowns can still be
        // added.
        mCompositeDisposable.clear()
        if (mImgVoicePrevious != null){
            setGitImageViewPlay(mImgVoicePrevious!!, false)
        }
        MediaHelper.pause()
        if(mTxtVociePreviousTime != null){
            mTxtVociePreviousTime!!.text =formatVoiceTime(mPreviousPlayTime)
        }
        mIsPlaying = false
    }

    /**
     * Releases the player and cancels countdowns. The container stays reusable, and only the icon
     * reference is dropped.
     */
    fun release(){
        MediaHelper.release()
        mCompositeDisposable.clear()
        mImgVoicePrevious = null
    }

    /**
     * 设置gif图片播放 还是暂停
     */
    private fun setGitImageViewPlay(gifImageView: GifImageView, isPlay: Boolean){
        // A GifImageView holds a GifDrawable when the resource is a GIF. The animation is started
        // only in that case, and a static image is shown as it is.
        if(isPlay){
            gifImageView.setImageResource(R.mipmap.icon_friend_home_voice)
            if (gifImageView.drawable is GifDrawable) {
                (gifImageView.drawable as GifDrawable).start()
            }
        } else{
            // Stops the running animation before the icon is swapped to the static voice image.
            if (gifImageView.drawable is GifDrawable) {
                (gifImageView.drawable as GifDrawable).stop()
            }
            gifImageView.setImageResource(R.mipmap.icon_voice)
        }
    }

    private fun formatVoiceTime(time: Int): String{
        return time.toString() + "s"
    }

    /**
     * A user who is not logged in goes to phone login, and no event is logged. A logged-in user is
     * routed first and the event is logged after navigation.
     */
    private fun goUserInfoPage(bean: FriendNearbyBean){
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation()
        } else {
            // A live user with live enabled opens the room, using the uid as a string room id. In
            // every other case the user page opens with the int uid.
            if (bean.play_status) {
                if (StrategyConfig.getInstance().liveEnabled) {
                    ARouter.getInstance().build("/awesome/transit")
                            .withString("roomId", "" + bean.uid)
                            .withBoolean("fromMipushTestActivity", false)
                            .withString("intoType", "10")
                            .navigation();

                    recordDotToUser("user_list", "live_status", "18000_065")

                } else {
                    ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", bean.uid).navigation()
                    recordDotToUser("user_list", "image", "18000_060")
                }
            } else {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", bean.uid).navigation()
                recordDotToUser("user_list", "image", "18000_060")
            }
        }
    }

    // 上报埋点
    private fun recordDotToUser(zone: String, carrier: String, verify: String){
        // Every event shares the same type, id, name, block and click action. Only zone, carrier
        // and verify vary with the tapped control.
        var model: LogEventModel = LogEventModel()
        model.type = "s"
        model.evid = 18000
        model.evname = "user_analysis"
        model.new_flag = 1
        model.extra = null
        model.block = "nearby_page"
        model.zone = zone
        model.carrier = carrier
        model.action = "click"
        model.verify = verify
        DogCat.getInstance().trackByEvent(model)
    }

    //设置点击事件
    interface OnItemClickListener{
        /**
         * Called with the uid of the row whose chat button was tapped.
         */
        fun onChat(uid: Int)
    }

    //设置点击事件
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        // Replaces any earlier listener, so only the last one set gets chat taps.
        this.mOnItemClick = onItemClickListener
    }
}
