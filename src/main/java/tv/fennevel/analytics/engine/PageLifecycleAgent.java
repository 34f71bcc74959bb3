/*
 * Sends page view and leave events for one Fragment. The host forwards resume, pause,
 * hidden-change and user-visible-hint calls to the dispatch methods, which funnel into onPageStart
 * and onPageEnd. The isPageStart flag makes these alternate, so a repeated start or end is
 * dropped. Each event carries a page name built from the hosting activity or parent fragments, the
 * fragment class and an optional tag; a fragment annotated with DisableATLifecycle sends nothing.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Annotation;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.annotation.DisableATLifecycle;
import tv.fennevel.analytics.dog.WatchDog;
import tv.fennevel.analytics.lifecycle.PageLifecycle;

public class PageLifecycleAgent implements PageLifecycle {

    private Fragment fragment;

    private Object pageTag;//标识页面


    private boolean isPageStart;
    private boolean isPageEnd;

    private boolean isSetUserVisibleHint;//是否调用过setUserVisibleHint

    public PageLifecycleAgent(Fragment fragment) {
        this.fragment = fragment;
    }

    private boolean checkAnnotation() {
        Annotation annotation = fragment.getClass().getAnnotation(DisableATLifecycle.class);
        if (annotation != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An attached fragment contributes only its activity's canonical name. A detached one walks up
     * through parent fragments, appending their class names; with no parent it falls back to
     * WatchDog's current activity, as for a fragment shown in a dialog.
     */
    private void getLocalName(Fragment activeFragment, StringBuilder builder) {
        FragmentActivity activity = activeFragment.getActivity();
        if (activity != null) {
            builder.append(activity.getClass().getCanonicalName());
        } else {
            Fragment parent = activeFragment.getParentFragment();
            if (parent != null) {
                // 如果 Fragment 嵌套在 Fragment里
                if (parent.getActivity() != null) {
                    builder.append("#");
                    builder.append(parent.getClass().getCanonicalName());
                } else {
                    if (parent.getParentFragment() != null) {
                        getLocalName(parent.getParentFragment(), builder);
                    }
                }
                builder.append(parent.getClass().getCanonicalName());
            } else {
                //可能在DialogFragment或者自定义的Dialog中
                Activity currentActivity = WatchDog.getInstance().getCurrentActivity();
                if (currentActivity != null) builder.append(currentActivity.getClass().getCanonicalName());
            }
        }
    }

    /**
     * E.g. "com.app.MainActivity#com.app.HomeFragment[2]" for an attached fragment whose tag is 2.
     */
    private String getPageName() {
        StringBuilder builder = new StringBuilder();
        getLocalName(fragment, builder);
        builder.append("#").append(fragment.getClass().getCanonicalName());
        if (null != pageTag) {
            builder.append("[").append(pageTag).append("]");
        }
        return builder.toString();
    }

    private void trackLifecycle(boolean show) {
        if (show) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }



    public void dispatchOnHiddenChanged(boolean hidden) {
        trackLifecycle(!hidden);
    }

    public void dispatchOnPause() {
        onPageEnd();
    }

    /**
     * Once setUserVisibleHint has been called, visibility follows that hint and resume no longer
     * starts the page, avoiding a second start.
     */
    public void dispatchOnResume() {
        //防止多次调用
        if (!isSetUserVisibleHint)
            onPageStart();
    }

    public void dispatchUserVisibleHint(boolean show) {
        // Set before tracking so every later resume defers to the hint.
        isSetUserVisibleHint = true;
        trackLifecycle(show);
    }


    @Override
    public boolean isPageEnd() {
        return isPageEnd;
    }

    @Override
    public boolean isPageStart() {
        return isPageStart;
    }


    @Override
    public void onPageEnd() {
        // Only a started page can end, so a pause after a hide does not log a second leave.
        if (!isPageStart||checkAnnotation())return;
        isPageStart = false;
        isPageEnd = true;
        String pageName = getPageName();
        DogCat.getInstance().debug("onPageEnd: " + pageName);
        // The flags change and the debug line is logged even when page tracking is off; only the
        // event is suppressed.
        if (DogCat.getInstance().isTrackPage()) {
            // v1 marks the event as automatic and v2 carries the page name.
            LogEventModel event=new LogEventModel("leave");
            event.v1="automatic_track";
            event.v2=pageName;
            DogCat.getInstance().trackByEvent(event);
        }
    }

    @Override
    public void onPageStart() {
        if (isPageStart ||checkAnnotation())return;
        isPageStart = true;
        isPageEnd = false;
        String pageName = getPageName();
        DogCat.getInstance().debug("onPageStart: " + pageName);
        if (DogCat.getInstance().isTrackPage()) {
            LogEventModel event=new LogEventModel("view");
            event.v1="automatic_track";
            event.v2=pageName;
            DogCat.getInstance().trackByEvent(event);
        }
    }

    public void setPageTag(Object pageTag) {
        this.pageTag = pageTag;
    }
}
