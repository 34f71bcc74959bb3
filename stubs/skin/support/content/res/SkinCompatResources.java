/*
 * Stand-in for skin-support (skin.support, not served):  resources of the current skin.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class SkinCompatResources {

    /** The id of the current skin's version of resId (name_skin), else resId. */
    static int skinnedId(Context context, int resId) {
        SkinPreference pref = SkinPreference.getInstance();
        String skin = pref.getSkinName();
        if (skin.isEmpty() || pref.getSkinStrategy() != SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN) {
            return resId;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin, res.getResourceTypeName(resId), context.getPackageName());
        return id != 0 ? id : resId;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinnedId(context, resId));
    }
}
