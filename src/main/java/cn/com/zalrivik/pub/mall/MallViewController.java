/*
 * Presenter that builds a single mall helper by reflection when an event is set, and passes start,
 * stop and destroy on to it. The key, room id and Glide version all come from the current
 * provider, so a provider must be in place before setEvent. Until setEvent runs, start and stop do
 * nothing.
 */
package cn.com.zalrivik.pub.mall;

import cn.com.norvarex.common.interf.IMallController;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.zalrivik.pub.PlusEvent;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.Provider;
import cn.com.zalrivik.pub.VideoPlusView;

public class MallViewController extends PlusPresenter {
    private static final String mallClassName = "cn.com.norvarex.keep.MallViewHelper";

    private IMallController mallController;
    private VideoPlusView view;

    public MallViewController(VideoPlusView view) {
        super(view);
        this.view = view;
    }

    private void initMallController() {
        Provider provider = getProvider();
        // No constructor types or arguments are passed, so the helper receives its view and keys
        // through the setters below.
        mallController = NorvarexReflectUtil.getInstance(mallClassName, null, null);
        if (mallController != null) {
            mallController.setContentView(view);
            mallController.setAppKey(provider.getAppKey());
            mallController.setRoomId(provider.getRoomId());
            mallController.setPlatformLoginInterface(getPlatformLoginInterface());
            mallController.setWidgetCloseListener(getWidgetCloseListener());
            mallController.setGlideVersion(provider.getGlideVersion());
        }
    }

    @Override
    public void destroy() {
        // Base teardown runs before the helper's.
        super.destroy();
        if (mallController != null) {
            mallController.destroy();
        }
    }


    @Override
    public void start() {
        if (mallController != null) {
            mallController.start();
        }
    }

    @Override
    public void stop() {
        if (mallController != null) {
            mallController.stop();
        }
    }

    @Override
    public void setEvent(PlusEvent event) {
        super.setEvent(event);
        initMallController();
    }
}
