/*
 * Stand-in for skin-support (skin.support, not served):  switches skins. Only built-in skins are used here:
 * a skin named N gives every resource R the resource R_N of the app, where one exists.
 */
package skin.support;

import skin.support.utils.SkinPreference;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public void loadSkin(String skinName, int strategy) {
        SkinPreference.getInstance().setSkinName(skinName).setSkinStrategy(strategy);
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_NONE);
    }
}
