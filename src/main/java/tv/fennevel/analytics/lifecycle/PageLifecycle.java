/*
 * Contract for objects that report and react to their page starting and ending.
 */
package tv.fennevel.analytics.lifecycle;

public interface PageLifecycle {

    boolean isPageStart();

    boolean isPageEnd();

    void onPageStart();

    void onPageEnd();

}
