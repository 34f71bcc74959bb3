package tv.fennevel.analytics.lifecycle;

/**
 * App生命周期监听
 */
public interface AppLifecycleCallback {
    /**
     * App开始
     *
     * @param timestamp 开始时间戳
     */
    void started(long timestamp);

    /**
     * App到后台
     */
    void enterBackground();

    /**
     * App到前台
     */
    void enterForeground();

    /**
     * App退出
     */
    void exit();
}
