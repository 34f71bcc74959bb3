/*
 * Holds the current user's mount, noble opening animations, welcome animations and scene animation
 * configs, with a loaded flag for each. Every setter marks its flag and stores the data. Each
 * ready check needs both the flag and non-null data, so a resource reads as ready only after a
 * setter has run with a non-null value.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;

import com.cydezo.biz.core.base.BaseApplication;
import com.sh.sc.session.model.MountModel;
import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.NobleWelcomeBean;
import com.sh.sc.session.model.SceneAnimationConfigBean;

import java.util.List;

public class UserResourcesManager {
    private static final String TAG = "UserResourcesManager";

    private Context context;

    private static UserResourcesManager instance;

    /**
     * Set to true by the matching setter and never set back to false anywhere in this class.
     */
    private volatile boolean mountLoaded;                   //是否座驾数据已加载
    private volatile boolean openAnimationLoaded;           //是否开启动画已加载
    private volatile boolean welcomeLoaded;                 //是否欢迎语已加载
    private volatile boolean sceneAnimationLoaded;          //是否场景动画已加载

    /**
     * The data fields are public, so code can read them directly instead of going through the
     * ready checks.
     */
    public MountModel mountModel;
    public List<NobleOpenAnimationBean> openAnimationBeans;
    public List<NobleWelcomeBean> welcomeBeans;   //欢迎语动画
    public List<SceneAnimationConfigBean> sceneAnimationConfigs; //场景动画配置


    public static UserResourcesManager getInstance() {
        if (instance == null) {
            synchronized (UserResourcesManager.class) {
                if (instance == null) {
                    instance = new UserResourcesManager(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    private UserResourcesManager(Context context) {
        // Only the application context is kept, which stops the singleton from holding a
        // shorter-lived context.
        this.context = context.getApplicationContext();

    }

    /**
     * 专用获取数据是否准备好
     */
    public boolean isMountReady() {
        // Passing null to setMountModel marks the mount as loaded, but this still returns false.
        return mountLoaded && mountModel != null;
    }

    public boolean isOpenAnimationReady() {
        // An empty list counts as ready, because only null is checked.
        return openAnimationLoaded && openAnimationBeans != null;
    }

    public boolean isWelcomeReady() {
        return welcomeLoaded && welcomeBeans != null;
    }

    public boolean isSceneAnimationReady() {
        return sceneAnimationLoaded && sceneAnimationConfigs != null;
    }

    public synchronized void setOpenAnimations(List<NobleOpenAnimationBean> openAnimationBeans) {
        // The flag is set before the list is stored; the null check in the ready method covers a
        // read made between the two steps.
        openAnimationLoaded = true;
        this.openAnimationBeans = openAnimationBeans;
    }

    public synchronized void setWelcomeBeans(List<NobleWelcomeBean> welcomeBeans) {
        // Same pattern as setOpenAnimations: the flag is set first, then the list.
        welcomeLoaded = true;
        this.welcomeBeans = welcomeBeans;
    }

    public void setSceneAnimationConfigs(List<SceneAnimationConfigBean> configs) {
        // Same flag-then-data order, but unlike the two setters above, this method is not
        // synchronized.
        sceneAnimationLoaded = true;
        this.sceneAnimationConfigs = configs;
    }

    public void setMountModel(MountModel mountModel) {
        // Same flag-then-data order for the mount, also not synchronized.
        mountLoaded = true;
        this.mountModel = mountModel;
    }

}
