/*
 * OTT variant of the player overlay view that builds the same five full-size FrameLayout layers as
 * VideoOsView, but in a different stacking order, and uses OttPresenter. The focus methods
 * delegate to the presenter held by the superclass, which in turn asks its controller. Four layout
 * getters fall back to a new, unattached FrameLayout when their field is null, and the view
 * reports direction 0 and no support for both directions.
 */
package cn.com.zalrivik.pub.ott;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.norvarex.common.interf.IVideoOslistener;
import cn.com.zalrivik.pub.PlusPresenter;
import cn.com.zalrivik.pub.VideoPlusView;

public class VideoOTTView extends VideoPlusView implements IVideoOslistener {

    private FrameLayout landscapeShowLayout;
    private FrameLayout landscapeHideLayout;
    private FrameLayout verticalLayout;
    private FrameLayout windowLayout;
    private FrameLayout pushLayout;

    public VideoOTTView(Context context) {
        super(context);
        initLayouts(context);
    }

    /**
     * Later children draw on top, so this stack runs from landscape-hide at the bottom through
     * landscape-show, push and window to vertical on top. The layers share one match-parent
     * LayoutParams with bottom gravity.
     */
    private void initLayouts(Context context) {
        landscapeShowLayout = new FrameLayout(context);
        landscapeHideLayout = new FrameLayout(context);
        verticalLayout = new FrameLayout(context);
        windowLayout = new FrameLayout(context);
        pushLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        addView(landscapeHideLayout,layoutParams);
        addView(landscapeShowLayout,layoutParams);
        addView(pushLayout,layoutParams);
        addView(windowLayout,layoutParams);
        addView(verticalLayout,layoutParams);
    }

    /**
     * Passing this view lets the presenter give it to the controller as its listener.
     */
    @Override
    public PlusPresenter createPresenter() {
        return new OttPresenter(this);
    }

    @Override
    public ViewGroup getRootLayout() {
        return this;
    }

    @Override
    public ViewGroup getLandscapeHideLayout() {
        // A fallback container is not added to this view, so content placed in it does not appear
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
     * Fixed values, read by the base class.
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
     * Reports false while no presenter exists; otherwise the answer comes from
     * OttPresenter.checkFocus.
     */
    public boolean checkFocus() {
        if (this.presenter != null) {
            return this.presenter.checkFocus();
        }
        return false;
    }

    /**
     * Does nothing while no presenter exists.
     */
    public void forceFocus() {
        if (this.presenter != null) {
            this.presenter.forceFocus();
        }
    }

    /**
     * The XML-inflation constructors build the same layers as the one-argument constructor.
     */
    public VideoOTTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayouts(context);
    }

    public VideoOTTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts(context);
    }
}
