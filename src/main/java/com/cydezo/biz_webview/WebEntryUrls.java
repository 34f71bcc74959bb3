package com.cydezo.biz_webview;

/**
 * The scripts a page is sent when it comes back to the front: logged-in users reload it, so that
 * it reads the new login state; otherwise it is told it is shown again.
 */
public class WebEntryUrls {

    public static String loggedInUrl() {
        return "javascript:window.location.reload();";
    }

    public static String guestUrl() {
        return "javascript:if(window.wakeUp){window.wakeUp();}";
    }
}
