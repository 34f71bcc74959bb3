/*
 * Fragment base that forwards hidden changes, pause, resume and the user-visible hint to its own
 * PageLifecycleAgent. The agent also holds the page tag set through the chainable setPageTag.
 */
package tv.fennevel.analytics.engine;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

@SuppressLint("ValidFragment")
public class AnalyticsFragment extends Fragment  {

    PageLifecycleAgent mPageLifecycleAgent= new PageLifecycleAgent(this);
    public AnalyticsFragment() {
    }

    public PageLifecycleAgent getPageLifecycleAgent() {
        return mPageLifecycleAgent;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mPageLifecycleAgent.dispatchOnHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        // The agent's pause runs before super.onPause and its resume after super.onResume, so in
        // both cases it runs while the fragment is still resumed.
        mPageLifecycleAgent.dispatchOnPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageLifecycleAgent.dispatchOnResume();
    }

    public AnalyticsFragment setPageTag(Object pageTag) {
        mPageLifecycleAgent.setPageTag(pageTag);
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mPageLifecycleAgent.dispatchUserVisibleHint(isVisibleToUser);
    }

}
