// Kotlin synthetic view accessors for layout module_friend1v1_fragment_friend_home_nearby, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_friend1v1_fragment_friend_home_nearby

import com.cores.R

val android.app.Activity.ll_empty_location: android.widget.LinearLayout get() = findViewById<android.view.View>(R.id.ll_empty_location) as android.widget.LinearLayout
val androidx.fragment.app.Fragment.ll_empty_location: android.widget.LinearLayout get() = view!!.findViewById<android.view.View>(R.id.ll_empty_location) as android.widget.LinearLayout
val android.app.Activity.recycler_view: androidx.recyclerview.widget.RecyclerView get() = findViewById<android.view.View>(R.id.recycler_view) as androidx.recyclerview.widget.RecyclerView
val androidx.fragment.app.Fragment.recycler_view: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<android.view.View>(R.id.recycler_view) as androidx.recyclerview.widget.RecyclerView
val android.app.Activity.txt_open_location: android.widget.TextView get() = findViewById<android.view.View>(R.id.txt_open_location) as android.widget.TextView
val androidx.fragment.app.Fragment.txt_open_location: android.widget.TextView get() = view!!.findViewById<android.view.View>(R.id.txt_open_location) as android.widget.TextView
val android.app.Activity.refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<android.view.View>(R.id.refreshLayout) as com.scwang.smartrefresh.layout.SmartRefreshLayout
val androidx.fragment.app.Fragment.refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = view!!.findViewById<android.view.View>(R.id.refreshLayout) as com.scwang.smartrefresh.layout.SmartRefreshLayout
val android.app.Activity.fl_content: android.widget.FrameLayout get() = findViewById<android.view.View>(R.id.fl_content) as android.widget.FrameLayout
val androidx.fragment.app.Fragment.fl_content: android.widget.FrameLayout get() = view!!.findViewById<android.view.View>(R.id.fl_content) as android.widget.FrameLayout
val android.app.Activity.img_head: android.widget.ImageView get() = findViewById<android.view.View>(R.id.img_head) as android.widget.ImageView
val androidx.fragment.app.Fragment.img_head: android.widget.ImageView get() = view!!.findViewById<android.view.View>(R.id.img_head) as android.widget.ImageView
