// Kotlin synthetic view accessors for layout module_yule_fragment_dialog_comments, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_yule_fragment_dialog_comments

import com.cores.R

/**
 * Looks the view up again on every read, with no cache. If the Activity's content has no view with
 * this id, the null result fails the cast to the non-null TextView type and throws. A view of
 * another class throws ClassCastException.
 */
val android.app.Activity.btn_reload: android.widget.TextView get() = findViewById<android.view.View>(R.id.btn_reload) as android.widget.TextView
/**
 * The Fragment form reads the fragment's root view with !!, so it throws when the fragment has no
 * view, such as before onCreateView has returned or after its view is destroyed. Only then does it
 * search that view's tree for the id.
 */
val androidx.fragment.app.Fragment.btn_reload: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.btn_reload) as android.widget.TextView
val android.app.Activity.empty_view: android.widget.LinearLayout get() = findViewById<android.view.View>(R.id.empty_view) as android.widget.LinearLayout
/**
 * Same lookup rules as btn_reload. Each Activity and Fragment pair below differs only in id and
 * declared type, so a change to a view's class in the layout must be matched by its cast here.
 */
val androidx.fragment.app.Fragment.empty_view: android.widget.LinearLayout get() = view!!.findViewById<android.view.View>(R.id.empty_view) as android.widget.LinearLayout
val android.app.Activity.iv_comments_close: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_comments_close) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_comments_close: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_comments_close) as android.widget.ImageView
val android.app.Activity.iv_emoji: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_emoji) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_emoji: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_emoji) as android.widget.ImageView
val android.app.Activity.iv_loading: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_loading) as android.widget.ImageView
val androidx.fragment.app.Fragment.iv_loading: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.iv_loading) as android.widget.ImageView
val android.app.Activity.rl_comment_et: android.widget.RelativeLayout get() = findViewById<android.view.View>(R.id.rl_comment_et) as android.widget.RelativeLayout
val androidx.fragment.app.Fragment.rl_comment_et: android.widget.RelativeLayout get() = view!!.findViewById<android.view.View>(R.id.rl_comment_et) as android.widget.RelativeLayout
val android.app.Activity.rl_loading: android.widget.RelativeLayout get() = findViewById<android.view.View>(R.id.rl_loading) as android.widget.RelativeLayout
val androidx.fragment.app.Fragment.rl_loading: android.widget.RelativeLayout get() = view!!.findViewById<android.view.View>(R.id.rl_loading) as android.widget.RelativeLayout
/**
 * The cast is to a project RecyclerView subclass, so the layout must declare that exact class or a
 * subclass of it for the lookup to succeed.
 */
val android.app.Activity.rv_comments_list: com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView get() = findViewById<android.view.View>(R.id.rv_comments_list) as com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
val androidx.fragment.app.Fragment.rv_comments_list: com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView get() = view!!.findViewById<android.view.View>(R.id.rv_comments_list) as com.cydezo.biz.strategy.view.PreLoadMoreRecyclerView
val android.app.Activity.tv_empty: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_empty) as android.widget.TextView
val androidx.fragment.app.Fragment.tv_empty: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.tv_empty) as android.widget.TextView
