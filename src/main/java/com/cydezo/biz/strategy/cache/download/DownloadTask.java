package com.cydezo.biz.strategy.cache.download;

import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.NobleWelcomeBean;
import com.sh.sc.session.model.SceneAnimationConfigBean;

/**
 * One resource to fetch; the type says which of the beans it carries.
 */
public class DownloadTask {
    public final String type;
    public final boolean wifiOnly;
    public NobleOpenAnimationBean nobleOpen;
    public NobleWelcomeBean nobleWelcome;
    public SceneAnimationConfigBean sceneAnimation;

    public DownloadTask(String type, boolean wifiOnly) {
        this.type = type;
        this.wifiOnly = wifiOnly;
    }
}
