/*
 * Abstract IPlatformLoginInterface base whose login, userLogined and screenChanged do nothing, so
 * subclasses override only the calls they need.
 */
package cn.com.zalrivik.pub.huyu;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;

public abstract class HuYuLoginAdapter implements IPlatformLoginInterface {
    @Override
    public void login(LoginCallback callback) {
    }

    @Override
    public void userLogined(PlatformUserInfo platformUserInfo) {
    }

    @Override
    public void screenChanged(ScreenChangedInfo screenChangedInfo) {
    }
}
