/*
 * Presenter for VideoHuYuView that builds a controller by reflection once an event is set, and
 * then passes lifecycle calls on to it. setEvent must run before start, stop, openPreConfig or
 * configuration changes have any effect, because each of them does nothing while the controller
 * field is null. destroy runs the base teardown before the controller's own.
 */
package cn.com.zalrivik.pub.huyu;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.norvarex.common.interf.IHuYuController;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.zalrivik.pub.PlusEvent;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.Provider;

public class HuYuController extends PlusPresenter {
    private static final String controllerClassName = "cn.com.norvarex.keep.HuYuController";
    private VideoHuYuView view;
    private IHuYuController controller;

    public HuYuController(VideoHuYuView view) {
        super(view);
        this.view = view;
    }


    private void initHuYuController(Provider provider) {
        // The constructor used takes (Context, ViewGroup), and this presenter's view is passed in;
        // the null check below allows for no instance coming back.
        controller = NorvarexReflectUtil.getInstance(controllerClassName,new Class[]{Context.class,ViewGroup.class},new Object[]{getContext(),view});
        if(controller!=null){
            controller.setWidgetClickListener(getWidgetClickListener());
            controller.setWidgetCloseListener(getWidgetCloseListener());
            controller.setWidgetShowListener(getWidgetShowListener());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The controller is destroyed only if one was built.
        if(controller!=null){
            controller.destroy();
        }
    }

    @Override
    public void openPreConfig() {
        if(controller!=null){
            controller.openPreConfig();
        }
    }

    @Override
    public void start() {
        if (controller != null) {
            controller.start();
        }
    }

    @Override
    public void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public void setEvent(PlusEvent event) {
        super.setEvent(event);
        // Each event set builds a fresh controller instance.
        initHuYuController(getProvider());
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        super.onConfigurationChanged(isLandscape);
        if (controller != null) {
            // The controller gets the same landscape flag after the base handling.
            controller.onConfigurationChanged(isLandscape);
        }
    }


}
