// Kotlin synthetic view accessors for layout module_yule_content_detail, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_yule_content_detail

import com.cores.R

val android.app.Activity.img_collect: android.widget.ImageView get() = findViewById<android.view.View>(R.id.img_collect) as android.widget.ImageView
val androidx.fragment.app.Fragment.img_collect: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.img_collect) as android.widget.ImageView
val android.app.Activity.img_loading: android.widget.ImageView get() = findViewById<android.view.View>(R.id.img_loading) as android.widget.ImageView
val androidx.fragment.app.Fragment.img_loading: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.img_loading) as android.widget.ImageView
val android.app.Activity.iv_btn_back: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_btn_back) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_btn_back: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_btn_back) as android.widget.ImageView
val android.app.Activity.iv_btn_more: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_btn_more) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_btn_more: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_btn_more) as android.widget.ImageView
val android.app.Activity.iv_emoji: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_emoji) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_emoji: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_emoji) as android.widget.ImageView
val android.app.Activity.iv_head: de.hdodenhof.circleimageview.CircleImageView get() = findViewById<android.view.View>(R.id.iv_head) as de.hdodenhof.circleimageview.CircleImageView
val androidx.fragment.app.Fragment.iv_head: de.hdodenhof.circleimageview.CircleImageView get() = view!!.findViewById<android.view.View>(R.id.iv_head) as de.hdodenhof.circleimageview.CircleImageView
val android.app.Activity.iv_like: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_like) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_like: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_like) as android.widget.ImageView
val android.app.Activity.ll_collect: android.widget.LinearLayout get() = findViewById<android.view.View>(R.id.ll_collect) as android.widget.LinearLayout
val androidx.fragment.app.Fragment.ll_collect: android.widget.LinearLayout get() = view!!.findViewById<android.view.View>(R.id.ll_collect) as android.widget.LinearLayout
val android.app.Activity.ll_comments: android.widget.LinearLayout get() = findViewById<android.view.View>(R.id.ll_comments) as android.widget.LinearLayout
val androidx.fragment.app.Fragment.ll_comments: android.widget.LinearLayout get() = view!!.findViewById<android.view.View>(R.id.ll_comments) as android.widget.LinearLayout
val android.app.Activity.ll_empty_view: android.widget.LinearLayout get() = findViewById<android.view.View>(R.id.ll_empty_view) as android.widget.LinearLayout
val androidx.fragment.app.Fragment.ll_empty_view: android.widget.LinearLayout get() = view!!.findViewById<android.view.View>(R.id.ll_empty_view) as android.widget.LinearLayout
val android.app.Activity.ll_top_view: android.widget.LinearLayout get() = findViewById<android.view.View>(R.id.ll_top_view) as android.widget.LinearLayout
val androidx.fragment.app.Fragment.ll_top_view: android.widget.LinearLayout get() = view!!.findViewById<android.view.View>(R.id.ll_top_view) as android.widget.LinearLayout
val android.app.Activity.recycler_view: com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView get() = findViewById<android.view.View>(R.id.recycler_view) as com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
val androidx.fragment.app.Fragment.recycler_view: com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView get() = view!!.findViewById<android.view.View>(R.id.recycler_view) as com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
val android.app.Activity.rl_comment_et: android.widget.RelativeLayout get() = findViewById<android.view.View>(R.id.rl_comment_et) as android.widget.RelativeLayout
val androidx.fragment.app.Fragment.rl_comment_et: android.widget.RelativeLayout get() = view!!.findViewById<android.view.View>(R.id.rl_comment_et) as android.widget.RelativeLayout
val android.app.Activity.scrollableLayout: com.sh.sc.friend.ui.view.HeaderScrollView get() = findViewById<android.view.View>(R.id.scrollableLayout) as com.sh.sc.friend.ui.view.HeaderScrollView
val androidx.fragment.app.Fragment.scrollableLayout: com.sh.sc.friend.ui.view.HeaderScrollView get() = view!!.findViewById<android.view.View>(R.id.scrollableLayout) as com.sh.sc.friend.ui.view.HeaderScrollView
val android.app.Activity.tv_comment_txt: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_comment_txt) as android.widget.TextView
val androidx.fragment.app.Fragment.tv_comment_txt: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.tv_comment_txt) as android.widget.TextView
val android.app.Activity.tv_ctime: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_ctime) as android.widget.TextView
val androidx.fragment.app.Fragment.tv_ctime: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.tv_ctime) as android.widget.TextView
val android.app.Activity.tv_follow: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_follow) as android.widget.TextView
val androidx.fragment.app.Fragment.tv_follow: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.tv_follow) as android.widget.TextView
val android.app.Activity.tv_like_txt: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_like_txt) as android.widget.TextView
val androidx.fragment.app.Fragment.tv_like_txt: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.tv_like_txt) as android.widget.TextView
val android.app.Activity.tv_name: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_name) as android.widget.TextView
val androidx.fragment.app.Fragment.tv_name: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.tv_name) as android.widget.TextView
val android.app.Activity.txt_collect: android.widget.TextView get() = findViewById<android.view.View>(R.id.txt_collect) as android.widget.TextView
val androidx.fragment.app.Fragment.txt_collect: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.txt_collect) as android.widget.TextView
val android.app.Activity.txt_title: android.widget.TextView get() = findViewById<android.view.View>(R.id.txt_title) as android.widget.TextView
val androidx.fragment.app.Fragment.txt_title: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.txt_title) as android.widget.TextView
val android.app.Activity.web_view: com.cydezo.biz_webview.BaseQMX5WebView get() = findViewById<android.view.View>(R.id.web_view) as com.cydezo.biz_webview.BaseQMX5WebView
val androidx.fragment.app.Fragment.web_view: com.cydezo.biz_webview.BaseQMX5WebView get() = view!!.findViewById<android.view.View>(R.id.web_view) as com.cydezo.biz_webview.BaseQMX5WebView
