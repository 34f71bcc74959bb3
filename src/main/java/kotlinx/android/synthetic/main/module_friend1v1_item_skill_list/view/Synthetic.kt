// Kotlin synthetic view accessors for layout module_friend1v1_item_skill_list, as the kotlin-android-extensions
// Gradle plugin generates them.
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.module_friend1v1_item_skill_list.view

import com.cores.R

val android.view.View.skill_name_tv: android.widget.TextView get() = findViewById<android.view.View>(R.id.skill_name_tv) as android.widget.TextView
val android.view.View.skill_trait_tv: android.widget.TextView get() = findViewById<android.view.View>(R.id.skill_trait_tv) as android.widget.TextView
val android.view.View.skill_dec_tv: android.widget.TextView get() = findViewById<android.view.View>(R.id.skill_dec_tv) as android.widget.TextView
val android.view.View.tv_skill_price: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_skill_price) as android.widget.TextView
val android.view.View.tv_place_order_count: android.widget.TextView get() = findViewById<android.view.View>(R.id.tv_place_order_count) as android.widget.TextView
val android.view.View.bt_place_order: android.widget.TextView get() = findViewById<android.view.View>(R.id.bt_place_order) as android.widget.TextView
val android.view.View.skill_img: android.widget.ImageView get() = findViewById<android.view.View>(R.id.skill_img) as android.widget.ImageView
