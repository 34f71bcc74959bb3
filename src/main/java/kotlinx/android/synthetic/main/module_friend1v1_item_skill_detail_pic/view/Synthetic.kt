// Kotlin synthetic view accessors for layout module_friend1v1_item_skill_detail_pic, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_friend1v1_item_skill_detail_pic.view

import com.cores.R

val android.view.View.skill_pic: android.widget.ImageView get() = findViewById<android.view.View>(R.id.skill_pic) as android.widget.ImageView
