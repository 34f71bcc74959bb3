/*
 * Abstract event base for the HuYu view whose getProvider always yields null.
 */
package cn.com.zalrivik.pub.huyu;

import cn.com.zalrivik.pub.PlusEvent;
import cn.com.zalrivik.pub.Provider;

public abstract class HuYuBase extends PlusEvent {

    @Override
    public Provider getProvider() {
        return null;
    }
}
