/*
 * Application base that stores itself for the static get() and tells DogCat that onCreate has
 * begun before super.onCreate runs, then resets the enter-background flag in WatchDogSP.
 */
package tv.fennevel.analytics.engine;

import android.app.Application;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.util.WatchDogSP;

public class AnalyticsApplication extends Application {
    public static boolean isStarted= false;
    static AnalyticsApplication mApplication;
    public static AnalyticsApplication get(){
        return mApplication;
    }
    @Override
    public void onCreate() {
        mApplication= this;
        DogCat.getInstance().trackApplicationOnCreateBegin();
        super.onCreate();
        WatchDogSP.putEnterBackground(false);
    }
}
