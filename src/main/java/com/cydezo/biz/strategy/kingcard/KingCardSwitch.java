/*
 * Holds one lazily created shared instance with a volatile ready flag. getInstance builds it under
 * a class lock with a second null check, so concurrent first calls create only one instance.
 */
package com.cydezo.biz.strategy.kingcard;

public class KingCardSwitch {

    public volatile boolean ready = false;
    // 静态变量instance 持有Singleton实例对象的引用
    private static volatile KingCardSwitch instance = null;


    private KingCardSwitch() {
    }

    public static KingCardSwitch getInstance() {
        //第一次判断，如果instance不为空，不进入同步方法调用，节省出了同步代码块的时间,效率更高
        if (null == instance) {
            synchronized (KingCardSwitch.class) {
                //再一次检查instance是否为null，如果不为null,不新建实例
                if (null == instance) {
                    instance = new KingCardSwitch();
                }
            }
        }
        return instance;
    }
}
