// Kotlin synthetic view accessors for layout module_friend1v1_item_skill_more, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_friend1v1_item_skill_more.view

import com.cores.R

val android.view.View.skill_iv: android.widget.ImageView get() = findViewById<android.view.View>(R.id.skill_iv) as android.widget.ImageView
val android.view.View.skill_tv: android.widget.TextView get() = findViewById<android.view.View>(R.id.skill_tv) as android.widget.TextView
val android.view.View.skill_price: android.widget.TextView get() = findViewById<android.view.View>(R.id.skill_price) as android.widget.TextView
