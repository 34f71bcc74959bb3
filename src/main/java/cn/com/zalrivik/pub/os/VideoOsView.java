/*
 * Player overlay view that creates five full-size FrameLayout layers, stacks them in a fixed
 * order, and hands itself to OsPresenter as both the view and the controller's IVideoOslistener.
 * Each constructor builds the layers right after the superclass constructor. Four of the layout
 * getters fall back to a new, unattached FrameLayout when their field is null, and the view
 * reports a fixed direction of 0 and no support for both directions.
 */
package cn.com.zalrivik.pub.os;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norvarex.common.interf.IVideoOslistener;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.VideoPlusView;

public class VideoOsView extends VideoPlusView implements IVideoOslistener {

    private FrameLayout landscapeShowLayout;
    private FrameLayout landscapeHideLayout;
    private FrameLayout verticalLayout;
    private FrameLayout windowLayout;
    private FrameLayout pushLayout;

    public VideoOsView(Context context) {
        super(context);
        initLayouts(context);
    }

    /**
     * FrameLayout draws later children on top, so the stack runs from landscape-show at the bottom
     * through push, window and vertical to landscape-hide on top. All five share one match-parent
     * LayoutParams with bottom gravity.
     */
    private void initLayouts(Context context) {
        landscapeShowLayout = new FrameLayout(context);
        landscapeHideLayout = new FrameLayout(context);
        verticalLayout = new FrameLayout(context);
        windowLayout = new FrameLayout(context);
        pushLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        addView(landscapeShowLayout,layoutParams);
        addView(pushLayout,layoutParams);
        addView(windowLayout,layoutParams);
        addView(verticalLayout,layoutParams);
        addView(landscapeHideLayout,layoutParams);
    }

    /**
     * This view is passed in so the presenter can give it to the controller as its listener.
     */
    @Override
    public PlusPresenter createPresenter() {
        return new OsPresenter(this);
    }

    @Override
    public ViewGroup getRootLayout() {
        return this;
    }

    @Override
    public ViewGroup getLandscapeHideLayout() {
        // A fallback container is not a child of this view, so content added to it does not appear
        // here.
        return landscapeHideLayout == null ? new FrameLayout(this.getContext()) : landscapeHideLayout;
    }

    @Override
    public ViewGroup getLandscapeShowLayout() {
        return landscapeShowLayout == null ? new FrameLayout(this.getContext()) : landscapeShowLayout;
    }

    @Override
    public ViewGroup getPushLayout() {
        return pushLayout == null ? new FrameLayout(this.getContext()) : pushLayout;
    }


    @Override
    public ViewGroup getVerticalLayout() {
        return verticalLayout;
    }

    @Override
    public ViewGroup getWindowLayout() {
        return windowLayout == null ? new FrameLayout(this.getContext()) : windowLayout;
    }

    /**
     * Fixed values; their effect depends on how the base class reads them.
     */
    @Override
    public int getDirection() {
        return 0;
    }

    @Override
    public boolean isBothDirection() {
        return false;
    }



    /**
     * The XML-inflation constructors build the same layers as the one-argument constructor.
     */
    public VideoOsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayouts(context);
    }

    public VideoOsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts(context);
    }
}
