// Kotlin synthetic view accessors for layout module_friend1v1_item_coments, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_friend1v1_item_coments.view

import com.cores.R

val android.view.View.avatar: de.hdodenhof.circleimageview.CircleImageView get() = findViewById<android.view.View>(R.id.avatar) as de.hdodenhof.circleimageview.CircleImageView
val android.view.View.content: android.widget.TextView get() = findViewById<android.view.View>(R.id.content) as android.widget.TextView
val android.view.View.like_datetext: android.widget.TextView get() = findViewById<android.view.View>(R.id.like_datetext) as android.widget.TextView
val android.view.View.like_single_datetext: android.widget.TextView get() = findViewById<android.view.View>(R.id.like_single_datetext) as android.widget.TextView
val android.view.View.live_status: android.widget.TextView get() = findViewById<android.view.View>(R.id.live_status) as android.widget.TextView
val android.view.View.name: android.widget.TextView get() = findViewById<android.view.View>(R.id.name) as android.widget.TextView
val android.view.View.rl_like_mid: android.widget.RelativeLayout get() = findViewById<android.view.View>(R.id.rl_like_mid) as android.widget.RelativeLayout
