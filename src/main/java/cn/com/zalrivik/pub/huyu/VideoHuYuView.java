/*
 * View that pairs itself with a HuYuController presenter and returns itself as the root view
 * group. openPreConfig passes through to the presenter and is skipped while no presenter exists.
 */
package cn.com.zalrivik.pub.huyu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.com.zalrivik.pub.VideoPlusView;

/****虎鱼*****/
public class VideoHuYuView extends VideoPlusView<HuYuController> {



    public VideoHuYuView(Context context) {
        this(context, null);
    }

    public VideoHuYuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHuYuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public HuYuController createPresenter() {
        // Passing this gives the presenter the view it later hands to the reflected controller's
        // constructor.
        return new HuYuController(this);
    }

    @Override
    public ViewGroup getRootView() {
        return this;
    }

    public  void openPreConfig(){
        if(presenter!=null){
            presenter.openPreConfig();
        }
    }

}
