package com.cydezo.module.homepage.category;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the all-categories screen for the index (isHome) or a channel tab.
 */
public class CategoryNavigator {

    public static void open(Context context, boolean isHome, String parentTab) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("extra_isHome", isHome);
        intent.putExtra("extra_parent_tab", parentTab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
