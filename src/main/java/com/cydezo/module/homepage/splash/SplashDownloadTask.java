/*
 * Runnable that downloads a splash image from cacheKey into a "splash" folder under the app cache
 * directory, using imageName as the file name. When the download finishes, it records the current
 * time in preferences under imageName. It then calls the owner's cleanSplashCache.
 */
package com.cydezo.module.homepage.splash;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.download.CacheDownloader;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.PreferenceUtils;

class SplashDownloadTask implements Runnable {
    final HomePagePresenter owner;
    final String cacheKey;
    final String imageName;

    SplashDownloadTask(HomePagePresenter owner, String cacheKey, String imageName) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.imageName = imageName;
    }

    @Override
    public void run() {
        // The target path is the cache directory plus "/splash/" plus imageName; for example,
        // "a.png" becomes <cacheDir>/splash/a.png.
        CacheDownloader.download(cacheKey,
                FileUtil2.getCacheDirPath(BaseApplication.getContext()) + "/splash/" + imageName,
                new CacheDownloader.DownloadCallback() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        String tag = HomePagePresenter.TAG;
                        String message = "onError: " + t.getMessage();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        String tag = HomePagePresenter.TAG;
                        String message = "onFinish: success  " + imageName;
                        //save to prefs
                        PreferenceUtils.getDefault().putLong3(imageName, System.currentTimeMillis());

                        owner.cleanSplashCache();
                    }
                });
    }

}
