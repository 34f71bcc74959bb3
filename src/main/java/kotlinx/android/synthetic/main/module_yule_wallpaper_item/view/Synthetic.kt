// Kotlin synthetic view accessors for layout module_yule_wallpaper_item, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_yule_wallpaper_item.view

import com.cores.R

val android.view.View.iv_live: android.widget.ImageView get() = findViewById<android.view.View>(R.id.iv_live) as android.widget.ImageView
val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_title) as android.widget.TextView
