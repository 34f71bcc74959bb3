/*
 * Live-stream view that creates a LiveViewController as its presenter and offers itself both as
 * the root layout and as the INorvarexLivePubView that the live controller is built with.
 * openPreConfig forwards to the presenter when one exists, which reaches the HuYu helper through
 * LiveViewController.
 */
package cn.com.zalrivik.pub.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.com.norvarex.common.interf.INorvarexLivePubView;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.VideoPlusView;

/*******直播视图******/

public class VideoLiveView extends VideoPlusView implements INorvarexLivePubView {

    public VideoLiveView(Context context) {
        super(context);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PlusPresenter createPresenter() {
        return new LiveViewController(this);
    }

    @Override
    public ViewGroup getRootLayout() {
        return this;
    }

    public  void openPreConfig(){
        if(presenter!=null){
            presenter.openPreConfig();
        }
    }

}
